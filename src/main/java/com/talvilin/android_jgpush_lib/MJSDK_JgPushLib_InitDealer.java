/*
 * Component init hook that sets up this push library for the SDK's component manager. init stores
 * the activity, checks the Common and Resource library versions, creates the notification channel,
 * configures debug logging and starts the push SDK. It then registers the script message dealers.
 * initThirdSdk later clears the badge and checks the app key and channel meta-data. The static
 * _activity is shared with JGPushMgr and initThirdSdk, so init must run before either is used.
 */
package com.talvilin.android_jgpush_lib;

import android.app.Activity;
import android.util.Log;

import com.engagelab.privates.core.api.MTCorePrivatesApi;
import com.engagelab.privates.push.api.MTPushPrivatesApi;
import com.talvilin.android_jgpush_lib.LocalPush.LocalPushMgr;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_addTags;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_cleanTags;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_deleteTags;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_getTags;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_local;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_regid;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_removeLocal;
import com.talvilin.android_jgpush_lib.MsgDealer.MJSDK_JGPushLib_Msg_jgPush_setUserLan;
import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_JgPushLib_InitDealer implements _IMJSDK_ComponentInitDealer
{
    private static final String TAG = "MJSDK_JgPushLib_InitDealer";

    /**
     * Null until init runs; every JGPushMgr call and initThirdSdk read it.
     */
    public static Activity _activity;

    @Override
    public boolean init(Activity activity)
    {
        Log.d("MJSDK_JgPushLib", "start init JgPush Lib");
        // Set before the version checks, so it stays set even when init returns false.
        _activity = activity;

        // Each failed check reports C_Unity_ComponentVersionErr naming the library and prints the
        // versions found. It then returns false before any push setup, so no message dealers get
        // registered.
        if(! MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0,2,6,0))//如果公共库版本不足
        {
            Log.e("MJSDK_JgPushLib", "JgPush Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_JgPushLibError.C_Unity_ComponentVersionErr, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return  false;
        }

        if(! MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0,1,2,0))//如果Resource库版本不足
        {
            Log.e("MJSDK_JgPushLib", "JgPush Lib judge Resource Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_JgPushLibError.C_Unity_ComponentVersionErr, "ResourceLib");
            MJSDK_ResourceLib_Version.printResourceLibVersion();
            return  false;
        }

        // The channel is created before the push SDK is initialised.
        LocalPushMgr.createNotificationChannel();//创建频道

        // 开启日志，由SHOWLOG配置决定
        MTCorePrivatesApi.configDebugMode(activity, MJSDK_CommonMethod.getBooleanMetaDataValue(activity, "SHOWLOG"));

        // 初始化推送模块
        MTPushPrivatesApi.init(activity);

        // The test config call runs only when this meta-data flag is true; otherwise it is
        // skipped.
        boolean jg_SetConfigGoogle = MJSDK_CommonMethod.getBooleanMetaDataValue(activity, "JG_SetConfigGoogle");
        AppLog.e("MJSDK_JgPushLib", "jg_SetConfigGoogle: " + jg_SetConfigGoogle);
        if(jg_SetConfigGoogle)
        {
            MTCorePrivatesApi.testConfigGoogle(activity, true);
        }

        // One dealer per script message, so the dispatcher can route tag, local-push,
        // registration-id, removal and language requests. These are registered only after both
        // version checks pass.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_addTags());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_deleteTags());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_cleanTags());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_getTags());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_local());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_regid());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_removeLocal());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_JGPushLib_Msg_jgPush_setUserLan());

        return true;
    }

    @Override
    public MJSDK_ComponentVersion creatLibVersion()
    {
        // Reports this library with the version parts 0, 1, 1, 0, under the name fixed in
        // MJSDK_JgPushLib_Version.
        return new MJSDK_JgPushLib_Version(0,1,1,0);
    }

    @Override
    public boolean initPreActivityCreate() {
        Log.e("MJSDK_JgPushLib", "init pre activity create");
        return true;
    }

    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_JgPushLib", "after pre activity create");
        return true;
    }

    @Override
    public void initThirdSdk() {
        AppLog.e(TAG, "---initThirdSdk---");
        // Resets the badge count to 0 using the activity saved by init.
        MTPushPrivatesApi.setNotificationBadge(_activity, 0);

        String jg_privates_appkey = MJSDK_CommonMethod.getMetaDataValue(_activity, "jg_privates_appkey");
        String jg_privates_channel = MJSDK_CommonMethod.getMetaDataValue(_activity, "jg_privates_channel");
        AppLog.e(TAG, "---jg_privates_appkey: " + jg_privates_appkey + ", jg_privates_channel: " + jg_privates_channel);
        // If either the app key or the channel is empty, it is reported with both values as
        // C_None_Config_Param. The method still returns normally, and no setup is undone.
        if(jg_privates_appkey.equals("") || jg_privates_channel.equals(""))
        {
            MJSDK.onSDKError(MJSDK_JgPushLibError.C_None_Config_Param, "---jg_privates_appkey: " + jg_privates_appkey + ", jg_privates_channel: " + jg_privates_channel);
        }
    }


}
