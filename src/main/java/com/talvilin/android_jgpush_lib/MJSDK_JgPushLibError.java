/*
 * Integer error codes this library passes to MJSDK.onSDKError and commitFail. Each value is what
 * gets reported, so the values must stay distinct.
 */
package com.talvilin.android_jgpush_lib;

public class MJSDK_JgPushLibError
{
    /**
     * init reports this when a dependency library version is too low.
     */
    public static final int C_Unity_ComponentVersionErr = 10002;
    public static final int C_Unity_JsonErr = 10100;
    public static final int C_Unity_ParmErr = 10102;

    /**
     * Raised by initThirdSdk when the app key or channel meta-data is empty.
     */
    public static final int C_None_Config_Param = 80401;
    public static final int C_SDK_Init_Fail = 80402;
    public static final int C_Add_LocalPush_Fail = 80403;
    public static final int C_Del_LocalPush_Fail = 80404;
    public static final int C_GetRid_Fail = 80405;
    public static final int C_Add_Tag_Fail = 80406;
    public static final int C_Del_Tag_Fail = 80407;
    public static final int C_Set_Lan_Fail = 80408;
    public static final int C_Get_Tag_Fail = 80409;
}
