/*
 * Wraps the AppsFlyer singleton. init registers the dev key, starts tracking and stores the
 * Activity, which purchaseEvent, customEvent and getAppsflyerUid then reuse. Each request's result
 * arrives later through an AppsFlyerRequestListener. On launch it sets the init dealer's flag or
 * raises an SDK-wide error. On events it answers the committer of the message that triggered the
 * call.
 */
package com.talvilin.android_appsflyer_lib;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

public class AppsflyerAnalyticsMgr {

    private static final String TAG = "AppsflyerAnalytics";
    /**
     * Set only by init and read by every other method here. It stays null until init runs, so the
     * event and UID calls depend on init having been called first.
     */
    private static Activity activity;


    public static void init(Activity activity, String appsflyer_dev_key) {
        AppsflyerAnalyticsMgr.activity = activity;
        // The null second argument attaches no conversion-data listener. start then sends the
        // launch with the same key.
        AppsFlyerLib.getInstance().init(appsflyer_dev_key, null, activity);
        AppsFlyerLib.getInstance().start(activity, appsflyer_dev_key, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "Launch sent successfully, got 200 response code from server");
                // The only place this flag becomes true. After it, startInitSdk returns early.
                MJSDK_AppsflyerLib_InitDealer.isThirdInit=true;
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                Log.d(TAG, "Launch failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
                // A launch failure has no committer to answer, so it goes to the global SDK error
                // channel as C_SDK_Init_Fail.
                MJSDK.onSDKError(MJSDK_AppsflyerLibError.C_SDK_Init_Fail, "Launch failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
            }
        });

    }


    /**
     * Logs the fixed af_purchase event with the map built by the purchase dealer. The committer is
     * answered from the listener once the request ends.
     */
    public static void purchaseEvent(Map<String, Object> eventValue, _IMJSDK_MsgCommiter _commiter) {
        AppsFlyerLib.getInstance().logEvent(activity, "af_purchase", eventValue, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                AppLog.e(TAG, "Event sent successfully");
                _commiter.commitCallbackMsg("customEvent Suc");
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                Log.d(TAG, "Event PURCHASE failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
                // The failure text carries the AppsFlyer error code and description so the caller
                // can see why the send failed.
                _commiter.commitFail(MJSDK_AppsflyerLibError.C_Purchase_Event_Fail,"appsflyer 购买事件上报失败, Event PURCHASE failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
            }
        });
    }

    public static void customEvent(String eventName, Map<String, Object> eventValue, _IMJSDK_MsgCommiter _commiter) {
        // The event name is the caller's event_key, passed through unchanged.
        AppsFlyerLib.getInstance().logEvent(activity, eventName, eventValue, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                AppLog.e(TAG, "Event sent successfully");
                _commiter.commitCallbackMsg("customEvent Suc");
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                Log.d(TAG, "Event custom failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
                _commiter.commitFail(MJSDK_AppsflyerLibError.C_Custom_Event_Fail,"appsflyer 自定义事件上报失败Event custom failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
            }
        });
    }



    /**
     * The uid message dealer returns this string as its callback.
     */
    public static String getAppsflyerUid() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
    }


}
