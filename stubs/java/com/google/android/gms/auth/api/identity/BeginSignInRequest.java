// A stand-in for com.google.android.gms:play-services-auth (Google one-tap sign-in), because no registry serves it.
package com.google.android.gms.auth.api.identity;

/** What a one-tap sign-in asks for. */
public final class BeginSignInRequest {
    private final GoogleIdTokenRequestOptions googleIdTokenRequestOptions;

    private BeginSignInRequest(GoogleIdTokenRequestOptions options) {
        this.googleIdTokenRequestOptions = options;
    }

    public GoogleIdTokenRequestOptions getGoogleIdTokenRequestOptions() { return googleIdTokenRequestOptions; }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private GoogleIdTokenRequestOptions options = GoogleIdTokenRequestOptions.builder().build();

        public Builder setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) {
            this.options = options;
            return this;
        }

        public BeginSignInRequest build() { return new BeginSignInRequest(options); }
    }

    /** Ask for a Google ID token for the given server client id. */
    public static final class GoogleIdTokenRequestOptions {
        private final boolean supported;
        private final String serverClientId;
        private final boolean filterByAuthorizedAccounts;

        private GoogleIdTokenRequestOptions(boolean supported, String serverClientId, boolean filterByAuthorizedAccounts) {
            this.supported = supported;
            this.serverClientId = serverClientId;
            this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
        }

        public boolean isSupported() { return supported; }
        public String getServerClientId() { return serverClientId; }
        public boolean filterByAuthorizedAccounts() { return filterByAuthorizedAccounts; }

        public static Builder builder() { return new Builder(); }

        public static final class Builder {
            private boolean supported;
            private String serverClientId;
            private boolean filterByAuthorizedAccounts = true;

            public Builder setSupported(boolean supported) { this.supported = supported; return this; }
            public Builder setServerClientId(String serverClientId) { this.serverClientId = serverClientId; return this; }
            public Builder setFilterByAuthorizedAccounts(boolean filter) { this.filterByAuthorizedAccounts = filter; return this; }
            public GoogleIdTokenRequestOptions build() { return new GoogleIdTokenRequestOptions(supported, serverClientId, filterByAuthorizedAccounts); }
        }
    }
}
