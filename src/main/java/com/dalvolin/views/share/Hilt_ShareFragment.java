/*
 * Gives the fragment a context and layout inflater that carry its injection component, and injects
 * it once on attach. Both onAttach overloads first build the context wrapper, then use the
 * injected flag so only the first call casts the component to ShareFragment_GeneratedInjector and
 * injects. generatedComponent lazily creates one FragmentComponentManager under a lock, and
 * componentManager returns that same instance. getContext hands out the wrapper instead of the
 * host context.
 */
package com.dalvolin.views.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalvolin.views.base.BaseRegularFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Base for ShareFragment. It injects once on attach and returns a context wrapper bound to this
 * fragment.
 */
public abstract class Hilt_ShareFragment extends BaseRegularFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so a thread that skips the lock in generatedComponent still sees a fully built
     * manager; null until first use.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Null until the first attach and never replaced after that; onAttach(Activity) checks any
     * later host against it.
     */
    public ContextWrapper contextWrapper;
    /**
     * Set before injecting, so a later onAttach of either overload returns early.
     */
    public boolean injected = false;
    public final Object componentManagerLock = new Object();
    /**
     * Holds what isFragmentGetContextFixDisabled returned when the wrapper was built; getContext
     * reads it once the host context is null.
     */
    public boolean contextFixApplied = false;

    /**
     * Reads super.getContext(), not getContext(), because the override below calls back into this
     * method.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context superContext = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        // Creates the component manager once, guarded by double-checked locking.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before attach the host context is null and the flag is false, so this returns null, as a
        // detached Fragment does.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }
        // Covers a call made after the host context exists but before onAttach has built the
        // wrapper.
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ShareFragment_GeneratedInjector injector = (ShareFragment_GeneratedInjector) generatedComponent();
        // Checks that this is the concrete fragment being injected.
        ShareFragment fragment = (ShareFragment) this;
        injector.injectShareFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = getLayoutInflater(bundle);
        // Views inflated through the clone resolve this fragment's component, not only the
        // activity's.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before ensureContextWrapper so the check sees the wrapper from an earlier attach.
        ContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Example: attached to activity A, kept, then attached to B, so the wrapper's activity A
        // is not B and the check fails. On a first attach the wrapper is null and the check
        // passes.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ShareFragment_GeneratedInjector injector = (ShareFragment_GeneratedInjector) generatedComponent();
        // Throws ClassCastException if the concrete subclass is not ShareFragment.
        ShareFragment fragment = (ShareFragment) this;
        injector.injectShareFragment();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Creates the manager on first use, then returns it.
        generatedComponent();
        // Non-null here, since the call above created it if needed.
        return this.componentManager;
    }
}
