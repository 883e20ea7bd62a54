package com.talvilin.sdk_common_lib;

public class MJSDK_SdkCommonLibEventCode {
    // SDK系统异常
    public static final int C_SDK_System_Err = 10001;

    // SDK_Lib初始化失败
    public static final int C_Lib_Init_Fail = 10002;

    // SDK_Lib子组件依赖异常
    public static final int C_Lib_Depend_Err = 10003;

    // SDK_Lib 工程整体 不是lib 模式
    public static final int C_Project_Not_Lib = 10004;

    // SDK_Lib 工程整体 都是lib 模式
    public static final int C_Project_All_Lib = 10005;
}
