/*
 * Error codes for the PHP API layer, added to the base library's codes. 101xx covers bad
 * parameters from the Unity side, 300xx covers failed requests or unparsable server replies, and
 * 303xx covers failed calls to particular interfaces.
 */
package com.talvilin.android_phpapi_common_lib;

import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_BasicLibError;

/**
 * Phpapi相关错误码
 */
public class MJSDK_PhpapiCommonLibError extends MJSDK_BasicLibError {
    // 请求失败异常
    public static final int C_Unity_JsonErr = 10100;// Unity层entity参数解析异常
    public static final int C_Unity_ParmErr = 10102;// Unity层参数错误

    // js数据相关
    public static final int C_Req_Fail = 30001;// 请求失败
    public static final int C_PhpSer_JsonErr = 30002;// 服务端返回参数解析异常

    // 接口请求错误
    public static final int C_Req_Server_Fail = 30301;// 服务器接口调用失败
    public static final int C_Req_Trace_Fail = 30302;// 埋点接口调用失败
    public static final int C_Req_Tool_Fail = 30303;// 公共接口调用失败
    public static final int C_Get_Phone_Code_Fail = 30304;// 获取手机号验证码失败
}
