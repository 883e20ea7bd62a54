/*
 * Integer error codes passed to the SDK error callback and to commitFail; the 1xxxx values cover
 * system, version, API and message faults, and the 2xxxx values cover basic-library features.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo;

public class MJSDK_BasicLibError {
    public static final int C_SDK_System_Err = 10001;//系统错误
    public static final int C_Unity_ComponentVersionErr = 10002;//组件版本错误
    public static final int C_SDK_None_API = 10003;//没有相关接口
    public static final int C_SDK_API_Send_Repeatedly = 10103;//接口重复调用
    public static final int C_BasicLib_CanNotGetComponentVersion = 20101;//无法获取相关组件版本,业务接口错误
    /**
     * Every shown message dealer reports any caught exception with this code.
     */
    public static final int C_Unity_JsonErr = 10100;//Json解析错误
    public static final int C_Unity_MsgDealFail = 10101;//消息处理错误
    public static final int C_Unity_ParmErr = 10102;//参数错误
    public static final int C_BasicLib_VibratorErr = 20103;//设备不含振动功能
    public static final int C_BasicLib_ShareErr = 20104;//分享数据错误

}
