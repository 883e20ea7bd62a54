package com.talvilin.android_phpapi_common_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_PhpapiCommonLib_Version extends MJSDK_ComponentVersion {

    /**
     * Every instance carries the fixed component name "MJSDK_PhpApi_Common".
     */
    public MJSDK_PhpapiCommonLib_Version(int mainVersion, int subVersion, int phaseVersion, int otherVersion) {
        super("MJSDK_PhpApi_Common", mainVersion, subVersion, phaseVersion, otherVersion);
    }
}
