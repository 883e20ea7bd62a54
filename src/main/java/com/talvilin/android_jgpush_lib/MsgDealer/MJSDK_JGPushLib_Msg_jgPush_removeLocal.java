/*
 * Handles the jgPush/removeLocal message, whose raw text is a push id. A null or empty message
 * cancels every pending local push. Otherwise the text is parsed as an int and only that push is
 * cancelled.
 */
package com.talvilin.android_jgpush_lib.MsgDealer;

import com.talvilin.android_jgpush_lib.LocalPush.LocalPushMgr;
import com.talvilin.android_jgpush_lib.MJSDK_JgPushLibError;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_JGPushLib_Msg_jgPush_removeLocal extends _AMJSDK_MsgSubDealer {
    @Override
    public void dealMsg(String _msg, _IMJSDK_MsgCommiter _commiter) {
//        { "mainOrder":"jgPush", "subOrder":"removeLocal",
//          "body": pushId
//        }

        if (_msg == null || _msg.equals("")) {
//          { "mainOrder":"jgPush", "subOrder":"removeLocal", "body": "" }
            LocalPushMgr.cancelAllLocalPush(_commiter);
        } else {
//          { "mainOrder":"jgPush", "subOrder":"removeLocal", "body": 1003 }
            try {
                // "1003" cancels push 1003; text such as "abc" or " 1003" throws
                // NumberFormatException and is reported as a failure.
                LocalPushMgr.cancelLocalPush(Integer.parseInt(_msg), _commiter);
            } catch (NumberFormatException e) {
                _commiter.commitFail(MJSDK_JgPushLibError.C_Unity_JsonErr, e.toString());
            }
        }
    }

    @Override
    public String getMainOrderStr() {
        return "jgPush";
    }

    @Override
    public String getSubOrderStr() {
        return "removeLocal";
    }
}
