/*
 * Handles the "orderVerify"/"alipay" message without any network request. It reads an optional
 * order_id and immediately commits a JSON with verify_result "1" and that id, then traces step
 * 10247 with the same JSON. A missing order_id yields an empty id. Only input that fails to parse,
 * or another thrown exception, leads to commitFail with code 10248 and a trace under step 10100.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_orderVerify_ali extends _AMJSDK_MsgSubDealer {

    private String m_order_id;

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {

        // This is declared outside the try so the catch can report it; it is still "" when parsing
        // fails before it is read.
        String order_id = "";
        try {
            JSONObject msgJson = new JSONObject(msg);
            //验证消息key
            if (msgJson.has("order_id")) {
                // getString throws if the value is JSON null, which sends that case to the catch
                // with order_id still "".
                order_id = msgJson.getString("order_id");
            }

            JSONObject data = new JSONObject();
            // verify_result is the fixed string "1" on every path that reaches this line.
            data.put("verify_result", "1");
            data.put("order_id", order_id);
            _commiter.commitCallbackMsg(String.valueOf(data));

            // The trace runs after the commit, so the caller has already received the result when
            // the step is reported.
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10247, String.valueOf(data));

        }catch (Exception e)
        {
            String errMsg = "order_id:"+order_id + "\n" + e.getMessage();
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10100, errMsg );
            _commiter.commitFail(10248, errMsg );
        }
    }


    @Override
    public String getMainOrderStr() {
        return "orderVerify";
    }

    @Override
    public String getSubOrderStr() {
        // The sub order string is "alipay", so messages must use that exact name to reach this
        // dealer.
        return "alipay";
    }


}
