/*
 * The callback that MJSDK_TimerHelper runs on its timer thread once the delay has passed.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common.Util.TimerHelper;

public abstract class MJSDK_TimerProcessor
{
    public abstract void process();
}
