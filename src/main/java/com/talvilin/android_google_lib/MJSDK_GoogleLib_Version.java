/*
 * Version record for this component: passes the fixed name "MJSDK_Google" and four version numbers
 * to the common base class.
 */
package com.talvilin.android_google_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

//组件版本信息
public class MJSDK_GoogleLib_Version extends MJSDK_ComponentVersion {
    public MJSDK_GoogleLib_Version(int majorVersion, int minorVersion, int buildVersion, int fixVersion){
        super("MJSDK_Google", majorVersion, minorVersion, buildVersion, fixVersion);
    }
}
