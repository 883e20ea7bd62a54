/*
 * Routes the "ump"/"isPrivacy" message to UmpSdk and returns its answer at once through the
 * commiter. Nothing is kept between calls.
 */
package com.vellevan.android_ump_lib.MsgDealer;

import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.vellevan.android_ump_lib.MJSDK_UmpLibError;
import com.vellevan.android_ump_lib.UmpSdk;

/**
 * Handles "ump"/"isPrivacy": answers "true" when the privacy options must be offered, else
 * "false".
 */
public class MJSDK_UmpLib_Msg_ump_isPrivacy extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(String _msg, _IMJSDK_MsgCommiter _commiter) {
        try {
            // String.valueOf turns the boolean into text. The message content is never read.
            _commiter.commitCallbackMsg(String.valueOf(UmpSdk.isPrivacyOptionsRequired()));
        } catch (Exception e) {
            // Any exception answers commitFail with C_Unity_JsonErr, echoing the request text and
            // the exception message.
            _commiter.commitFail(MJSDK_UmpLibError.C_Unity_JsonErr, _msg + "\n" + e.getMessage());
        }
    }

    @Override
    public String getMainOrderStr() {
        return "ump";
    }

    @Override
    public String getSubOrderStr() {
        return "isPrivacy";
    }
}
