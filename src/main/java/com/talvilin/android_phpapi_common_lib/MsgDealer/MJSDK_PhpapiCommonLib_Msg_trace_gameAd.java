/*
 * Handles the trace/gameAd message by merging the JSON payload with the shared buried-point
 * parameters, stamping it with platform, time, device and package fields, signing it and posting
 * it to the Track server's GAME_TRACE_AD_CASH endpoint. The result goes back through the commiter,
 * and it is a success only when the server answers with a non-null message and flag 1. On
 * transport failure or exception, the signed request map is first put into the re-track queue
 * under ad_cash, and then the failure is reported.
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
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLib_InitDealer;
import com.talvilin.android_phpapi_common_lib.MJSDK_ReTrack.MJSDK_ReTrackObjectMgr;
import com.talvilin.android_phpapi_common_lib.MJSDK_TimeManager;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceUuid;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_trace_gameAd extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "trace";
    }

    @Override
    public String getSubOrderStr() {
        return "gameAd";
    }

    @Override
    public void dealMsg(String msg,final _IMJSDK_MsgCommiter commiter) {
        JSONObject jo;
        try {
            // Invalid JSON throws here and is reported by the catch at the bottom as
            // C_Unity_JsonErr, and no request is sent.
            jo = new JSONObject(msg);
            Map<String, Object> reqCommonPara = MJSDK_RequestCommonParametersMgr.getInstance().getBuriedCommonPara();
            // Keys from the message sit alongside the common buried parameters. The fixed fields
            // put below replace any key of the same name that the message carried; for example, a
            // client-sent adfrom is overwritten with aos.
            Map<String, Object> reqMap = MJSDK_CommonMethod.traverseJsonToMap(jo, reqCommonPara);
            reqMap.put("adfrom", "aos");
            reqMap.put("op_time", MJSDK_TimeManager.getCurTime());
            reqMap.put("adfrom2", MJSDK_CommonMethod.getAdfrom2());
            reqMap.put("udid", DeviceUuid.getDeviceUuid(MJSDK_PhpapiCommonLib_InitDealer._activity));
            reqMap.put("bundleId", MJSDK_CommonMethod.getPackage(MJSDK_PhpapiCommonLib_InitDealer._activity));
            // The signature covers the map as it stands here, so any new field must be added above
            // this line. Only sign itself is added afterwards.
            String paramStr = MJSDK_PhpCommonMethod.getBuriedParamsString(reqMap);
            String sign = MJSDK_PhpCommonMethod.getSign(paramStr, MJSDK_ConstantCfg.app_secret_type_buried);
            reqMap.put("sign", sign);

            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Track)
                    , MJSDK_SDKServerAPI.GAME_TRACE_AD_CASH
                    , reqMap
                    , new MJSDK_SdkCallBack() {
                        @Override
                        public void sdkRequestSuc(int flag, String msg, String data) {
                            // A success callback without a message is treated as a failed request,
                            // not as a tracking result.
                            if (msg == null) {
                                commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                                return;
                            }
                            // Only flag 1 counts as accepted. Any other flag is reported as
                            // C_Req_Trace_Fail with the server message and is not queued for
                            // resend.
                            if (flag == 1) {
                                commiter.commitCallbackMsg("埋点成功");
                            } else {
                                commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Trace_Fail, msg);
                            }
                        }

                        @Override
                        public void sdkRequestFail(int flag, String msg) {
                            // The map already carries its sign when it is queued under ad_cash,
                            // keyed by that type's name. The original flag and message are then
                            // forwarded.
                            MJSDK_ReTrackObjectMgr.addData(MJSDK_ReTrackObjectMgr.TrackType.ad_cash
                                    , MJSDK_ReTrackObjectMgr.TrackType.ad_cash.name()
                                    , reqMap);
                            commiter.commitFail(flag, msg);
                        }

                        @Override
                        public void sdkRequestException(int flag, String msg) {
                            // An exception during the request queues the same signed map, in the
                            // same way as the failure path.
                            MJSDK_ReTrackObjectMgr.addData(MJSDK_ReTrackObjectMgr.TrackType.ad_cash
                                    , MJSDK_ReTrackObjectMgr.TrackType.ad_cash.name()
                                    , reqMap);
                            commiter.commitFail(flag, msg);
                        }
                    }
            );
        } catch (Exception e) {
            // Any exception from parsing, map building, signing or posting ends here. The original
            // message and the exception text are returned together, and nothing is queued.
            commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr,  msg + "\n"+ e.getMessage());
        }
    }
}
