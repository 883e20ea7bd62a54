/*
 * Handles the accountLogin/guest message. It reads the device id, adds it as imei to the common
 * login parameters, signs the map with the login secret type and posts it to the guest login API
 * on the Login server head URL. The callback answers the commiter once per reply: the data body on
 * code 200, otherwise a failure code and text. Success and server-side failure are also sent as
 * trace steps, and an exception while building or sending the request becomes a C_Unity_JsonErr
 * failure.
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
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceUuid;

import java.util.Map;

public class MJSDK_PhpapiCommonLib_Msg_accountLogin_guest extends _AMJSDK_MsgSubDealer {

    /**
     * The main and sub order strings together name the message this dealer takes. The five login
     * dealers share accountLogin and differ only in the sub order.
     */
    @Override
    public String getMainOrderStr() {
        return "accountLogin";
    }

    @Override
    public String getSubOrderStr() {
        return "guest";
    }

    /**
     * 消息处理
     * @param _msg 消息内容
     * @param _commiter 消息回应者
     */
    @Override
    public void dealMsg(String _msg, final _IMJSDK_MsgCommiter _commiter) {

        // The incoming message body is not read on this path. It only appears in the error text of
        // the catch below.
        try {
            // 获取设备ID
            String imei = DeviceUuid.getDeviceUuid(MJSDK_PhpapiCommonLib_InitDealer._activity);

            // 请求参数
            Map<String, Object> map = MJSDK_RequestCommonParametersMgr.getInstance().getLoginCommonPara();
            // imei has to be in the map before the sign is computed, because the sign is derived
            // from the parameter string of the whole map.
            map.put("imei", imei);
            // The sign covers every entry put so far plus the login secret type. A key added after
            // this line would sit outside the signature.
            String sign = MJSDK_PhpCommonMethod.getSign(
                    MJSDK_PhpCommonMethod.
                            getParamsString(map),
                    MJSDK_ConstantCfg.app_secret_type_login);
            // sign is put last so that it is not part of the string it was computed from.
            map.put("sign", sign);

            // The Login server head URL from MJSDK_HeartbeatMgr is combined with the
            // ACCOUNT_GUESTLOGIN path.
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Login), MJSDK_SDKServerAPI.ACCOUNT_GUESTLOGIN, map, new MJSDK_SdkCallBack() {

                @Override
                public void sdkRequestSuc(int code, String msg, String data_body) {
                    // A null msg counts as a failed request even though the success callback
                    // fired, and the code is not checked in that case.
                    if(msg == null)
                    {
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                    }
                    else{
                        // Only code 200 counts as a login. Any other code, for example 500 with
                        // msg set, is logged and returned as C_Req_Server_Fail carrying that msg.
                        if(code == 200){
                            // The caller receives data_body unchanged, and the success trace step
                            // is sent only after this commit.
                            _commiter.commitCallbackMsg(data_body);
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Suc, "guest账号登录-成功，msg="+msg);
                        }else{
                            Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:"+msg);
                            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, msg);
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_PhpapiCommonLibEventCode.C_Account_Login_Fail, "guest账号登录-失败，msg="+msg);
                        }
                    }
                }

                @Override
                public void sdkRequestFail(int code, String msg) {
                    // Transport failures pass the callback's own code and text straight to the
                    // caller, and no trace step is reported.
                    _commiter.commitFail(code, msg);
                }

                @Override
                public void sdkRequestException(int code, String msg) {
                    // Exceptions reported by the request layer are answered the same way as
                    // transport failures, with no trace step.
                    _commiter.commitFail(code, msg);
                }
            });
        } catch (Exception e) {
            //错误回应
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, _msg+"\n"+e.getMessage());
        }
    }
}
