/*
 * Handles firebase/setCustomKey. After the init check, it reads "key_value", parses its text as a
 * nested JSON object and sets each entry as a Crashlytics custom key.
 */
package com.talvilin.android_firebase_lib.MsgDealer;

import com.talvilin.android_firebase_lib.FirebaseAnalyticsMgr;
import com.talvilin.android_firebase_lib.MJSDK_FirebaseLibError;
import com.talvilin.android_firebase_lib.MJSDK_FirebaseLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_FirebaseLib_Msg_firebase_setCustomKey extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr(){
        return "firebase";
    }

    @Override
    public String getSubOrderStr() {
        return "setCustomKey";
    }

    @Override
    public void dealMsg(String pJsonData, _IMJSDK_MsgCommiter pMsgCommiter) {
        if(!MJSDK_FirebaseLib_InitDealer.isThirdInit) {
            pMsgCommiter.commitFail(MJSDK_FirebaseLibError.C_SDK_Init_Fail, "SDK 初始化失败");
            return;
        }

        try {
            JSONObject json = new JSONObject(pJsonData);

            if(!json.has("key_value")) {
                pMsgCommiter.commitFail(MJSDK_FirebaseLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            // key_value 是一个 JSON 字符串，逐个键值对设置
            String key_value_str = json.getString("key_value");
            // getString yields the value's text, which is parsed again. For example, "key_value":
            // "{\"level\":\"3\",\"vip\":\"1\"}" sets two keys, level=3 and vip=1.
            JSONObject key_value_json = new JSONObject(key_value_str);
            Iterator<String> keys = key_value_json.keys();
            while(keys.hasNext()) {
                String keyStr = keys.next();
                // Keys are applied one at a time; if a later step throws, keys already set stay
                // set even though failure is reported.
                FirebaseAnalyticsMgr.setCustomKey(keyStr, key_value_json.getString(keyStr));
            }

            pMsgCommiter.commitCallbackMsg("setCustomKey Suc");
        } catch (JSONException e) {
            pMsgCommiter.commitFail(MJSDK_FirebaseLibError.C_Unity_JsonErr, e.getMessage());
        }
    }
}
