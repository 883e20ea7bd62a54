/*
 * Handles "sys"/"openUrl": it reads a "url" field from the JSON content, wraps it in an
 * ACTION_VIEW intent and starts that intent from the held activity. Success is reported right
 * after the intent starts. A missing field, malformed JSON and any exception from starting the
 * activity are reported as failures; for example, ActivityNotFoundException is thrown when no
 * installed app can handle the URI.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_BasicLibError;
import com.safedk.android.utils.Logger;

import org.json.JSONObject;

public class MJSDK_BasicLib_Msg_sys_openUrl extends _AMJSDK_MsgSubDealer
{
    public static final String TAG = "MJSDK_BasicLib_Msg_sys_openUrl";

    private Activity _unity_activity = null;

    public MJSDK_BasicLib_Msg_sys_openUrl(Activity pActivity)
    {
        _unity_activity = pActivity;
    }

    @Override
    public void dealMsg(String pContent, _IMJSDK_MsgCommiter pCommiter)
    {
        try
        {
            JSONObject tJson = new JSONObject(pContent);

            if (!tJson.has("url"))
            {
                pCommiter.commitFail(MJSDK_BasicLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            String tUrl = tJson.getString("url");

            // Uri.parse does not check the string, so a bad URL only fails later, when the intent
            // is started.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tUrl));
            startActivity(_unity_activity,intent);

            // Success means the intent was handed to the system without throwing, not that the
            // link was actually shown.
            pCommiter.commitCallbackMsg("打开链接成功");
        }
        catch (Exception e)
        {
            pCommiter.commitFail(MJSDK_BasicLibError.C_Unity_JsonErr, pContent + "\n" + e.getMessage());
        }
    }

    /**
     * Logs the call and then starts the intent. A null intent returns quietly without starting
     * anything and without reporting a failure; the activity must be non-null.
     */
    public static void startActivity(Activity activity, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
        {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public String getMainOrderStr()
    {
        return "sys";
    }

    @Override
    public String getSubOrderStr()
    {
        return "openUrl";
    }
}
