// A stand-in for com.google.firebase:firebase-auth, because no registry serves it.
package com.google.firebase.auth;

/** A phone verification id with the code the user received. */
public final class PhoneAuthCredential extends AuthCredential {
    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    @Override
    public String getProvider() { return PhoneAuthProvider.PROVIDER_ID; }

    public String getSmsCode() { return smsCode; }

    public String getVerificationId() { return verificationId; }
}
