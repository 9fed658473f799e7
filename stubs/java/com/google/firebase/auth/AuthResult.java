// A stand-in for com.google.firebase:firebase-auth, because no registry serves it.
package com.google.firebase.auth;

/** The outcome of a sign-in. */
public interface AuthResult {
    String getProviderId();
}
