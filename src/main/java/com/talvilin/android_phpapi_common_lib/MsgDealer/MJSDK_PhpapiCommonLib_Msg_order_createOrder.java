/*
 * Handles the order/createOrder message. It parses a JSON string and rejects it unless eight
 * required keys are present. It then copies those keys and up to seven optional ones into the
 * common login parameter map, signs that map and posts it to the recharge-create path on the pay
 * server. The caller gets the outcome only through the commiter, as either the raw response body
 * or a failure code with text. Each branch of the success callback also records a create-order
 * trace step.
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
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_order_createOrder extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
        try {
            // A malformed string makes this constructor throw. Any later getString that throws
            // does the same. Both end in the catch at the bottom as C_Unity_JsonErr.
            JSONObject jsonObject = new JSONObject(msg);
            //验证链接所需有参数
            if (!jsonObject.has("token") || !jsonObject.has("platfrom_region") || !jsonObject.has("server_id") || !jsonObject.has("role_id")
                    || !jsonObject.has("callback_id") || !jsonObject.has("pay_type") || !jsonObject.has("product_id") || !jsonObject.has("app_order_id")) {
                // Missing keys fail fast with C_Unity_ParmErr and no request is sent. Only
                // presence is checked, so a key holding an empty string still passes.
                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            //读取-必需参数
            String platfrom_region = jsonObject.getString("platfrom_region");
            String token = jsonObject.getString("token");
            String serverId = jsonObject.getString("server_id");
            String roleId = jsonObject.getString("role_id");
            String pay_type = jsonObject.getString("pay_type");
            String product_id = jsonObject.getString("product_id");
            String app_order_id = jsonObject.getString("app_order_id");

            // The message values are put on top of the common login parameters returned here. An
            // entry of the same name from that map is overwritten by the message's value.
            Map<String,Object> otherParams = MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara();
            otherParams.put("pay_type", pay_type);
            otherParams.put("token", token);
            otherParams.put("platfrom_region", platfrom_region);
            otherParams.put("server_id", serverId);
            otherParams.put("role_id", roleId);
            otherParams.put("product_id", product_id);
            otherParams.put("app_order_id", app_order_id);

            //读取-非必需参数
            if (jsonObject.has("callback_id")) {
                // Optional keys are added only when present. An absent one is left out of the map,
                // and so also out of the signed string.
                otherParams.put("callback_id", jsonObject.getString("callback_id"));
            }
            if (jsonObject.has("callback_url")) {
                otherParams.put("callback_url", jsonObject.getString("callback_url"));
            }
            if (jsonObject.has("extension")) {
                otherParams.put("extension", jsonObject.getString("extension"));
            }
            if (jsonObject.has("sdk_pay_id")) {
                otherParams.put("sdk_pay_id", jsonObject.getString("sdk_pay_id"));
            }
            if (jsonObject.has("product_name")) {
                otherParams.put("product_name", jsonObject.getString("product_name"));
            }
            if (jsonObject.has("amount")) {
                otherParams.put("amount", jsonObject.getString("amount"));
            }
            if (jsonObject.has("amount_type")) {
                otherParams.put("amount_type", jsonObject.getString("amount_type"));
            }
            //签名
            String sign = MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString(otherParams), MJSDK_ConstantCfg.app_secret_type_login);
            otherParams.put("sign", sign);
            //请求
            String url = MJSDK_SDKServerAPI.RECHARGE_CREATE;

            // The base URL is picked by the Pay header type and passed to postRequest together
            // with the recharge-create path. The outcome comes back through one of the three
            // callback methods below.
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Pay),url, otherParams, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int status, String msg, String response) {
                    // A null msg counts as a failed request even in the success callback. The
                    // trace text then reads msg=null, because string concatenation prints null
                    // that way.
                    if (msg == null) {
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Order_Creat_Fail, "订单创建-失败，msg=" + msg);
                    } else {
                        if (status == 200) {
                            // Only status 200 counts as success. The response body is passed on
                            // unparsed, and the success step is traced after the commit.
                            _commiter.commitCallbackMsg(response);
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Order_Creat_Suc, "订单创建-成功，msg=" + msg);
                        } else {
                            // Any other status is logged, traced as a create failure and committed
                            // as C_Req_Server_Fail with the server's msg. For example, status 500
                            // with msg x yields code C_Req_Server_Fail, not 500.
                            Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:" + msg);
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Order_Creat_Fail, "订单创建-失败，msg=" + msg);
                            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, msg);
                        }
                    }
                }

                @Override
                public void sdkRequestFail(int status, String msg) {
                    // Transport failures pass their own status and text straight through as the
                    // error, and no trace step is recorded.
                    _commiter.commitFail(status, msg);
                }

                @Override
                public void sdkRequestException(int domainStateCode, String domainErrorMsg) {
                    // Request exceptions are reported the same way, with the domain code and
                    // message as given.
                    _commiter.commitFail(domainStateCode, domainErrorMsg);
                }
            });
        } catch (Exception e) {
            // The error text puts the original message and the exception text on two lines, so the
            // failing input is visible to the caller.
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, msg + "\n" + e.getMessage());
        }

    }

    /**
     * Together with getSubOrderStr, this gives the pair order and createOrder that selects this
     * handler. All five handlers here share order and differ only in the sub string.
     */
    @Override
    public String getMainOrderStr() {
        return "order";
    }

    @Override
    public String getSubOrderStr() {
        return "createOrder";
    }
}
