/*
 * Answers the "sys"/"appQuit" message by finishing the activity given at construction, then
 * committing a success callback; any exception goes to commitFail with the Json error code.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.app.Activity;

import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_BasicLibError;

/**
 *  系统-关闭应用
 */

public class MJSDK_BasicLib_Msg_sys_appQuit extends _AMJSDK_MsgSubDealer {
    public final static String TAG = "MJSDK_BasicLib_Msg_sys_appQuit";
    private Activity _unity_activity = null;
    public MJSDK_BasicLib_Msg_sys_appQuit(Activity unity_activity)
    {
        _unity_activity = unity_activity;
    }

    @Override
    public String getMainOrderStr() {
        return "sys";
    }

    @Override
    public String getSubOrderStr() {
        return "appQuit";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        try {
            // finish only asks the system to close the activity, so the callback is sent before
            // the activity is gone.
            _unity_activity.finish();
            commiter.commitCallbackMsg("关闭应用成功");
        }catch (Exception e){
            commiter.commitFail(MJSDK_BasicLibError.C_Unity_JsonErr, msg + "\n" + e.getMessage());
        }
    }
}
