/*
 * Handles trace/gameStep. Unlike the gameAd and gameErr handlers, it does not copy the whole
 * message; it picks named fields out of it and adds them to the shared buried parameters together
 * with device, CPU, OS and network details. The nested step_info JSON is opened, given nettype and
 * nation, and turned back into text before it is sent. The map is then signed and posted to
 * GAME_TRACE_STEP_REPORT on the Track server. On transport failure or exception, the map is queued
 * in the re-track queue as step_report.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import android.app.Activity;
import android.os.Build;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_NetCommonInfo;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.Http.NetWork.MJSDK_IntenetUtil;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLib_InitDealer;
import com.talvilin.android_phpapi_common_lib.MJSDK_ReTrack.MJSDK_ReTrackObjectMgr;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceInfoManage;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceUuid;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_trace_gameStep extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "trace";
    }

    @Override
    public String getSubOrderStr() {
        return "gameStep";
    }

    @Override
    public void dealMsg(String msg,final _IMJSDK_MsgCommiter commiter) {
        try {
            JSONObject jo = new JSONObject(msg);
            // area_id, login_tag, step_info and platform_id are required. getString throws when
            // one of them is missing, which ends in C_Unity_JsonErr with no request sent.
            String area_id = jo.getString("area_id");
            String login_tag = jo.getString("login_tag");
            String step_info = jo.getString("step_info");
            // step_info must itself be a JSON object string. For example, {"step":3} gains the
            // keys nettype and nation before it is stored back as text.
            JSONObject js_jo = new JSONObject(step_info);
            js_jo.put("nettype", MJSDK_IntenetUtil.getNetworkState(MJSDK_PhpapiCommonLib_InitDealer._activity));
            js_jo.put("nation", MJSDK_NetCommonInfo.getInstance().getCity());
            step_info = String.valueOf(js_jo);

            String platform_id = jo.getString("platform_id");
            Activity activity = MJSDK_PhpapiCommonLib_InitDealer._activity;
            // Only the keys read in this method are taken from the message. Anything else in it is
            // not sent.
            Map<String, Object> reqDic = MJSDK_RequestCommonParametersMgr.getInstance().getBuriedCommonPara();

            reqDic.put("platform_id", platform_id);
            reqDic.put("area_id", area_id);
            reqDic.put("mac", DeviceInfoManage.getMacAddress());
            reqDic.put("udid", DeviceUuid.getDeviceUuid(activity));
            // The optional keys (server_id, sdkId, extend, mark2, mark3 and
            // support_gpu_instancing) are added only when present. When absent, they are left out
            // of both the request and the signature.
            if (jo.has("server_id")) {
                String server_id = jo.getString("server_id");
                reqDic.put("server_id", server_id);
            }
            reqDic.put("ip", MJSDK_NetCommonInfo.getInstance().getIp());
            reqDic.put("system", "aos");
            reqDic.put("devres", DeviceInfoManage.getResolution(activity));
            // cpunum and the two frequency readings below are sent as strings through
            // String.valueOf.
            reqDic.put("cpunum", String.valueOf(DeviceInfoManage.getNumberOfCPUCores()));

            reqDic.put("cpumaxf", String.valueOf(DeviceInfoManage.getCpuFreq(1)));
            reqDic.put("cpuminf", String.valueOf(DeviceInfoManage.getCpuFreq(2)));
            if (jo.has("sdkId")) {
                reqDic.put("sdkId", jo.getString("sdkId"));
            }
            reqDic.put("os", Build.VERSION.RELEASE);
            reqDic.put("step_info", step_info);
            reqDic.put("device", Build.MODEL);
            reqDic.put("login_tag", login_tag);
            reqDic.put("language", MJSDK_CommonMethod.getSysLan());
            reqDic.put("runm", DeviceInfoManage.getTotalMemory(activity));

            reqDic.put("adfrom2", MJSDK_CommonMethod.getAdfrom2());
            reqDic.put("bundleId", MJSDK_CommonMethod.getPackage(activity));
            if (jo.has("extend")) {
                String extend = jo.getString("extend");
                reqDic.put("extend", extend);
            }
            if (jo.has("mark2")) {
                String mark = jo.getString("mark2");
                reqDic.put("mark2", mark);
            }
            if (jo.has("mark3")) {
                String mark = jo.getString("mark3");
                reqDic.put("mark3", mark);
            }
            // support_gpu_instancing
            if (jo.has("support_gpu_instancing")) {
                // getInt throws if support_gpu_instancing is not numeric, which fails the whole
                // message. The value is stored as an int, not as a string.
                int support_gpu_instancing = jo.getInt("support_gpu_instancing");
                reqDic.put("support_gpu_instancing", support_gpu_instancing);
            }

            // Signing waits until every field, including the optional ones, is in place. sign is
            // added afterwards, so it does not sign itself.
            String paramStr = MJSDK_PhpCommonMethod.getBuriedParamsString(reqDic);
            String sign = MJSDK_PhpCommonMethod.getSign(paramStr, MJSDK_ConstantCfg.app_secret_type_buried);
            reqDic.put("sign", sign);
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Track)
                    , MJSDK_SDKServerAPI.GAME_TRACE_STEP_REPORT
                    , reqDic
                    , new MJSDK_SdkCallBack() {
                        @Override
                        public void sdkRequestSuc(int flag, String msg, String data) {
                            // A null message is reported as C_Req_Fail. Flag 1 commits the success
                            // text, and any other flag is reported as C_Req_Trace_Fail with the
                            // server message, without queuing.
                            if (msg == null) {
                                commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                                return;
                            }
                            if (flag == 1) {
                                commiter.commitCallbackMsg("埋点成功");
                            } else {
                                commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Trace_Fail, msg);
                            }
                        }

                        @Override
                        public void sdkRequestFail(int flag, String msg) {
                            // On network failure, the signed map, including the rewritten
                            // step_info, is queued as step_report before the failure is forwarded.
                            MJSDK_ReTrackObjectMgr.addData(MJSDK_ReTrackObjectMgr.TrackType.step_report
                                    , MJSDK_ReTrackObjectMgr.TrackType.step_report.name()
                                    , reqDic);
                            commiter.commitFail(flag, msg);
                        }

                        @Override
                        public void sdkRequestException(int flag, String msg) {
                            // The exception path queues the same map and then forwards the flag
                            // and message.
                            MJSDK_ReTrackObjectMgr.addData(MJSDK_ReTrackObjectMgr.TrackType.step_report
                                    , MJSDK_ReTrackObjectMgr.TrackType.step_report.name()
                                    , reqDic);
                            commiter.commitFail(flag, msg);
                        }
                    }
            );
        } catch (Exception e) {
            // Missing required keys, a malformed step_info, a non-integer support_gpu_instancing
            // or any other exception all end here.
            commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr,msg + "\n"+ e.getMessage());
        }
    }
}
