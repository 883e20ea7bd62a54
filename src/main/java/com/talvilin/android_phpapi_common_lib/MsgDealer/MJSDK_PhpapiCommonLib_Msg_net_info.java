/*
 * Answers the "net"/"info" message by reading the network state from the stored init activity,
 * wrapping it as JSON under "type" and committing it as the callback.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.Http.NetWork.MJSDK_IntenetUtil;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

/**
 * 获取网络状态的处理器
 */

public class MJSDK_PhpapiCommonLib_Msg_net_info extends _AMJSDK_MsgSubDealer {
    private static String _api = "/api/Ip";
    @Override
    public String getMainOrderStr() {
        return "net";
    }
    @Override
    public String getSubOrderStr() {
        return "info";
    }

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter commiter) {
        try{
            JSONObject jsonData =new JSONObject();
            // The activity is read from a static field on the init dealer, so it must have been
            // set before this message arrives.
            jsonData.put("type", MJSDK_IntenetUtil.getNetworkState(MJSDK_PhpapiCommonLib_InitDealer._activity));
            commiter.commitCallbackMsg(String.valueOf(jsonData));
        }catch (Exception e){
            // Any failure is reported as a JSON error code, with the incoming message and
            // exception text joined by a newline.
            commiter.commitFail(MJSDK_PhpapiCommonLibError.C_Unity_JsonErr, msg + "\n" + e.getMessage());
        }
    }

}
