/*
 * Wires the home fragment into Hilt. It wraps the host context and the layout inflater so lookups
 * reach this fragment's component, and it hands ViewModel creation to Hilt's fragment factory.
 * Injection runs once, on attach. Both onAttach overloads build the context wrapper before asking
 * for the component. The component manager is created lazily under a lock and shared by
 * generatedComponent and componentManager. The injected flag is never cleared, so a second attach
 * does not inject again.
 */
package com.dalvolin.views.khatamquran;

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

public abstract class Hilt_KhatamEQuranHomeFragment extends BaseRegularFragment implements GeneratedComponentManagerHolder {

    // CHECKSTYLE:OFF
    public volatile FragmentComponentManager componentManager;
    /**
     * Lock for the double-checked creation in generatedComponent; because componentManager is
     * volatile, the unlocked first check sees a fully built manager.
     */
    public final Object componentManagerLock = new Object();

    /**
     * Built once by initContextWrapper from the host context and handed out by getContext; stays
     * null until a host context exists.
     */
    public ContextWrapper contextWrapper;

    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the host context; getContext
     * reads it when the base context is null.
     */
    public boolean contextFixApplied;

    /**
     * Set before injecting and never reset, so at most one injection happens per instance even
     * when both onAttach overloads run.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // A null base context yields null only while the flag is false; with the flag true, a
        // wrapper built earlier is still returned after detachment.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clones the fragment's inflater with a wrapped context, so views inflated through it see
        // this fragment's component.
        LayoutInflater localInflater = getLayoutInflater(savedInstanceState);
        return localInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt's fragment factory, which becomes the default for
        // ViewModels this fragment requests.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        // Only the first call while the wrapper is null builds it; later calls keep that wrapper
        // even if the base context changes.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach must run first so super.getContext() is set before initContextWrapper
        // reads it.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // The cast requires the component to implement this injector interface;
            // generatedComponent creates the manager on first use.
            KhatamEQuranHomeFragment_GeneratedInjector injector = (KhatamEQuranHomeFragment_GeneratedInjector) generatedComponent();
            KhatamEQuranHomeFragment fragment = (KhatamEQuranHomeFragment) this;
            injector.injectHomeFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when a wrapper already exists whose activity differs from the one passed now, as
        // happens when the instance is reattached to a new activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            KhatamEQuranHomeFragment_GeneratedInjector injector = (KhatamEQuranHomeFragment_GeneratedInjector) generatedComponent();
            KhatamEQuranHomeFragment fragment = (KhatamEQuranHomeFragment) this;
            injector.injectHomeFragment();
        }
    }

    /**
     * Lazily creates the fragment component manager and returns its component.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only the first caller builds the manager, and later calls skip
        // the lock.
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

    @Override
    public final FragmentComponentManager componentManager() {
        // Creates the manager on first use, then returns it.
        generatedComponent();
        return this.componentManager;
    }
}
