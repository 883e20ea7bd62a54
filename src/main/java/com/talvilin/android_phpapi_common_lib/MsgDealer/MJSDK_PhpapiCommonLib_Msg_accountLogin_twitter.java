/*
 * Handles the "accountLogin"/"twitter" message: it requires auth_token, token_secret and user_id
 * in the incoming JSON, builds a request map from that JSON and the login common parameters, signs
 * it and posts it to the ACCOUNT_TWITTERLOGIN endpoint on the login server head. The callback
 * turns the response into a single commiter call. Status 200 returns the server result, and other
 * outcomes return a failure. Login success and server failure are also logged or traced.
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

public class MJSDK_PhpapiCommonLib_Msg_accountLogin_twitter extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "accountLogin";
    }

    @Override
    public String getSubOrderStr() {
        return "twitter";
    }

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
        try {
            JSONObject jsonObj = new JSONObject(msg);
            // All three keys must exist or the message fails with a parameter error. Only presence
            // is checked, not the values.
            if(!jsonObj.has("auth_token")||!jsonObj.has("token_secret")||!jsonObj.has("user_id")){
                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr,"消息处理失败 - 消息接收参数缺失");
                return;
            }
            // The whole parsed object, not only the three checked fields, is passed to
            // traverseJsonToMap with the login common parameters. The map it returns is what is
            // signed and sent.
            Map<String, Object>paraMap=MJSDK_CommonMethod.traverseJsonToMap(jsonObj,MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara());
            String paraStr=MJSDK_PhpCommonMethod.getParamsString(paraMap);
            // The signature is computed before "sign" is inserted, so it covers every entry except
            // itself.
            String sign=MJSDK_PhpCommonMethod.getSign(paraStr, MJSDK_ConstantCfg.app_secret_type_login);
            paraMap.put("sign",sign);

            String serverHead= MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Login);
            MJSDK_RequestManager.postRequest(serverHead, MJSDK_SDKServerAPI.ACCOUNT_TWITTERLOGIN, paraMap, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int suc_type, String msg, String result) {
                    // A null msg is treated as a failed request regardless of suc_type, because
                    // this test comes first.
                    if (msg==null){
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail,"C_Req_Fail");
                    }
                    else if (suc_type == 200) {
                        _commiter.commitCallbackMsg(result);
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Suc,"twitter账号登录-成功，msg="+msg);
                    } else {
                        // The error log entry is written before the failure is committed and
                        // traced.
                        Log.e("MJSDK_PhpapiCommonLib","Req_Fail:"+msg);
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, msg);
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Fail,"twitter账号登录-失败，msg="+msg);
                    }
                }
                @Override
                public void sdkRequestFail(int fail_type, String msg) {
                    // Request-level failures keep their own fail_type as the error code.
                    _commiter.commitFail(fail_type,msg);
                }
                @Override
                public void sdkRequestException(int exception_type, String msg) {
                    _commiter.commitFail(exception_type,msg);
                }
            });
        } catch (Exception e) {
            // Any exception from parsing or request building ends here. The commit carries the raw
            // message and the exception text.
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr,msg+"\n"+e.getMessage());
        }
    }

}
