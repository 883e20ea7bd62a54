/*
 * Handles the appsflyer/purchaseEvent message. It checks that all five required fields are
 * present, then maps the order ID, payment code and payment onto AppsFlyer's purchase keys.
 * AppsflyerAnalyticsMgr.purchaseEvent then logs the map as af_purchase.
 */
package com.talvilin.android_appsflyer_lib.MsgDealer;

import com.talvilin.android_appsflyer_lib.AppsflyerAnalyticsMgr;
import com.talvilin.android_appsflyer_lib.MJSDK_AppsflyerLibError;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MJSDK_AppsflyerLib_Msg_appsflyer_purchaseEvent extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(String param, _IMJSDK_MsgCommiter _commiter) {
        try {

            String app_order_id;
            String payment;
            String payment_code;
            JSONObject jsonObject = new JSONObject(param);
            // uid and platfrom_region must be present but are not read one by one. They still
            // reach AppsFlyer inside af_content, which carries the whole raw parameter string.
            if (jsonObject.has("uid")
                    && jsonObject.has("platfrom_region")
                    && jsonObject.has("app_order_id")
                    && jsonObject.has("payment")
                    && jsonObject.has("payment_code")) {
                app_order_id = jsonObject.getString("app_order_id");
                payment = jsonObject.getString("payment");
                payment_code = jsonObject.getString("payment_code");
            } else {
                _commiter.commitFail(MJSDK_AppsflyerLibError.C_Unity_ParmErr,"消息处理失败 - 消息接收参数缺失");
                return;
            }

            Map<String, Object> eventValue = new HashMap<>();

            eventValue.put("af_content_id", app_order_id);
            eventValue.put("af_content_type", payment_code);
            eventValue.put("af_currency", payment_code);
            // Revenue stays a string: a payment of 4.99 in the JSON is stored as "4.99", with no
            // numeric conversion here.
            eventValue.put("af_revenue", payment);
            eventValue.put("af_content", param);

            AppsflyerAnalyticsMgr.purchaseEvent(eventValue, _commiter);

        } catch (Exception e) {
            // Catches any exception, not only JSON ones, and puts the raw parameter ahead of the
            // message to show the input that failed.
            _commiter.commitFail(MJSDK_AppsflyerLibError.C_Unity_JsonErr, param + "\n" + e.getMessage());
        }
    }

    @Override
    public String getMainOrderStr() {
        return "appsflyer";
    }

    @Override
    public String getSubOrderStr() {
        return "purchaseEvent";
    }
}
