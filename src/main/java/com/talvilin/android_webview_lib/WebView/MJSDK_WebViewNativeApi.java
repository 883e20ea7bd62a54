/*
 * Passes each string that page JavaScript sends through the bridge object, unchanged, to the
 * JavaScript call manager.
 */
package com.talvilin.android_webview_lib.WebView;

import android.webkit.JavascriptInterface;

import com.talvilin.android_webview_lib.JavaScriptCallFunc.MJSDK_JavaScriptCallFuncMgr;

public class MJSDK_WebViewNativeApi
{
    @JavascriptInterface
    public void MJ_WebCallNative(String _msg)
    {
        MJSDK_JavaScriptCallFuncMgr.javaScriptCallFunc(_msg);
    }
}
