/*
 * Verifies a Huawei in-app subscription purchase with the pay server. dealMsg requires
 * inAppDataSignature and inAppPurchaseData, builds the request map from the message and the login
 * common parameters, signs it, and posts it to NOTIFY_SUB_HUAWEIPAY on the pay host. The callback
 * maps code 200 to a success commit and any other code to C_Req_Server_Fail, writing a trace step
 * on each of these paths. Unlike the Google verify dealer, the reply object carries no order id.
 * inAppPurchaseData is kept final so the trace text in the callback can include it.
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
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_subOrderVerify_huawei extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter)
    {
        try
        {
            //非空判断
            JSONObject messageJsonObject = new JSONObject(msg);
            // Only key presence is tested. Either key missing fails with C_Unity_ParmErr and
            // returns before signing.
            if(!messageJsonObject.has("inAppDataSignature") || !messageJsonObject.has("inAppPurchaseData"))
            {
                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            messageJsonObject.getString("inAppDataSignature");
            // A value that getString cannot return as a string throws here. The outer catch turns
            // that into C_Unity_JsonErr.
            final String inAppPurchaseData = messageJsonObject.getString("inAppPurchaseData");

            Map<String, Object> mapPara = MJSDK_CommonMethod.traverseJsonToMap(messageJsonObject, MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara());

            //加签名
            String sign = MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString(mapPara), MJSDK_ConstantCfg.app_secret_type_login);
            // Computed before "sign" is put, so the signature never covers its own field.
            mapPara.put("sign", sign);

            //发送请求
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Pay), MJSDK_SDKServerAPI.NOTIFY_SUB_HUAWEIPAY, mapPara, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int code, String message, String data) {
                    // A null message means the reply could not be parsed. It fails with C_Req_Fail
                    // before code is looked at.
                    if(message == null){    //解析网络数据失败
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244, "Huawei订阅订单验证-失败，msg=" + message);
                    }
                    else {
                        //请求成功
                        try {
                            // Worked case: code 200 commits the string {"verify_result":"1"}. Code
                            // 500 would instead fail with C_Req_Server_Fail and the text
                            // {"verify_result":"0"}.
                            if(code == 200){
                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10243, "Huawei订阅订单验证-成功，msg=" + message + "\ninAppPurchaseData="+inAppPurchaseData);
                                JSONObject jsonData = new JSONObject();
                                jsonData.put("verify_result", "1");
                                _commiter.commitCallbackMsg(String.valueOf(jsonData));
                            }
                            else{
                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244, "Huawei订阅订单验证-失败，msg=" + message + "\ninAppPurchaseData="+inAppPurchaseData);
                                JSONObject jsonData = new JSONObject();
                                jsonData.put("verify_result", "0");
                                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, String.valueOf(jsonData));
                            }
                        } catch (JSONException e) {
                            // A JSONException from building the reply object is reported as
                            // C_PhpSer_JsonErr with the exception text appended.
                            e.printStackTrace();
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244, "Huawei订阅订单验证-失败，e.getMessage()=" + e.getMessage());
                            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_PhpSer_JsonErr, "subOrderVerify_huawei fail!" + e.getMessage());
                        }
                    }
                }

                @Override
                public void sdkRequestFail(int code, String message) {
                    // Transport failures and exceptions forward the request manager's code and
                    // message unchanged and write no trace step.
                    _commiter.commitFail(code, message);
                }

                @Override
                public void sdkRequestException(int code, String msg) {
                    _commiter.commitFail(code, msg);
                }
            });
        }
        catch (Exception _e)
        {
            // Covers invalid JSON in msg and any exception while reading, signing or posting. The
            // commit carries only a newline and the exception text.
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244, "Huawei订阅订单验证-失败，_e.getMessage()=" + _e.getMessage());
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, "\n" + _e.getMessage());
        }
    }

    /**
     * Routing pair is ("subOrderVerify", "huawei"), sharing the main string with both Google
     * dealers.
     */
    @Override
    public String getMainOrderStr()
    {
        return "subOrderVerify";
    }

    @Override
    public String getSubOrderStr()
    {
        return "huawei";
    }
}
