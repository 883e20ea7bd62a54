/*
 * Connects the AppLovin library to the component framework. init stores the activity, checks that
 * the common and resource libraries pass their version checks, then registers the message handlers
 * with the dispatcher. initThirdSdk starts the SDK straight away unless the UMP class is present.
 * startInitSdk reads the SDK key and the ad application ID from the manifest and hands the
 * activity to MaxMgr.init. The static _activity is written by init and read by startInitSdk, so
 * init has to run first.
 */
package com.talvilin.android_applovin_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_banner;
import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_closeBanner;
import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_closeMREC;
import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_init;
import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_interstitial;
import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_mediationDebugger;
import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_mrec;
import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_rewarded;
import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_AndroidAppLovinLib_InitDealer  implements _IMJSDK_ComponentInitDealer {


    private static final String TAG = MJSDK_AndroidAppLovinLib_InitDealer.class.getSimpleName();

    /**
     * Held statically so startInitSdk can read manifest metadata and start the SDK later, after
     * init has stored the activity.
     */
    public static Activity _activity;

    /**
     * Guards startInitSdk so the SDK is started at most once. It is set only after a successful
     * start, so a missing key leaves it false and a later call tries again.
     */
    private static boolean isInitSdk = false;
    @Override
    public boolean init(Activity activity){
        Log.d("MJSDK_ApplovinLib", "start init Applovin Lib");
        // This is stored before the version checks, so _activity is set even when init then
        // returns false.
        _activity = activity;

        // 校验库版本
        if (!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 3, 1, 0)) {
            Log.e("MJSDK_ApplovinLib", "Applovin Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_AppLovinLibError.C_Unity_ComponentVersionErr, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        }

        // Same pattern for the resource library, with 0,1,0,3 as the required version and
        // "ResourceLib" as the error tag.
        if (!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0, 1, 0, 3)) {
            Log.e("MJSDK_ApplovinLib", "Applovin Lib judge Resource Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_AppLovinLibError.C_Unity_ComponentVersionErr, "ResourceLib");
            MJSDK_ResourceLib_Version.printResourceLibVersion();
            return false;
        }

        // The init handler gets this instance so it can call startInitSdk on the same object.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppLovinLib_Msg_maxAd_init(this));
        // Each regSubDealer call adds one handler, eight in all. Returning true only after every
        // one is added tells the framework the component is ready.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppLovinLib_Msg_maxAd_rewarded());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppLovinLib_Msg_maxAd_interstitial());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppLovinLib_Msg_maxAd_banner());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppLovinLib_Msg_maxAd_mrec());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppLovinLib_Msg_maxAd_closeBanner());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppLovinLib_Msg_maxAd_closeMREC());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppLovinLib_Msg_maxAd_mediationDebugger());
        return true;
    }

    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        return new MJSDK_AppLovinLib_Version(0, 1, 5, 0);
    }

    @Override
    public boolean initPreActivityCreate() {
        // Both lifecycle hooks only log and return true; the error-level log call is used for
        // plain tracing here.
        Log.e("MJSDK_ApplovinLib", "init pre activity create");
        return true;
    }

    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_ApplovinLib", "after pre activity create");
        return true;
    }


    @Override
    public void initThirdSdk() {
        // 没有 UMP 库时在此直接初始化
        // When the UMP class is on the classpath, the SDK is not started here, and startInitSdk has
        // to be called from elsewhere.
        if (!MJSDK_CommonMethod.isClassExists("com.vellevan.android_ump_lib.UmpSdk")){
            startInitSdk();
        }
    }

    public void startInitSdk(){
        // This check makes repeated calls, from initThirdSdk or from the UMP path, return without
        // touching the SDK once a start has gone through.
        if (isInitSdk){
            return;
        }
        AppLog.e(TAG, "---initThirdSdk---");
        // Both values come from the manifest metadata of _activity, so init must already have
        // stored it.
        String applovin_sdk_key  = MJSDK_CommonMethod.getMetaDataValue(_activity, "applovin.sdk.key");
        String gId = MJSDK_CommonMethod.getMetaDataValue(_activity, "com.google.android.gms.ads.APPLICATION_ID");
        AppLog.e(TAG, "---applovin_sdk_key: "+applovin_sdk_key+", gId: "+gId);

        // Only the AppLovin key gates the start; gId is just logged and included in the error
        // message.
        if(applovin_sdk_key.equals("")) {
            MJSDK.onSDKError(MJSDK_AppLovinLibError.C_None_Config_Param, "---applovin_sdk_key: "+applovin_sdk_key+", gId: "+gId);
            return;
        }

        // isInitSdk is set as soon as MaxMgr.init returns, not when the SDK reports it is ready.
        // MaxMgr's own bInit flag therefore decides whether ad requests are served.
        MaxMgr.init(_activity);

        isInitSdk = true;

    }


}
