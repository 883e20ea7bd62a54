/*
 * Handles the maxAd mediationDebugger message by calling MaxMgr.mediationDebugger; the message
 * body is not read.
 */
package com.talvilin.android_applovin_lib.MsgDealer;

import com.talvilin.android_applovin_lib.MaxMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_AppLovinLib_Msg_maxAd_mediationDebugger extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "maxAd";
    }

    @Override
    public String getSubOrderStr() {
        return "mediationDebugger";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commItem) {
        MaxMgr.mediationDebugger(commItem);
        // The success text follows as soon as the MaxMgr call returns, with no check of its
        // outcome.
        commItem.commitCallbackMsg("mediationDebugger suc!");
    }
}
