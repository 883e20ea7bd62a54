/*
 * Handles the "accountLogin"/"wx" message: it requires a code in the incoming JSON, adds it to the
 * login common parameters, signs the map with the login secret type and posts it to the
 * ACCOUNT_WXLOGIN endpoint on the login server head. Exactly one commiter call results from the
 * callback. Status 200 returns the server result, and every other outcome reports a failure with
 * its code. Success and server failure are also traced.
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

public class MJSDK_PhpapiCommonLib_Msg_accountLogin_wx extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "accountLogin";
    }

    @Override
    public String getSubOrderStr() {
        return "wx";
    }

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
        try {
            JSONObject jsonObj = new JSONObject(msg);
            // code is the only required field, and only its presence is checked, so an empty code
            // is still sent to the server.
            if(!jsonObj.has("code")){
                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr,"消息处理失败 - 消息接收参数缺失");
                return;
            }
            String code=jsonObj.getString("code");
            Map<String, Object>paraMap=MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara();
            // Only code from the message is added. Any other keys in the incoming JSON are
            // ignored.
            paraMap.put("code", code);
            // The signature is computed over the parameters including code but before "sign" is
            // put, so any field added after the next line would be unsigned.
            String sign=MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString(paraMap), MJSDK_ConstantCfg.app_secret_type_login);
            paraMap.put("sign", sign);

            String serverHead= MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Login);
            MJSDK_RequestManager.postRequest(serverHead, MJSDK_SDKServerAPI.ACCOUNT_WXLOGIN, paraMap, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int suc_type, String msg, String result) {
                    // This is tested before the status, so a null msg fails with C_Req_Fail even
                    // if suc_type is 200.
                    if (msg==null){
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail,"C_Req_Fail");
                    }
                    else if (suc_type == 200) {
                        _commiter.commitCallbackMsg(result);
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Suc,"wx账号登录-成功，msg="+msg);
                    } else {
                        Log.e("MJSDK_PhpapiCommonLib","Req_Fail:"+msg);
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, msg);
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Fail,"wx账号登录-失败，msg="+msg);
                    }
                }
                @Override
                public void sdkRequestFail(int fail_type, String msg) {
                    // Request-level failures keep the callback's fail_type as the error code.
                    _commiter.commitFail(fail_type,msg);
                }
                @Override
                public void sdkRequestException(int exception_type, String msg) {
                    _commiter.commitFail(exception_type,msg);
                }
            });
        } catch (Exception e) {
            // Parse errors and any other exception thrown before the post land here, committed
            // with the original message and the exception text.
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr,msg+"\n"+e.getMessage());
        }
    }
}
