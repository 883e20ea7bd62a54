/*
 * Numeric error codes this library reports through MJSDK.onSDKError and the message commiter.
 * Codes near 10000 cover component versions and message parsing; codes from 60101 up cover
 * Facebook configuration, setup, login, events and sharing.
 */
package com.talvilin.android_facebook_lib;

public class MJSDK_FacebookLibError {

    // unity component init
    public static final int C_Unity_ComponentVersionErr 	= 10002; //组件版本错误
    public static final int C_Unity_JsonErr 				= 10100; //信息Json格式错误
    public static final int C_Unity_ParmErr 				= 10102; //信息参数错误

    // facebook error
    public static final int C_None_Config_Param			  	= 60101;
    public static final int C_SDK_Init_Fail  			  	= 60102;
    public static final int C_Not_Install 				  	= 60103;
    public static final int C_Get_User_Info_Fail 		  	= 60104;
    public static final int C_Purchase_Event_Fail		  	= 60105;
    public static final int C_Custom_Event_Fail 		  	= 60106;
    public static final int C_Share_Fail					= 60107;
}
