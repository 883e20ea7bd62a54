/*
 * Handles "sys"/"version": it reads a "tag" from the JSON content and asks the component manager
 * singleton for that component's version. The reply is a JSON object with majorV, minorV, buildV
 * and fixV. A missing tag, an unknown component, a parse error and a reply-building error each
 * report under a different error code.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import com.talvilin.sdk_common_lib.MJSDK_Common._AMJSDK_Common_BasicVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr.MJSDK_ComponentMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_BasicLibError;

import org.json.JSONObject;

public class MJSDK_BasicLib_Msg_sys_version extends _AMJSDK_MsgSubDealer
{
    @Override
    public void dealMsg(String pContent, _IMJSDK_MsgCommiter pCommiter)
    {
        try
        {
            JSONObject tJson = new JSONObject(pContent);

            if (!tJson.has("tag"))
            {
                pCommiter.commitFail(MJSDK_BasicLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }

            String tTag = tJson.getString("tag");

            // The tag names the component to look up, and a null result means no version exists
            // for that tag.
            _AMJSDK_Common_BasicVersion tVersion = MJSDK_ComponentMgr.getInstance().getComponentVersion(tTag);

            if (tVersion == null)
            {
                // The failure text is only the tag itself, not the whole request.
                pCommiter.commitFail(MJSDK_BasicLibError.C_BasicLib_CanNotGetComponentVersion, tTag);
                return;
            }

            JSONObject tReply = new JSONObject();

            // The inner try gives errors from building the reply the MsgDealFail code. Parse
            // errors from the outer try keep the JsonErr code.
            try
            {
                tReply.put("majorV", tVersion.getMajorVersion());
                tReply.put("minorV", tVersion.getMinorVersion());
                tReply.put("buildV", tVersion.getBuildVersion());
                tReply.put("fixV", tVersion.getFixVersion());
                // String.valueOf uses the object's toString, so the reply is sent as compact JSON
                // text.
                pCommiter.commitCallbackMsg(String.valueOf(tReply));
            }
            catch (Exception e)
            {
                pCommiter.commitFail(MJSDK_BasicLibError.C_Unity_MsgDealFail, pContent + "\n" + e.getMessage());
            }
        }
        catch (Exception e)
        {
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
        return "version";
    }
}
