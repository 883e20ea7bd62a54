/*
 * Integer error codes sent through MJSDK.onSDKError or commitFail. The 10xxx codes cover
 * parameter, JSON and version problems, and the 6030x codes cover AppsFlyer configuration, launch
 * and event failures.
 */
package com.talvilin.android_appsflyer_lib;

public class MJSDK_AppsflyerLibError {

    // ErrType:10000 --- mjsdkErr
    public static final int C_Unity_ParmErr = 10102;
    public static final int C_Unity_ComponentVersionErr = 10002;
    public static final int C_Unity_JsonErr = 10100;

    //ErrType:60300 --- Appsflyer LibErr
    public static final int C_None_Config_Param = 60301;
    public static final int C_SDK_Init_Fail = 60302;
    public static final int C_Purchase_Event_Fail = 60303;
    public static final int C_Custom_Event_Fail = 60304;


}
