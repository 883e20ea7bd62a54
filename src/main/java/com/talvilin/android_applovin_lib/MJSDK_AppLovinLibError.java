/*
 * Integer codes passed to MJSDK.onSDKError and commitFail: 10xxx for message and component-version
 * errors, 70xxx for configuration, SDK start and ad failures.
 */
package com.talvilin.android_applovin_lib;

public class MJSDK_AppLovinLibError {

    public static final int C_Unity_JsonErr = 10100;
    public static final int C_Unity_ParmErr = 10102;
    public static final int C_Unity_ComponentVersionErr = 10002;

    public static final int C_None_Config_Param = 70101;
    public static final int C_SDK_Init_Fail = 70102;
    public static final int C_Ad_Req_Fail = 70103;
    public static final int C_Ad_Show_Fail = 70104;
    public static final int C_Ad_Not_Init = 70105;
}
