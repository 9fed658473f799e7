/*
 * Wires the login fragment into Hilt. It wraps the host context and layout inflater so lookups
 * reach the fragment's component, and it sends default ViewModel creation through Hilt's fragment
 * factory. Either onAttach overload builds the context wrapper, then fetches the component and
 * injects, but only on the first attach, because injected is never cleared. The component manager
 * is created on demand under componentManagerLock and is shared by generatedComponent and
 * componentManager.
 */
package com.dalvolin.views.login;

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

public abstract class Hilt_LoginFragment extends BaseRegularFragment implements GeneratedComponentManagerHolder {

    // CHECKSTYLE:OFF
    public volatile FragmentComponentManager componentManager;
    /**
     * Guards creation of componentManager; the field is volatile so the lock-free first check sees
     * a finished object.
     */
    public final Object componentManagerLock = new Object();

    /**
     * Created lazily from the host context and afterwards returned by getContext.
     */
    public ContextWrapper contextWrapper;

    /**
     * Result of FragmentGetContextFix.isFragmentGetContextFixDisabled; decides whether getContext
     * returns null once the base context is null.
     */
    public boolean contextFixApplied;

    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null for a missing base context only while the flag is false; otherwise it
        // returns the cached wrapper, building it first if needed.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The cloned inflater carries a context wrapped around this fragment, so inflated views
        // can look up its component.
        LayoutInflater localInflater = getLayoutInflater(savedInstanceState);
        return localInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Runs only while the wrapper is null, so the first base context seen fixes the
            // wrapper for the fragment's life.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Superclass attach must come first, since initContextWrapper reads super.getContext().
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Casting to the injector interface requires the component to implement it;
            // generatedComponent builds the manager if needed.
            LoginFragment_GeneratedInjector injector = (LoginFragment_GeneratedInjector) generatedComponent();
            LoginFragment fragment = (LoginFragment) this;
            injector.injectLoginFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when an existing wrapper belongs to a different activity
        // than the one now attaching.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            LoginFragment_GeneratedInjector injector = (LoginFragment_GeneratedInjector) generatedComponent();
            LoginFragment fragment = (LoginFragment) this;
            injector.injectLoginFragment();
        }
    }

    /**
     * Lazily creates the fragment component manager and returns its component.
     */
    @Override
    public final Object generatedComponent() {
        // Checked twice, outside and inside the lock, so concurrent first calls create exactly one
        // manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
    // CHECKSTYLE:ON

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Creates the manager on first use, then returns it.
        generatedComponent();
        return this.componentManager;
    }
}
