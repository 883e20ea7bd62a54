/*
 * Keeps a bounded first-in-first-out queue of failed tracking reports for one track type and
 * resends them to that type's API path. Records enter through addData. doReTrack drains one batch
 * through getDatabase, drops records that have used up their retries, and posts the rest. A failed
 * or erroring post calls addData again, which puts the record back at the end of the queue.
 * Additions and removals happen while holding the list's own lock.
 */
package com.talvilin.android_phpapi_common_lib.MJSDK_ReTrack;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MJSDK_ReTrackObject {
    public static final String TAG = "ReTrackData";

    private final List<MJSDK_ReTrackData> database = new ArrayList<>();

    String api = "";
    int countToTake = 30; //单次可重报的记录数
    int reCnt = 50; //最大重报次数
    /**
     * Once the queue holds 2000 records, each new record first evicts the oldest one, so the size
     * never goes above 2000.
     */
    final int maxDatabaseNum = 2000;
    MJSDK_ReTrackObjectMgr.TrackType tag;

    public MJSDK_ReTrackObject(MJSDK_ReTrackObjectMgr.TrackType type, String api) {
        this.tag = type;
        this.api = api;

        AppLog.i(TAG, "tag: " + this.tag + ", api: " + this.api);
    }


    public void addData(MJSDK_ReTrackData data) {
        synchronized (database) {
            // contains uses equals, which MJSDK_ReTrackData does not override, so only the very
            // same object is skipped, such as a record that is already requeued; a new record with
            // equal content is still added.
            if (database.contains(data)) {
                return;
            }

            if (database.size() >= maxDatabaseNum) {
                MJSDK_ReTrackData delData = database.remove(0);
                AppLog.i(TAG, tag + ", 当前池中数量，大于最大承载。将丢掉第一条数据，并加入新数据"
                        + ", del data: " + delData.toJson());
            }

            database.add(data);
        }
    }

    public List<MJSDK_ReTrackData> getDatabase() {
        List<MJSDK_ReTrackData> ret = new ArrayList<>();
        synchronized (database) {

            int index = 0;
            Iterator<MJSDK_ReTrackData> iterator = database.iterator();
            // Each taken record is removed from the queue as it is copied. With 45 queued and
            // countToTake 30, the call returns 30 records and leaves 15.
            while (iterator.hasNext() && index < countToTake) {
                ret.add(iterator.next());
                iterator.remove();

                ++index;
            }
        }

        AppLog.i(TAG, "tag: " + tag +
                "ret.size(): " + ret.size() + ", datas.size(): " + database.size());

        return ret;
    }

    public boolean checkHaveData() {
        return database.size() > 0;
    }


    public void doReTrack() {
        try {
            // This size check runs without the lock; the locked removal happens in getDatabase.
            if (database.size() == 0) {
                return;
            }

            List<MJSDK_ReTrackData> mapList = getDatabase();
            for (MJSDK_ReTrackData data : mapList) {
                //1. 超过重报次数，直接丢弃
                if (data.reCount >= reCnt) {
                    AppLog.i(TAG, tag + ", 超过重报次数，丢掉数据, del data: " + data.toJson());
                    continue;
                }

                //2. 重报
                ++data.reCount;
                // The count goes up before sending. With reCnt 50, a record is posted at most 50
                // more times and is then dropped on the following drain.
                reqTrack(data);
            }
        } catch (Exception e) {
            e.printStackTrace();

            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10233, "失败埋点在线重报错误，e.getMessage()="+e.getMessage());
        }
    }

    private void reqTrack(MJSDK_ReTrackData reTrackData) {
        String url = MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Track);
        MJSDK_RequestManager.postRequest(url, api, reTrackData.getMap(), new MJSDK_SdkCallBack() {
            @Override
            public void sdkRequestSuc(int errorCode, String errMsg, String jsonData) {
            }

            @Override
            public void sdkRequestFail(int errorCode, String errMsg) {
                // The record goes back into the queue with its raised reCount; after a success it
                // is simply released.
                addData(reTrackData);
            }

            @Override
            public void sdkRequestException(int errorCode, String errMsg) {
                addData(reTrackData);
            }
        });
    }

}
