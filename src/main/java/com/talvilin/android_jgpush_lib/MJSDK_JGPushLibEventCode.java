/*
 * Step-report event codes; UserReceiver sends the click code.
 */
package com.talvilin.android_jgpush_lib;

public class MJSDK_JGPushLibEventCode
{
    public static final int C_JGPush_OnNotificationClicked = 11101;
    public static final int C_JGPush_LocalPushErr = 11102;
}
