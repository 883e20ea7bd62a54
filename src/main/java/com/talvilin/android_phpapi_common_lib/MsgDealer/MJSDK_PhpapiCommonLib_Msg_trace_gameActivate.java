/*
 * Reports a game activation event to the Track server. dealMsg merges the incoming JSON with the
 * buried common parameters and adds the current time plus device and network fields. It signs the
 * map with the buried secret and posts it to GAME_TRACE_ACTIVATE_REPORT. Success here is a reply
 * with code 1, not the 200 used by the pay dealers. When the request fails or throws at the
 * transport level, the same signed map is handed to MJSDK_ReTrackObjectMgr under activate_report
 * before the failure is committed.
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
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLib_InitDealer;
import com.talvilin.android_phpapi_common_lib.MJSDK_ReTrack.MJSDK_ReTrackObjectMgr;
import com.talvilin.android_phpapi_common_lib.MJSDK_TimeManager;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceInfoManage;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceUuid;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_trace_gameActivate extends _AMJSDK_MsgSubDealer {

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter)
    {
        try
        {
            JSONObject msgObject = new JSONObject(msg);
            // The activity comes from a static field on MJSDK_PhpapiCommonLib_InitDealer. It is
            // used only for the udid, devres, runm and bundleId lookups below.
            final Activity actInstance = MJSDK_PhpapiCommonLib_InitDealer._activity;

            // The map is built first, so every put below replaces any same-named key that came
            // from the message or the buried common parameters.
            Map<String, Object> finalMap = MJSDK_CommonMethod.traverseJsonToMap(msgObject, MJSDK_RequestCommonParametersMgr.getInstance().getBuriedCommonPara());
            // op_time is taken once, when the request is built, and is covered by the signature. A
            // map queued for re-track on failure therefore still holds this value with its
            // matching sign.
            finalMap.put("op_time", String.valueOf(MJSDK_TimeManager.getCurTime()));
            finalMap.put("mac", DeviceInfoManage.getMacAddress());
            finalMap.put("udid", DeviceUuid.getDeviceUuid(actInstance));
            finalMap.put("ip", MJSDK_NetCommonInfo.getInstance().getIp());
            finalMap.put("system", "aos");
            finalMap.put("devres", DeviceInfoManage.getResolution(actInstance));
            // Numeric results are turned into strings with String.valueOf, like the other fields,
            // before they are signed.
            finalMap.put("cpunum", String.valueOf(DeviceInfoManage.getNumberOfCPUCores()));
            finalMap.put("cpumaxf", String.valueOf(DeviceInfoManage.getCpuFreq(1)));
            finalMap.put("cpuminf", String.valueOf(DeviceInfoManage.getCpuFreq(2)));
            finalMap.put("os", Build.VERSION.RELEASE);
            finalMap.put("device", Build.MODEL);
            finalMap.put("language", MJSDK_CommonMethod.getSysLan());
            finalMap.put("runm", DeviceInfoManage.getTotalMemory(actInstance));
            finalMap.put("adfrom2", MJSDK_CommonMethod.getAdfrom2());
            finalMap.put("bundleId", MJSDK_CommonMethod.getPackage(actInstance));
            finalMap.put("nation", MJSDK_NetCommonInfo.getInstance().getCity());

            //加签名
            String sign = MJSDK_PhpCommonMethod.getSign(MJSDK_PhpCommonMethod.getBuriedParamsString(finalMap), MJSDK_ConstantCfg.app_secret_type_buried);
            // Signed only after all device fields are in place, using app_secret_type_buried and the
            // buried-param string builder rather than the pay ones. Fields added after this line
            // go out without being signed.
            finalMap.put("sign", sign);

            //发起网络请求
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Track), MJSDK_SDKServerAPI.GAME_TRACE_ACTIVATE_REPORT, finalMap, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int code, String message, String data) {
                    // A null message fails with C_Req_Fail. Otherwise code 1 commits the text
                    // 埋点成功, and any other code fails with C_Req_Trace_Fail carrying the server
                    // message. None of these three paths queues the event for re-track.
                    if(message == null){    //解析网络数据失败
                        _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                    }
                    else{
                        //请求成功
                        if(code == 1){
                            _commiter.commitCallbackMsg("埋点成功");
                        }
                        else{
                            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Trace_Fail, message);
                        }
                    }
                }

                @Override
                public void sdkRequestFail(int code, String message) {
                    // Only the transport failure and exception paths queue finalMap, keyed by
                    // TrackType.activate_report and its name. The map passed is the signed one,
                    // including sign.
                    MJSDK_ReTrackObjectMgr.addData(MJSDK_ReTrackObjectMgr.TrackType.activate_report, MJSDK_ReTrackObjectMgr.TrackType.activate_report.name(), finalMap);
                    _commiter.commitFail(code, message);
                }

                @Override
                public void sdkRequestException(int code, String msg) {
                    MJSDK_ReTrackObjectMgr.addData(MJSDK_ReTrackObjectMgr.TrackType.activate_report, MJSDK_ReTrackObjectMgr.TrackType.activate_report.name(), finalMap);
                    _commiter.commitFail(code, msg);
                }
            });
        }
        catch (Exception _e)
        {
            // Covers invalid JSON in msg and exceptions while collecting device fields, signing or
            // posting. Nothing is queued for re-track on this path, and the text includes the
            // original msg.
            _commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, msg + "\n" + _e.getMessage());
        }
    }

    /**
     * Routing pair is ("trace", "gameActivate"), the only dealer here whose main string is not
     * "subOrderVerify".
     */
    @Override
    public String getMainOrderStr()
    {
        return "trace";
    }

    @Override
    public String getSubOrderStr()
    {
        return "gameActivate";
    }
}
