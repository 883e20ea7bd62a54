package com.talvilin.android_applovin_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

/**
 * Reports this component's version under the fixed name "MJSDK_AppLovin".
 */
public class MJSDK_AppLovinLib_Version extends MJSDK_ComponentVersion {
    public MJSDK_AppLovinLib_Version(int _v1, int _v2, int _v3, int _v4) {
        super("MJSDK_AppLovin", _v1, _v2, _v3, _v4);
    }
}
