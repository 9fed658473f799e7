/*
 * Creates the application's dependency component through a component manager whose supplier builds
 * the singleton component from a context module that wraps this application, and injects the
 * application once in onCreate. Both accessor methods hand out that single manager or its
 * component, so all callers share one graph.
 */
package com.dalvolin;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_BaseApplication extends Application implements GeneratedComponentManagerHolder {
    public final ApplicationComponentManager componentManager;
    /**
     * Flipped before injecting, so a repeated onCreate never injects twice.
     */
    public boolean injected = false;

    public Hilt_BaseApplication() {
        this.componentManager = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public final Object get() {
                ApplicationContextModule applicationContextModule = new ApplicationContextModule(Hilt_BaseApplication.this);
                return new DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl(applicationContextModule);
            }
        });
    }

    @Override
    public void onCreate() {
        // Inject the application's dependencies only once.
        if (!this.injected) {
            this.injected = true;
            ((BaseApplication_GeneratedInjector) this.componentManager.generatedComponent()).injectBaseApplication((BaseApplication) this);
        }
        // Injection runs first, so injected fields are already set when the framework callback
        // continues.
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }
}
