/*
 * Gives the player theme fragment Hilt injection: the first attach wraps the host Context once,
 * then a lazily built FragmentComponentManager yields the component, and the injector runs through
 * it a single time. getContext and the layout inflater both hand out Hilt-aware wrappers, and
 * ViewModels come from Hilt's fragment factory. The wrapper, its flag, the injected flag and the
 * manager are state shared between these calls.
 */
package com.dalvolin.views.quran.quranplayer;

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

public abstract class Hilt_PlayerThemeFragment extends BaseRegularFragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile because generatedComponent reads it outside the lock, so the write made under
     * componentLock is seen by every thread.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock;

    public ContextWrapper contextWrapper;

    public boolean contextFixApplied;

    public boolean injected;

    public Hilt_PlayerThemeFragment() {
        super();
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Context getContext() {
        // With no host context, and no flag set by an earlier wrapper build, this returns null
        // like a plain fragment rather than the cached wrapper.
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
        // A wrapper cached from an earlier attach must belong to this same activity, so a retained
        // fragment moved to a new activity fails here.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (injected) {
            return;
        }
        // Set before the injector call, so injection runs at most once per instance and is not
        // retried if it throws.
        injected = true;
        PlayerThemeFragment_GeneratedInjector injector = (PlayerThemeFragment_GeneratedInjector) this.generatedComponent();
        PlayerThemeFragment fragment = (PlayerThemeFragment) this;
        injector.injectPlayerTheme();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (injected) {
            return;
        }
        injected = true;
        PlayerThemeFragment_GeneratedInjector injector = (PlayerThemeFragment_GeneratedInjector) this.generatedComponent();
        PlayerThemeFragment fragment = (PlayerThemeFragment) this;
        injector.injectPlayerTheme();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        // Inflated views get a Hilt wrapper around the inflater's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the outer test skips locking after the first call, and the inner one
        // stops two threads from each building a manager.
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
