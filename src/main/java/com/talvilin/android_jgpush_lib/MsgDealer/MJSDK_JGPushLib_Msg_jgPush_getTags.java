/*
 * Handles the jgPush/getTags message by calling JGPushMgr.queryAllTag, which returns the tag list
 * through the commiter. The message content is ignored. Any exception thrown during the call is
 * reported as a JSON error.
 */
package com.talvilin.android_jgpush_lib.MsgDealer;

import com.talvilin.android_jgpush_lib.JGPush.JGPushMgr;
import com.talvilin.android_jgpush_lib.MJSDK_JgPushLibError;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_JGPushLib_Msg_jgPush_getTags extends _AMJSDK_MsgSubDealer {
    @Override
    public void dealMsg(String _msg, _IMJSDK_MsgCommiter _commiter) {
//        { "mainOrder":"jgPush", "subOrder":"getTags",
//          "body":{ } }

        try {
            // No parameters are needed, so _msg is never parsed.
            JGPushMgr.queryAllTag(_commiter);
        } catch (Exception e) {
            e.printStackTrace();
            _commiter.commitFail(MJSDK_JgPushLibError.C_Unity_JsonErr, e.toString());
        }
    }

    @Override
    public String getMainOrderStr() {
        return "jgPush";
    }

    @Override
    public String getSubOrderStr() {
        return "getTags";
    }
}
