/*
 * Message sub-dealer that reports "tiktok" and "uid" as its main and sub order strings. Its
 * dealMsg body is empty, so no callback or failure is committed for this message.
 */
package com.talvilin.android_tiktok_lib.MsgDealer;

import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_TikTokLib_Msg_tiktok_uid extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(String _msg, _IMJSDK_MsgCommiter _commiter) {
    }

    @Override
    public String getMainOrderStr() {
        return "tiktok";
    }

    @Override
    public String getSubOrderStr() {
        return "uid";
    }
}
