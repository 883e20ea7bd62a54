// Stand-in for Facebook's sign-in client (a sign-in service, not rebuilt). The login screen is the
// Facebook app's, started for a result; when that result arrives, an OK result signs in the account
// of the meta-data facebook_standin_user_id / facebook_standin_token, and any other result, or an
// empty account setting, is a cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager
{
    public static final int LOGIN_REQUEST_CODE = 64206;

    private static final LoginManager _g_instance = new LoginManager();

    private Context _m_context;
    private AccessToken _m_current;

    public static LoginManager getInstance() { return _g_instance; }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback)
    {
        callbackManager.registerHandler(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            String userId = setting("facebook_standin_user_id");
            if (resultCode != Activity.RESULT_OK || userId.isEmpty())
            {
                callback.onCancel();
                return;
            }
            _m_current = new AccessToken(setting("facebook_standin_token"), userId);
            callback.onSuccess(new LoginResult(_m_current));
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
    {
        _m_context = activity.getApplicationContext();
        Intent login = new Intent("com.facebook.platform.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(login, LOGIN_REQUEST_CODE);
    }

    public void logOut()
    {
        _m_current = null;
    }

    private String setting(String key)
    {
        try
        {
            Bundle meta = _m_context.getPackageManager().getApplicationInfo(_m_context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? "" : meta.getString(key, "");
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }
}
