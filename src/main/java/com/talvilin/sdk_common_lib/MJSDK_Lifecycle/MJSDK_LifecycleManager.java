package com.talvilin.sdk_common_lib.MJSDK_Lifecycle;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Activity_Result;

/**
 * Keeps the components' lifecycle tasks; each gets the host activity's lifecycle calls that
 * MainActivity forwards through MJSDK_Activity_Result.
 */
public class MJSDK_LifecycleManager
{
    public static void registerTask(_IMJSDK_Activity_Result task)
    {
        MJSDK_Activity_Result.activityResultObjs.add(task);
    }
}
