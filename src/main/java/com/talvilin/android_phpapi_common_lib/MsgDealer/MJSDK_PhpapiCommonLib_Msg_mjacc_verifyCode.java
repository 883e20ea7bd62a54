/*
 * Handles the "mjacc"/"verifyCode" message by requesting MJACC_COMMON_VERIFY_CODE from the Mjacc
 * head URL. It never reads the message content: it signs only the common mjacc parameters and
 * posts them. It has no try/catch, so an exception from building parameters, signing or posting
 * propagates to the caller of dealMsg instead of becoming commitFail. Failures inside the response
 * callbacks are committed, and the null and non-200 cases are also traced under step 10254.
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
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

//获取图片验证码
public class MJSDK_PhpapiCommonLib_Msg_mjacc_verifyCode extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {

        // msg is not parsed and no keys are required, so any message routed here produces the same
        // request.
        Map<String, Object> paramsMap = MJSDK_RequestCommonParametersMgr.getInstance().getMjaccCommonPara();
        // The signature is computed over the common parameters alone, before "sign" is added to
        // the same map.
        String _sign = MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getBuriedParamsString(paramsMap), MJSDK_ConstantCfg.app_secret_type_mjacc);
        paramsMap.put("sign", _sign);

        // paramsMap itself is posted, now holding the common parameters plus "sign".
        MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Mjacc), MJSDK_SDKServerAPI.MJACC_COMMON_VERIFY_CODE, paramsMap,
                new MJSDK_SdkCallBack() {
                    @Override
                    public void sdkRequestSuc(int code, String msg, String dataJson) {
                        // A null msg is a failed request; its trace text is "…msg=null" because
                        // msg is concatenated after the null check.
                        if (msg == null) {
                            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10254, "获取图片验证码，msg=" + msg);
                            return;
                        }
                        // On code 200 the server's dataJson is forwarded unparsed.
                        if (code == 200) {
                            //request success
                            _commiter.commitCallbackMsg(dataJson);
                        } else {
                            //request Request failure
                            String err_msg = "Phpapi Common Lib mobile_imgCode Fail!code=" + code + ", msg=" + msg;
                            // The log text includes the code and the server msg, for example
                            // "…Fail!code=403, msg=denied".
                            AppLog.e("MJSDK_PhpapiCommonLib", err_msg);

                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10254, err_msg);
                            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, err_msg );
                        }
                    }

                    // Transport failures forward the request layer's code and message unchanged.
                    @Override
                    public void sdkRequestFail(int code, String msg) {
                        //request abnormal
                        _commiter.commitFail(code, msg);
                    }

                    // Exceptions reported by the request layer take the same path as transport
                    // failures.
                    @Override
                    public void sdkRequestException(int code, String msg) {
                        _commiter.commitFail(code, msg);
                    }
                });
    }


    @Override
    public String getMainOrderStr() {
        return "mjacc";
    }

    @Override
    public String getSubOrderStr() {
        // This sub order string separates this dealer from the other "mjacc" handlers.
        return "verifyCode";
    }


}
