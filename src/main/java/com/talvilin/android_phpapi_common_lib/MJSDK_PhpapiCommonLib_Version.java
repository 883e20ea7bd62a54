/*
 * Records this library's version by passing a fixed component name and four caller-given numbers
 * to the shared version base class.
 */
package com.talvilin.android_phpapi_common_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_PhpapiCommonLib_Version extends MJSDK_ComponentVersion {

    public MJSDK_PhpapiCommonLib_Version(int majorVersion, int minorVersion, int buildVersion, int fixVersion) {
        super("MJSDK_PhpApi_Common", majorVersion, minorVersion, buildVersion, fixVersion);
    }
}
