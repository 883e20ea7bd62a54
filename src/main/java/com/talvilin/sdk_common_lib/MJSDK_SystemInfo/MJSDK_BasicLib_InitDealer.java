package com.talvilin.sdk_common_lib.MJSDK_SystemInfo;

import android.app.Activity;
import android.util.Log;

import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_mj_componentInfo;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_mj_initSDK;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_sys_appQuit;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_sys_appStore;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_sys_info;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_sys_mjAdfrom;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_sys_openSettings;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_sys_openUrl;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_sys_share;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_sys_version;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_sys_vibrator;

/**
 * 基本库初始化函数
 */

public class MJSDK_BasicLib_InitDealer implements _IMJSDK_ComponentInitDealer {

    /**
     * Used only by initThirdSdk; the other methods log with the literal tag instead.
     */
    private final static String TAG = "MJSDK_BasicLib_InitDealer";

    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        // Arguments are the major, minor, build and fix numbers, and the component name is fixed
        // by the subclass.
        return new MJSDK_BasicLib_Version(0, 1, 1, 0);
    }

    @Override
    public boolean init(Activity unity_activity) {
        Log.d("MJSDK_BasicLib", "start init Basic Lib");

        //---验证公共库版本是否足够---
        if (false == MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 2, 1)) {
            Log.e("MJSDK_BasicLib", "Basic Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(MJSDK_BasicLibError.C_Unity_ComponentVersionErr, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            // The trace uses MJSDK_TrackError's code, which is a separate table from the callback
            // codes.
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_TrackError.C_Sdk_ComponentVersionErr, "[MJSDK_BasicLib] msg:Basic Lib judge Common Lib Version Fail!");
            return false;
        }
        //---注册消息---
        //基本系统功能
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_sys_info(unity_activity));
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_sys_version());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_sys_appStore());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_sys_mjAdfrom(unity_activity));
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_sys_vibrator(unity_activity));
        //MechSDK相关操作
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_mj_componentInfo());
        //第三方sdk初始化
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_mj_initSDK());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_sys_openUrl(unity_activity));
        //客户端分享
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_sys_share(unity_activity));
        //关闭应用
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_sys_appQuit(unity_activity));
        //打开应用设置
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_BasicLib_Msg_sys_openSettings(unity_activity));
        // Reached only after all eleven dealers are registered.
        return true;
    }

    @Override
    public boolean initPreActivityCreate() {
        // Nothing runs before the activity exists; returning true only reports that this hook has
        // no work.
        Log.e("MJSDK_BasicLib", "init pre activity create");
        return true;
    }

    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_BasicLib", "after pre activity create");
        return true;
    }

    @Override
    public void initThirdSdk(){
        // Third-party setup for this library is a single log line.
        AppLog.e(TAG, "---initThirdSdk---");
    }
}
