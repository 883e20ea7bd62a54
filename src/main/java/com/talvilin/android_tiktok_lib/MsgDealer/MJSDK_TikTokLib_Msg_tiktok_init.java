/*
 * Handles the message whose main and sub order strings are "tiktok" and "init". dealMsg starts the
 * TikTok SDK through the init dealer given at construction. It then commits a success callback
 * without checking any result from that call.
 */
package com.talvilin.android_tiktok_lib.MsgDealer;

import com.talvilin.android_tiktok_lib.MJSDK_TikTokLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_TikTokLib_Msg_tiktok_init extends _AMJSDK_MsgSubDealer {

    public MJSDK_TikTokLib_InitDealer mjsdk_tiktokLib_initDealer = null;

    public MJSDK_TikTokLib_Msg_tiktok_init(MJSDK_TikTokLib_InitDealer _mjsdk_tiktokLib_initDealer)
    {
        mjsdk_tiktokLib_initDealer = _mjsdk_tiktokLib_initDealer;
    }

    @Override
    public void dealMsg(String _msg, _IMJSDK_MsgCommiter _commiter) {
        // A null dealer passed to the constructor makes this line throw before any callback is
        // committed.
        mjsdk_tiktokLib_initDealer.startInitSdk();
        _commiter.commitCallbackMsg("tiktok-init suc");
    }

    @Override
    public String getMainOrderStr() {
        return "tiktok";
    }

    @Override
    public String getSubOrderStr() {
        return "init";
    }
}
