/*
 * Handles firebase/purchaseEvent. After the init check, it requires five fields and copies them,
 * plus an optional "ext", into a bundle. It then logs that bundle as the predefined Analytics
 * purchase event through FirebaseAnalyticsMgr.purchaseEvent.
 */
package com.talvilin.android_firebase_lib.MsgDealer;

import android.os.Bundle;

import com.talvilin.android_firebase_lib.FirebaseAnalyticsMgr;
import com.talvilin.android_firebase_lib.MJSDK_FirebaseLibError;
import com.talvilin.android_firebase_lib.MJSDK_FirebaseLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

public class MJSDK_FirebaseLib_Msg_firebase_purchaseEvent extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr(){
        return "firebase";
    }

    @Override
    public String getSubOrderStr() {
        return "purchaseEvent";
    }

    @Override
    public void dealMsg(String pJsonData, _IMJSDK_MsgCommiter pMsgCommiter) {
        if(!MJSDK_FirebaseLib_InitDealer.isThirdInit) {
            pMsgCommiter.commitFail(MJSDK_FirebaseLibError.C_SDK_Init_Fail, "SDK 初始化失败");
            return;
        }

        try {
            JSONObject json = new JSONObject(pJsonData);

            //解析数据
            if(!json.has("uid") ||
                !json.has("platfrom_region") ||
                !json.has("app_order_id") ||
                !json.has("payment") ||
                !json.has("payment_code")) {
                pMsgCommiter.commitFail(MJSDK_FirebaseLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            String uid = json.getString("uid");
            String platfrom_region = json.getString("platfrom_region");
            String app_order_id = json.getString("app_order_id");
            String payment = json.getString("payment");
            String payment_code = json.getString("payment_code");

            Bundle params = new Bundle();
            params.putString("uid", uid);
            params.putString("platfrom_region", platfrom_region);
            params.putString("app_order_id", app_order_id);
            params.putString("payment", payment);
            params.putString("payment_code", payment_code);
            if(json.has("ext")) {
                params.putString("ext", json.getString("ext"));
            }

            // If the Analytics instance is null here, purchaseEvent retries init instead of
            // logging this bundle; the success callback below is sent either way.
            FirebaseAnalyticsMgr.purchaseEvent(params);

            pMsgCommiter.commitCallbackMsg("purchaseEvent Suc");
        } catch (Exception e) {
            // Catches any exception, not only JSON errors, and puts the raw request JSON before
            // the error message in the failure text.
            pMsgCommiter.commitFail(MJSDK_FirebaseLibError.C_Purchase_Event_Fail, pJsonData+"\n"+e.getMessage());
        }
    }
}
