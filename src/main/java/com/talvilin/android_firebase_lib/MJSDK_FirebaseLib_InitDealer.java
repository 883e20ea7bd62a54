/*
 * Component entry point driven through _IMJSDK_ComponentInitDealer. init checks the CommonLib
 * version, starts Firebase unless a class looked up by name is present, and registers seven
 * "firebase" message dealers with the shared dispatcher. startInitSdk is the single path into
 * FirebaseAnalyticsMgr.init, guarded by isInitSdk. The isThirdInit flag, set inside
 * FirebaseAnalyticsMgr.init, is checked by every dealer except the init one before it acts.
 */
package com.talvilin.android_firebase_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_firebase_lib.MsgDealer.MJSDK_FirebaseLib_Msg_firebase_customEvent;
import com.talvilin.android_firebase_lib.MsgDealer.MJSDK_FirebaseLib_Msg_firebase_customExc;
import com.talvilin.android_firebase_lib.MsgDealer.MJSDK_FirebaseLib_Msg_firebase_customLog;
import com.talvilin.android_firebase_lib.MsgDealer.MJSDK_FirebaseLib_Msg_firebase_init;
import com.talvilin.android_firebase_lib.MsgDealer.MJSDK_FirebaseLib_Msg_firebase_purchaseEvent;
import com.talvilin.android_firebase_lib.MsgDealer.MJSDK_FirebaseLib_Msg_firebase_setCustomKey;
import com.talvilin.android_firebase_lib.MsgDealer.MJSDK_FirebaseLib_Msg_firebase_setUserId;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_FirebaseLib_InitDealer implements _IMJSDK_ComponentInitDealer {
    private static final String TAG = "MJSDK_FirebaseLib_InitDealer";
    /**
     * Read by startInitSdk, so init must run before startInitSdk is called, whether directly or
     * through the firebase/init message.
     */
    public static Activity _activity;
    /**
     * Set true only by FirebaseAnalyticsMgr.init once an Analytics instance exists; nothing here
     * resets it.
     */
    public static boolean isThirdInit = false;
    /**
     * Guards startInitSdk so Firebase init runs at most once per process.
     */
    private static boolean isInitSdk = false;

    @Override
    public boolean init(Activity pActivity) {
        Log.d("MJSDK_FirebaseLib", "start init Firebase Lib");

        //保存当前Activity
        _activity = pActivity;

        // 组件间依赖检查：需要 CommonLib 至少 0.3.1.0
        if (!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 3, 1, 0)){
            Log.e("MJSDK_FirebaseLib", "Firebase Lib judge Common Lib Version Fail!");
            // Returning false after this report means none of the firebase dealers below get
            // registered.
            MJSDK.onSDKError(MJSDK_FirebaseLibError.C_Unity_ComponentVersionErr, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        }

        //注册消息处理！
        initThirdSdk();
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FirebaseLib_Msg_firebase_customEvent());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FirebaseLib_Msg_firebase_purchaseEvent());
        // Gets this instance so an "init" message can call startInitSdk on the same dealer.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FirebaseLib_Msg_firebase_init(this));
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FirebaseLib_Msg_firebase_setUserId());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FirebaseLib_Msg_firebase_setCustomKey());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FirebaseLib_Msg_firebase_customLog());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FirebaseLib_Msg_firebase_customExc());

        return true;
    }

    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        //获取版本信息
        MJSDK_FirebaseLib_Version mjsdk_firebaseLib_version = new MJSDK_FirebaseLib_Version(
                0, //主版本号（大的方向性调整，可能不向前兼容）
                1, //发布版本号（大的功能改动，完全向前兼容）
                2, //功能版本号（小的功能调整，完全向前兼容）
                0); //自定义版本号（新增一个设备，或者BugFix，版本完全向前兼容）
        return mjsdk_firebaseLib_version;
    }

    @Override
    public boolean initPreActivityCreate() {
        // 不需要初始化
        Log.e("MJSDK_FirebaseLib", "init pre activity create");

        return true;
    }

    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_FirebaseLib", "after pre activity create");

        return true;
    }

    @Override
    public void initThirdSdk() {
        // 存在 UMP 组件时由其决定何时初始化
        if (!MJSDK_CommonMethod.isClassExists("com.vellevan.android_ump_lib.UmpSdk")) {
            startInitSdk();
        }
    }

    public void startInitSdk(){
        // A second call, from initThirdSdk or the init message, returns here without touching
        // Firebase again.
        if(isInitSdk){
            return;
        }

        AppLog.e(TAG, "---initThirdSdk---");
        FirebaseAnalyticsMgr.init(_activity);
        // Set only after the init call returns, so if FirebaseAnalyticsMgr.init throws, the flag
        // stays false and a later call retries.
        isInitSdk = true;
    }
}
