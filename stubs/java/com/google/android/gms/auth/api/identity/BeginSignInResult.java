// A stand-in for com.google.android.gms:play-services-auth (Google one-tap sign-in), because no registry serves it.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

/** The sign-in screen to start. */
public final class BeginSignInResult {
    private final PendingIntent pendingIntent;

    public BeginSignInResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() { return pendingIntent; }
}
