// A stand-in for com.google.firebase:firebase-auth, because no registry serves it.
package com.google.firebase.auth;

/** A credential to sign in with. */
public abstract class AuthCredential {
    public abstract String getProvider();
}
