// Stand-in for Facebook's sign-in client (a sign-in service, not rebuilt).
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult
{
    private final AccessToken _m_token;

    public LoginResult(AccessToken token) { _m_token = token; }

    public AccessToken getAccessToken() { return _m_token; }
}
