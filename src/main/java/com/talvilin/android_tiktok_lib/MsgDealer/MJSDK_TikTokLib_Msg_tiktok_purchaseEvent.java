/*
 * Handles tiktok/purchaseEvent messages. It requires six keys, reads the order id, revenue and
 * currency, wraps the common tracking data in a JSONObject, and calls the static
 * TikTokMgr.purchaseEvent. app_order_id, goods_id and server_id are only checked for presence. Any
 * exception is committed as C_Unity_JsonErr together with the raw message text.
 */
package com.talvilin.android_tiktok_lib.MsgDealer;

import com.talvilin.android_tiktok_lib.MJSDK_TikTokLibError;
import com.talvilin.android_tiktok_lib.TikTokMgr;
import com.talvilin.sdk_common_lib.MJSDK_Common.Track_Common_Info.MJSDK_Track_Common_Info;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

//充值事件消息处理器
public class MJSDK_TikTokLib_Msg_tiktok_purchaseEvent extends _AMJSDK_MsgSubDealer {
    @Override
    public void dealMsg(String _msg, _IMJSDK_MsgCommiter _commiter) {
        try {
            JSONObject receiveMsgJson = new JSONObject(_msg);
            // If any one of the six keys is missing, the whole message fails before anything is
            // read.
            if (!receiveMsgJson.has("app_order_id") || !receiveMsgJson.has("revenue") || !receiveMsgJson.has("currency") || !receiveMsgJson.has("mj_order_id") || !receiveMsgJson.has("goods_id") || !receiveMsgJson.has("server_id")) {
                //消息处理失败 - 消息接收参数缺失
                _commiter.commitFail(MJSDK_TikTokLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            //订单编号
            String mj_order_id = receiveMsgJson.getString("mj_order_id");
            //充值金额
            String revenue = receiveMsgJson.getString("revenue");
            //货币代码
            String currency = receiveMsgJson.getString("currency");
            //获取公共数据
            JSONObject otherExes = new JSONObject(MJSDK_Track_Common_Info.getAllData(receiveMsgJson));
            // revenue becomes the payment argument and currency the payment_code argument.
            TikTokMgr.purchaseEvent(revenue,currency,mj_order_id,otherExes.toString(),_commiter);
        } catch (Exception e) {
            //消息处理失败
            _commiter.commitFail(MJSDK_TikTokLibError.C_Unity_JsonErr, _msg+"\n"+e.getMessage());
        }

    }

    @Override
    public String getMainOrderStr() {
        return "tiktok";
    }

    @Override
    public String getSubOrderStr() {
        return "purchaseEvent";
    }
}
