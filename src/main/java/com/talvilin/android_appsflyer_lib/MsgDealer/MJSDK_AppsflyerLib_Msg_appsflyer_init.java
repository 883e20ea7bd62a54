package com.talvilin.android_appsflyer_lib.MsgDealer;

import com.talvilin.android_appsflyer_lib.MJSDK_AppsflyerLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

/**
 * Handles appsflyer/init, which starts AppsFlyer when the UMP library deferred the start.
 */
public class MJSDK_AppsflyerLib_Msg_appsflyer_init extends _AMJSDK_MsgSubDealer {

    public MJSDK_AppsflyerLib_InitDealer mjsdk_appsflyerLib_initDealer;

    public MJSDK_AppsflyerLib_Msg_appsflyer_init(MJSDK_AppsflyerLib_InitDealer initDealer) {
        this.mjsdk_appsflyerLib_initDealer = initDealer;
    }

    @Override
    public void dealMsg(String param, _IMJSDK_MsgCommiter _commiter) {
        // Success is reported even if startInitSdk returned early or failed because the dev key is
        // missing. That failure goes through MJSDK.onSDKError instead.
        mjsdk_appsflyerLib_initDealer.startInitSdk();
        _commiter.commitCallbackMsg("appsflyer-init suc");
    }

    @Override
    public String getMainOrderStr() {
        return "appsflyer";
    }

    @Override
    public String getSubOrderStr() {
        return "init";
    }

}
