/*
 * Error codes this library reports to Unity through callSDKError or MJSDK.onSDKError.
 */
package com.talvilin.mjsdk_unity;

public class MJSDK_UnityError
{
    public static final int C_Unity_ComponentVersionErr = 10002;

    public static final int C_Unity_JsonErr = 10100; // SDK解析Json格式有误
    public static final int C_Unity_MsgDealFail = 10101; // 各功能模块处理消息时出现失败
}
