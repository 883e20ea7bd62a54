/*
 * Error codes for the TikTok component. The 607xx codes cover its configuration, initialisation
 * and event-reporting failures, while the shared 10xxx codes match the values in
 * MJSDK_ResourceLibError.
 */
package com.talvilin.android_tiktok_lib;

public class MJSDK_TikTokLibError {

    //自定义事件上报失败
    public static final int C_Custom_Event_Fail = 60704;

    //购买事件上报失败
    public static final int C_Purchase_Event_Fail = 60703;

    //SDK初始化失败
    public static final int C_SDK_Init_Fail = 60702;

    //appId或ttAppId配置缺失
    public static final int C_None_Config_Param = 60701;

    // 参数错误
    public final static int C_Unity_ParmErr = 10102;

    // Json格式错误
    public final static int C_Unity_JsonErr = 10100;

    // 相关组件版本错误
    public final static int C_Unity_ComponentVersionErr = 10002;
}
