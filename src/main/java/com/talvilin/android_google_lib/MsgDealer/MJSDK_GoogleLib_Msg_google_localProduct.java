/*
 * Handles "google"/"localProduct" by asking GooglePayMgr for product details. The commiter is
 * passed straight to querySkuDetailsAsync and is not stored in a static field.
 */
package com.talvilin.android_google_lib.MsgDealer;

import com.talvilin.android_google_lib.GooglePayMgr;
import com.talvilin.android_google_lib.MJSDK_GoogleLibError;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_GoogleLib_Msg_google_localProduct extends _AMJSDK_MsgSubDealer {

    @Override
    public String getMainOrderStr() {
        return "google";
    }

    @Override
    public String getSubOrderStr() {
        return "localProduct";
    }

    @Override
    public void dealMsg(String msgStr, _IMJSDK_MsgCommiter commiter) {
        try {
            //请求商品信息
            JSONObject product = new JSONObject(msgStr);
            // A missing "product" key fails with C_Unity_ParmErr and no query is made.
            if (!product.has("product")) {
                commiter.commitFail(MJSDK_GoogleLibError.C_Unity_ParmErr,
                        "消息处理失败 - 消息接收参数缺失");
                return;
            }
            // getJSONArray throws JSONException when "product" is not an array, so a value such as
            // a single string ends in the catch below.
            GooglePayMgr.querySkuDetailsAsync(product.getJSONArray("product"), commiter);
        } catch (JSONException e) {
            // Both the parse failure and the non-array case are reported as C_Unity_JsonErr, with
            // the message after a newline.
            e.printStackTrace();
            commiter.commitFail(MJSDK_GoogleLibError.C_Unity_JsonErr, "\n" + e.getMessage());
        }
    }
}
