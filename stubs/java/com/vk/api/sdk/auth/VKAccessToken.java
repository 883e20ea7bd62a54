// Stand-in for VK's sign-in client (a sign-in service, not rebuilt).
package com.vk.api.sdk.auth;

public class VKAccessToken
{
    private final int _m_userId;
    private final String _m_accessToken;

    public VKAccessToken(int userId, String accessToken)
    {
        _m_userId = userId;
        _m_accessToken = accessToken;
    }

    public int getUserId() { return _m_userId; }

    public String getAccessToken() { return _m_accessToken; }
}
