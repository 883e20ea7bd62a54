/*
 * Plugs the consent module into the SDK's component lifecycle by reporting its own version and
 * checking that the common and resource libraries are new enough. It then registers for the
 * all-libraries-initialized notice, starts the consent request and registers the two message
 * handlers. The activity passed to init is kept in a static field that initThirdSdk and the
 * privacy form later use, so init must run before them.
 */
package com.vellevan.android_ump_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr.MJSDK_LibInitMgr;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;
import com.vellevan.android_ump_lib.MsgDealer.MJSDK_UmpLib_Msg_ump_isPrivacy;
import com.vellevan.android_ump_lib.MsgDealer.MJSDK_UmpLib_Msg_ump_show;

public class MJSDK_UmpLib_InitDealer implements _IMJSDK_ComponentInitDealer {

    private static final String TAG = "MJSDK_UmpLib_InitDealer";

    @Override
    public MJSDK_ComponentVersion creatLibVersion() {

        return new MJSDK_UmpLib_Version(0, 1, 1, 0);
    }

    @Override
    public boolean initPreActivityCreate() {

        Log.e("MJSDK_UmpLib", "init pre activity create");

        return true;
    }

    /**
     * Set by init and read by initThirdSdk and UmpSdk.showPrivacyOptionsForm, so it stays null
     * until init runs.
     */
    public static Activity _activity;

    @Override
    public boolean init(Activity activity)
    {
        Log.d("MJSDK_UmpLib", "start init Ump Lib");
        _activity = activity;

        // If either version check fails, init reports a version error naming that library, prints
        // its version and returns false before any listener, consent request or handler is
        // registered.
        if(!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 3, 1, 0 ))
        {
            Log.e("MJSDK_UmpLib", "Ump Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_UmpLibError.C_Unity_ComponentVersionErr, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        }

        if(!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0, 1, 5, 0))
        {
            Log.e("MJSDK_UmpLib", "Ump Lib judge Resource Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_UmpLibError.C_Unity_ComponentVersionErr, "ResourceLib");
            MJSDK_ResourceLib_Version.printResourceLibVersion();
            return false;
        }

        //添加对 LibInit触发的关注
        MJSDK_LibInitMgr.addIMJSDK_LibInitObj(new MJSDK_LibInit());

        // The init listener is registered before the consent request starts, so whichever of the
        // two UmpSdk flags is set last can trigger doOtherLibInit.
        UmpSdk.umpInit(activity);

        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_UmpLib_Msg_ump_isPrivacy());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_UmpLib_Msg_ump_show());

        return true;
    }

    @Override
    public boolean afterActivityCreate() {

        Log.e("MJSDK_UmpLib", "after pre activity create");

        return true;
    }

    @Override
    public void initThirdSdk() {
        AppLog.e(TAG, "---initThirdSdk---");

        // Only checks that the AdMob application ID is present in the manifest meta-data; an empty
        // value is reported as C_None_Admob_Param and nothing else is done.
        String gId = MJSDK_CommonMethod.getMetaDataValue(_activity,"com.google.android.gms.ads.APPLICATION_ID");
        AppLog.e(TAG, "---gId: " + gId);
        if(gId.equals(""))
        {
            MJSDK.onSDKError(MJSDK_UmpLibError.C_None_Admob_Param, "---gId: " + gId);
        }


    }


}
