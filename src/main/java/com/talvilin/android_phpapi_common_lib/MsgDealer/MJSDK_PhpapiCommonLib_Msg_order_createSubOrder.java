/*
 * Handles the order/createSubOrder message with the same request and callback flow as createOrder,
 * but it builds the parameters differently. After checking seven required keys, it hands the whole
 * JSON object and the common login parameters to traverseJsonToMap. It then signs the resulting
 * map and posts it to the sub-order recharge path on the pay server. Results reach the caller only
 * through the commiter, and each branch of the success callback records a create-order trace step.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import android.util.Log;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibEventCode;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_order_createSubOrder extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            //验证链接所需有参数
            if (!jsonObject.has("token") || !jsonObject.has("server_id") || !jsonObject.has("role_id")
                    || !jsonObject.has("callback_id") || !jsonObject.has("pay_type") || !jsonObject.has("product_id") || !jsonObject.has("app_order_id")) {
                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            // No field is copied one by one here. Whatever traverseJsonToMap returns for the JSON
            // object and the common login parameters is what gets signed and sent.
            Map<String,Object> otherParams = MJSDK_CommonMethod.traverseJsonToMap(jsonObject, MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara());
            //签名
            String sign = MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString(otherParams), MJSDK_ConstantCfg.app_secret_type_login);
            otherParams.put("sign", sign);
            //请求
            String url = MJSDK_SDKServerAPI.RECHARGE_CREATE_SUB;

            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Pay),url, otherParams, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int status, String msg, String response) {
                    // The branch rules match createOrder. A null msg means C_Req_Fail, status 200
                    // forwards the raw response, and anything else becomes C_Req_Server_Fail.
                    if (msg == null) {
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                        // The trace uses the same event codes and text as createOrder, so these
                        // reports carry no sign of which order type was created.
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Order_Creat_Fail, "订单创建-失败，msg=" + msg);
                    } else {
                        if (status == 200) {
                            _commiter.commitCallbackMsg(response);
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Order_Creat_Suc, "订单创建-成功，msg=" + msg);
                        } else {
                            Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:" + msg);
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Order_Creat_Fail, "订单创建-失败，msg=" + msg);
                            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, msg);
                        }
                    }
                }

                @Override
                public void sdkRequestFail(int status, String msg) {
                    // Failure and exception callbacks forward their codes and texts unchanged and
                    // record no trace step.
                    _commiter.commitFail(status, msg);
                }

                @Override
                public void sdkRequestException(int domainStateCode, String domainErrorMsg) {
                    _commiter.commitFail(domainStateCode, domainErrorMsg);
                }
            });
        } catch (Exception e) {
            // Parse errors, and exceptions thrown while building or signing the parameters, end
            // here as C_Unity_JsonErr.
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, msg + "\n" + e.getMessage());
        }

    }

    @Override
    public String getMainOrderStr() {
        return "order";
    }

    @Override
    public String getSubOrderStr() {
        // The pair order and createSubOrder selects this handler.
        return "createSubOrder";
    }
}
