/*
 * Picks which installed app should open links as a Custom Tab and caches the choice in a static
 * field for the life of the process. It finds the default handler of a plain http VIEW intent and
 * collects every VIEW handler that also offers the Custom Tabs service. It keeps that default when
 * it is among those apps and no app claims specialised links. Otherwise it takes the first
 * candidate.
 */
package com.talvilin.android_webview_lib.Customtabs;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Customtabs辅助工具类
 */
public class MJSDK_CustomTabsHelper
{

    /**
     * An app counts as supporting Custom Tabs only if it resolves a service for this action in its
     * own package.
     */
    private static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

    /**
     * Cached choice; once it is non-null, later calls return it without querying PackageManager. A
     * null result is stored but not reused, so a device with no candidates is queried again on
     * every call.
     */
    private static String sPackageNameToUse;
    private static final String TAG = "MJSDK_CustomTabsHelper";

    private MJSDK_CustomTabsHelper()
    {
    }

    public static String getPackageNameToUse(Context context)
    {
        try
        {
            if (sPackageNameToUse != null)
            {
                return sPackageNameToUse;
            }

            PackageManager packageManager = context.getPackageManager();

            // Get default VIEW intent handler.
            Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
            ResolveInfo defaultViewHandlerInfo = packageManager.resolveActivity(activityIntent, 0);
            String defaultViewHandlerPackageName = null;
            if (defaultViewHandlerInfo != null)
            {
                defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
                AppLog.e(TAG, "defaultViewHandlerPackageName: " + defaultViewHandlerPackageName);
            }

            // Get all apps that can handle VIEW intents.
            List<ResolveInfo> resolvedActivityList = packageManager.queryIntentActivities(activityIntent, 0);
            List<String> packagesSupportingCustomTabs = new ArrayList<>();
            // Keeps only VIEW handlers that also resolve the Custom Tabs service, in the order
            // queryIntentActivities returns them.
            for (ResolveInfo info : resolvedActivityList)
            {
                Intent serviceIntent = new Intent();
                serviceIntent.setAction(ACTION_CUSTOM_TABS_CONNECTION);
                serviceIntent.setPackage(info.activityInfo.packageName);
                if (packageManager.resolveService(serviceIntent, 0) != null)
                {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName);
                }
            }

            // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents
            // and service calls.
            if (packagesSupportingCustomTabs.isEmpty())
            {
                sPackageNameToUse = null;
            }
            else if (TextUtils.isEmpty(defaultViewHandlerPackageName)
                    || hasSpecializedHandlerIntents(context, activityIntent)
                    || !packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName))
            {
                sPackageNameToUse = packagesSupportingCustomTabs.get(0);
            }
            else
            {
                sPackageNameToUse = defaultViewHandlerPackageName;
            }

            return sPackageNameToUse;
        }
        catch (Exception e)
        {
            // Any failure yields an empty string rather than null, and nothing is cached, so
            // callers see null for no candidates but "" for an error.
            return "";
        }
    }

    /**
     * Returns true when any handler of the intent has a filter that declares both a data authority
     * and a data path, as an app registered for one site's links would. GET_RESOLVED_FILTER is
     * what fills resolveInfo.filter.
     */
    private static boolean hasSpecializedHandlerIntents(Context context, Intent intent)
    {
        try
        {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> handlers = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            if (handlers.size() == 0)
            {
                return false;
            }
            for (ResolveInfo resolveInfo : handlers)
            {
                IntentFilter filter = resolveInfo.filter;
                if (filter == null)
                {
                    continue;
                }
                // A filter with only a scheme, or with hosts but no paths, is generic and does not
                // count.
                if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0)
                {
                    continue;
                }
                if (resolveInfo.activityInfo == null)
                {
                    continue;
                }
                return true;
            }
        }
        catch (RuntimeException e)
        {
            // Runtime errors are logged and treated as no specialised handler.
            Log.e(TAG, "Runtime exception while getting specialized handlers");
        }

        return false;
    }

}
