package com.talvilin.sdk_common_lib.MJSDK_SystemInfo;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

/**
 * 基本库版本信息
 */

public class MJSDK_BasicLib_Version extends MJSDK_ComponentVersion {

    /**
     * The component name is fixed, so every instance identifies the basic library.
     */
    public MJSDK_BasicLib_Version(int majorVersion, int minorVersion, int buildVersion, int fixVersion){
        super("MJSDK_BasicLib", majorVersion, minorVersion, buildVersion, fixVersion);
    }
}
