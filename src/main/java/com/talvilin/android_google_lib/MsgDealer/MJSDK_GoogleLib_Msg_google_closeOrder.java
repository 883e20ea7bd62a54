/*
 * Registers a handler under "google"/"closeOrder" whose body does nothing.
 */
package com.talvilin.android_google_lib.MsgDealer;

import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_GoogleLib_Msg_google_closeOrder extends _AMJSDK_MsgSubDealer {

    @Override
    public String getMainOrderStr() {
        return "google";
    }

    @Override
    public String getSubOrderStr() {
        return "closeOrder";
    }

    /**
     * Neither commitCallbackMsg nor commitFail is called, so the sender of this message gets no
     * reply at all.
     */
    @Override
    public void dealMsg(String msgStr, _IMJSDK_MsgCommiter commiter) {
    }
}
