/*
 * Version descriptor for the TikTok component that fixes the name "MJSDK_TikTok" and passes the
 * four version numbers to the base class.
 */
package com.talvilin.android_tiktok_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_TikTokLib_Version extends MJSDK_ComponentVersion {

    public MJSDK_TikTokLib_Version(int _majorVersion, int _minorVersion, int _buildVersion, int _fixVersion) {
        super("MJSDK_TikTok", _majorVersion, _minorVersion, _buildVersion, _fixVersion);
    }
}
