package com.talvilin.android_google_lib.MsgDealer;

import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

/**
 * Handles "google"/"queryPurchases"; dealMsg commits nothing, so the caller gets no reply.
 */
public class MJSDK_GoogleLib_Msg_google_queryPurchases extends _AMJSDK_MsgSubDealer {

    @Override
    public String getMainOrderStr() {
        return "google";
    }

    @Override
    public String getSubOrderStr() {
        return "queryPurchases";
    }

    @Override
    public void dealMsg(String msgStr, _IMJSDK_MsgCommiter commiter) {
    }
}
