/*
 * Handles the maxAd init message by starting SDK initialization through the init dealer passed to
 * the constructor.
 */
package com.talvilin.android_applovin_lib.MsgDealer;

import com.talvilin.android_applovin_lib.MJSDK_AndroidAppLovinLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_AppLovinLib_Msg_maxAd_init extends _AMJSDK_MsgSubDealer {
    public MJSDK_AppLovinLib_Msg_maxAd_init(MJSDK_AndroidAppLovinLib_InitDealer iDealer) {
        mjsdk_androidAppLovinLib_initDealer = iDealer;
    }

    /**
     * Set by the constructor and used for each init message handled by dealMsg.
     */
    public MJSDK_AndroidAppLovinLib_InitDealer mjsdk_androidAppLovinLib_initDealer;

    @Override
    public String getMainOrderStr() {
        return "maxAd";
    }

    @Override
    public String getSubOrderStr() {
        return "init";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commItem) {
        mjsdk_androidAppLovinLib_initDealer.startInitSdk();
        // The reply only confirms that startInitSdk was called and returned. It carries no result
        // of the initialization.
        commItem.commitCallbackMsg("调用max初始化接口");
    }
}
