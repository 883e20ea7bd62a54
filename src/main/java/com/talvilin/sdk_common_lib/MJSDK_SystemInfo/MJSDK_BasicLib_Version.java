package com.talvilin.sdk_common_lib.MJSDK_SystemInfo;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

/**
 * 基本库版本信息
 */

public class MJSDK_BasicLib_Version extends MJSDK_ComponentVersion {

    /**
     * The component name is fixed, so every instance identifies the basic library; v1 to v4 run
     * from major to minor.
     */
    public MJSDK_BasicLib_Version(int v1, int v2, int v3, int v4){
        super("MJSDK_BasicLib", v1, v2, v3, v4);
    }
}
