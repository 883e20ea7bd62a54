// Stand-in for VK's sign-in client (a sign-in service, not rebuilt). The login screen is VK's,
// started for a result; when that result arrives, an OK result signs in the account of the
// meta-data vk_standin_user_id / vk_standin_token, and any other result, or an empty account
// setting, is a failed login.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;

public class VK
{
    public static final int LOGIN_REQUEST_CODE = 282;
    public static final int LOGIN_FAILED = 1;

    private static Context _g_context;
    private static VKAccessToken _g_current;

    public static void login(Activity activity)
    {
        _g_context = activity.getApplicationContext();
        activity.startActivityForResult(new Intent("com.vkontakte.android.action.SDK_AUTH"), LOGIN_REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback)
    {
        if (requestCode != LOGIN_REQUEST_CODE)
            return false;
        Bundle meta = null;
        try
        {
            meta = _g_context.getPackageManager().getApplicationInfo(_g_context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        }
        catch (PackageManager.NameNotFoundException | RuntimeException e)
        {
            // no settings: the login fails below
        }
        int userId = meta == null ? 0 : meta.getInt("vk_standin_user_id", 0);
        if (resultCode != Activity.RESULT_OK || userId == 0)
        {
            callback.onLoginFailed(LOGIN_FAILED);
            return true;
        }
        _g_current = new VKAccessToken(userId, meta.getString("vk_standin_token", ""));
        callback.onLogin(_g_current);
        return true;
    }

    public static void logout()
    {
        _g_current = null;
    }
}
