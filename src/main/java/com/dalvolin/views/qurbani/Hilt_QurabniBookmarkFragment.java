/*
 * Supplies Hilt injection to QurabniBookmarkFragment subclasses. The first onAttach wraps the host
 * Context and injects through the component of a FragmentComponentManager that is created lazily
 * under a lock; later attaches reuse both and skip injection. getContext returns that wrapper, the
 * layout inflater is cloned around another Hilt wrapper, and the ViewModel factory is Hilt's
 * fragment factory wrapping the default.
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

public abstract class Hilt_QurabniBookmarkFragment extends BaseRegularFragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile so the manager assigned inside the lock is visible to threads that test it without
     * locking.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock;

    public ContextWrapper contextWrapper;

    /**
     * Filled in together with the wrapper from the library's FragmentGetContextFix check and not
     * changed afterwards.
     */
    public boolean contextFixApplied;

    /**
     * False until the first onAttach of either overload; once true it stays true for this
     * instance.
     */
    public boolean injected;

    public Hilt_QurabniBookmarkFragment() {
        super();
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Context getContext() {
        // A detached fragment yields null here unless the flag was set, instead of exposing the
        // cached wrapper.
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
        // Throws IllegalStateException if the cached wrapper leads to another activity, meaning
        // this fragment instance was reattached to a new host.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (injected) {
            return;
        }
        injected = true;
        QurabniBookmarkFragment_GeneratedInjector injector = (QurabniBookmarkFragment_GeneratedInjector) this.generatedComponent();
        QurabniBookmarkFragment fragment = (QurabniBookmarkFragment) this;
        injector.injectQurabniBookmark();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (injected) {
            return;
        }
        injected = true;
        QurabniBookmarkFragment_GeneratedInjector injector = (QurabniBookmarkFragment_GeneratedInjector) this.generatedComponent();
        QurabniBookmarkFragment fragment = (QurabniBookmarkFragment) this;
        injector.injectQurabniBookmark();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        // Views inflated through the clone see a Hilt wrapper, so they can resolve the fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The first call builds the manager, and the recheck inside the lock makes sure a racing
        // thread does not build a second one.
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
