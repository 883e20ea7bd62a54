/*
 * Event codes attached to step-trace reports for outgoing messages, SDK errors and incoming engine
 * messages; 10102 and 10103 cover callback outcomes.
 */
package com.talvilin.mjsdk_unity;

public class MJSDK_UnitySdkLibEventCode
{
    public static final int C_Message_Protocol = 10101; //发送消息协议
    public static final int C_Message_Protocol_Deal_Suc = 10102; //发送消息协议，收到回调，SDK内部处理完毕
    public static final int C_Message_Protocol_Deal_Fail = 10103; //发送消息协议，收到回调，SDK内部处理失败

    public static final int C_SDK_Fail_Info = 10104; //SDK错误信息
    public static final int C_SDK_Engine_To_SDK = 10105; //引擎消息协议
}
