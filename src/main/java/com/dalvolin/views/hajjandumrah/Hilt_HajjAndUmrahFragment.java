/*
 * Gives the fragment a Hilt fragment component and sends the contexts it hands out through a
 * wrapper tied to that component. Either onAttach overload builds the wrapper from the host
 * context and then injects. getContext, the layout inflater and the default ViewModel factory all
 * go through Hilt. The component manager is created lazily on first use and shared by every later
 * caller.
 */
package com.dalvolin.views.hajjandumrah;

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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Base for HajjAndUmrahFragment that holds its fragment component, wraps the host context and injects the
 * fragment once.
 */
public abstract class Hilt_HajjAndUmrahFragment extends BaseRegularFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a manager published under the lock is seen fully built by threads that take the
     * unlocked fast path in componentManager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Copied from the flag when the wrapper is built. While it is true, getContext keeps returning
     * the wrapper after super.getContext() becomes null.
     */
    public boolean contextFixApplied;
    public ContextWrapper contextWrapper;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Before the first attach, super.getContext() is null and this flag is still false, so the
        // result is null, as for a plain Fragment.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that viewModels() in a subclass can build Hilt-injected
        // ViewModels.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // The wrapper is built once from the host context. Later calls, including those from a
            // second attach, keep the first wrapper.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must lead back to this same activity, or
        // checkState throws.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    /** Both onAttach overloads can run for one attach; the flag limits injection to one call. */
    protected void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        HajjAndUmrahFragment_GeneratedInjector injector = (HajjAndUmrahFragment_GeneratedInjector) generatedComponent();
        injector.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the clone get a wrapper around this fragment instead of the bare
        // host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked read skips the lock once a manager exists; the re-check under the lock
        // stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
