// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the account comes back in the
// result of the sign-in screen (SignInStandInActivity), as Android delivers an activity result.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn
{
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
    {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data)
    {
        if (data == null || data.getStringExtra("id") == null)
        {
            int status = data == null ? SignInStandInActivity.SIGN_IN_CANCELLED : data.getIntExtra("status", SignInStandInActivity.SIGN_IN_FAILED);
            return new Task<>(null, new ApiException(status, "sign-in did not complete"));
        }
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("id_token")), null);
    }
}
