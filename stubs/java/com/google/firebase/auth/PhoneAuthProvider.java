// A stand-in for com.google.firebase:firebase-auth, because no registry serves it.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Phone number sign-in. This build has no Firebase Authentication service to send codes, so a
 * verification always ends in onVerificationFailed.
 */
public final class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";

    private PhoneAuthProvider() {}

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || smsCode == null) throw new IllegalArgumentException("verificationId and smsCode are required");
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        if (options.callbacks != null) {
            options.callbacks.onVerificationFailed(new FirebaseException("Firebase Authentication is not available in this build"));
        }
    }

    /** Lets a later request resend the code to the same number. */
    public static class ForceResendingToken {
        ForceResendingToken() {}
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {}

        public void onCodeAutoRetrievalTimeOut(String verificationId) {}
    }
}
