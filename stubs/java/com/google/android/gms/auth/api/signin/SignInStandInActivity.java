// Stand-in for Google Sign-In's sign-in screen (a sign-in service, not rebuilt): it signs in the
// account that the meta-data google_signin_account_id and google_signin_id_token name, and fails
// when the account id is empty or no server client id was asked for.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SignInStandInActivity extends Activity
{
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String id = "";
        String idToken = "";
        try
        {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            id = meta.getString("google_signin_account_id", "");
            idToken = meta.getString("google_signin_id_token", "");
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // no settings: the sign-in fails below
        }
        String clientId = getIntent().getStringExtra("server_client_id");
        if (id.isEmpty() || clientId == null || clientId.isEmpty())
            setResult(RESULT_CANCELED, new Intent().putExtra("status", SIGN_IN_FAILED));
        else
            setResult(RESULT_OK, new Intent().putExtra("id", id).putExtra("id_token", idToken));
        finish();
    }
}
