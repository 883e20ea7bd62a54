/*
 * Handles firebase/setUserId. After the init check, it reads the required "user_id" string and
 * sets it as the Crashlytics user id, replacing the device UUID that init applied.
 */
package com.talvilin.android_firebase_lib.MsgDealer;

import com.talvilin.android_firebase_lib.FirebaseAnalyticsMgr;
import com.talvilin.android_firebase_lib.MJSDK_FirebaseLibError;
import com.talvilin.android_firebase_lib.MJSDK_FirebaseLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_FirebaseLib_Msg_firebase_setUserId extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr(){
        return "firebase";
    }

    @Override
    public String getSubOrderStr() {
        return "setUserId";
    }

    @Override
    public void dealMsg(String pJsonData, _IMJSDK_MsgCommiter pMsgCommiter) {
        // The init flag gates this even though only Crashlytics is used, so this message cannot
        // set a user id before Firebase init.
        if(!MJSDK_FirebaseLib_InitDealer.isThirdInit) {
            pMsgCommiter.commitFail(MJSDK_FirebaseLibError.C_SDK_Init_Fail, "SDK 初始化失败");
            return;
        }

        try {
            JSONObject json = new JSONObject(pJsonData);

            if(!json.has("user_id")) {
                pMsgCommiter.commitFail(MJSDK_FirebaseLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            String user_id = json.getString("user_id");
            // No check is made on the content; whatever text user_id holds, including an empty
            // string, is passed on unchanged.
            FirebaseAnalyticsMgr.setUserId(user_id);

            pMsgCommiter.commitCallbackMsg("setUserId Suc");
        } catch (JSONException e) {
            pMsgCommiter.commitFail(MJSDK_FirebaseLibError.C_Unity_JsonErr, e.getMessage());
        }
    }
}
