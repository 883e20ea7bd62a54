/*
 * Handles the "accountLogin"/"vk" message: it reads access_token, id_token and user_id from the
 * incoming JSON, chooses the ID-token or access-token login endpoint, and signs the login common
 * parameters plus the chosen token and user_id. It then hands the signed map and the endpoint to
 * requestVKAccInfoByServer. That helper posts to the login server head and turns the callback into
 * commiter calls and trace steps. No field is required, so a message with none of them is still
 * sent.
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

public class MJSDK_PhpapiCommonLib_Msg_accountLogin_vk extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "accountLogin";
    }

    @Override
    public String getSubOrderStr() {
        return "vk";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        try {
            JSONObject jsonObj=new JSONObject(msg);
            Map<String, Object>paraMap=MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara();

            // Absent keys become empty strings instead of failing the message. For example, {}
            // produces an access-token request with access_token "" and user_id "".
            String access_token=jsonObj.has("access_token")?jsonObj.getString("access_token"):"";
            String id_token=jsonObj.has("id_token")?jsonObj.getString("id_token"):"";
            String user_id=jsonObj.has("user_id")?jsonObj.getString("user_id"):"";

            // 有 id_token 时走 ID 登录接口，否则用 access_token 登录
            String req_interface=MJSDK_SDKServerAPI.ACCOUNT_VKLOGIN;
            // For example, {"id_token":"a","access_token":"b"} goes to ACCOUNT_VKIDLOGIN carrying
            // only id_token, and access_token is dropped. An id_token of "" counts as absent.
            if(!id_token.isEmpty()) {
                req_interface=MJSDK_SDKServerAPI.ACCOUNT_VKIDLOGIN;
                paraMap.put("id_token",id_token);
            }
            else{
                paraMap.put("access_token",access_token);
            }
            // user_id is sent on both endpoints, possibly as an empty string.
            paraMap.put("user_id", user_id);
            // The signature is taken after the token and user_id are in the map but before "sign"
            // is added.
            String sign=MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getParamsString(paraMap), MJSDK_ConstantCfg.app_secret_type_login);
            paraMap.put("sign",sign);

            // The map arrives already signed, and the helper adds nothing to it.
            requestVKAccInfoByServer(commiter,paraMap,req_interface);
        } catch (Exception e) {
            // There is no missing-parameter branch here. This catch covers malformed JSON and any
            // other exception, reporting the raw message plus the exception text.
            commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr,msg+"\n"+e.getMessage());
        }
    }
    /**
     * This static helper posts the signed map to serverPath on the login server head and reports
     * the outcome only through _commiter. It does not check or alter the parameters.
     */
    private static void requestVKAccInfoByServer(final _IMJSDK_MsgCommiter _commiter,Map<String, Object>paraMap,String serverPath){
        String serverHead= MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Login);
        MJSDK_RequestManager.postRequest(serverHead, serverPath, paraMap, new MJSDK_SdkCallBack() {
            @Override
            public void sdkRequestSuc(int suc_type, String msg, String result) {
                // This is checked before the status code, so a null msg fails with C_Req_Fail even
                // when suc_type is 200.
                if (msg==null){
                    _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail,"C_Req_Fail");
                }
                else if (suc_type == 200) {
                    _commiter.commitCallbackMsg(result);
                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Suc,"vk账号登录-成功，msg="+msg);
                } else {
                    Log.e("MJSDK_PhpapiCommonLib","Req_Fail:"+msg);
                    _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, msg);
                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Fail,"vk账号登录-失败，msg="+msg);
                }
            }
            @Override
            public void sdkRequestFail(int fail_type, String msg) {
                // Transport-level failures pass their fail_type through as the error code.
                _commiter.commitFail(fail_type,msg);
            }
            @Override
            public void sdkRequestException(int exception_type, String msg) {
                _commiter.commitFail(exception_type,msg);
            }
        });

    }
}
