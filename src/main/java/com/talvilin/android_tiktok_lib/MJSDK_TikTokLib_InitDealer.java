package com.talvilin.android_tiktok_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.android_tiktok_lib.MsgDealer.MJSDK_TikTokLib_Msg_tiktok_customEvent;
import com.talvilin.android_tiktok_lib.MsgDealer.MJSDK_TikTokLib_Msg_tiktok_init;
import com.talvilin.android_tiktok_lib.MsgDealer.MJSDK_TikTokLib_Msg_tiktok_purchaseEvent;
import com.talvilin.android_tiktok_lib.MsgDealer.MJSDK_TikTokLib_Msg_tiktok_uid;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_TikTokLib_InitDealer implements _IMJSDK_ComponentInitDealer {
    private static final String TAG = "MJSDK_TikTokLib_InitDealer";

    /**
     * Assigned in init and read later by startInitSdk.
     */
    public static Activity _activity;

    private static boolean isInitSdk = false;

    @Override
    public boolean init(Activity activity) {
        Log.d("MJSDK_TikTokLib", "start init TikTok Lib");
        // The Activity is stored before the version checks, so it stays set even when init returns
        // false.
        _activity = activity;
        //判断common lib版本是否合法
        if (!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 3, 8, 0)) {
            Log.e("MJSDK_TikTokLib", "TikTok Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_TikTokLibError.C_Unity_ComponentVersionErr, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            // Returning false here skips handler registration, so no tiktok messages will be
            // handled.
            return false;
        }
        //判断resource lib版本是否合法
        if (!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0, 1, 9, 0)) {
            Log.e("MJSDK_TikTokLib", "TikTok Lib judge Resource Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_TikTokLibError.C_Unity_ComponentVersionErr, "ResourceLib");
            MJSDK_ResourceLib_Version.printResourceLibVersion();
            return false;
        }

        //注册消息响应
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_TikTokLib_Msg_tiktok_customEvent());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_TikTokLib_Msg_tiktok_purchaseEvent());
        // Of the four handlers, only this one is given a reference to this dealer.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_TikTokLib_Msg_tiktok_init(this));
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_TikTokLib_Msg_tiktok_uid());

        return true;
    }

    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        // The TikTok lib reports its own version as 0.1.1.0.
        return new MJSDK_TikTokLib_Version(0, 1, 1, 0);
    }

    @Override
    public boolean initPreActivityCreate() {
        Log.e("MJSDK_TikTokLib", "init pre activity create");
        return true;
    }

    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_TikTokLib", "after pre activity create");
        return true;
    }

    @Override
    public void initThirdSdk() {
        AppLog.e(TAG, "---initThirdSdk---");
        // When this class is on the classpath, the TikTok SDK is not started here and needs a
        // direct startInitSdk call.
        if (!MJSDK_CommonMethod.isClassExists("com.vellevan.android_ump_lib.UmpSdk")) {
            startInitSdk();
        }

    }

    public void startInitSdk() {
        // The flag is set even when TikTokMgr.init returns early on missing config, so a later
        // call will not retry.
        if (isInitSdk) {
            return;
        }
        AppLog.e(TAG, "---startInitSdk---");
        TikTokMgr.getInstance().init(_activity);
        isInitSdk = true;
    }
}
