/*
 * Wraps the Firebase Analytics and Crashlytics singletons behind static calls used by the message
 * dealers. init stores the activity, fetches the Analytics instance once, sets
 * MJSDK_FirebaseLib_InitDealer.isThirdInit and tags Crashlytics with the device UUID as its user
 * id. The two event methods need that Analytics instance and stop early when it is null, while the
 * Crashlytics methods call FirebaseCrashlytics.getInstance() directly without checking init.
 */
package com.talvilin.android_firebase_lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceUuid;

public class FirebaseAnalyticsMgr {
    private static final String TAG = "FirebaseAnalytics";

    /**
     * Holds the activity from the most recent init call so purchaseEvent can retry init later.
     */
    private static Activity activity;
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void init(Activity pActivity) {
        activity = pActivity;
        // 初始化Firebase
        if (mFirebaseAnalytics == null){
            // 获取Firebase Analytics实例
            Log.e(TAG,  "Firebase 初始化开始");
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(pActivity);
        }else {
            Log.e(TAG,  "Firebase 已初始化");
        }

        // Kept apart from the branch above so a repeated init call, with the instance already
        // present, still sets the flag and re-applies the device UUID.
        if(mFirebaseAnalytics != null) {
            MJSDK_FirebaseLib_InitDealer.isThirdInit = true;

            //自定义用户id为设备唯一id
            String device_uuid = DeviceUuid.getDeviceUuid(pActivity);
            setUserId(device_uuid);
        }
}

    //购买商品
    public static void purchaseEvent(Bundle bundle) {
        if (mFirebaseAnalytics == null) {
            Log.e(TAG,  "purchaseEvent: mFirebaseAnalytics=" + mFirebaseAnalytics);
            // With no Analytics instance, this only attempts init with the stored activity; the
            // given bundle is not logged.
            init(activity);
            return;
        }

        // 使用预定义的事件名称和参数记录购买事件
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }

    //自定义事件
    public static void customEvent(String event_key, Bundle params) {
        if (mFirebaseAnalytics == null) {
            Log.e(TAG,  "customEvent: mFirebaseAnalytics=" + mFirebaseAnalytics);
            return;
        }

        mFirebaseAnalytics.logEvent(event_key, params);
    }

    //设置自定义用户id
    public static void setUserId(String UserId) {
        // 设置自定义用户 ID
        FirebaseCrashlytics.getInstance().setUserId(UserId);
    }

    //自定义键值对
    public static void setCustomKey(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    //输出普通日志 log
    public static void customLog(String msg) {
        FirebaseCrashlytics.getInstance().log(msg);
    }

    //记录自定义异常
    public static void recordException(String msg) {
        Throwable throwable = new Throwable(msg);
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
