/*
 * Verifies a Google subscription purchase with the pay server and reports the result to the
 * commiter. dealMsg parses the incoming JSON and requires order_id, json_data, signature and
 * sku_id. It builds the request map from the message and the login common parameters, signs it,
 * and posts it to NOTIFY_SUB_GOOGLE on the pay host. The anonymous callback turns the reply into a
 * success or failure commit, and the request's order_id is echoed back in the reply object.
 * order_id is held in a final local so the callback can still read it after the request returns.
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

public class MJSDK_PhpapiCommonLib_Msg_subOrderVerify_google extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter)
    {
        try
        {
            //非空判断
            JSONObject messageJsonObject = new JSONObject(msg);
            // Only key presence is tested, so a key whose value is empty still passes. Any missing
            // key fails with C_Unity_ParmErr and returns before anything is signed or sent.
            if(!messageJsonObject.has("order_id") || !messageJsonObject.has("json_data") || !messageJsonObject.has("signature") || !messageJsonObject.has("sku_id"))
            {
                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            final String order_id = messageJsonObject.getString("order_id");

            // This map is both what gets signed and what gets posted.
            Map<String, Object> mapPara = MJSDK_CommonMethod.traverseJsonToMap(messageJsonObject, MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara());

            //加签名
            String sign = MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString(mapPara), MJSDK_ConstantCfg.app_secret_type_login);
            // The signature is computed before "sign" is put, so it never covers its own field. A
            // field added to mapPara after this line is sent unsigned.
            mapPara.put("sign", sign);

            //发送请求
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Pay), MJSDK_SDKServerAPI.NOTIFY_SUB_GOOGLE, mapPara, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int code, String message, String data) {

                    // A null message is treated as an unparsed reply and fails with C_Req_Fail
                    // before code is looked at.
                    if(message == null){    //解析网络数据失败
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244, "谷歌sub订单验证-失败，msg=" + message);
                    }
                    else {
                        //请求成功
                        try {
                            // Only code 200 counts as verified. For order_id "A1" the success
                            // commit is {"verify_result":"1","order_id":"A1"}. Any other code
                            // sends the same shape with verify_result "0" as failure text under
                            // C_Req_Server_Fail.
                            if(code == 200){
                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10243, "谷歌sub订单验证-成功，msg=" + message + "\norderId=" + order_id);
                                JSONObject jsonData = new JSONObject();
                                jsonData.put("verify_result", "1");
                                jsonData.put("order_id", order_id);
                                _commiter.commitCallbackMsg(String.valueOf(jsonData));
                            }
                            else{
                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244, "谷歌sub订单验证-失败，msg=" + message + "\norderId=" + order_id);
                                JSONObject jsonData = new JSONObject();
                                jsonData.put("verify_result", "0");
                                jsonData.put("order_id", order_id);
                                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, String.valueOf(jsonData));
                            }
                        } catch (JSONException e) {
                            // A JSONException from building the reply object is reported as
                            // C_PhpSer_JsonErr with the exception text appended.
                            e.printStackTrace();
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244, "谷歌sub订单验证-失败，e.getMessage()=" + e.getMessage());
                            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_PhpSer_JsonErr, "orderVerify_google fail!" + e.getMessage());
                        }
                    }
                }

                @Override
                public void sdkRequestFail(int code, String message) {
                    // Transport failures forward the request manager's own code and message
                    // unchanged and write no trace step.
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
            // Covers a msg that is not valid JSON and any exception while reading, signing or
            // posting. The commit carries only the exception text, not the original msg.
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10244, "谷歌订单验证-失败，_e.getMessage()=" + _e.getMessage());
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, "\n" + _e.getMessage());
        }
    }

    /**
     * Together with getSubOrderStr this gives the pair ("subOrderVerify", "google"). The Huawei
     * and googleQuery dealers share the main string and differ only in the sub string.
     */
    @Override
    public String getMainOrderStr()
    {
        return "subOrderVerify";
    }

    @Override
    public String getSubOrderStr()
    {
        return "google";
    }
}
