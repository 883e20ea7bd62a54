/*
 * Answers the appsflyer/uid message with the AppsFlyer device ID. The parameter is ignored and the
 * reply is sent before dealMsg returns.
 */
package com.talvilin.android_appsflyer_lib.MsgDealer;

import com.talvilin.android_appsflyer_lib.AppsflyerAnalyticsMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_AppsflyerLib_Msg_appsflyer_uid extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(String param, _IMJSDK_MsgCommiter _commiter) {
        // Read through the Activity that AppsflyerAnalyticsMgr.init stored.
        String uid =AppsflyerAnalyticsMgr.getAppsflyerUid();
        _commiter.commitCallbackMsg(uid);

    }

    @Override
    public String getMainOrderStr() {
        return "appsflyer";
    }

    @Override
    public String getSubOrderStr() {
        return "uid";
    }
}
