/*
 * Error codes for step-trace reports, kept apart from MJSDK_BasicLibError's codes.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo;

public class MJSDK_TrackError {

    public static final int C_Sdk_ComponentVersionErr = 10003;//当前版本号错误
}
