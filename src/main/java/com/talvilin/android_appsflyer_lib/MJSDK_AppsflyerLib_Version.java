/*
 * Names this component MJSDK_Appsflyer and passes the four version parts straight to
 * MJSDK_ComponentVersion.
 */
package com.talvilin.android_appsflyer_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

/**
 * Component主版本库版本描述
 */
public class MJSDK_AppsflyerLib_Version extends MJSDK_ComponentVersion{

    public MJSDK_AppsflyerLib_Version(int majorVersion, int minorVersion, int buildVersion, int fixVersion) {
        super("MJSDK_Appsflyer", majorVersion, minorVersion, buildVersion, fixVersion);
    }
}
