/*
 * Receives error and info messages, and done or failed notices for named SDK steps.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

public interface _IMJSDK_CallBack_Proxy
{

    public void onMJSDKError(String sErrorMsg);

    public void onMJSDKMsg(String sMsg);


    public void onSDKDealDone(String stepName);

    public void onSDKDealFail(String stepName);
}
