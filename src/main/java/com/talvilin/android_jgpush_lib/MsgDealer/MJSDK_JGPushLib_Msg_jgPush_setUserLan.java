/*
 * Handles the jgPush/setUserLan message by passing the raw text, such as "en" or "zh", with the
 * commiter to JGPushMgr.configUserLanguage. The text is not parsed, and nothing here catches
 * exceptions, so checking the value and replying are left to that method.
 */
package com.talvilin.android_jgpush_lib.MsgDealer;

import com.talvilin.android_jgpush_lib.JGPush.JGPushMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_JGPushLib_Msg_jgPush_setUserLan extends _AMJSDK_MsgSubDealer {
    @Override
    public void dealMsg(String _msg, _IMJSDK_MsgCommiter _commiter) {

//        { "mainOrder":"jgPush", "subOrder":"setUserLan",
//          "body": "en"/"zh"}

        JGPushMgr.configUserLanguage(_msg, _commiter);
    }

    @Override
    public String getMainOrderStr() {
        return "jgPush";
    }

    @Override
    public String getSubOrderStr() {
        return "setUserLan";
    }
}
