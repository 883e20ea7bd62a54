/*
 * Handles the "accountLogin"/"gamecenter" message. It copies five Game Center fields from the JSON
 * payload into the common login parameters under the same names, signs the set with the login
 * secret, and posts it to the Game Center login endpoint. The committer receives the server's JSON
 * data on code 200, otherwise a failure code and message. Server-side success and failure are also
 * recorded as SDK steps.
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
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibEventCode;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_accountLogin_gamecenter extends _AMJSDK_MsgSubDealer {

    @Override
    public String getMainOrderStr() {
        return "accountLogin";//登录
    }

    @Override
    public String getSubOrderStr() {
        return "gamecenter";//登录gamecenter
    }

    @Override
    public void dealMsg(final String data, final _IMJSDK_MsgCommiter _commiter) {
        try {

            JSONObject json = new JSONObject(data);
            // There is no presence check here, unlike the Facebook and Google dealers. A missing
            // key makes getString throw, so the catch reports C_Unity_JsonErr rather than
            // C_Unity_ParmErr.
            String publicKeyUrl = json.getString("publicKeyUrl");
            String playerID = json.getString("playerID");
            String signature = json.getString("signature");
            // The timestamp is read and sent as a string, as it appears in the payload.
            String gc_timestamp = json.getString("gc_timestamp");
            String salt = json.getString("salt");

            //请求参数
            final Map<String, Object> params = MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara();
            // The fields keep the key names they arrived with, and all five go in before signing.
            params.put("publicKeyUrl", publicKeyUrl);
            params.put("playerID", playerID);
            params.put("signature", signature);
            params.put("gc_timestamp", gc_timestamp);
            params.put("salt", salt);

            // 签名
            String paramsStr = MJSDK_PhpCommonMethod.getParamsString(params);
            // The sign is built from all current parameters and appended last, so a field added
            // after this line would not be covered by it.
            String sign = MJSDK_PhpCommonMethod.getSign(paramsStr, MJSDK_ConstantCfg.app_secret_type_login);
            params.put("sign", sign);

            //请求sdk接口
            String url = MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Login);
            MJSDK_RequestManager.postRequest(url, MJSDK_SDKServerAPI.ACCOUNT_GAMECENTERLOGIN, params, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int errorCode, String errMsg, String jsonData) {
                    // A null errMsg is treated as a failed request before errorCode is looked at.
                    if (errMsg == null) {
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");    //【*】sdk请求失败，请更新或重试
                        return;
                    }

                    // Only 200 is a successful login. Any other code commits C_Req_Server_Fail and
                    // logs the server message.
                    if (errorCode == 200) {
                        _commiter.commitCallbackMsg(jsonData);

                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Suc, "gamecenter账号登录-成功，msg=" + errMsg);
                    } else {
                        Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:" + errMsg);    //【*】sdk请求失败，请更新或重试
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, errMsg);

                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Fail, "gamecenter账号登录-失败,msg=" + errMsg);
                    }
                }

                @Override
                public void sdkRequestFail(int errorCode, String errMsg) {
                    // Network-level failures and exceptions forward the request layer's code and
                    // message as they are.
                    _commiter.commitFail(errorCode, errMsg);
                }

                @Override
                public void sdkRequestException(int errorCode, String errMsg) {
                    _commiter.commitFail(errorCode, errMsg);
                }
            });
        } catch (Exception e) {
            //数据处理异常
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, data + "\n" + e.getMessage());
        }
    }

}
