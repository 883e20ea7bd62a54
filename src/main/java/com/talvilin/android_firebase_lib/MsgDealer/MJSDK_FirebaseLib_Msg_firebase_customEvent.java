/*
 * Handles the firebase/customEvent message. It requires a finished init, parses the JSON,
 * validates event_key and forwards a bundle to FirebaseAnalyticsMgr.customEvent. Each exit makes
 * one committer call, either commitFail with a code or commitCallbackMsg on success.
 */
package com.talvilin.android_firebase_lib.MsgDealer;

import android.os.Bundle;

import com.talvilin.android_firebase_lib.FirebaseAnalyticsMgr;
import com.talvilin.android_firebase_lib.MJSDK_FirebaseLibError;
import com.talvilin.android_firebase_lib.MJSDK_FirebaseLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_FirebaseLib_Msg_firebase_customEvent extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr(){
        return "firebase";
    }

    @Override
    public String getSubOrderStr() {
        return "customEvent";
    }

    @Override
    public void dealMsg(String pJsonData, _IMJSDK_MsgCommiter pMsgCommiter) {
        if(!MJSDK_FirebaseLib_InitDealer.isThirdInit) {
            pMsgCommiter.commitFail(MJSDK_FirebaseLibError.C_SDK_Init_Fail, "SDK 初始化失败");
            return;
        }

        try {
            JSONObject json = new JSONObject(pJsonData);

            //校验数据
            if(!json.has("event_key")) {
                pMsgCommiter.commitFail(MJSDK_FirebaseLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            String event_key = json.getString("event_key");
            // Rejects names containing "purchase" anywhere or a hyphen; for example, "my-event"
            // and "first_purchase" both fail with C_Custom_Event_Fail.
            if(event_key.contains("purchase") || event_key.contains("-")) {
                pMsgCommiter.commitFail(MJSDK_FirebaseLibError.C_Custom_Event_Fail, "自定义事件名不能包含purchase或者'-'符号");
                return;
            }

            //上报相关的信息
            Bundle params = new Bundle();
            // The event name is also copied into the parameters, so the logged event carries it as
            // an event_key parameter too.
            params.putString("event_key", event_key);
            // Optional fields are added only when present; getString coerces non-string values, so
            // a number 5 is stored as "5".
            if(json.has("platfrom_region")) {
                params.putString("platfrom_region", json.getString("platfrom_region"));
            }
            if(json.has("uid")) {
                params.putString("uid", json.getString("uid"));
            }
            if(json.has("ext")) {
                params.putString("ext", json.getString("ext"));
            }

            FirebaseAnalyticsMgr.customEvent(event_key, params);

            pMsgCommiter.commitCallbackMsg("customEvent Suc");
        } catch (JSONException e) {
            // Parse or read errors here report C_Custom_Event_Fail, not the C_Unity_JsonErr code
            // the other dealers use.
            pMsgCommiter.commitFail(MJSDK_FirebaseLibError.C_Custom_Event_Fail, e.getMessage());
        }
    }
}
