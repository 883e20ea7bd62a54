/*
 * Lifecycle callbacks the WebView component registers during init. Only onResume does work; the
 * others just log. On resume it reads the main activity's intent and, when that intent carries no
 * data URI, has the browserShow dealer commit its callback by proxy.
 */
package com.talvilin.android_webview_lib;

import android.content.Intent;
import android.net.Uri;

import com.talvilin.android_webview_lib.MsgDealer.MJSDK_WebView_Msg_webView_browserShow;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Activity_Result;

public class MJSDK_Webview_Activity_Result implements _IMJSDK_Activity_Result
{
    public final static String TAG = "MJSDK_Webview_Activity_Result";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        AppLog.e(TAG, "onRequestPermissionsResult");
    }

    @Override
    public void onResume()
    {
        AppLog.e(TAG, "onResume");

        // Relies on init having set MJSDK_WebView_InitDealer.mainActivity. getIntent returns the
        // activity's current intent, so a URI it already holds is seen again on every resume until
        // that intent is replaced.
        Intent intent = MJSDK_WebView_InitDealer.mainActivity.getIntent();
        Uri data = intent.getData();
        AppLog.e(TAG, "data: " + data);
        // Only a resume without a data URI triggers the proxy commit; a resume with one commits
        // nothing here.
        if(data == null)
        {
            MJSDK_WebView_Msg_webView_browserShow.commitCallbackMsgByProxy();
        }
    }

    @Override
    public void onActivityResult(int _requestCode, int _resultCode, Intent _data)
    {
        AppLog.e(TAG, "onActivityResult");
    }

    @Override
    public void onDestroy()
    {
        AppLog.e(TAG, "onDestroy");
    }
}
