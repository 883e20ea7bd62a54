/*
 * Starts a Google Play purchase from a JSON message. It reads the order id, SKU and optional
 * extension, stores the commiter and extension in GooglePayMgr's static fields, and then calls
 * launchBillingFlow.
 */
package com.talvilin.android_google_lib.MsgDealer;

import com.talvilin.android_google_lib.GooglePayMgr;
import com.talvilin.android_google_lib.MJSDK_GoogleLibError;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_GoogleLib_Msg_google_inAppPurchases extends _AMJSDK_MsgSubDealer {

    @Override
    public String getMainOrderStr() {
        return "google";
    }

    @Override
    public String getSubOrderStr() {
        return "inAppPurchases";
    }

    @Override
    public void dealMsg(String msgStr, _IMJSDK_MsgCommiter commiter) {
        try {
            JSONObject productData = new JSONObject(msgStr);
            // Both keys must be present or the call fails with C_Unity_ParmErr before any billing
            // state is touched.
            if (!productData.has("order_id") || !productData.has("sku_id")) {
                commiter.commitFail(MJSDK_GoogleLibError.C_Unity_ParmErr,
                        "消息处理失败 - 消息接收参数缺失");
                return;
            }
            String orderId = productData.getString("order_id");
            String productId = productData.getString("sku_id");

            // The extension defaults to an empty string when absent. For example,
            // {"order_id":"A1","sku_id":"gem_100"} leads to launchBillingFlow("gem_100", "A1")
            // with the extension "".
            String extension = "";
            if (productData.has("extension")) {
                extension = productData.getString("extension");
            }

            //内购
            GooglePayMgr._commiter = commiter;
            // These static fields are set before launchBillingFlow, so they are in place when the
            // billing flow starts.
            GooglePayMgr.extension = extension;
            GooglePayMgr.launchBillingFlow(productId, orderId);
        } catch (JSONException e) {
            // Only JSONException is caught here, such as msgStr not being a JSON object, and it is
            // reported as C_Unity_JsonErr.
            commiter.commitFail(MJSDK_GoogleLibError.C_Unity_JsonErr, "\n" + e.getMessage());
        }
    }
}
