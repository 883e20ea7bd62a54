/*
 * Handles the accountLogin/line message. It parses the message as JSON, requires access_token and
 * user_id, adds both to the common login parameters, signs the map with the login secret type and
 * posts it to the Line login API on the Login server head URL. The reply is turned into a
 * committed data body on code 200 and a failure otherwise, with trace steps for success and for
 * server-side failure. Parse errors and other exceptions while building the request are answered
 * with C_Unity_JsonErr plus the raw message.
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

/**
 * The sub order line selects this dealer among the accountLogin dealers.
 */
public class MJSDK_PhpapiCommonLib_Msg_accountLogin_line extends _AMJSDK_MsgSubDealer {

    @Override
    public String getMainOrderStr() {
        return "accountLogin";
    }

    @Override
    public String getSubOrderStr() {
        return "line";
    }

    /**
     * 消息处理
     * @param _msg 消息内容
     * @param _commiter 消息回应者
     */
    @Override
    public void dealMsg(String _msg, final _IMJSDK_MsgCommiter _commiter) {

        // Malformed JSON throws from the JSONObject constructor and ends in the catch. A
        // well-formed message that lacks a key is answered below as C_Unity_ParmErr instead.
        try {
            //消息参数
            JSONObject _msg_param_json = new JSONObject(_msg);
            //accessToken
            if(!_msg_param_json.has("access_token") || !_msg_param_json.has("user_id")){
                  //错误回应
                  _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                  // Returning here keeps a rejected message from also being signed and posted,
                  // which would answer the commiter a second time.
                  return;
            }
            // Both keys are known to exist at this point, and their values go into the map as
            // read.
            String access_token = _msg_param_json.getString("access_token");
            String user_id = _msg_param_json.getString("user_id");

            Map<String, Object> map = MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara();
            map.put("access_token", access_token);
            map.put("user_id", user_id);
            // Both fields are already in the map, so the sign covers them. sign itself is added
            // afterwards so that it stays out of its own input.
            String sign = MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString(map), MJSDK_ConstantCfg.app_secret_type_login);
            map.put("sign", sign);

            // The Login server head URL is joined with the ACCOUNT_LINELOGIN path.
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Login), MJSDK_SDKServerAPI.ACCOUNT_LINELOGIN, map, new MJSDK_SdkCallBack() {

                @Override
                public void sdkRequestSuc(int code, String msg, String data_body) {
                    // A null msg is answered as C_Req_Fail whatever the code is, and no trace step
                    // is sent.
                    if(msg == null)
                    {
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                    }
                    else{
                        // Only code 200 is a successful login. Any other code, for example 403
                        // with a message, goes to the failure branch below.
                        if(code == 200){
                            // data_body goes to the caller untouched before the success trace step
                            // is reported.
                            _commiter.commitCallbackMsg(data_body);
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Suc, "Line账号登录-成功，msg="+msg);
                        }
                        else{
                            Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:"+msg);
                            // The server's msg is used as the failure text, and it is also logged
                            // and traced.
                            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, msg);
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Fail, "Line账号登录-失败，msg="+msg);
                        }
                    }
                }

                @Override
                public void sdkRequestFail(int code, String msg) {
                    // Transport failures reach the caller with the callback's code and text
                    // unchanged, without a trace step.
                    _commiter.commitFail(code, msg);
                }

                @Override
                public void sdkRequestException(int code, String msg) {
                    // Exceptions from the request layer are handled exactly like transport
                    // failures.
                    _commiter.commitFail(code, msg);
                }
            });


        } catch (Exception e) {
            //错误回应
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, _msg+"\n"+e.getMessage());
        }
    }
}
