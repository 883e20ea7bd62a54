/*
 * Handles the "google"/"appReview" message by starting the Google app review flow. When the login
 * config flag is unset it fails at once; otherwise it hands the commiter to GoogleMgr and starts
 * the review.
 */
package com.talvilin.android_google_lib.MsgDealer;

import com.talvilin.android_google_lib.GoogleMgr;
import com.talvilin.android_google_lib.MJSDK_GoogleLibError;
import com.talvilin.android_google_lib.MJSDK_GoogleLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_GoogleLib_Msg_google_appReview extends _AMJSDK_MsgSubDealer {

    @Override
    public String getMainOrderStr() {
        return "google";
    }

    @Override
    public String getSubOrderStr() {
        return "appReview";
    }

    @Override
    public void dealMsg(String msgStr, _IMJSDK_MsgCommiter commiter) {
        // The flag is read from MJSDK_GoogleLib_InitDealer; when false, the review is never
        // started and the caller only gets C_None_Config_Param.
        if (!MJSDK_GoogleLib_InitDealer.isCanLogin) {
            commiter.commitFail(MJSDK_GoogleLibError.C_None_Config_Param, "未配置google客户端id");
            return;
        }
        try {
            //应用评价
            GoogleMgr._appReview_commiter = commiter;
            // The commiter is stored in a static field on GoogleMgr before appReview runs, so a
            // later request replaces it.
            GoogleMgr.appReview();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception thrown while starting is reported with C_Unity_JsonErr, with the
            // message after a newline.
            commiter.commitFail(MJSDK_GoogleLibError.C_Unity_JsonErr, "\n" + e.getMessage());
        }
    }
}
