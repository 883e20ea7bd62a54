package com.talvilin.android_webview_lib.WebView;

public enum EMJSDK_WebViewLoadResultType
{
    none,//初始默认状态，开启webview页面的监听没有开启时

    web_param_null,//webView的样式参数为空，此之前webView的加载状态监听还未开启
    web_preLoad,//webView即将进行加载

    Web_StartLoading,//开始加载（转菊花、显示加载时的背景等）
    Web_LoadFail,//加载失败
    Web_DataReturning,//正在从远端获取数据  <<---加载后数据从远端获取>>
    Web_LoadingTimeOut,//加载超时
    Web_LoadSuccess,//加载成功
    Web_Close,//页面被关闭
}
