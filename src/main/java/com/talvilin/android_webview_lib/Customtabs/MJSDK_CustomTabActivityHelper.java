package com.talvilin.android_webview_lib.Customtabs;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

/**
 * Opens a url in a custom tab of the browser MJSDK_CustomTabsHelper finds, or hands it to the
 * fallback when no browser supports custom tabs.
 */
public class MJSDK_CustomTabActivityHelper
{
    private static final String TAG = "MJSDK_CustomTabActivityHelper";

    public interface MJSDK_CustomTabFallback
    {
        void openUri(Activity activity, Uri uri);
    }

    public static void openCustomTab(Activity activity, Uri uri, MJSDK_CustomTabFallback fallback)
    {
        String packageName = MJSDK_CustomTabsHelper.getPackageNameToUse(activity);
        AppLog.e(TAG, "packageName: " + packageName);
        if (packageName == null || packageName.isEmpty())
        {
            if (fallback != null)
                fallback.openUri(activity, uri);
            return;
        }
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setPackage(packageName);
        customTabsIntent.launchUrl(activity, uri);
    }
}
