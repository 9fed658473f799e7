/*
 * Listener that runs Hilt injection for the splash activity once its context is available, using
 * the activity's injected flag so inject is called at most once per instance.
 */
package com.dalvolin.views.splash;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_SplashActivity$1 implements OnContextAvailableListener {
    public final Hilt_SplashActivity activity;

    public Hilt_SplashActivity$1(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // A repeated context callback finds the flag already set and returns without touching the
        // component.
        if (this.activity.injected) {
            return;
        }
        this.activity.injected = true;
        SplashActivity_GeneratedInjector injector = (SplashActivity_GeneratedInjector) this.activity.generatedComponent();
        SplashActivity splashActivity = (SplashActivity) this.activity;
        injector.inject();
    }
}
