/*
 * Handles the "mjacc"/"login" message. It requires "type" and "verify", adds device type, device
 * UUID and country to the common mjacc parameters, merges in the message fields, signs the map and
 * posts it to the login endpoint on the Mjacc head URL. Country comes from the city that the net
 * ip dealer stores in MJSDK_NetCommonInfo, so this request depends on state that another request
 * fills. Server success and server failure are each both committed and traced, under steps 10252
 * and 10251 respectively.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import android.util.Log;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_NetCommonInfo;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceUuid;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_mjacc_login extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
        try {
            JSONObject msgJson = new JSONObject(msg);

            //验证消息key
            if (!(msgJson.has("type") && msgJson.has("verify"))) {
                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_ParmErr, "\u6d88\u606f\u5904\u7406\u5931\u8d25 - \u6d88\u606f\u63a5\u6536\u53c2\u6570\u7f3a\u5931");
                return;
            }

            Map<String, Object> paramsMap = MJSDK_RequestCommonParametersMgr.getInstance().getMjaccCommonPara();
            // These three device fields go into paramsMap before the merge and the signing, so
            // they are covered by the signature.
            paramsMap.put("device_type", "android");
            paramsMap.put("device_id", DeviceUuid.getDeviceUuid(MJSDK.getMainActivity()));
            // Reads whatever city MJSDK_NetCommonInfo currently holds. The net ip dealer sets it
            // only after a successful code-200 response.
            paramsMap.put("country", MJSDK_NetCommonInfo.getInstance().getCity());
            Map<String, Object> map = MJSDK_CommonMethod.traverseJsonToMap(msgJson, paramsMap);

            //build params sign string
            String paramsString = MJSDK_PhpCommonMethod.getBuriedParamsString(map);

            //get sign
            String _sign = MJSDK_PhpCommonMethod.getSign(paramsString, MJSDK_ConstantCfg.app_secret_type_mjacc);
            //add sign to map
            map.put("sign", _sign);

            // The map already contains "sign", which was computed over every other entry.
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Mjacc), MJSDK_SDKServerAPI.MJACC_USER_LOGIN, map,
                    new MJSDK_SdkCallBack() {
                        @Override
                        public void sdkRequestSuc(int code, String msg, final String dataJson) {
                            // Unlike the email and verifyCode dealers, a null msg here is only
                            // failed with C_Req_Fail and is not traced.
                            if (msg == null) {
                                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                                return;
                            }
                            if (code == 200) {
                                //request success
                                _commiter.commitCallbackMsg(dataJson);
                                // The success commit is made before the 10252 trace. On the
                                // failure branch, the fail commit likewise comes before the 10251
                                // trace.
                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10252, "mjacc登录成功，msg=" + msg);
                            } else {
                                //request Request failure
                                Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:" + msg);
                                // The fail text is the server's msg alone; the numeric code is not
                                // passed on to the caller.
                                _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Server_Fail, msg);
                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10251, "mjacc登录失败，msg=" + msg);
                            }
                        }

                        // Transport failures forward the request layer's code and message
                        // unchanged.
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
            // This catch receives JSON parse errors and anything thrown while building parameters
            // or posting.
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, msg + "\n" + e.getMessage() );
        }
    }


    @Override
    public String getMainOrderStr() {
        return "mjacc";
    }

    @Override
    public String getSubOrderStr() {
        // This sub order string separates this dealer from the other "mjacc" dealers.
        return "login";
    }


}
