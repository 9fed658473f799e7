// A stand-in for com.google.android.gms:play-services-auth (Google one-tap sign-in), because no registry serves it.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Starts Google one-tap sign-in. This build has no Google sign-in service: with no account it
 * answers "no account", and only a test's own call to signInForTest sets the account whose
 * credential a finished sign-in hands back.
 */
public final class SignInClient {
    private static SignInCredential account;
    private final Activity activity;

    /** Sets (or, with null, clears) the account the one-tap screen signs in with; tests only. */
    public static void signInForTest(SignInCredential credential) {
        account = credential;
    }

    SignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        if (account == null) return Tasks.forException(noAccount());
        Intent screen = new Intent("com.google.android.gms.auth.api.identity.SIGN_IN").setPackage(activity.getPackageName());
        return Tasks.forResult(new BeginSignInResult(PendingIntent.getActivity(activity, 0, screen, PendingIntent.FLAG_IMMUTABLE)));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        if (account == null || data == null) throw noAccount();
        return account;
    }

    private static ApiException noAccount() {
        return new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No Google account is signed in"));
    }
}
