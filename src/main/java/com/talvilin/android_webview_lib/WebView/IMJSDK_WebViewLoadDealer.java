/*
 * Callback through which the web view screen reports each load status.
 */
package com.talvilin.android_webview_lib.WebView;

public interface IMJSDK_WebViewLoadDealer
{
    //webView的状态结果返回
    void loadProcess(EMJSDK_WebViewLoadResultType _status, String _msg);
}
