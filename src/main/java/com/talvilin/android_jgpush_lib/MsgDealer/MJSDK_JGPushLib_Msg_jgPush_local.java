/*
 * Handles the jgPush/local message by turning a JSON body into a scheduled local notification
 * through LocalPushMgr.createPush. "title" and "body" are required, while "subTitle" defaults to
 * an empty string and "timeInterval" defaults to 0 seconds. The push id is returned to the caller
 * by createPush through the commiter.
 */
package com.talvilin.android_jgpush_lib.MsgDealer;

import com.talvilin.android_jgpush_lib.LocalPush.LocalPushMgr;
import com.talvilin.android_jgpush_lib.MJSDK_JgPushLibError;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

public class MJSDK_JGPushLib_Msg_jgPush_local extends _AMJSDK_MsgSubDealer {
    public static final String TAG = "MJSDK_JGPushLib_Msg_jgPush_local";
    @Override
    public void dealMsg(String _msg, _IMJSDK_MsgCommiter _commiter) {
//        { "mainOrder":"jgPush", "subOrder":"local",
//          "body":{
//                  "title": "title",
//                  "subTitle": "subTitle(可以不填)",
//                  "body": "body",
//                  "timeInterval": 10 (可以不填，默认不延时) } }

        try {
            JSONObject params = new JSONObject(_msg);

            // Both keys must be present; a missing one fails with a parameter error before
            // anything is scheduled.
            if (!params.has("title") || !params.has("body")) {
                _commiter.commitFail(MJSDK_JgPushLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            String title = params.getString("title");
            String body = params.getString("body");
            // Without "timeInterval" the delay is 0, so the timer fires without waiting.
            int timeInterval = 0;
            if (params.has("timeInterval")) timeInterval = params.getInt("timeInterval");
            String subTitle = params.has("subTitle") ? params.getString("subTitle") : "";

            // The argument order is title, subtitle, body, matching createPush; for example
            // {"title":"t","body":"b","timeInterval":10} posts after 10 seconds.
            LocalPushMgr.createPush(title, subTitle, body, timeInterval, _commiter);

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
        return "local";
    }
}
