/*
 * Verifies a RuStore purchase by sending the game's order message to the pay server and reporting
 * the result back through the message committer. dealMsg parses the JSON, requires invoiceId,
 * order_id and purchaseToken, signs a parameter map and posts it to NOTIFY_RUSTORE on the Pay
 * server URL. The anonymous callback turns the answer into a verify_result of "1" or a failure. On
 * success it asks the ruStore channel to drop its stored order through delRuStoreLocalOrder. Parse
 * errors and server rejections are also step-reported with 10244, while transport failures are
 * only forwarded.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_orderVerify_rustore extends _AMJSDK_MsgSubDealer {
    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter _msgCommiter) {
        try {
            JSONObject json = new JSONObject(msg);

            // All three keys must be present. A missing one ends the call here with
            // C_Unity_ParmErr, before any request or step report.
            if (!json.has("invoiceId")
                    || !json.has("order_id")
                    || !json.has("purchaseToken")) {
                _msgCommiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            // These are final so the anonymous callback can still read them when the server answer
            // comes back.
            final String _invoiceId = json.getString("invoiceId");
            final String order_id = json.getString("order_id");
            // The signature is computed over this map's parameter string and only then stored
            // under "sign", so the sign entry is not part of the string it signs.
            Map<String, Object> map = MJSDK_CommonMethod.traverseJsonToMap(json, MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara());
            String paramsStr = MJSDK_PhpCommonMethod.getParamsString(map);
            String sign_params = MJSDK_PhpCommonMethod.getSign(paramsStr, MJSDK_ConstantCfg.app_secret_type_login);
            map.put("sign", sign_params);

            // The base URL comes from MJSDK_HeartbeatMgr for the Pay header type, and the RuStore
            // notify path is appended. The outcome arrives through the callback methods below.
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Pay),
                    MJSDK_SDKServerAPI.NOTIFY_RUSTORE, map, new MJSDK_SdkCallBack() {

                        @Override
                        public void sdkRequestSuc(int code, String msg, String data) {
                            // A null msg counts as a failed request whatever the code was, and the
                            // report then carries the text msg=null.
                            if (msg == null) {
                                _msgCommiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");

                                //记录异常报错日志
                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244, "ruStore订单验证-失败，msg="+msg);
                                return;
                            }

                            try {
                                // Only code 200 counts as verified. Any other code with a non-null
                                // msg is treated as a server rejection.
                                if (code == 200) {
                                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10243,
                                            "RuStore订单验证-成功，msg="+msg+"\ninvoiceId="+_invoiceId);

                                    // The caller gets {"verify_result":"1"}. Deletion of the local
                                    // order runs only after this commit, so the order stays stored
                                    // whenever verification did not succeed.
                                    JSONObject _json = new JSONObject();
                                    _json.put("verify_result", "1");
                                    _msgCommiter.commitCallbackMsg(String.valueOf(_json));

                                    //del local order
                                    delRuStoreLocalOrder(order_id);
                                } else {
                                    //记录异常报错日志
                                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244, "RuStore订单验证-失败，msg="+msg+"\ninvoiceId="+_invoiceId);

                                    // The rejection goes out through commitFail with
                                    // C_Req_Server_Fail, and the failure message is the JSON
                                    // {"verify_result":"0"} rather than plain text.
                                    JSONObject _json = new JSONObject();
                                    _json.put("verify_result", "0");//敌方查单失败 为0
                                    _msgCommiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, String.valueOf(_json));
                                }
                            } catch (JSONException e) {
                                // A JSONException from building a result object is step-reported
                                // and committed as C_PhpSer_JsonErr, with the exception text
                                // appended.
                                e.printStackTrace();
                                //记录异常报错日志
                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244, "RuStore订单验证-失败，e.getMessage()="+e.getMessage());
                                _msgCommiter.commitFail(MJSDK_PhpapiCommonLibError.C_PhpSer_JsonErr, "orderVerify_RuStore fail!" + e.getMessage());
                            }
                        }

                        // The status and message are passed through unchanged, with no step report
                        // and no order deletion.
                        @Override
                        public void sdkRequestFail(int status, String msg) {
                            _msgCommiter.commitFail(status, msg);
                        }

                        // Handled exactly like sdkRequestFail.
                        @Override
                        public void sdkRequestException(int status, String msg) {
                            _msgCommiter.commitFail(status, msg);
                        }
                    });
        } catch (Exception _e) {
            // Any exception raised outside the callbacks, for example from unparsable msg text,
            // lands here. It is committed as C_Unity_JsonErr with the exception message after a
            // newline.
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244, "RuStore订单验证-失败，_e.getMessage()="+_e.getMessage());
            _msgCommiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, "\n" + _e.getMessage());
        }
    }

    /**
     * Dispatches "delLocalOrder" with orderId to the "ruStore" channel. Both of its answers are
     * only written to the error log and the proxy variants do nothing, so a failed deletion never
     * reaches the verifying caller.
     */
    public static void delRuStoreLocalOrder(String orderId) {
        MJSDK.dealMsg("ruStore", "delLocalOrder", orderId, new _IMJSDK_MsgCommiter() {
            @Override
            public void commitFail(int code, String _msg) {
                AppLog.e("delRuStoreLocalOrder", "code: " + code + ", _msg: " + _msg);
            }

            @Override
            public void commitCallbackMsg(String _msg) {
                AppLog.e("delRuStoreLocalOrder", "_msg: " + _msg);
            }

            @Override
            public void commitFailByProxy(int code, String _msg) {

            }

            @Override
            public void commitCallbackMsgByProxy(String _msg) {

            }
        });
    }

    /**
     * "orderVerify" is shared by the RuStore, Samsung, wx and Xiaomi dealers; only the sub string
     * "rustore" tells this one apart.
     */
    @Override
    public String getMainOrderStr() {
        return "orderVerify";
    }

    @Override
    public String getSubOrderStr() {
        return "rustore";
    }
}
