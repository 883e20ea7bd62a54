/*
 * Handles the "user"/"tokenVerify" message by parsing a JSON message that holds user_id and token,
 * adding both to the login common parameters, signing them and posting them to the login server's
 * verify endpoint. Success is reported to the commiter as the fixed string "1", not the response
 * body, and every other outcome is a failure code with text.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_user_tokenVerify extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(final String msg, final _IMJSDK_MsgCommiter _commiter) {
        try {
            // Input that is not valid JSON makes this constructor throw, which ends in the catch
            // below as C_Unity_JsonErr. For example, {"user_id":"42","token":"abc"} passes, while
            // {"user_id":"42"} fails the key check below with a parameter error.
            JSONObject jsonObject = new JSONObject(msg);
            if (!jsonObject.has("user_id") || !jsonObject.has("token")) {
                {
                    _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                    return;
                }
            }
            String user_id = jsonObject.getString("user_id");
            String token = jsonObject.getString("token");

            Map<String, Object> map = MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara();
            map.put("user_id", user_id);
            map.put("token", token);

            String paramsStr = MJSDK_PhpCommonMethod.getParamsString(map);
            // The signature is taken before "sign" is put into the map, so it covers user_id,
            // token and the common parameters but not itself.
            String sign = MJSDK_PhpCommonMethod.getSign(paramsStr, MJSDK_ConstantCfg.app_secret_type_login);
            map.put("sign", sign);

            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Login), MJSDK_SDKServerAPI.LOGIN_VERIFY, map, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int responseCode, String headerInfo, String bodyStr) {
                    // A null header counts as a failed request, even inside the success callback.
                    if (headerInfo == null) {
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                    } else {
                        if (responseCode == 200) {
                            // A 200 reply commits "1" as a plain success flag. Unlike the service
                            // login dealer, this dealer drops the body and does not log non-200
                            // replies.
                            _commiter.commitCallbackMsg("1");
                        } else {
                            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, headerInfo);
                        }
                    }
                }

                @Override
                public void sdkRequestFail(int code, String error) {
                    // Request-layer failures pass their own code and text straight through.
                    _commiter.commitFail(code, error);
                }

                @Override
                public void sdkRequestException(int code, String error) {
                    _commiter.commitFail(code, error);
                }
            });

        } catch (Exception e) {
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, msg + "\n" + e.getMessage());
        }
    }

    @Override
    public String getMainOrderStr() {
        return "user";
    }

    @Override
    public String getSubOrderStr() {
        return "tokenVerify";
    }

}
