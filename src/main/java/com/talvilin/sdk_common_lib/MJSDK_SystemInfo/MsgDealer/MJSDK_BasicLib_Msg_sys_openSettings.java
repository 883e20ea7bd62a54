/*
 * Handles the "sys"/"openSettings" message. It opens the system's application details screen for
 * this app using the activity given to the constructor, then answers with a fixed message or with
 * commitFail carrying the request and exception text.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_BasicLibError;

/**
 * Opens this app's page in the system settings.
 */
public class MJSDK_BasicLib_Msg_sys_openSettings extends _AMJSDK_MsgSubDealer
{
    public static final String TAG = "MJSDK_BasicLib_Msg_sys_openSettings";

    /**
     * Set only by the constructor and used both for the package name and for the launch. Unlike
     * the appStore dealer, this one never asks MJSDK for the main activity.
     */
    private Activity _unity_activity = null;

    public MJSDK_BasicLib_Msg_sys_openSettings(Activity pActivity)
    {
        _unity_activity = pActivity;
    }

    @Override
    public void dealMsg(String pContent, _IMJSDK_MsgCommiter pCommiter)
    {
        try
        {
            // Uri.fromParts("package", name, null) builds package:name. For com.example.game that
            // is package:com.example.game, the details screen for that package.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", MJSDK_CommonMethod.getPackage(_unity_activity), null));
            MJSDK_BasicLib_Msg_sys_openUrl.startActivity(_unity_activity, intent);

            pCommiter.commitCallbackMsg("打开应用设置成功");
        }
        catch (Exception e)
        {
            // Any exception, whatever its source, gets the same C_Unity_JsonErr code.
            pCommiter.commitFail(MJSDK_BasicLibError.C_Unity_JsonErr, pContent + "\n" + e.getMessage());
        }
    }

    @Override
    public String getMainOrderStr()
    {
        return "sys";
    }

    @Override
    public String getSubOrderStr()
    {
        return "openSettings";
    }
}
