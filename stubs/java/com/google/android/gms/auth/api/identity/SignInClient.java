// A stand-in for com.google.android.gms:play-services-auth (Google one-tap sign-in), because no registry serves it.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Starts Google one-tap sign-in. This build has no Google sign-in service, so a sign-in never
 * starts and no credential is ever handed back.
 */
public final class SignInClient {
    private final Activity activity;

    SignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google sign-in is not available in this build")));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        throw new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google sign-in is not available in this build"));
    }
}
