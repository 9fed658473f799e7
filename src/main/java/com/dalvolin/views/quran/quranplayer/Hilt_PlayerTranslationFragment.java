/*
 * Adds Hilt injection to the player translation fragment. Attaching builds one wrapped Context
 * from the host, and the injector obtained from a lazily created FragmentComponentManager runs
 * only on the first attach. getContext serves that same wrapper, a fresh Hilt wrapper backs the
 * cloned layout inflater, and ViewModels are built through Hilt's fragment factory over the
 * default one. Both onAttach overloads share the wrapper and the injected flag, but only the
 * Activity overload checks the host.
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

public abstract class Hilt_PlayerTranslationFragment extends BaseRegularFragment implements GeneratedComponentManagerHolder {

    public volatile FragmentComponentManager componentManager;

    /**
     * Monitor held only while the manager is first created in generatedComponent.
     */
    public final Object componentLock;

    public ContextWrapper contextWrapper;

    public boolean contextFixApplied;

    public boolean injected;

    public Hilt_PlayerTranslationFragment() {
        super();
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Context getContext() {
        // Returns null when the fragment has no host context and the fix flag is false, matching
        // an unattached plain fragment.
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
        // The wrapper is made once and later calls keep it even if the host changes, which is why
        // onAttach(Activity) checks the activity.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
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
        // Re-attaching the same instance skips injection, and because the flag is set before the
        // call, a throwing injector is never rerun.
        if (injected) {
            return;
        }
        injected = true;
        PlayerTranslationFragment_GeneratedInjector injector = (PlayerTranslationFragment_GeneratedInjector) this.generatedComponent();
        PlayerTranslationFragment fragment = (PlayerTranslationFragment) this;
        injector.injectPlayerTranslation();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (injected) {
            return;
        }
        injected = true;
        PlayerTranslationFragment_GeneratedInjector injector = (PlayerTranslationFragment_GeneratedInjector) this.generatedComponent();
        PlayerTranslationFragment fragment = (PlayerTranslationFragment) this;
        injector.injectPlayerTranslation();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked null check keeps later calls lock-free, and the second check under the lock
        // makes the manager a single instance.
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
        // Never null here, because the call above has just created the manager if it was missing.
        return this.componentManager;
    }
}
