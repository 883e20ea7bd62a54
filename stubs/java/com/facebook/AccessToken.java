// Stand-in for Facebook's sign-in client (a sign-in service, not rebuilt).
package com.facebook;

public class AccessToken
{
    private final String _m_token;
    private final String _m_userId;

    public AccessToken(String token, String userId)
    {
        _m_token = token;
        _m_userId = userId;
    }

    public String getToken() { return _m_token; }

    public String getUserId() { return _m_userId; }
}
