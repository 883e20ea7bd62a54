/*
 * The component manager's entry point. init checks the common and resource library versions, tries
 * to start AppsFlyer, then registers the four appsflyer message dealers. The actual start is in
 * startInitSdk, reached either directly or later from the appsflyer/init message. Two static flags
 * keep a repeat call from starting it again: isInitSdk is set once AppsflyerAnalyticsMgr.init has
 * been called, and isThirdInit once the launch has succeeded.
 */
package com.talvilin.android_appsflyer_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_appsflyer_lib.MsgDealer.MJSDK_AppsflyerLib_Msg_appsflyer_customEvent;
import com.talvilin.android_appsflyer_lib.MsgDealer.MJSDK_AppsflyerLib_Msg_appsflyer_init;
import com.talvilin.android_appsflyer_lib.MsgDealer.MJSDK_AppsflyerLib_Msg_appsflyer_purchaseEvent;
import com.talvilin.android_appsflyer_lib.MsgDealer.MJSDK_AppsflyerLib_Msg_appsflyer_uid;
import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_AppsflyerLib_InitDealer implements _IMJSDK_ComponentInitDealer {
    private static final String TAG = MJSDK_AppsflyerLib_InitDealer.class.getSimpleName();
    public static Activity _activity;
    private static boolean isInitSdk = false;
    public static boolean isThirdInit = false;

    //region 实现IMJSDK_ComponentInitDealer接口
    @Override
    public boolean init(Activity activity) {
        Log.d("MJSDK_AppsflyerLib", "start init Appsflyer Lib");
        _activity = activity;

        // Checks the common library against 0.2.2.8. On failure it reports
        // C_Unity_ComponentVersionErr tagged CommonLib and returns false before anything is
        // started or registered.
        if (!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 2, 8)) {
            Log.e("MJSDK_Appsflyer", "Appsflyer Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_AppsflyerLibError.C_Unity_ComponentVersionErr, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        }


        if (!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0, 1, 0, 3)) {
            Log.e("MJSDK_Appsflyer", "Appsflyer Lib judge Resource Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_AppsflyerLibError.C_Unity_ComponentVersionErr, "ResourceLib");
            MJSDK_ResourceLib_Version.printResourceLibVersion();
            return false;
        }

        // Runs before the dealers are registered. The init dealer below gives a second path into
        // the same startInitSdk.
        initThirdSdk();

        // 注册分消息处理-------------------------
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppsflyerLib_Msg_appsflyer_customEvent());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppsflyerLib_Msg_appsflyer_purchaseEvent());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppsflyerLib_Msg_appsflyer_uid());
        // Gets this instance so that an appsflyer/init message calls startInitSdk on it. The other
        // dealers call AppsflyerAnalyticsMgr statically.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppsflyerLib_Msg_appsflyer_init(this));
        // ---------------------------------
        return true;
    }

    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        return new MJSDK_AppsflyerLib_Version(0, 1, 3, 0);
    }
    /**
     * 创建后在Activity时序前（不支持返回false)
     */
    @Override
    public boolean initPreActivityCreate() {
        Log.e("MJSDK_AppsflyerLib", "init pre activity create");
        return true;
    }

    /**
     * activity后在Activity时序前（不支持返回false)
     */
    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_AppsflyerLib", "after pre activity create");
        return true;
    }


    // Without the UMP consent library, start right away; otherwise the init message starts it
    @Override
    public void initThirdSdk() {
        if (!MJSDK_CommonMethod.isClassExists("com.vellevan.android_ump_lib.UmpSdk")) {
            startInitSdk();
        }
    }

    /**
     * Returns at once if the start was already issued or already confirmed. It reads _activity, so
     * init must have run first.
     */
    public void startInitSdk() {
        if (isInitSdk) {
            return;
        }
        if(isThirdInit){
            AppLog.e(TAG,"---initThirdSdk---已经初始化过了");
            return;
        }

        AppLog.e(TAG,"---initThirdSdk---");


        String appsflyer_dev_key = MJSDK_CommonMethod.getMetaDataValue(_activity, "appsflyer_dev_key");
        // The key itself never reaches the log: it shows as *** when present and as empty
        // otherwise.
        AppLog.e(TAG,"---appsflyer_dev_key: "+(appsflyer_dev_key.equals("") ? "" : "***"));

        // An empty key raises C_None_Config_Param and returns without setting isInitSdk, so a
        // later init message tries again.
        if(appsflyer_dev_key.equals("")){
            MJSDK.onSDKError(MJSDK_AppsflyerLibError.C_None_Config_Param, "---appsflyer_dev_key: "+appsflyer_dev_key);
            return;
        }
        AppsflyerAnalyticsMgr.init(_activity, appsflyer_dev_key);

        // Set only after AppsflyerAnalyticsMgr.init returns. The launch result comes later,
        // through isThirdInit.
        isInitSdk = true;
    }

    //endregion

}
