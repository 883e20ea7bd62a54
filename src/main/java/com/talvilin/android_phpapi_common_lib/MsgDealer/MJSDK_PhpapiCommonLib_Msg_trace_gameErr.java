/*
 * Handles trace/gameErr by merging an error report from the game with the shared buried parameters
 * and adding OS, model, language, memory, network, IP and location details. The map is then signed
 * and posted to the Track server's GAME_TRACE_ERR_REPORT endpoint. Results flow back through the
 * commiter, and flag 1 is the only accepted answer. When the request fails or throws, the signed
 * map is stored in the err_report re-track queue before the failure is passed on.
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
import com.talvilin.android_phpapi_common_lib.MJSDK_TimeManager;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceInfoManage;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceUuid;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_trace_gameErr extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "trace";
    }

    @Override
    public String getSubOrderStr() {
        return "gameErr";
    }

    @Override
    public void dealMsg(String msg,final _IMJSDK_MsgCommiter commiter) {
        try {
            JSONObject jo = new JSONObject(msg);
            // The device lookups below need the activity held by the init dealer.
            Activity activity = MJSDK_PhpapiCommonLib_InitDealer._activity;
            Map<String, Object> reqCommonPara = MJSDK_RequestCommonParametersMgr.getInstance().getBuriedCommonPara();
            // The message keys sit alongside the common parameters. The device fields put after
            // this replace any keys of the same name that the game sent.
            Map<String, Object> reqDic = MJSDK_CommonMethod.traverseJsonToMap(jo, reqCommonPara);
            //基础信息
            reqDic.put("op_time", String.valueOf(MJSDK_TimeManager.getCurTime()));
            reqDic.put("udid", DeviceUuid.getDeviceUuid(activity));
            // ip and nation are both read from the shared network info singleton. The value stored
            // under nation comes from getCity.
            reqDic.put("ip", MJSDK_NetCommonInfo.getInstance().getIp());
            reqDic.put("adfrom2", MJSDK_CommonMethod.getAdfrom2());
            reqDic.put("bundleId", MJSDK_CommonMethod.getPackage(activity));
            reqDic.put("os", Build.VERSION.RELEASE);
            reqDic.put("device", Build.MODEL);
            reqDic.put("language", MJSDK_CommonMethod.getSysLan());
            reqDic.put("runm", DeviceInfoManage.getTotalMemory(activity));
            reqDic.put("nettype", MJSDK_IntenetUtil.getNetworkState(MJSDK_PhpapiCommonLib_InitDealer._activity));//填充网络类型
            reqDic.put("nation", MJSDK_NetCommonInfo.getInstance().getCity());
            //生成sign
            String paramStr = MJSDK_PhpCommonMethod.getBuriedParamsString(reqDic);
            // The signature uses the buried secret type over every field added above. sign is put
            // in afterwards, so it is not part of its own input.
            String sign = MJSDK_PhpCommonMethod.getSign(paramStr, MJSDK_ConstantCfg.app_secret_type_buried);
            reqDic.put("sign", sign);
            // The callback captures reqDic so that its failure paths can queue exactly the map
            // that was signed and sent.
            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Track)
                    , MJSDK_SDKServerAPI.GAME_TRACE_ERR_REPORT
                    , reqDic
                    , new MJSDK_SdkCallBack() {
                        @Override
                        public void sdkRequestSuc(int flag, String msg, String data) {
                            // A success callback whose message is null is reported as C_Req_Fail.
                            if (msg == null) {
                                commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Fail, "C_Req_Fail");
                                return;
                            }
                            // Only flag 1 is success. Other flags become C_Req_Trace_Fail carrying
                            // the server message, and they are not queued.
                            if (flag == 1) {
                                commiter.commitCallbackMsg("埋点成功");
                            } else {
                                commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Req_Trace_Fail, msg);
                            }
                        }

                        @Override
                        public void sdkRequestFail(int flag, String msg) {
                            // On transport failure, the signed map is queued under err_report,
                            // keyed by the type name, and then the original flag and message are
                            // passed back.
                            MJSDK_ReTrackObjectMgr.addData(MJSDK_ReTrackObjectMgr.TrackType.err_report
                                    , MJSDK_ReTrackObjectMgr.TrackType.err_report.name()
                                    , reqDic);
                            commiter.commitFail(flag, msg);
                        }

                        @Override
                        public void sdkRequestException(int flag, String msg) {
                            // Exceptions during the request are queued in the same way before they
                            // are reported.
                            MJSDK_ReTrackObjectMgr.addData(MJSDK_ReTrackObjectMgr.TrackType.err_report
                                    , MJSDK_ReTrackObjectMgr.TrackType.err_report.name()
                                    , reqDic);
                            commiter.commitFail(flag, msg);
                        }
                    }
            );
        } catch (Exception e) {
            // Bad JSON, or any other exception before or during posting, is reported as
            // C_Unity_JsonErr with the raw message appended. Nothing is queued in this case.
            commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr,  msg + "\n"+ e.getMessage());
        }
    }
}
