/*
 * Answers an Onestore verify message locally, without any server request. A present order_id is
 * echoed back with verify_result "1", and there is no trace report and no native cleanup on
 * success. The only failures are a missing order_id (C_Unity_ParmErr) and an exception while
 * handling the JSON (trace step 10244, C_Unity_JsonErr).
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

/**
 * Onestore订单验证消息处理
 */

public class MJSDK_PhpapiCommonLib_Msg_orderVerify_onestore extends _AMJSDK_MsgSubDealer {
    @Override
    public void dealMsg(String _msg, final _IMJSDK_MsgCommiter mcf) {
        try {
            JSONObject obj = new JSONObject(_msg);
            // order_id is the only required key. Without it, the caller gets C_Unity_ParmErr and
            // nothing is traced.
            if (!obj.has("order_id")) {//参数缺失
                mcf.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            final String order_id = obj.getString("order_id");

            // 不经服务端校验，直接返回验证成功
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("verify_result", "1");
            jsonObj.put("order_id", order_id);
            mcf.commitCallbackMsg(String.valueOf(jsonObj));

        } catch (Exception _e) {
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244,
                    "onestore订单验证" + "-失败，" + "_e.getMessage()=" + _e.getMessage());
            mcf.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, "\n" + _e.getMessage());
        }
    }

    @Override
    public String getMainOrderStr() {
        return "orderVerify";
    }

    @Override
    public String getSubOrderStr() {
        return "onestore";
    }
}
