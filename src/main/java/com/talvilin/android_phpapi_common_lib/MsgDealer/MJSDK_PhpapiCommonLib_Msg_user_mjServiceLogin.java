/*
 * Handles the "user"/"mjServiceLogin" message by treating the incoming string as a token, adding
 * it to the login common parameters, signing them and posting them to the login server. The
 * outcome of the request goes to the supplied commiter, either as the response body or as a
 * failure code with text.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import android.util.Log;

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

public class MJSDK_PhpapiCommonLib_Msg_user_mjServiceLogin extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(final String msg, final _IMJSDK_MsgCommiter _commiter) {
        try {
            // A null or empty token is rejected with a parameter error before any request is
            // built.
            if (msg == null || msg.isEmpty()) {
                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            Map<String, Object> map = MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara();
            map.put("token", msg);

            String paramsStr = MJSDK_PhpCommonMethod.getParamsString(map);
            // The signature is computed before "sign" is put into the map, so it does not cover
            // itself.
            String sign = MJSDK_PhpCommonMethod.getSign(paramsStr, MJSDK_ConstantCfg.app_secret_type_login);
            map.put("sign", sign);

            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Login), MJSDK_SDKServerAPI.USER_MJSERVICELOGIN, map, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int responseCode, String headerInfo, String bodyStr) {
                    // A null header counts as a failed request, even inside the success callback.
                    if (headerInfo == null) {
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                    } else {
                        // Only code 200 forwards the raw body; any other code, such as 500, is
                        // logged and reported as C_Req_Server_Fail with the header text as the
                        // message.
                        if (responseCode == 200) {
                            _commiter.commitCallbackMsg(bodyStr);
                        } else {
                            Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:" + headerInfo);
                            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, headerInfo);
                        }
                    }
                }

                @Override
                public void sdkRequestFail(int code, String error) {
                    // Request-layer failures keep their own code and text rather than being mapped
                    // to a library error code.
                    _commiter.commitFail(code, error);
                }

                @Override
                public void sdkRequestException(int code, String error) {
                    _commiter.commitFail(code, error);
                }
            });

        } catch (Exception e) {
            // Any exception while building, signing or posting becomes C_Unity_JsonErr, with the
            // original message and the exception text joined by a newline.
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, msg + "\n" + e.getMessage());
        }
    }

    @Override
    public String getMainOrderStr() {
        return "user";
    }

    @Override
    public String getSubOrderStr() {
        return "mjServiceLogin";
    }

}
