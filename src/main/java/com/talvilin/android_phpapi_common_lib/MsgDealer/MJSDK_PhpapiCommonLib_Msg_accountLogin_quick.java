/*
 * Handles the "accountLogin"/"quick" message: it checks the incoming JSON for quick_token and
 * channel_uid, builds a request map from that JSON and the login common parameters, signs it with
 * the login secret type and posts it to the ACCOUNT_QUICKLOGIN endpoint on the login server head.
 * The result goes back to the caller only through the commiter. A status 200 calls
 * commitCallbackMsg with the server result, and every other outcome calls commitFail. Success and
 * server-side failure are also reported as trace steps.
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
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibEventCode;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_accountLogin_quick extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "accountLogin";
    }

    @Override
    public String getSubOrderStr() {
        return "quick";
    }

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
        try {
            JSONObject jsonObj = new JSONObject(msg);

            // Both keys must be present. If either is missing, the message fails with a parameter
            // error and no request is sent. Only presence is checked, so a key with an empty value
            // still passes.
            if(!jsonObj.has("quick_token")||!jsonObj.has("channel_uid")){
                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr,"消息处理失败 - 消息接收参数缺失");
                return;
            }
            // The parsed JSON object itself, not just the two checked values, goes to
            // traverseJsonToMap along with the login common parameters. The map it returns is what
            // gets signed and posted.
            Map<String, Object>paraMap=MJSDK_CommonMethod.traverseJsonToMap(jsonObj,MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara());
            String paraStr=MJSDK_PhpCommonMethod.getParamsString(paraMap);
            // The signature is computed from the serialized parameters before "sign" is added, so
            // it never covers itself. Any field put into the map after the next line would be sent
            // unsigned.
            String sign=MJSDK_PhpCommonMethod.getSign(paraStr, MJSDK_ConstantCfg.app_secret_type_login);
            paraMap.put("sign",sign);

            String serverHead= MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Login);
            MJSDK_RequestManager.postRequest(serverHead, MJSDK_SDKServerAPI.ACCOUNT_QUICKLOGIN, paraMap, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int suc_type, String msg, String result) {
                    // This is tested before the status code, so a null msg fails with C_Req_Fail
                    // even when suc_type is 200.
                    if (msg==null){
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail,"C_Req_Fail");
                    }
                    else if (suc_type == 200) {
                        _commiter.commitCallbackMsg(result);
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Suc,"Quick账号登录-成功，msg="+msg);
                    } else {
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, msg);
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Fail,"Quick账号登录-失败，msg="+msg);
                    }
                }
                @Override
                public void sdkRequestFail(int fail_type, String msg) {
                    // For transport-level failures, the callback's own fail_type is passed through
                    // as the error code and is not mapped to a library error.
                    _commiter.commitFail(fail_type,msg);
                }
                @Override
                public void sdkRequestException(int exception_type, String msg) {
                    _commiter.commitFail(exception_type,msg);
                }
            });
        } catch (Exception e) {
            // This catches malformed JSON and anything else thrown before the request is posted.
            // The commit carries the raw incoming message and the exception text, joined by a
            // newline.
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr,msg+"\n"+e.getMessage());
        }
    }
}
