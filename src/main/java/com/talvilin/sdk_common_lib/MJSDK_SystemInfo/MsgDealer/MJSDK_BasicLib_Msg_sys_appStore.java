package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_BasicLibError;

/**
 * Opens this app's page in the store with an ACTION_VIEW intent.
 */
public class MJSDK_BasicLib_Msg_sys_appStore extends _AMJSDK_MsgSubDealer
{
    public static final String TAG = "MJSDK_BasicLib_Msg_sys_appStore";

    @Override
    public void dealMsg(String pContent, _IMJSDK_MsgCommiter pCommiter)
    {
        try
        {
            Activity tActivity = MJSDK.getMainActivity();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MJSDK_CommonMethod.getPackage(tActivity)));
            MJSDK_BasicLib_Msg_sys_openUrl.startActivity(tActivity, intent);

            pCommiter.commitCallbackMsg("打开应用商店成功");
        }
        catch (Exception e)
        {
            // Every exception is reported with the same C_Unity_JsonErr code, whatever its cause,
            // along with the request text and the exception message.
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
        return "appStore";
    }
}
