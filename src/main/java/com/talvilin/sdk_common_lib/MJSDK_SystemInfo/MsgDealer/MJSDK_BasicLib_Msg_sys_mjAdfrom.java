/*
 * Replies to a "sys"/"mjAdfrom" request with a two-field JSON object. "adfrom" is always the fixed
 * value "aos", and "adfrom2" comes from MJSDK_CommonMethod.getAdfrom2(). The request content is
 * used only to echo it back on failure.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.app.Activity;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_BasicLibError;

import org.json.JSONObject;

public class MJSDK_BasicLib_Msg_sys_mjAdfrom extends _AMJSDK_MsgSubDealer
{
    private Activity _unity_activity = null;

    public MJSDK_BasicLib_Msg_sys_mjAdfrom(Activity pActivity)
    {
        _unity_activity = pActivity;
    }

    @Override
    public void dealMsg(String pContent, _IMJSDK_MsgCommiter pCommiter)
    {
        JSONObject tJson = new JSONObject();
        try
        {
            // put throws the checked JSONException, which is why building the reply sits inside
            // the try.
            tJson.put("adfrom", "aos");
            tJson.put("adfrom2", MJSDK_CommonMethod.getAdfrom2());
            // String.valueOf uses the object's toString, giving a compact string such as
            // {"adfrom":"aos","adfrom2":"..."}.
            pCommiter.commitCallbackMsg(String.valueOf(tJson));
        }
        catch (Exception e)
        {
            pCommiter.commitFail(MJSDK_BasicLibError.C_Unity_MsgDealFail, pContent + "\n" + e.getMessage());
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
        return "mjAdfrom";
    }

}
