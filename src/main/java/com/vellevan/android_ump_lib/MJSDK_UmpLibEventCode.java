/*
 * Holds the step-report event code sent when consent gathering fails.
 */
package com.vellevan.android_ump_lib;

public class MJSDK_UmpLibEventCode {
    /** UmpInit 失败事件 */
    public static final int C_Ump_Init_Fail                         = 11201;
}
