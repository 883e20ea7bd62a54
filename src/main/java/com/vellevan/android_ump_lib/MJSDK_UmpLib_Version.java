/*
 * Names this component's version MJSDK_UMP and passes the four numeric parts unchanged to the
 * shared version class.
 */
package com.vellevan.android_ump_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_UmpLib_Version extends MJSDK_ComponentVersion {


    public MJSDK_UmpLib_Version(int majorVersion, int minorVersion, int buildVersion, int fixVersion) {
        super("MJSDK_UMP", majorVersion, minorVersion, buildVersion, fixVersion);
    }
}
