/*
 * Answers a Quick verify message locally, with no server request and no required keys. It commits
 * verify_result "1" with order_id, or "" when absent, and reports the result JSON as trace step
 * 10243. Only an exception fails it, with trace step 10100 and fail code 10244.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

/**
 * Quick订单验证消息处理
 */

public class MJSDK_PhpapiCommonLib_Msg_orderVerify_quick extends _AMJSDK_MsgSubDealer {
    @Override
    public void dealMsg(String _msg, final _IMJSDK_MsgCommiter mcf) {
        // Declared before the try so the catch block can include whatever order_id was read before
        // the exception, or "" if none was.
        String order_id="";
        try {
            JSONObject obj = new JSONObject(_msg);
            // A missing order_id is not an error here. The reply simply echoes an empty order_id.
            if (obj.has("order_id")) {
                order_id=obj.getString("order_id");
            }

            // 不经服务端校验，直接返回验证成功
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("verify_result", "1");
            jsonObj.put("order_id", order_id);
            mcf.commitCallbackMsg(jsonObj.toString());
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10243,
                    jsonObj.toString());

        } catch (Exception _e) {
            // The same text, order id plus exception message, goes to the trace report under 10100
            // and to the caller under code 10244.
            String str="order_id:"+order_id+"\n"+_e.getMessage();
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10100,
                    str);
            mcf.commitFail(10244, str);
        }
    }

    @Override
    public String getMainOrderStr() {
        return "orderVerify";
    }

    @Override
    public String getSubOrderStr() {
        return "quick";
    }
}
