/*
 * Verifies a Huawei purchase: dealMsg requires inAppDataSignature and inAppPurchaseData, copies
 * every field of the message into the common login parameters, signs the map and posts it to the
 * pay server. The callback commits verify_result "1" on HTTP 200 and then asks the native side to
 * close the order. Any other outcome commits a failure. Unlike the Amazon and Google dealers, the
 * result JSON carries no order_id, and the trace messages log inAppPurchaseData instead.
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

/**
 * Huawei订单验证消息处理
 */

public class MJSDK_PhpapiCommonLib_Msg_orderVerify_huawei extends _AMJSDK_MsgSubDealer {
    @Override
    public void dealMsg(String _msg, final _IMJSDK_MsgCommiter mcf) {
        try {
            JSONObject obj = new JSONObject(_msg);

            // Only these two keys are required. order_id is optional for this store.
            if (!obj.has("inAppDataSignature") ||
                    !obj.has("inAppPurchaseData")
            ) {//参数缺失
                // A missing key stops the method before any request, with C_Unity_ParmErr and no
                // trace report.
                mcf.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            // Defaults to "" when absent. On a successful reply, delHuaweiLocalOrder is then
            // called with that empty string.
            final String order_id = obj.has("order_id") ? obj.getString("order_id") : "";

            obj.getString("inAppDataSignature");
            // Declared final so the callback can add it to the trace report on both success and
            // failure.
            final String inAppPurchaseData = obj.getString("inAppPurchaseData");


            // 全部消息字段与公共参数一起提交
            Map<String, Object> params = MJSDK_CommonMethod.traverseJsonToMap(obj, MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara());

            // Computed after all message fields have been copied in, so the signature covers
            // inAppPurchaseData, inAppDataSignature and order_id if it was sent. The sign is put
            // in only after it has been computed.
            String signStr = MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString(params), MJSDK_ConstantCfg.app_secret_type_login);
            params.put("sign", signStr);
            // The host is the Pay server header, and NOTIFY_HUAWEIPAY selects the call.
            String url = MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Pay);
            MJSDK_RequestManager.postRequest(url, MJSDK_SDKServerAPI.NOTIFY_HUAWEIPAY, params, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int code, String msg, String result) {

                    // A null msg becomes C_Req_Fail, and the trace report shows it as msg=null.
                    if (msg == null) {//请求返回为空
                        mcf.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244,
                                "Huawei订单验证" + "-失败，" + "msg=" + msg);
                        return;
                    }

                    try {
                        // Code 200 is the only success. Other codes arriving here are committed as
                        // C_Req_Server_Fail.
                        if (code == 200) {
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10243,
                                    "Huawei订单验证" + "-成功，" + "msg=" + msg + "\n" + "inAppPurchaseData="+inAppPurchaseData);
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("verify_result", "1");
                            // The success JSON holds only verify_result. The caller has to track
                            // which order it asked about.
                            mcf.commitCallbackMsg(String.valueOf(jsonObj));
                            // Runs after the caller has been told of success, so a failed close is
                            // only logged.
                            delHuaweiLocalOrder(order_id);
                        } else {//0 订单验证失败
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244,
                                    "Huawei订单验证" + "-失败，" + "msg=" + msg+ "\n" + "inAppPurchaseData="+inAppPurchaseData);
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("verify_result", "0");
                            // The failure message is a JSON string with verify_result "0" and no
                            // order_id.
                            mcf.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, String.valueOf(jsonObj));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244,
                                "Huawei订单验证" + "-失败，" + "e.getMessage()=" + e.getMessage());
                        mcf.commitFail(MJSDK_PhpapiCommonLibError.C_PhpSer_JsonErr, "orderVerify_huawei fail!" + e.getMessage());
                    }
                }

                // Request-layer failures keep their original code and message and are not
                // trace-reported.
                @Override
                public void sdkRequestFail(int code, String msg) {
                    mcf.commitFail(code, msg);
                }

                @Override
                public void sdkRequestException(int code, String msg) {
                    mcf.commitFail(code, msg);
                }
            });
        } catch (Exception _e) {
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244,
                    "Huawei订单验证" + "-失败，" + "_e.getMessage()=" + _e.getMessage());
            mcf.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, "\n" + _e.getMessage());
        }
    }


    /**
     * 通知Sdk，关闭Native的本地订单
     * @param order_id
     */
    public static void delHuaweiLocalOrder(String order_id) {
        // Sends order_id to the native side under "huawei" with the action "closeOrder", not
        // "delLocalOrder" as the other stores use. The outcome only reaches the error log.
        MJSDK.dealMsg("huawei", "closeOrder", order_id, new _IMJSDK_MsgCommiter() {

            @Override
            public void commitFailByProxy(int code, String _msg) {
            }

            @Override
            public void commitFail(int code, String _msg) {
                AppLog.e("delHuaweiLocalOrder", "code: " + code + ", _msg: " + _msg);
            }

            @Override
            public void commitCallbackMsgByProxy(String _msg) {
            }

            @Override
            public void commitCallbackMsg(String _msg) {
                AppLog.e("delHuaweiLocalOrder", "_msg: " + _msg);
            }
        });
    }


    /**
     * Shared main string of the verify dealers.
     */
    @Override
    public String getMainOrderStr() {
        return "orderVerify";
    }

    /**
     * "huawei" distinguishes this dealer from the other orderVerify dealers.
     */
    @Override
    public String getSubOrderStr() {
        return "huawei";
    }
}
