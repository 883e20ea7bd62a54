/*
 * Version record that tags the common version type with the fixed component name MJSDK_Unity and
 * four numeric parts.
 */
package com.talvilin.mjsdk_unity;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_Unity_Version extends MJSDK_ComponentVersion
{
    public MJSDK_Unity_Version(int _majorVersion, int _minorVersion, int _buildVersion, int _fixVersion)
    {
        super("MJSDK_Unity",  _majorVersion, _minorVersion, _buildVersion, _fixVersion);
    }
}
