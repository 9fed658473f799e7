/*
 * Connects the Qurbani common content fragment to Hilt. On first attach it creates one wrapped
 * Context from the host and injects through the component of a FragmentComponentManager built
 * lazily with double-checked locking; any further attach reuses the wrapper and does not inject
 * again. getContext serves the wrapper, onGetLayoutInflater clones the inflater around a fresh
 * Hilt wrapper, and ViewModels use Hilt's fragment factory.
 */
package com.dalvolin.views.qurbani;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalvolin.views.base.BaseRegularFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_QurbaniCommonContentFragment extends BaseRegularFragment implements GeneratedComponentManagerHolder {

    public volatile FragmentComponentManager componentManager;

    /**
     * Lock object for creating componentManager, final so every thread synchronizes on the same
     * monitor.
     */
    public final Object componentLock;

    public ContextWrapper contextWrapper;

    /**
     * Consulted only by getContext when the host context is null.
     */
    public boolean contextFixApplied;

    public boolean injected;

    public Hilt_QurbaniCommonContentFragment() {
        super();
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Context getContext() {
        // A detached fragment with the flag unset gets null; otherwise the wrapper is built if
        // needed and returned.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The first attach passes because no wrapper exists yet, and a later attach passes only if
        // the wrapper's activity is this activity.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (injected) {
            return;
        }
        injected = true;
        QurbaniCommonContentFragment_GeneratedInjector injector = (QurbaniCommonContentFragment_GeneratedInjector) this.generatedComponent();
        QurbaniCommonContentFragment fragment = (QurbaniCommonContentFragment) this;
        injector.injectQurbaniCommonContent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // This overload builds the wrapper and injects like the Activity one, but runs no host
        // check.
        initContextWrapper();
        if (injected) {
            return;
        }
        injected = true;
        QurbaniCommonContentFragment_GeneratedInjector injector = (QurbaniCommonContentFragment_GeneratedInjector) this.generatedComponent();
        QurbaniCommonContentFragment fragment = (QurbaniCommonContentFragment) this;
        injector.injectQurbaniCommonContent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        // Passing the inflater itself lets Hilt wrap its context for inflated views that need the
        // fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Later calls read the volatile field and skip the lock; only the first caller, or a
        // racing one, enters it.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Each call returns the manager's component, which the onAttach methods cast to the
        // generated injector type.
        return componentManager.generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Creates the manager on first use, then returns it.
        generatedComponent();
        return this.componentManager;
    }
}
