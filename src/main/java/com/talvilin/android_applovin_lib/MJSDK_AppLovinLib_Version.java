/*
 * Version descriptor that fixes the component name as "MJSDK_AppLovin" and passes the four version
 * numbers to MJSDK_ComponentVersion.
 */
package com.talvilin.android_applovin_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_AppLovinLib_Version extends MJSDK_ComponentVersion {
    public MJSDK_AppLovinLib_Version(int majorVersion, int minorVersion, int buildVersion, int fixVersion) {
        super("MJSDK_AppLovin", majorVersion, minorVersion, buildVersion, fixVersion);
    }
}
