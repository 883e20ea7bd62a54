/*
 * Uses one shared receiver instance to catch connectivity-change broadcasts, and on each change
 * logs it and calls MJSDK_PhpCommonMethod.getIp().
 */
package com.talvilin.android_phpapi_common_lib.Http.NetWork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

public class MJSDK_NetStateChangeReceiver extends BroadcastReceiver {
    public static final String TAG = "NetStateChangeReceiver";

    /**
     * The nested holder creates the instance on first use, and class initialization makes sure it
     * is built only once.
     */
    private static class InstanceHolder {
        private final static MJSDK_NetStateChangeReceiver INSTANCE = new MJSDK_NetStateChangeReceiver();
    }

    public static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.INSTANCE, intentFilter);
    }

    public static void unRegisterReceiver(Context context) {
        // This must run after registerReceiver, because Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.e(TAG, "网络切换");

        MJSDK_PhpCommonMethod.getIp();
    }
}
