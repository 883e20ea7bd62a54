/*
 * Handles tiktok/customEvent messages. It parses the JSON, requires an event_key, and rejects
 * names containing purchase. It then merges the common tracking data into a map and forwards that
 * map's text form to TikTokMgr.customEvent, which commits success. A JSON parse error is committed
 * as C_Unity_JsonErr with the exception message.
 */
package com.talvilin.android_tiktok_lib.MsgDealer;

import com.talvilin.android_tiktok_lib.MJSDK_TikTokLibError;
import com.talvilin.android_tiktok_lib.TikTokMgr;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.Track_Common_Info.MJSDK_Track_Common_Info;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//自定义事件消息处理器
public class MJSDK_TikTokLib_Msg_tiktok_customEvent extends _AMJSDK_MsgSubDealer {
    @Override
    public void dealMsg(String _msg, _IMJSDK_MsgCommiter _commiter) {
        try {
            JSONObject receiveMsgJson = new JSONObject(_msg);
            if (!receiveMsgJson.has("event_key")) {
                //消息处理失败 - 消息接收参数缺失
                _commiter.commitFail(MJSDK_TikTokLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            //事件的标签/事件名称
            String event_key = receiveMsgJson.getString("event_key");

            // String.contains is case-sensitive, so a name such as Purchase is not rejected here.
            if (event_key.contains("purchase")) {
                _commiter.commitFail(MJSDK_TikTokLibError.C_Custom_Event_Fail, "自定义事件名不能包含purchase");
                return;
            }

            Map<String, Object> params = new HashMap<>();
            //获取公共数据
            Map<String, Object> otherExes = MJSDK_CommonMethod.traverseJsonToMap(new JSONObject(MJSDK_Track_Common_Info.getAllData(receiveMsgJson)), params);
            // The map is passed through toString, so the event description is plain text rather
            // than a JSON object.
            TikTokMgr.getInstance().customEvent(event_key, otherExes.toString(), _commiter);
        } catch (JSONException e) {
            //消息处理失败 - json解析失败
            _commiter.commitFail(MJSDK_TikTokLibError.C_Unity_JsonErr, e.getMessage());
        }

    }

    @Override
    public String getMainOrderStr() {
        return "tiktok";
    }

    @Override
    public String getSubOrderStr() {
        return "customEvent";
    }
}
