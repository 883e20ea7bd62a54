/*
 * Implements the common SDK's component init interface. It reports this library's version, and
 * during init it checks the common library's version, failing initialization if that check is
 * negative. The remaining lifecycle hooks only log and return success.
 */
package com.talvilin.mjsdk_unity;

import android.app.Activity;
import android.util.Log;

import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;

public class MJSDK_UnityLib_InitDealer implements _IMJSDK_ComponentInitDealer
{
    private final static String TAG = "MJSDK_UnityLib_InitDealer";

    public static Activity _activity;

    @Override
    public MJSDK_ComponentVersion creatLibVersion() { return new MJSDK_Unity_Version(0, 1, 2, 1); }

    @Override
    public boolean init(Activity _activity)
    {
        // The activity is stored before the version check, so the static field is set even when
        // init returns false.
        MJSDK_UnityLib_InitDealer._activity = _activity;
        // Asks the common library's version singleton about 0.2.4.0. On a negative answer it
        // raises C_Unity_ComponentVersionErr with the info CommonLib, prints the current version
        // and fails init.
        if (false == MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 4, 0))
        {
            Log.e("MJSDK_Unity", "Unity Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_UnityError.C_Unity_ComponentVersionErr, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        }

        return true;
    }

    @Override
    public boolean initPreActivityCreate()
    {
        Log.e("MJSDK_UnityLib", "init pre activity create");

        return true;
    }

    @Override
    public boolean afterActivityCreate()
    {
        Log.e("MJSDK_UnityLib", "after pre activity create");

        return true;
    }

    @Override
    public void initThirdSdk()
    {
        AppLog.e(TAG,"---initThirdSdk---");
    }
}
