/*
 * Version record for this component: it fixes the name "MJSDK_WebView" and passes the four numeric
 * parts to the base class.
 */
package com.talvilin.android_webview_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_WebView_Version extends MJSDK_ComponentVersion
{
    public MJSDK_WebView_Version(int _majorVersion, int _minorVersion, int _buildVersion, int _fixVersion)
    {
        super("MJSDK_WebView", _majorVersion, _minorVersion, _buildVersion, _fixVersion);
    }
}
