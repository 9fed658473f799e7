/*
 * Base tasbeeh fragment that attaches a Hilt fragment component to the fragment lifecycle. On
 * attach it runs the superclass first, wraps the host context once, and on the first attach alone
 * casts the lazily created component to the TasbeehFragment injector and calls inject. getContext
 * hands out the stored wrapper, onGetLayoutInflater clones the inflater around a new wrapper, and
 * the view-model factory comes from Hilt. contextWrapper, contextFixApplied and injected are
 * written once and read by both attach overloads.
 */
package com.dalvolin.views.tasbeeh;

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

public abstract class Hilt_TasbeehFragment extends BaseRegularFragment implements GeneratedComponentManagerHolder {
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Taken from FragmentGetContextFix when the wrapper is built; true keeps getContext returning
     * the wrapper after the host context is gone.
     */
    public boolean contextFixApplied;
    public ContextWrapper contextWrapper;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // With no attach yet, both conditions hold and null is returned; after detach, null comes
        // back only if the stored flag is false.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // The null check builds the wrapper and reads the flag only once per instance.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The superclass attach runs first so super.getContext() is available to wrap.
        super.onAttach(context);
        ensureContextWrapper();
        // Both onAttach overloads reach here, so inject runs only on the first one.
        if (this.injected) {
            return;
        }
        this.injected = true;
        TasbeehFragment_GeneratedInjector injector = (TasbeehFragment_GeneratedInjector) generatedComponent();
        TasbeehFragment fragment = (TasbeehFragment) this;
        injector.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = getLayoutInflater(bundle);
        // The cloned inflater's context wraps this fragment, so views inflated through it can find
        // the fragment.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking with a volatile field means at most one manager is created, even
        // under concurrent calls.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.contextWrapper;
        // A wrapper from an earlier attach must lead back to this same activity; a different
        // activity fails the state check.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        TasbeehFragment_GeneratedInjector injector = (TasbeehFragment_GeneratedInjector) generatedComponent();
        TasbeehFragment fragment = (TasbeehFragment) this;
        injector.inject();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Creates the manager on first use, then returns it.
        generatedComponent();
        return this.componentManager;
    }
}
