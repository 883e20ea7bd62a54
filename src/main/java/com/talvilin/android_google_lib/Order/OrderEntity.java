/*
 * Holds one cached purchase record and turns it into a JSON string. OrderMgr keeps that string
 * under the order id in its map and in shared preferences.
 */
package com.talvilin.android_google_lib.Order;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderEntity {
    private String order_id;
    /**
     * payment is a boxed Double and may be null.
     */
    private Double payment;
    private String payment_code;
    private String json_data;
    private String signature;

    /**
     * Creation time in whole seconds since the epoch, fixed at construction. OrderMgr.checkTimeOut
     * subtracts it from the current time to decide whether an order has expired.
     */
    private long creatOrderTime;

    public OrderEntity(String order_id, Double payment, String payment_code, String json_data, String signature) {
        this.order_id = order_id;
        this.payment = payment;
        this.payment_code = payment_code;
        this.json_data = json_data;
        this.signature = signature;
        // 订单创建时间，秒
        this.creatOrderTime = new Date().getTime() / 1000;
    }

    /**
     * Builds a JSONObject field by field. With org.json, putting a null value removes that key, so
     * null fields are left out of the result.
     */
    public String toJson() {
        String ret;
        try {
            JSONObject json = new JSONObject();
            json.put("order_id", order_id);
            json.put("payment", payment);
            json.put("payment_code", payment_code);
            json.put("json_data", json_data);
            json.put("signature", signature);
            json.put("creatOrderTime", creatOrderTime);
            ret = String.valueOf(json);
        } catch (JSONException e) {
            e.printStackTrace();
            // put throws JSONException for a payment that is NaN or infinite. In that case the
            // whole record becomes "{}", losing the order id and time as well.
            ret = "{}";
        }

        return ret;
    }
}
