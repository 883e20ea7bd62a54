/*
 * Wraps the TikTok Business SDK. init reads the TikTok_AppId and TikTok_TTAppId meta-data values
 * and reports C_None_Config_Param if either is empty. Otherwise it initializes the SDK with auto
 * in-app purchase tracking and starts tracking on the UI thread. customEvent and purchaseEvent
 * each send a TTBaseEvent and commit a success message straight after the trackTTEvent call.
 * getInstance lazily creates the shared instance, while purchaseEvent is static and needs no
 * instance.
 */
package com.talvilin.android_tiktok_lib;

import android.app.Activity;

import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.base.TTBaseEvent;

import org.json.JSONException;

public class TikTokMgr {
    private static final String TAG = "TikTokMgr";

    public static TikTokMgr tikTokMgr = null;

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static TikTokMgr getInstance() {
        if (tikTokMgr == null) {
            tikTokMgr = new TikTokMgr();
        }

        return tikTokMgr;
    }

    public void init(final Activity activity) {
        final String appId = MJSDK_CommonMethod.getMetaDataValue(activity, "TikTok_AppId");
        final String ttAppId = MJSDK_CommonMethod.getMetaDataValue(activity, "TikTok_TTAppId");
        String info =  "---appId: " + appId + ", " + "ttAppId: " + ttAppId;
        AppLog.e(TAG, info);
        // An empty value for either id stops init before the SDK is touched.
        if (appId.equals("") || ttAppId.equals("")) {
            MJSDK.onSDKError(MJSDK_TikTokLibError.C_None_Config_Param, info);
            return;
        }
        // 在主线程初始化
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TikTokBusinessSdk.initializeSdk(
                        // Create Context Object
                        new TikTokBusinessSdk.TTConfig(activity)
                                // Set app_id
                                .setAppId(appId)
                                // Set ttAppId
                                .setTTAppId(ttAppId)
                                // Enable Automatic In-App Purchase Tracking
                                .enableAutoIapTrack()
                );
                // Start auto track
                TikTokBusinessSdk.startTrack();
            }
        });
    }

    public void customEvent(String eventName, String eventValue, final _IMJSDK_MsgCommiter _commiter) {
        TikTokBusinessSdk.trackTTEvent(TTBaseEvent.newBuilder(eventName)
                .addProperty("description", eventValue)
                .build());
        // Success is committed without checking any result from trackTTEvent.
        _commiter.commitCallbackMsg("customEvent suc!");
    }

    /**
     * JSONException is declared here; the purchase handler's catch of Exception covers it.
     */
    public static void purchaseEvent(String payment, String payment_code, String mj_order_id, String eventValue, final _IMJSDK_MsgCommiter _commiter) throws JSONException {
        // content_id and content_type both receive the order id, price is the revenue string as
        // received, and quantity is always 1.
        TikTokBusinessSdk.trackTTEvent(
                TTBaseEvent.newBuilder("Purchase")
                        .addProperty("currency", payment_code)
                        .addProperty("content_id", mj_order_id)
                        .addProperty("content_type", mj_order_id)
                        .addProperty("price", payment)
                        .addProperty("quantity", 1)
                        .addProperty("description", eventValue)
                        .build()
        );
        _commiter.commitCallbackMsg("purchaseEvent suc!");
    }
}
