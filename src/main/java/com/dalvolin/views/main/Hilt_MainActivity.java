/*
 * Base activity that adds Hilt injection to MainActivity. The constructor registers a listener
 * that runs once the activity has a context, fetches the activity component and calls its
 * injector, with the injected flag stopping repeats. generatedComponent lazily builds one
 * ActivityComponentManager that both injection and componentManager() use. The default ViewModel
 * factory is routed through Hilt's activity factory.
 */
package com.dalvolin.views.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager that
     * another thread published.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_MainActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public final void onContextAvailable(Context context) {
                // The flag limits injection to one run per instance, even if the listener fires
                // again.
                if (Hilt_MainActivity.this.injected) {
                    return;
                }
                Hilt_MainActivity.this.injected = true;
                MainActivity_GeneratedInjector injector = (MainActivity_GeneratedInjector) Hilt_MainActivity.this.generatedComponent();
                // Checks that this is the concrete activity being injected.
                MainActivity activity = (MainActivity) Hilt_MainActivity.this;
                injector.injectMainActivity();
            }
        });
    }

    @Override // androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's activity factory as its fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        // Creates the component manager once, guarded by double-checked locking.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Called for its side effect of creating the manager, so the field is not null when it is
        // returned.
        generatedComponent();
        return this.componentManager;
    }
}
