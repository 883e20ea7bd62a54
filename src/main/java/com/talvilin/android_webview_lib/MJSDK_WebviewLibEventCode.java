/*
 * Integer event codes for this component's reports: the detected browser, engine-to-SDK calls, and
 * success or failure of message handling.
 */
package com.talvilin.android_webview_lib;

public class MJSDK_WebviewLibEventCode
{
    //C侧发现当前Browser
    public static final int C_Cur_Browser = 12001;

    //错误上报-SDK调用引擎失败
    public static final int C_SDK_Fail_Info = 12100;
    //引擎调用SDK
    public static final int C_SDK_Engine_To_SDK = 12101;
    //消息处理返回成功
    public static final int C_Message_Protocol_Deal_Suc = 12102;
    //消息处理返回失败
    public static final int C_Message_Protocol_Deal_Fail = 12103;
}
