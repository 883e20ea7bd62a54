/*
 * Answers a wx order verification at once, with no server request: it echoes order_id, or "" when
 * absent, with verify_result "1" and reports step 10245. If msg is not valid JSON, it commits
 * failure 10246 with the order id read so far and the exception text.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_orderVerify_wx extends _AMJSDK_MsgSubDealer {
    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter _msgCommiter) {

        // Declared outside the try so the catch block can put whatever order id was read into the
        // failure message.
        String order_id = "";
        try {
            JSONObject json = new JSONObject(msg);

            if(json.has("order_id")){
                order_id = json.getString("order_id");
            }
            // The reply is built and committed before the step report. A later exception from the
            // report would still reach the catch, after success was already committed.
            JSONObject _json = new JSONObject();
            _json.put("verify_result", "1");
            _json.put("order_id", order_id);
            _msgCommiter.commitCallbackMsg(_json.toString());

            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10245, _json.toString());
        } catch (Exception _e) {
            // If parsing failed, order_id is still "", so failMsg starts with "order_id:" followed
            // directly by a newline.
            String failMsg = "order_id:"+order_id+"\n"+_e.getMessage();
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10100, failMsg);
            _msgCommiter.commitFail(10246, failMsg);
        }
    }

    /**
     * The main string matches the other verify dealers, and the sub string "wx" routes wx orders
     * here.
     */
    @Override
    public String getMainOrderStr() {
        return "orderVerify";
    }

    @Override
    public String getSubOrderStr() {
        return "wx";
    }
}
