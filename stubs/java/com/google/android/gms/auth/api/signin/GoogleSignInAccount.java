// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the signed-in account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount
{
    private final String _m_id;
    private final String _m_idToken;

    GoogleSignInAccount(String id, String idToken)
    {
        _m_id = id;
        _m_idToken = idToken;
    }

    public String getId() { return _m_id; }

    public String getIdToken() { return _m_idToken; }
}
