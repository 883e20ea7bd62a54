/*
 * Starts a Google sign-in to get user info for "google"/"userInfo". It stores the commiter on
 * GoogleMgr, starts signIn, and marks a static flag on MJSDK_GoogleLib_Activity_Result.
 */
package com.talvilin.android_google_lib.MsgDealer;

import com.talvilin.android_google_lib.GoogleMgr;
import com.talvilin.android_google_lib.MJSDK_GoogleLibError;
import com.talvilin.android_google_lib.MJSDK_GoogleLib_Activity_Result;
import com.talvilin.android_google_lib.MJSDK_GoogleLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_GoogleLib_Msg_google_userInfo extends _AMJSDK_MsgSubDealer {

    @Override
    public String getMainOrderStr() {
        return "google";
    }

    @Override
    public String getSubOrderStr() {
        return "userInfo";
    }

    @Override
    public void dealMsg(String msgStr, _IMJSDK_MsgCommiter commiter) {
        // When the config flag is unset, signIn is never started and the caller gets
        // C_None_Config_Param.
        if (!MJSDK_GoogleLib_InitDealer.isCanLogin) {
            commiter.commitFail(MJSDK_GoogleLibError.C_None_Config_Param, "未配置google客户端id");
            return;
        }
        //获取google用户信息
        GoogleMgr._commiter = commiter;
        // GoogleMgr._commiter is assigned just before this call, so a later userInfo request
        // replaces it.
        GoogleMgr.signIn();
        // The flag is set only after signIn has been called.
        MJSDK_GoogleLib_Activity_Result.bRequestGoogleUserInfo = true;
    }
}
