/*
 * Handles the order/getSubProduct message with the same steps as getProduct, differing only in the
 * path it posts to. It checks for pay_type and token, layers them on the common login parameters,
 * signs the map and posts it to the sub-product path on the pay server. The commiter receives
 * either the raw response body or an error code with text, and no trace step is recorded.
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
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_order_getSubProduct extends _AMJSDK_MsgSubDealer {
    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            //[1]确保链接所需有参数
            if (!jsonObject.has("pay_type")|| !jsonObject.has("token")) {
                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            //读取-引入参数
            String pay_type = jsonObject.getString("pay_type");
            String token = jsonObject.getString("token");

            // pay_type and token are added on top of the common login parameters and overwrite
            // same-named entries.
            Map<String,Object> otherParams = MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara();
            otherParams.put("pay_type", pay_type);
            otherParams.put("token", token);
            //签名
            String sign = MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString(otherParams), MJSDK_ConstantCfg.app_secret_type_login);
            otherParams.put("sign", sign);
            //请求
            String url = MJSDK_SDKServerAPI.CREATE_GETSUBPRODUCT;

            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Pay),url, otherParams, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int status, String msg, String response) {
                    // A null msg gives C_Req_Fail. Otherwise status 200 forwards the response
                    // unparsed, and any other status is logged and becomes C_Req_Server_Fail
                    // carrying msg.
                    if (msg == null) {
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                    } else {
                        if (status == 200) {
                            _commiter.commitCallbackMsg(response);
                        } else {
                            Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:" + msg);
                            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, msg);
                        }
                    }
                }

                @Override
                public void sdkRequestFail(int status, String msg) {
                    // Transport failures reach the caller with their original status and text.
                    _commiter.commitFail(status, msg);
                }

                @Override
                public void sdkRequestException(int domainStateCode, String domainErrorMsg) {
                    // Request exceptions use the domain code as the error code.
                    _commiter.commitFail(domainStateCode, domainErrorMsg);
                }
            });
        } catch (Exception e) {
            // JSON errors are reported as C_Unity_JsonErr, with the raw message and the exception
            // text.
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, msg + "\n" + e.getMessage());
        }
    }
    @Override
    public String getMainOrderStr() {
        return "order";
    }

    @Override
    public String getSubOrderStr() {
        // The pair order and getSubProduct selects this handler.
        return "getSubProduct";
    }
}
