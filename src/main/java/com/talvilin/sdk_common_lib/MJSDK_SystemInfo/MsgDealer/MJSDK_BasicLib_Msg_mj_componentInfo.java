/*
 * Answers the "mj"/"componentInfo" message by putting the component manager's components field
 * under the key "component", serializing it as a JSON object and committing that as the callback.
 * The incoming msg is used only in the failure text: any exception is reported with the Json error
 * code, the original msg and the exception message.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr.MJSDK_ComponentMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MJSDK_BasicLibError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * mj_componentInfo
 */

public class MJSDK_BasicLib_Msg_mj_componentInfo extends _AMJSDK_MsgSubDealer {
    public final static String TAG = "MJSDK_BasicLib_Msg_mj_componentInfo";
    @Override
    public String getMainOrderStr() {
        return "mj";
    }

    @Override
    public String getSubOrderStr() {
        return "componentInfo";
    }
    /**
     * 获取组件信息
     * @param msg
     * @param commiter
     */
    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("component", MJSDK_ComponentMgr.getInstance().components);
            commiter.commitCallbackMsg(new JSONObject(map).toString());
        }catch (Exception e){
            commiter.commitFail(MJSDK_BasicLibError.C_Unity_JsonErr, msg + "\n" + e.getMessage());
        }
    }
}
