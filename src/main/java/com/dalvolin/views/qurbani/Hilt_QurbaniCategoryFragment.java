/*
 * Hilt base for the Qurbani category fragment: attaching wraps the host Context once and, on the
 * first attach only, runs injectQurbaniCategory through the component held by a lazily made
 * FragmentComponentManager. getContext returns the cached wrapper, the inflater gets its own Hilt
 * wrapper, and ViewModels come from Hilt's factory stacked on the default. The onAttach(Activity)
 * overload also checks that a reattach uses the activity the wrapper was built for.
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

public abstract class Hilt_QurbaniCategoryFragment extends BaseRegularFragment implements GeneratedComponentManagerHolder {

    /**
     * Published once under componentLock and read without it, hence volatile.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock;

    /**
     * Null until the first attach, or until getContext is called with a live host; never reset
     * here.
     */
    public ContextWrapper contextWrapper;

    public boolean contextFixApplied;

    public boolean injected;

    public Hilt_QurbaniCategoryFragment() {
        super();
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Context getContext() {
        // When super.getContext() is null and the flag is false, null is returned, so callers see
        // the same detached state as with a plain fragment.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory decides how injected ViewModels are created and defers the others to the
        // fragment's default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Both values are set in one pass, so the flag always matches the wrapper that was
            // built.
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (injected) {
            return;
        }
        // The flag goes up before injection, so injection happens at most once for this instance.
        injected = true;
        QurbaniCategoryFragment_GeneratedInjector injector = (QurbaniCategoryFragment_GeneratedInjector) this.generatedComponent();
        QurbaniCategoryFragment fragment = (QurbaniCategoryFragment) this;
        injector.injectQurbaniCategory();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (injected) {
            return;
        }
        injected = true;
        QurbaniCategoryFragment_GeneratedInjector injector = (QurbaniCategoryFragment_GeneratedInjector) this.generatedComponent();
        QurbaniCategoryFragment fragment = (QurbaniCategoryFragment) this;
        injector.injectQurbaniCategory();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Fast path without locking once the manager exists; the locked recheck covers two threads
        // arriving together.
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
