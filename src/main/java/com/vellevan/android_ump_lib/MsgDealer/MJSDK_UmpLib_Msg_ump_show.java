/*
 * Routes the "ump"/"show" message to UmpSdk and hands over the commiter, so the normal reply is
 * sent from there rather than from this dealer. The message content is never read.
 */
package com.vellevan.android_ump_lib.MsgDealer;

import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.vellevan.android_ump_lib.MJSDK_UmpLibError;
import com.vellevan.android_ump_lib.UmpSdk;

/**
 * Handles "ump"/"show": shows the privacy options form; the answer comes when it is dismissed.
 */
public class MJSDK_UmpLib_Msg_ump_show extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(String _msg, _IMJSDK_MsgCommiter _commiter) {
        try {
            UmpSdk.showPrivacyOptionsForm(_commiter);
        } catch (Exception e) {
            // Only an exception thrown during the call itself reaches here. It answers commitFail
            // with C_Unity_JsonErr and the request plus exception text.
            _commiter.commitFail(MJSDK_UmpLibError.C_Unity_JsonErr, _msg + "\n" + e.getMessage());
        }
    }

    @Override
    public String getMainOrderStr() {
        return "ump";
    }

    @Override
    public String getSubOrderStr() {
        return "show";
    }
}
