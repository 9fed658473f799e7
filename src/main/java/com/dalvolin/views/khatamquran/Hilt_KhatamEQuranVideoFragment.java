/*
 * Wires the video fragment into Hilt. It wraps the host context and the inflater so lookups
 * resolve against this fragment's component, and it routes default ViewModel creation through
 * Hilt's fragment factory. Each onAttach overload calls initContextWrapper before
 * generatedComponent, and the injected flag limits injection to the first attach. The component
 * manager is created lazily under componentManagerLock, and generatedComponent and
 * componentManager both return from that one manager.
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

public abstract class Hilt_KhatamEQuranVideoFragment extends BaseRegularFragment implements GeneratedComponentManagerHolder {

    // CHECKSTYLE:OFF
    public volatile FragmentComponentManager componentManager;
    /**
     * Lock used only by generatedComponent; with the volatile componentManager, it ensures one
     * manager per fragment even if threads race.
     */
    public final Object componentManagerLock = new Object();

    /**
     * Created on the first initContextWrapper call and returned by getContext from then on.
     */
    public ContextWrapper contextWrapper;

    /**
     * Caches FragmentGetContextFix.isFragmentGetContextFixDisabled; when true, getContext keeps
     * returning the wrapper after the base context turns null.
     */
    public boolean contextFixApplied;

    /**
     * Flipped to true before the injector runs and never cleared.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and the flag is false; otherwise the
        // wrapper is created if needed and returned.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated with this clone get a context wrapped around the fragment, so they can
        // reach its component.
        LayoutInflater localInflater = getLayoutInflater(savedInstanceState);
        return localInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        // A wrapper, once built, is reused; a later, different base context does not replace it.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Runs the superclass attach first so the base context exists when the wrapper is built.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // The component must implement the injector interface, or this cast throws
            // ClassCastException.
            KhatamEQuranVideoFragment_GeneratedInjector injector = (KhatamEQuranVideoFragment_GeneratedInjector) generatedComponent();
            KhatamEQuranVideoFragment fragment = (KhatamEQuranVideoFragment) this;
            injector.injectVideoFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A second attach is allowed only to the activity the existing wrapper already belongs to.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            KhatamEQuranVideoFragment_GeneratedInjector injector = (KhatamEQuranVideoFragment_GeneratedInjector) generatedComponent();
            KhatamEQuranVideoFragment fragment = (KhatamEQuranVideoFragment) this;
            injector.injectVideoFragment();
        }
    }

    /**
     * Lazily creates the fragment component manager and returns its component.
     */
    @Override
    public final Object generatedComponent() {
        // The first null check avoids the lock once the manager exists; the second, under the
        // lock, stops two racing threads from both creating one.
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
