/*
 * Static registry that gives each TrackType its own MJSDK_ReTrackObject, whose API path is
 * "/api/game_trace/" plus the enum name. init must run before addData, or every type is reported
 * as not found. addData wraps the parameters in a MJSDK_ReTrackData and queues them only while
 * re-reporting is enabled. doReTrack first posts a heartbeat and, only when that succeeds, asks
 * every queue to drain one batch.
 */
package com.talvilin.android_phpapi_common_lib.MJSDK_ReTrack;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.MsgDealer.MJSDK_PhpapiCommonLib_Msg_trace_reReportEnable;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 管理类
 */
public class MJSDK_ReTrackObjectMgr {
    public static final String TAG = "ReTrackObjectMgr";
    private static Map<TrackType, MJSDK_ReTrackObject> trackDataMap = new HashMap<>();

    public static void init() {
        for (TrackType t : TrackType.values()) {
            // For example, ad_cash maps to "/api/game_trace/ad_cash".
            trackDataMap.put(t, new MJSDK_ReTrackObject(t, "/api/game_trace/" + t.name()));
        }
    }

    public static void addData(TrackType t, String tag, Map<String, Object> maps) {
        // While re-reporting is disabled, failed reports are discarded instead of queued.
        if (!MJSDK_PhpapiCommonLib_Msg_trace_reReportEnable.getReportEnable()) {
            return;
        }

        synchronized (trackDataMap) {
            // This is reached when init has not filled the map; the problem is logged and reported
            // through sdkStepReport, and the data is dropped.
            if (!trackDataMap.containsKey(t)) {
                String tempTips = "not found trackType: " + t.name();

                AppLog.e(TAG, tempTips);

                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10233, tempTips);

                return;
            }

            MJSDK_ReTrackData rd = new MJSDK_ReTrackData(tag, maps);
            trackDataMap.get(t).addData(rd);

        }
    }

    /**
     * 发送心跳
     */
    public static void doReTrack() {
        boolean haveData = false;
        // If every queue is empty, the heartbeat is not sent at all.
        for (MJSDK_ReTrackObject t : trackDataMap.values()) {
            if (t.checkHaveData()) {
                haveData = true;
                break;
            }
        }

        if (!haveData) {
            return;
        }


        // The heartbeat is posted with an empty parameter map.
        final Map<String, Object> heartbeatData = new HashMap<>();


        String url = MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Track);
        MJSDK_RequestManager.postRequest(url, MJSDK_SDKServerAPI.GAME_TRACK_HEARTBEAT, heartbeatData, new MJSDK_SdkCallBack() {
            @Override
            public void sdkRequestSuc(int errorCode, String errMsg, String jsonData) {
                //心跳成功，发送所有TRACK数据
                for (MJSDK_ReTrackObject t : trackDataMap.values()) {
                    // Each queue sends up to its countToTake records per successful heartbeat. If
                    // the heartbeat fails, nothing is resent and the records stay queued.
                    t.doReTrack();
                }
            }

            @Override
            public void sdkRequestFail(int errorCode, String errMsg) {
            }

            @Override
            public void sdkRequestException(int errorCode, String errMsg) {

            }
        });
    }

    /**
     * 失败记录的 trackType
     */
    public enum TrackType{
        activate_report,
        ad_cash,
        err_report,
        step_report
    }
}
