/*
 * Carries the screen's launch options in an Intent as a Serializable extra; the static listener is
 * not serialized, so it must be set separately.
 */
package com.talvilin.android_webview_lib.WebView;

import java.io.Serializable;

public class MJSDK_WebViewStyleInfo implements Serializable {

    //webView加载状态监听器
    public  static IMJSDK_WebViewLoadDealer imjsdk_webViewLoadDealer;

    //横竖屏(0竖屏，1横屏)
    public int orientation =0;
    //标题栏
    public boolean isNavBar =false;
    //标题文字
    public String title;
    //页面url
    public String url;
}
