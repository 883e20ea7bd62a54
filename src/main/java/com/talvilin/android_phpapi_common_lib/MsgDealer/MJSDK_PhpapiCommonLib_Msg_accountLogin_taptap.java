/*
 * Handles the "accountLogin"/"taptap" message: it requires kid, mac_key and user_id in the
 * incoming JSON, copies those three values into the login common parameter map, signs the map and
 * posts it to the ACCOUNT_TAPTAPLOGIN endpoint on the login server head. Results flow back only
 * through the commiter. A 200 success or a server failure is also reported as a trace step, and a
 * server failure is written to the error log as well. Request failures and exceptions from the
 * callback are forwarded with their own type codes.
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

public class MJSDK_PhpapiCommonLib_Msg_accountLogin_taptap extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "accountLogin";
    }

    @Override
    public String getSubOrderStr() {
        return "taptap";
    }

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
        try {
            JSONObject jsonObj = new JSONObject(msg);
            // All three keys are required. If any one is absent, the message fails with a
            // parameter error before any network call.
            if(!jsonObj.has("kid")||!jsonObj.has("mac_key")||!jsonObj.has("user_id")){
                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr,"消息处理失败 - 消息接收参数缺失");
                return;
            }

            String kid=jsonObj.getString("kid");
            String mac_key=jsonObj.getString("mac_key");
            String user_id=jsonObj.getString("user_id");

            // Only these three fields from the message are added to the common parameters. Other
            // keys in the incoming JSON are not sent.
            Map<String, Object>paraMap=MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara();
            paraMap.put("kid",kid);
            paraMap.put("mac_key",mac_key);
            paraMap.put("user_id",user_id);
            // The signature is taken over the map as it stands with kid, mac_key and user_id,
            // before the sign entry is inserted. Fields added after this point would not be
            // covered.
            String sign=MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString(paraMap), MJSDK_ConstantCfg.app_secret_type_login);
            paraMap.put("sign",sign);

            String serverHead= MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Login);
            MJSDK_RequestManager.postRequest(serverHead, MJSDK_SDKServerAPI.ACCOUNT_TAPTAPLOGIN, paraMap, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int suc_type, String msg, String result) {
                    // This is checked before the status code, so a null msg fails with C_Req_Fail
                    // even if suc_type is 200.
                    if (msg==null){
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail,"C_Req_Fail");
                    }
                    else if (suc_type == 200) {
                        _commiter.commitCallbackMsg(result);
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Suc,"taptap账号登录-成功，msg="+msg);
                    } else {
                        Log.e("MJSDK_PhpapiCommonLib","Req_Fail:"+msg);
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, msg);
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Fail,"taptap账号登录-失败，msg="+msg);
                    }
                }
                @Override
                public void sdkRequestFail(int fail_type, String msg) {
                    // For transport-level failures, the callback's fail_type becomes the commit's
                    // error code unchanged.
                    _commiter.commitFail(fail_type,msg);
                }
                @Override
                public void sdkRequestException(int exception_type, String msg) {
                    _commiter.commitFail(exception_type,msg);
                }
            });
        } catch (Exception e) {
            // This catches parse errors and anything else thrown while building the request. The
            // commit carries the original message plus the exception text.
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr,msg+"\n"+e.getMessage());
        }
    }

}
