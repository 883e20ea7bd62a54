/*
 * Names this component "MJSDK_Firebase" and hands the four version parts chosen in creatLibVersion
 * to the common version type.
 */
package com.talvilin.android_firebase_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;

public class MJSDK_FirebaseLib_Version extends MJSDK_ComponentVersion {
    public MJSDK_FirebaseLib_Version(int majorVersion, int minorVersion, int buildVersion, int fixVersion){
        super("MJSDK_Firebase", majorVersion, minorVersion, buildVersion, fixVersion);
    }
}
