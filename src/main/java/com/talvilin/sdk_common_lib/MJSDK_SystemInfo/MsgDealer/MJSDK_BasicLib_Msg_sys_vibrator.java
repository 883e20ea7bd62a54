/*
 * Handles "sys"/"vibrator": it reads an integer "ms" from the JSON content and rejects values of
 * zero or below. It then vibrates the device for that many milliseconds and reports success. A
 * missing field is a parameter error, and parse failures are JSON errors.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_BasicLibError;

import org.json.JSONObject;

public class MJSDK_BasicLib_Msg_sys_vibrator extends _AMJSDK_MsgSubDealer
{
    public static final String TAG = "MJSDK_BasicLib_Msg_sys_vibrator";

    private Activity _unity_activity = null;

    public MJSDK_BasicLib_Msg_sys_vibrator(Activity pActivity)
    {
        _unity_activity = pActivity;
    }

    @Override
    public void dealMsg(String pContent, _IMJSDK_MsgCommiter pCommiter)
    {
        try
        {
            JSONObject tJson = new JSONObject(pContent);

            if (!tJson.has("ms"))
            {
                pCommiter.commitFail(MJSDK_BasicLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            // getInt accepts a numeric string such as "200" and throws for non-numbers, which the
            // catch reports as a JSON error.
            int ms = tJson.getInt("ms");

            // Zero and negative durations, such as 0 or -5, are rejected before the vibrator is
            // touched.
            if (ms <= 0)
            {
                pCommiter.commitFail(MJSDK_BasicLibError.C_BasicLib_VibratorErr, "震动失败，参数为空或者参数小于等于0");
                return;
            }

            doVibrator(ms);

            // Success is committed as soon as vibrate returns; the vibration itself goes on in the
            // background.
            pCommiter.commitCallbackMsg("震动成功");

        }
        catch (Exception e)
        {
            pCommiter.commitFail(MJSDK_BasicLibError.C_Unity_JsonErr, pContent + "\n" + e.getMessage());
        }
    }

    /**
     * Looks up the vibrator service and runs it once for pMs milliseconds, with the int widened to
     * a long. Any exception goes back to dealMsg's catch.
     */
    public void doVibrator(int pMs)
    {
        AppLog.e(TAG, "------doVibrator----------, arg=" + pMs);
        Vibrator vibrator = (Vibrator) _unity_activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pMs);
    }

    @Override
    public String getMainOrderStr()
    {
        return "sys";
    }

    @Override
    public String getSubOrderStr()
    {
        return "vibrator";
    }

}
