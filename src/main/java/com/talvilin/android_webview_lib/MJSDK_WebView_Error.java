/*
 * Integer error codes this WebView component uses when reporting failures. The 10xxx values cover
 * component version, message parameter and JSON source errors, and the 803xx values cover page
 * loading and JavaScript message handling.
 */
package com.talvilin.android_webview_lib;

public class MJSDK_WebView_Error
{
    public static final int C_Unity_ComponentVersionErr           = 10002;   //版本号不正确
    public static final int C_Unity_ParmErr                       = 10102;   //消息参数错误
    public static final int C_Unity_JsonErr                       = 10100;   //Json源错误

    public static final int C_webview_load_fail                   = 80301;   //加载页面失败
    public static final int C_JavaScript_MsgDealFail              = 80302;   //传递消息处理失败
    public static final int C_JavaScript_JsonErr                  = 80303;   //传递消息格式错误
}
