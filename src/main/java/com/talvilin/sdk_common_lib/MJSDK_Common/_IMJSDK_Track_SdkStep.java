/*
 * Reports one SDK step as a numeric result code with text.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

public interface _IMJSDK_Track_SdkStep
{

    public void sdkStepReport(int iRetCode, String sReportInfo);

}
