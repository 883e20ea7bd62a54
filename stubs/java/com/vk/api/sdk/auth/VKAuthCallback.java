// Stand-in for VK's sign-in client (a sign-in service, not rebuilt).
package com.vk.api.sdk.auth;

public interface VKAuthCallback
{
    void onLogin(VKAccessToken token);

    void onLoginFailed(int errorCode);
}
