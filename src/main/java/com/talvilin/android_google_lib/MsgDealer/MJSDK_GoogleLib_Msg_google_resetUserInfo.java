/*
 * Signs the current Google account out for "google"/"resetUserInfo". It builds a sign-in client
 * from the "server_client_id" meta-data, asking for an ID token and email, calls signOut on it,
 * and replies with a success string. It fails early when the login config flag is unset.
 */
package com.talvilin.android_google_lib.MsgDealer;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.talvilin.android_google_lib.MJSDK_GoogleLibError;
import com.talvilin.android_google_lib.MJSDK_GoogleLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_GoogleLib_Msg_google_resetUserInfo extends _AMJSDK_MsgSubDealer {

    @Override
    public String getMainOrderStr() {
        return "google";
    }

    @Override
    public String getSubOrderStr() {
        return "resetUserInfo";
    }

    @Override
    public void dealMsg(String msgStr, _IMJSDK_MsgCommiter commiter) {
        // Without the flag no client is built, and the caller gets C_None_Config_Param.
        if (!MJSDK_GoogleLib_InitDealer.isCanLogin) {
            commiter.commitFail(MJSDK_GoogleLibError.C_None_Config_Param, "未配置google客户端id");
            return;
        }
        // The server client id is read from the meta-data of the activity held by
        // MJSDK_GoogleLib_InitDealer, so that activity must already be set.
        String server_client_id = MJSDK_CommonMethod.getMetaDataValue(MJSDK_GoogleLib_InitDealer._activity, "server_client_id");
        // The options ask for an ID token for that server id plus email, built on DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(server_client_id)
                .requestEmail()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(MJSDK_GoogleLib_InitDealer._activity, gso);

        // signOut returns a Task that is not awaited here.
        mGoogleSignInClient.signOut();
        // The success message is sent right after signOut is started, not when it completes, so
        // the reply does not confirm that sign-out finished.
        commiter.commitCallbackMsg("resetUserInfo suc!!!");
    }
}
