// A stand-in for com.google.android.gms:play-services-auth (Google one-tap sign-in), because no registry serves it.
package com.google.android.gms.auth.api.identity;

import android.net.Uri;

/** The account the user signed in with. */
public final class SignInCredential {
    private final String id;
    private final String displayName;
    private final String givenName;
    private final String familyName;
    private final Uri profilePictureUri;
    private final String googleIdToken;

    /**
     * Public here so code can build one directly; in Play services the credential comes from
     * SignInClient.getSignInCredentialFromIntent.
     */
    public SignInCredential(String id, String displayName, String givenName, String familyName, Uri profilePictureUri, String googleIdToken) {
        this.id = id;
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.profilePictureUri = profilePictureUri;
        this.googleIdToken = googleIdToken;
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public String getGivenName() { return givenName; }
    public String getFamilyName() { return familyName; }
    public Uri getProfilePictureUri() { return profilePictureUri; }
    public String getGoogleIdToken() { return googleIdToken; }
}
