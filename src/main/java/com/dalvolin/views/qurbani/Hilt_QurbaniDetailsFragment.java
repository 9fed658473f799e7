/*
 * Lets the Qurbani details fragment receive Hilt injection. The host Context is wrapped once, on
 * the first attach or on a getContext call with a live host, and injectQurbaniDetails runs through
 * a lazily created FragmentComponentManager's component on the first attach only. getContext
 * returns that same wrapper, the inflater is cloned around a Hilt wrapper, and ViewModels come
 * from Hilt's fragment factory.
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

public abstract class Hilt_QurbaniDetailsFragment extends BaseRegularFragment implements GeneratedComponentManagerHolder {

    /**
     * Null until generatedComponent or componentManager first runs; volatile for the unlocked read
     * there.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock;

    public ContextWrapper contextWrapper;

    public boolean contextFixApplied;

    /**
     * Shared by both onAttach overloads, so only one of them ever injects.
     */
    public boolean injected;

    public Hilt_QurbaniDetailsFragment() {
        super();
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Context getContext() {
        // A null host context plus an unset flag means null, the same answer a detached plain
        // fragment gives.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is layered over the default factory from the superclass.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        // Guarded so the wrapper and flag are computed once, and a changed host does not replace
        // them.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Catches a retained fragment being attached to a second activity while its wrapper still
        // leads to the first.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (injected) {
            return;
        }
        injected = true;
        QurbaniDetailsFragment_GeneratedInjector injector = (QurbaniDetailsFragment_GeneratedInjector) this.generatedComponent();
        QurbaniDetailsFragment fragment = (QurbaniDetailsFragment) this;
        injector.injectQurbaniDetails();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Injection runs once, and the flag is set first, so a failure is not retried on a later
        // attach.
        if (injected) {
            return;
        }
        injected = true;
        QurbaniDetailsFragment_GeneratedInjector injector = (QurbaniDetailsFragment_GeneratedInjector) this.generatedComponent();
        QurbaniDetailsFragment fragment = (QurbaniDetailsFragment) this;
        injector.injectQurbaniDetails();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: a cheap unlocked test, then a locked recheck, so only one
        // manager is ever assigned.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Creates the manager on first use, then returns it.
        generatedComponent();
        return this.componentManager;
    }
}
