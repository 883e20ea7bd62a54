/*
 * Handles the appsflyer/customEvent message. It parses the JSON parameter, requires event_key and
 * refuses purchase names. It then copies up to three optional fields into the event map and logs
 * it under event_key. The committer is answered here on bad input and by AppsflyerAnalyticsMgr's
 * listener otherwise.
 */
package com.talvilin.android_appsflyer_lib.MsgDealer;

import com.talvilin.android_appsflyer_lib.AppsflyerAnalyticsMgr;
import com.talvilin.android_appsflyer_lib.MJSDK_AppsflyerLibError;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_AppsflyerLib_Msg_appsflyer_customEvent extends _AMJSDK_MsgSubDealer {
    @Override
    public void dealMsg(String param, _IMJSDK_MsgCommiter _commiter) {
        try {
            String eventKey;
            JSONObject jsonParam = new JSONObject(param);
            if(jsonParam.has("event_key")){
                eventKey = jsonParam.getString("event_key");
            }else {
                _commiter.commitFail(MJSDK_AppsflyerLibError.C_Unity_ParmErr,"消息处理失败 - 消息接收参数缺失");
                return;
            }

            // Purchases go through the purchaseEvent message instead. The check is a
            // case-sensitive substring match, so shop_purchase is refused.
            if(eventKey.contains("purchase")){
                _commiter.commitFail(MJSDK_AppsflyerLibError.C_Custom_Event_Fail,"自定义事件名不能包含purchase");
                return;
            }

            Map<String, Object> eventValue = new HashMap<>();
            // event_key is also stored as a value, so the map always has at least one entry.
            // getString turns numbers into text, so uid 42 is stored as "42".
            eventValue.put("event_key", eventKey);
            if(jsonParam.has("platfrom_region")){
                eventValue.put("platfrom_region", jsonParam.getString("platfrom_region"));

            }
            if(jsonParam.has("uid")){
                eventValue.put("uid", jsonParam.getString("uid"));

            }
            if(jsonParam.has("ext")){
                eventValue.put("ext", jsonParam.getString("ext"));
            }
            AppsflyerAnalyticsMgr.customEvent(eventKey, eventValue, _commiter);

        } catch (JSONException e) {
            // Parse errors and wrong-typed fields end here, reported as C_Unity_JsonErr with the
            // parser's message.
            _commiter.commitFail(MJSDK_AppsflyerLibError.C_Unity_JsonErr, e.getMessage());
        }
    }

    @Override
    public String getMainOrderStr() {
        return "appsflyer";
    }

    @Override
    public String getSubOrderStr() {
        return "customEvent";
    }
}
