/*
 * Gives a BaseRegularFragment subclass its Hilt fragment component and a context wrapper that
 * carries it. Each onAttach overload first builds the wrapper once, then fetches the component
 * from a FragmentComponentManager created on first use under a lock. It casts the component to
 * QuranJuzFragment_GeneratedInjector and runs inject only once per instance. The wrapped context
 * is what getContext and the layout inflater expose, and the default ViewModel factory is wrapped
 * too.
 */
package com.dalvolin.views.quran;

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

public abstract class Hilt_QuranJuzFragment extends BaseRegularFragment implements GeneratedComponentManagerHolder {
  /**
   * Created once and reused. onAttach(Activity) uses it to detect a different host activity.
   */
  public ContextWrapper contextWrapper;

  /**
   * Taken from the FragmentGetContextFix flag. When true, getContext returns the wrapper even
   * after the base context becomes null.
   */
  public boolean needsContextFix;

  /**
   * Volatile so the unlocked null test in generatedComponent only ever sees a completely built
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Ensures injection happens once even if both attach overloads run.
   */
  public boolean injected = false;

  @Override
  public final Context getContext() {
    // Not yet attached and no flag set: null is returned and no wrapper is built.
    if (super.getContext() == null && !needsContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory from the superclass so ViewModels can be given Hilt bindings.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      // The super call is required, since the overridden getContext would re-enter this method.
      final Context context = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
      needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    // Calling super first makes super.getContext() available to the wrapper built next.
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the component lacks this injector interface.
      QuranJuzFragment_GeneratedInjector injector = (QuranJuzFragment_GeneratedInjector) generatedComponent();
      QuranJuzFragment fragment = (QuranJuzFragment) this;
      injector.inject();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = getLayoutInflater(savedInstanceState);
    // Views inflated with the clone see a wrapper around the base inflater, which leads back to
    // this fragment's component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  /**
   * Returns the generated component, creating the component manager on first use.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // The lock is entered only while the manager is null, and the second test keeps two racing
      // threads from making two managers.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before ensureContextWrapper so that only a wrapper from a previous attach is
    // checked.
    final ContextWrapper contextWrapper = this.contextWrapper;
    // Passes on a first attach, when no wrapper exists yet. It throws if the existing wrapper's
    // activity is not this one.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      QuranJuzFragment_GeneratedInjector injector = (QuranJuzFragment_GeneratedInjector) generatedComponent();
      QuranJuzFragment fragment = (QuranJuzFragment) this;
      injector.inject();
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Creates the manager on first use, then returns it.
    generatedComponent();
    // Already set by the generatedComponent call above.
    return this.componentManager;
  }
}
