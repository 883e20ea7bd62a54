/*
 * Callbacks the host passes to MJSDK.init, through which the library sends engine messages and
 * errors, directly or by proxy.
 */
package com.talvilin.sdk_common_lib;

public interface _IMJSDK_CommonLib_Handle {
    // 接入组件的通用特征
    void sendMsgToEngine(String mainOrder, String subOrder, String arg);
    void sendMsgToEngineByProxy(String mainOrder, String subOrder, String arg);
    void onSDKError(int iErrCode, String errorMsg);
    void onSDKErrorByProxy(int iErrCode, String errorMsg);
}
