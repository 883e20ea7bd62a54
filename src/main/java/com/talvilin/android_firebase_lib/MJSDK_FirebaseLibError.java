/*
 * Integer codes passed to commitFail and MJSDK.onSDKError; the 60xxx values cover this library's
 * init and event-reporting failures.
 */
package com.talvilin.android_firebase_lib;

public class MJSDK_FirebaseLibError {
    public static final int C_Unity_ComponentVersionErr = 10002; //SDK组件版本不匹配
    public static final int C_Unity_JsonErr = 10100; //参数Json解析错误
    public static final int C_Unity_ParmErr = 10102; //参数有误 - 消息接收参数缺失

    public static final int C_SDK_Init_Fail = 60202; //SDK 初始化失败

    public static final int C_Purchase_Event_Fail = 60203; //purchase事件上报错误
    public static final int C_Custom_Event_Fail = 60204; //自定义事件上报错误
}
