/*
 * Singleton relay for SDK step reports: sdkStepReport passes the event code and text to the
 * reporter given to the setter, and drops them while none is set. Setting a new reporter replaces
 * the previous one.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

// 单例模式
public class MJSDK_PhpapiCommonLib_trace_sdkStep {
    private static MJSDK_PhpapiCommonLib_trace_sdkStep _g_instance = new MJSDK_PhpapiCommonLib_trace_sdkStep();

    public static MJSDK_PhpapiCommonLib_trace_sdkStep getInstance()
    {
        if(null == _g_instance)
            _g_instance = new MJSDK_PhpapiCommonLib_trace_sdkStep();
        return _g_instance;
    }

    public void setMJSDK_PhpapiCommonLib_trace_sdkStep(_IMJSDK_Track_SdkStep  trackSdkStep)
    {
        _trackSdkStep = trackSdkStep;
    }

    private _IMJSDK_Track_SdkStep _trackSdkStep = null;
    public void sdkStepReport(int eventCode, String eventParams)
    {
        if(null !=_trackSdkStep)
            _trackSdkStep.sdkStepReport(eventCode, eventParams);

    }

}
