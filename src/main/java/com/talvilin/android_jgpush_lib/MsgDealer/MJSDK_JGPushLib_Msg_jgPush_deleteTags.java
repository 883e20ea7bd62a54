/*
 * Handles the jgPush/deleteTags message by parsing it as JSON, requiring a "tags" array and
 * handing it with the commiter to JGPushMgr.deleteTag, which removes those tags and replies. A
 * missing key gives a parameter error, and invalid JSON or a non-array value gives a JSON error
 * carrying the exception text.
 */
package com.talvilin.android_jgpush_lib.MsgDealer;

import com.talvilin.android_jgpush_lib.JGPush.JGPushMgr;
import com.talvilin.android_jgpush_lib.MJSDK_JgPushLibError;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONArray;
import org.json.JSONObject;

public class MJSDK_JGPushLib_Msg_jgPush_deleteTags extends _AMJSDK_MsgSubDealer {
    @Override
    public void dealMsg(String _msg, _IMJSDK_MsgCommiter _commiter) {
//      { "mainOrder":"jgPush", "subOrder":"deleteTags",
//          "body":{
//                 "tags": ["10086"],
//         } }

        try {
            // _msg must be the body itself, for example {"tags":["10086"]}, because "tags" is read
            // at the top level.
            JSONObject params = new JSONObject(_msg);

            if (!params.has("tags")) {
                _commiter.commitFail(MJSDK_JgPushLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            // A "tags" value that is not an array throws here and is reported by the catch block.
            JSONArray tagsNeedDeleteStr = params.getJSONArray("tags");
            JGPushMgr.deleteTag(tagsNeedDeleteStr, _commiter);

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
        return "deleteTags";
    }
}
