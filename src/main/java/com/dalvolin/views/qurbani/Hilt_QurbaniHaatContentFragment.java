/*
 * Hilt base for the Qurbani Haat content fragment. Attaching builds a single Hilt wrapper around
 * the host Context and, the first time only, fetches the component from a lazily made
 * FragmentComponentManager and calls injectQurbaniHaatContent. getContext returns the cached
 * wrapper, inflation goes through a clone wrapped by Hilt, and ViewModel creation passes through
 * Hilt's fragment factory. The wrapper, the flag, the injected marker and the manager persist
 * across attaches for this instance.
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

public abstract class Hilt_QurbaniHaatContentFragment extends BaseRegularFragment implements GeneratedComponentManagerHolder {

    public volatile FragmentComponentManager componentManager;

    /**
     * Guards the first assignment of componentManager and is used nowhere else in this class.
     */
    public final Object componentLock;

    public ContextWrapper contextWrapper;

    /**
     * Its value is fixed when the wrapper is first built, and it only matters once the host
     * context is gone.
     */
    public boolean contextFixApplied;

    public boolean injected;

    public Hilt_QurbaniHaatContentFragment() {
        super();
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Context getContext() {
        // Returns null for a detached fragment unless the flag is set; otherwise it falls through
        // to build or reuse the wrapper.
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
        // Read before initContextWrapper, so the check sees a wrapper from an earlier attach, not
        // one made now.
        ContextWrapper wrapper = contextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (injected) {
            return;
        }
        // Injection is one-shot, and marking it first means a failed injection is not tried again.
        injected = true;
        QurbaniHaatContentFragment_GeneratedInjector injector = (QurbaniHaatContentFragment_GeneratedInjector) this.generatedComponent();
        QurbaniHaatContentFragment fragment = (QurbaniHaatContentFragment) this;
        injector.injectQurbaniHaatContent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (injected) {
            return;
        }
        injected = true;
        QurbaniHaatContentFragment_GeneratedInjector injector = (QurbaniHaatContentFragment_GeneratedInjector) this.generatedComponent();
        QurbaniHaatContentFragment fragment = (QurbaniHaatContentFragment) this;
        injector.injectQurbaniHaatContent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        // The clone carries a Hilt wrapper, so inflated views can reach this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Once set, the manager is read without locking, and the recheck under the lock stops a
        // second manager from being created.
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
