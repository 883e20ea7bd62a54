/*
 * Initialises the resource component. init keeps the activity in a static field and refuses to
 * start unless the common library passes a version check, while the remaining lifecycle hooks only
 * log and report success.
 */
package com.talvilin.android_resource_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;

public class MJSDK_AndroidResourceLib_InitDealer implements _IMJSDK_ComponentInitDealer {
    private static final String TAG = "MJSDK_AndroidResourceLib_InitDealer";

    public static Activity _activity;

    @Override
    public boolean init(Activity activity) {
        Log.d("MJSDK_ResourceLib", "start init Resource Lib");

        // The activity is stored before the version check, so _activity is set even when init
        // returns false.
        _activity = activity;

        //如果基础库版本不够 不能启动
        if (!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 5, 0)) {
            Log.e("MJSDK_ResourceLib", "Resource Lib judge Common Lib Version Fail!");

            MJSDK.onSDKError(MJSDK_ResourceLibError.C_Unity_ComponentVersionErr, "CommonLib");

            MJSDK_Common_Version.getInstance().printVersion();

            return false;
        }

        return true;
    }


    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        // Builds the version object from the static version fields of MJSDK_ResourceLib_Version.
        return new MJSDK_ResourceLib_Version(MJSDK_ResourceLib_Version.majorVersion, MJSDK_ResourceLib_Version.minorVersion, MJSDK_ResourceLib_Version.buildVersion, MJSDK_ResourceLib_Version.fixVersion);
    }

    @Override
    public boolean initPreActivityCreate() {
        Log.e("MJSDK_ResourceLib", "init pre activity create");

        return true;
    }

    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_ResourceLib", "after pre activity create");

        return true;
    }

    @Override
    public void initThirdSdk() {
        AppLog.e(TAG, "---initThirdSdk---");
    }
}
