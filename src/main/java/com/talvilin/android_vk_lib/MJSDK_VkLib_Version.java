/*
 * Version descriptor for the Vk component; it passes the fixed name "MJSDK_VK" and the four
 * version numbers to the common version base class.
 */
package com.talvilin.android_vk_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_VkLib_Version extends MJSDK_ComponentVersion {
    public MJSDK_VkLib_Version(int majorVersion, int minorVersion, int buildVersion, int fixVersion) {
        super("MJSDK_VK", majorVersion, minorVersion, buildVersion, fixVersion);
    }
}
