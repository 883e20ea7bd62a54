/*
 * Version record for this library with its component name fixed to "MJSDK_JGPush"; callers pass
 * only the four numeric parts, as creatLibVersion does.
 */
package com.talvilin.android_jgpush_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_JgPushLib_Version extends MJSDK_ComponentVersion
{
    public MJSDK_JgPushLib_Version(int _majorVersion, int _minorVersion, int _buildVersion, int _fixVersion) {
        super("MJSDK_JGPush",_majorVersion, _minorVersion, _buildVersion, _fixVersion);
    }

}
