/*
 * Reports the kind of the active connection as one lower-case word and logs each answer.
 * Connectivity is checked before the type, so a network that exists but is not connected reads
 * "none".
 */
package com.talvilin.android_phpapi_common_lib.Http.NetWork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

import java.util.Locale;

/**
 * The current network type, from the ConnectivityManager.
 */
public class MJSDK_IntenetUtil {
    public static final String TAG = "MJSDK_IntenetUtil";

    /**
     * "wifi", "mobile", "ethernet" or another connected type's name in lower case; "none" while
     * nothing is connected.
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is handled like having no active network, so both cases
        // reach the "none" branch.
        NetworkInfo info = (null == cm) ? null : cm.getActiveNetworkInfo();
        String state;
        if (null == info || !info.isConnected()) {
            state = "none";
        } else if (ConnectivityManager.TYPE_WIFI == info.getType()) {
            state = "wifi";
        } else if (ConnectivityManager.TYPE_MOBILE == info.getType()) {
            state = "mobile";
        } else if (ConnectivityManager.TYPE_ETHERNET == info.getType()) {
            state = "ethernet";
        } else {
            // Any type outside the three named ones uses the platform's type name. Locale.ROOT
            // keeps the lower-casing the same under every device locale, so "ABC" becomes "abc".
            state = info.getTypeName().toLowerCase(Locale.ROOT);
        }
        AppLog.i(TAG, "network state: " + state);
        return state;
    }
}
