/*
 * Integer error codes that the Vk library passes to MJSDK.onSDKError and commitFail. 10002 covers
 * an outdated component, and the 404xx codes cover configuration, initialization, installation and
 * user-info problems.
 */
package com.talvilin.android_vk_lib;

public class MJSDK_VkLibError {

    //SDKError
    public static final int C_Unity_ComponentVersionErr = 10002; //使用低版本的Library，可能会出现兼容问题（请升级至最新版本）  （arg1:错误的Library名）

    //CodeError
    public static final int C_Not_Config_Param = 40401;//缺少必要的参数（请开发配置）（arg1:参数的名称）
    public static final int C_SDK_Not_Init = 40402;//Vk SDK未初始化完成（请开发进行延迟请求）
    public static final int C_Not_Install_Vk = 40403;//用户设备没有安装Vk客户端（请开发引导引导用户安装Vk客户端）
    public static final int C_Get_Vk_User_Info_Fail = 40404;//获取Vk用户信息失败（请开发引导用户重试）
}
