/*
 * Names this component "MJSDK_Facebook" for version reporting and passes the four version numbers
 * unchanged to MJSDK_ComponentVersion.
 */
package com.talvilin.android_facebook_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_FacebookLib_Version extends MJSDK_ComponentVersion {

    public MJSDK_FacebookLib_Version(int majorVersion, int minorVersion, int buildVersion, int fixVersion) {
        super("MJSDK_Facebook", majorVersion, minorVersion, buildVersion, fixVersion);
    }
	
}
