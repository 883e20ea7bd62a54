// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the options of a sign-in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions
{
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

    final String serverClientId;

    private GoogleSignInOptions(String serverClientId) { this.serverClientId = serverClientId; }

    public static class Builder
    {
        private String _m_serverClientId;

        public Builder(GoogleSignInOptions options) { _m_serverClientId = options.serverClientId; }

        public Builder requestIdToken(String serverClientId) { _m_serverClientId = serverClientId; return this; }

        /**
         * Does nothing here, unlike Play services, whose account then carries the user's email.
         */
        public Builder requestEmail() { return this; }

        public GoogleSignInOptions build() { return new GoogleSignInOptions(_m_serverClientId); }
    }
}
