/*
 * Holds one failed tracking report, which is its tag and request parameters, together with a retry
 * counter, and renders all three as JSON text for log messages.
 */
package com.talvilin.android_phpapi_common_lib.MJSDK_ReTrack;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;

import java.util.Map;

/**
 * @Description: 失败埋点数据
 */
public class MJSDK_ReTrackData {
    private Map<String, Object> map;
    /**
     * Raised by the owning retry queue before each resend and compared against that queue's retry
     * limit.
     */
    public int reCount = 0; //重报次数
    private String tag;

    public MJSDK_ReTrackData(String _tag, Map<String, Object> ormap) {
        tag = _tag;
        map = ormap;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public String toJson() {
        return "{"
                + "\"tag\": \"" + tag + "\""
                + ",\"map\": " + MJSDK_CommonMethod.convertMapToJson(map)
                + ",\"reCount\": " + reCount + "}";
    }
}
