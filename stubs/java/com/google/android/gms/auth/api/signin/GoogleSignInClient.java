// Stand-in for Google Sign-In (a sign-in service, not rebuilt): its sign-in screen is
// SignInStandInActivity.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient
{
    private final Activity _m_activity;
    private final GoogleSignInOptions _m_options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options)
    {
        _m_activity = activity;
        _m_options = options;
    }

    public Intent getSignInIntent()
    {
        return new Intent(_m_activity, SignInStandInActivity.class).putExtra("server_client_id", _m_options.serverClientId);
    }

    /**
     * Signs nothing out in this stub, unlike Play services, which clears the signed-in account.
     */
    public Task<Void> signOut()
    {
        return new Task<>(null, null);
    }
}
