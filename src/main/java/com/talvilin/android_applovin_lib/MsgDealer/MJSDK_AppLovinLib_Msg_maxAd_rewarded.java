/*
 * Handles the maxAd rewarded message. adUnitId is required, and retryNum and preLoad are optional.
 * Depending on preLoad, it asks MaxMgr to preload or to show a rewarded ad, passing the committer
 * along.
 */
package com.talvilin.android_applovin_lib.MsgDealer;

import com.talvilin.android_applovin_lib.MJSDK_AppLovinLibError;
import com.talvilin.android_applovin_lib.MaxMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_AppLovinLib_Msg_maxAd_rewarded extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "maxAd";
    }

    @Override
    public String getSubOrderStr() {
        return "rewarded";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commItem) {
        try {
            JSONObject jsObject = new JSONObject(msg);
            if (!jsObject.has("adUnitId")) {
                // Without adUnitId the failure is reported as C_Unity_ParmErr and neither preload
                // nor show is requested.
                commItem.commitFail(MJSDK_AppLovinLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            String adUnitId = jsObject.getString("adUnitId");
            // retryNum defaults to 0 when absent, which means no retry after a failed load.
            int retryAttempt = 0;
            if (jsObject.has("retryNum")) {
                retryAttempt = jsObject.getInt("retryNum");
            }

            // preLoad defaults to false, so a message without it shows the ad, while
            // {"adUnitId":"x","preLoad":true} only preloads it.
            boolean isPreLoadAd = false;
            if (jsObject.has("preLoad")) {
                isPreLoadAd = jsObject.getBoolean("preLoad");
            }

            if (isPreLoadAd) {
                MaxMgr.preLoadAd(adUnitId, retryAttempt, commItem);
            }
            else {
                MaxMgr.showRewardedAd(adUnitId, retryAttempt, commItem);
            }

        } catch (JSONException e) {
            // Malformed JSON, or a retryNum or preLoad of the wrong type, is reported as
            // C_Unity_JsonErr.
            e.printStackTrace();

            commItem.commitFail(MJSDK_AppLovinLibError.C_Unity_JsonErr, "Untiy传输Json格式错误");
        }
    }
}
