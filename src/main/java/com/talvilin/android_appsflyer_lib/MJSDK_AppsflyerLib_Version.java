package com.talvilin.android_appsflyer_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

/**
 * Component主版本库版本描述
 */
public class MJSDK_AppsflyerLib_Version extends MJSDK_ComponentVersion{

    /**
     * Argument order is resource primary, resource secondary, main lib primary, main lib
     * secondary. For example, (0, 1, 3, 0) means resource 0.1 and main lib 3.0.
     */
    public MJSDK_AppsflyerLib_Version(int ResourceVersionPrimary, int ResourceVersionSecondary, int MainLibVersionPrimary, int MainLibVersionSecondary) {
        super("MJSDK_Appsflyer", ResourceVersionPrimary, ResourceVersionSecondary, MainLibVersionPrimary, MainLibVersionSecondary);
    }
}
