// A stand-in for com.google.android.gms:play-services-auth (Google one-tap sign-in), because no registry serves it.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {
    private Identity() {}

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient(activity);
    }
}
