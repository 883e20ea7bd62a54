/*
 * Handles the "mjacc"/"sms" message. It requires a "mobile" key, merges the message fields with
 * the common mjacc parameters, signs the map with the mjacc secret type and posts it to
 * COMMON_SMS_SENDLOGINSMSCODE on the Mjacc head URL. Success forwards the server data unparsed. A
 * server failure and a local exception are both traced under step 10249 before commitFail.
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
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_mjacc_sms extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(final String msg, final _IMJSDK_MsgCommiter _commiter) {
        try {
            // Non-JSON input throws here and goes to the catch, which traces step 10249.
            JSONObject msgJson = new JSONObject(msg);

            //验证消息key
            if( !msgJson.has("mobile") )
            {
                _commiter.commitFail( MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "\u6d88\u606f\u5904\u7406\u5931\u8d25 - \u6d88\u606f\u63a5\u6536\u53c2\u6570\u7f3a\u5931" );
                return;
            }

            Map<String, Object> paramsMap = MJSDK_RequestCommonParametersMgr.getInstance().getMjaccCommonPara();
            Map<String, Object> map = MJSDK_CommonMethod.traverseJsonToMap(msgJson, paramsMap);
            String paramsString = MJSDK_PhpCommonMethod.getBuriedParamsString(map);
            // The signature covers the merged map before "sign" is added, so "sign" is never part
            // of its own input.
            String _sign = MJSDK_PhpCommonMethod.getSign(paramsString, MJSDK_ConstantCfg.app_secret_type_mjacc);
            map.put("sign", _sign);

            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Mjacc), MJSDK_SDKServerAPI.COMMON_SMS_SENDLOGINSMSCODE, map,
                    new MJSDK_SdkCallBack() {
                        @Override
                        public void sdkRequestSuc(int code, String msg, String dataJson) {
                            // A null msg fails with C_Req_Fail and is not traced.
                            if (msg == null) {
                                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                                return;
                            }
                            // A code of 200 forwards dataJson as-is. Any other code goes to the
                            // logging, tracing and fail path below.
                            if (code == 200) {
                                //request success
                                _commiter.commitCallbackMsg(dataJson);//success data
                            } else {
                                //request Request failure
                                String err_msg = "Phpapi Common Lib mobile_verifyCode Fail!code=" + code + ", msg=" + msg;
                                // This is logged under the tag
                                // MJSDK_PhpapiCommonLib_Msg_mjacc_mobile rather than the class
                                // name.
                                AppLog.e("MJSDK_PhpapiCommonLib_Msg_mjacc_mobile", err_msg);
                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10249, err_msg);
                                // The fail text embeds both the code and the server msg, matching
                                // what was traced under step 10249.
                                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, err_msg );
                            }
                        }

                        // Transport failures pass the request layer's code and message straight
                        // through.
                        @Override
                        public void sdkRequestFail(int code, String msg) {
                            //request abnormal
                            _commiter.commitFail(code, msg);
                        }

                        @Override
                        public void sdkRequestException(int code, String msg) {
                            _commiter.commitFail(code, msg);
                        }
                    });

        }catch (Exception e)
        {
            // Unlike the email and login dealers, this catch traces the exception. The fail text
            // omits the raw message and is just a newline followed by the exception message.
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10249, "发送手机登录验证码-失败，_e.getMessage()=" + e.getMessage() );
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, "\n" + e.getMessage() );
        }

    }


    @Override
    public String getMainOrderStr() {
        return "mjacc";
    }

    @Override
    public String getSubOrderStr() {
        // This sub order string distinguishes this dealer from the other "mjacc" handlers.
        return "sms";
    }


}
