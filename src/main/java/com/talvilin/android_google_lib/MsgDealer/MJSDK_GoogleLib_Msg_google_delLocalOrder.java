/*
 * Handles "google"/"delLocalOrder" by removing one cached order from OrderMgr's persisted store.
 */
package com.talvilin.android_google_lib.MsgDealer;

import com.talvilin.android_google_lib.Order.OrderMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_GoogleLib_Msg_google_delLocalOrder extends _AMJSDK_MsgSubDealer {

    @Override
    public String getMainOrderStr() {
        return "google";
    }

    @Override
    public String getSubOrderStr() {
        return "delLocalOrder";
    }

    /**
     * msgStr is passed as the order id itself, not parsed as JSON. No reply goes through commiter,
     * and an unknown id is only logged by OrderMgr.delOrder.
     */
    @Override
    public void dealMsg(String msgStr, _IMJSDK_MsgCommiter commiter) {
        // 删除本地缓存订单信息
        OrderMgr.delOrder(msgStr);
    }
}
