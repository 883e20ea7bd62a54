package com.talvilin.android_webview_lib;

import android.app.Activity;

import com.talvilin.android_webview_lib.Customtabs.MJSDK_CustomTabsHelper;
import com.talvilin.android_webview_lib.MsgDealer.MJSDK_WebView_Msg_webView_browserShow;
import com.talvilin.android_webview_lib.MsgDealer.MJSDK_WebView_Msg_webView_show;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_WebView_InitDealer implements _IMJSDK_ComponentInitDealer
{
    private static final String TAG = "MJSDK_WebView_InitDealer";

    /**
     * Read by MJSDK_Webview_Activity_Result.onResume to get the launching intent; it is null until
     * init runs.
     */
    public static Activity mainActivity;

    public static MJSDK_Webview_Activity_Result _activityResult;

    private static final String WEBVIEW_TEMP_REPORT = "WEBVIEW_TEMP_REPORT";

    @Override
    public boolean init(Activity _activity)
    {
        AppLog.i(TAG, "start init WebView Lib");

        // Assigned before the version check, so it stays set even when init returns false.
        mainActivity = _activity;

        if(!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0,3,0,0))
        {
            AppLog.i(TAG, "WebView Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_WebView_Error.C_Unity_ComponentVersionErr, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        }

        // Added only after the version check passes, so a failed init registers no handler and no
        // dealers.
        _activityResult = new MJSDK_Webview_Activity_Result();
        MJSDK_Activity_Result.activityResultObjs.add(_activityResult);

        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_WebView_Msg_webView_show());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_WebView_Msg_webView_browserShow());

        // First-run test: the flag counts as absent when it reads back as an empty string.
        String key = MJSDK_CommonMethod.getSharedPreferencesData(_activity,WEBVIEW_TEMP_REPORT);
        AppLog.e(TAG,"key="+key);

        // 首次运行时上报一次当前可用的浏览器包名
        if(key.equals(""))
        {
            // The flag is written before the report is sent, so the report runs at most once while
            // the stored flag persists, even if sending it fails.
            MJSDK_CommonMethod.setSharedPreferencesData(_activity,WEBVIEW_TEMP_REPORT,"1");
            // The reported package may be null or an empty string when no Custom Tabs app is found
            // or the lookup fails.
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(9999, MJSDK_CustomTabsHelper.getPackageNameToUse(_activity));
        }

        return true;
    }

    @Override
    public MJSDK_ComponentVersion creatLibVersion()
    {
        // This is the component's own version, separate from the common-library minimum checked in
        // init.
        return new MJSDK_WebView_Version(0,1,5,1);
    }

    @Override
    public boolean initPreActivityCreate()
    {
        return true;
    }

    @Override
    public void initThirdSdk()
    {

    }

    @Override
    public boolean afterActivityCreate() { return true; }


}
