package com.vellevan.android_ump_lib;

/**
 * Error codes passed to MJSDK.onSDKError or commitFail; codes in the 10000 range are shared with
 * the other libraries.
 */
public class MJSDK_UmpLibError {

    public static final int C_Unity_ComponentVersionErr              = 10002;

    public static final int C_Unity_JsonErr                          = 10100;
    public static final int C_Unity_ParmErr                          = 10102;


    public static final int C_None_Admob_Param                       = 80501;//缺少AdMob参数
    public static final int C_Ump_Show_Fail                          = 80502;//弹窗展示失败
}
