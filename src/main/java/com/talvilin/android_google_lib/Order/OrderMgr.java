/*
 * Keeps unverified Google orders in a static map from order id to OrderEntity JSON, and mirrors
 * the whole map into the "ordersData" shared-preference entry on every change. queryOrder reloads
 * the map from preferences and starts a background re-verification for each entry. When
 * verification fails, checkTimeOut decides whether the order is old enough to drop.
 * MJSDK_GoogleLib_InitDealer._activity must be set before any method that reads or writes
 * preferences.
 */
package com.talvilin.android_google_lib.Order;

import com.talvilin.android_google_lib.MJSDK_GoogleLibEventCode;
import com.talvilin.android_google_lib.MJSDK_GoogleLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_Common.Util.SharedPreferencesMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderMgr {
    public static final String TAG = "OrderMgr";
    /**
     * Days an order is kept when TYPEURL is 3. It gives 7 × 86400 = 604800 seconds.
     */
    private static final int saveDay = 7;
    /**
     * autoVerify's background threads call delOrder, so addOrder and delOrder change it under the
     * class lock.
     */
    private static Map<String, String> ordersData = new HashMap<String, String>();

    /**
     * This call replaces the in-memory map with whatever is stored, then spawns one verification
     * thread per stored order, each started 5 seconds later.
     */
    public static void queryOrder() {
        String ordersDataStr = SharedPreferencesMgr.getCommonSharedPreferencesData(MJSDK_GoogleLib_InitDealer._activity, "ordersData");
        AppLog.e(TAG, "ordersDataStr: " + ordersDataStr);
        // An empty stored string means nothing has been cached, so the current map is kept and no
        // verification starts.
        if (ordersDataStr.isEmpty()) {
            return;
        }

        JSONObject ordersDataJson;
        try {
            ordersDataJson = new JSONObject(ordersDataStr);
            ordersData = traverseJsonToMap(ordersDataJson);
            AppLog.e(TAG, "queryOrder ordersData: " + ordersData.toString());
            // Each value is an OrderEntity JSON string. Its "order_id" is read back from inside it
            // rather than taken from the map key.
            for (String orderStr : ordersData.values()) {
                JSONObject orderData = new JSONObject(orderStr);
                String order_id = orderData.getString("order_id");
                autoVerify(order_id, orderStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a flat JSON object into a map of strings. Values are stored as strings because
     * addOrder serialises the map with string values.
     */
    private static Map<String, String> traverseJsonToMap(JSONObject jsonObj) {
        Map<String, String> jsonMap = new HashMap<String, String>();
        try {
            for (Iterator<String> it = jsonObj.keys(); it.hasNext(); ) {
                String key = it.next();
                String value = jsonObj.getString(key);
                jsonMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On any key read failure it returns null instead of a partial map.
            return null;
        }
        return jsonMap;
    }

    /**
     * A duplicate order id is ignored. This keeps the first record and its creation time, so the
     * timeout clock is not restarted.
     */
    public static synchronized void addOrder(String order_id, Double payment, String payment_code, String jsonData, String signature) {
        if (ordersData.containsKey(order_id)) {
            return;
        }
        OrderEntity entity = new OrderEntity(order_id, payment, payment_code, jsonData, signature);
        ordersData.put(order_id, entity.toJson());
        // The full map is rewritten on each add. Each value is an entity JSON string, so the
        // stored form is an object whose values are JSON-in-strings.
        JSONObject jsonObject = new JSONObject(ordersData);
        SharedPreferencesMgr.setCommonSharedPreferencesData(MJSDK_GoogleLib_InitDealer._activity, "ordersData", jsonObject.toString());
    }

    /**
     * The entry is removed and the rest of the map is persisted again; an unknown id only logs.
     */
    public static synchronized void delOrder(String order_id) {
        AppLog.e(TAG, "delOrder order_id: " + order_id);
        if (ordersData.containsKey(order_id)) {
            ordersData.remove(order_id);
            JSONObject jsonObject = new JSONObject(ordersData);
            SharedPreferencesMgr.setCommonSharedPreferencesData(MJSDK_GoogleLib_InitDealer._activity, "ordersData", jsonObject.toString());
        } else {
            AppLog.e(TAG, "ordersData不包含order_id: " + order_id);
        }
    }

    /**
     * Returns true once the order's age reaches the threshold. For example, with TYPEURL 3,
     * creatOrderTime 1000 and a current time of 605800, dt is 604800 and st is 604800, so it
     * returns true. Otherwise the threshold is the "Order_Threshold_Time" meta-data value, also in
     * seconds.
     */
    public static boolean checkTimeOut(String order_id) {
        AppLog.e(TAG, "checkTimeOut orderId: " + order_id);
        String orderStr = ordersData.get(order_id);
        try {
            JSONObject orderData = new JSONObject(orderStr);
            long creatOrderTime = orderData.getLong("creatOrderTime");

            // 当前时间，秒
            long nowTime = new Date().getTime() / 1000;
            long st;
            // TYPEURL为3时固定保存7天，否则使用配置的阈值
            if (MJSDK_CommonMethod.getIntMetaDataValue(MJSDK_GoogleLib_InitDealer._activity, "TYPEURL") == 3) {
                st = 60 * 60 * 24 * saveDay;
            } else {
                st = MJSDK_CommonMethod.getIntMetaDataValue(MJSDK_GoogleLib_InitDealer._activity, "Order_Threshold_Time");
            }
            AppLog.e(TAG, "st: " + st);
            long dt = nowTime - creatOrderTime;
            AppLog.e(TAG, "dt: " + dt);

            // The comparison is inclusive, so an order exactly at the threshold counts as timed
            // out.
            if (dt >= st) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A parse failure is treated as not timed out, which keeps the order.
        return false;
    }

    /**
     * Reports the start of verification, then runs it on a new thread. After a 5-second sleep, the
     * stored order JSON is sent through MJSDK.dealMsg with "orderVerify" and "google".
     */
    private static void autoVerify(final String order_id, final String autoVerifyJson) {
        AppLog.e(TAG, "需要自动验证");

        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(
                MJSDK_GoogleLibEventCode.C_Google_Order_Star_Verify,
                TAG + "谷歌本地订单缓存开始自动验证, ObfuscatedAccountId()=" + order_id);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 延迟5秒后再自动验证
                    AppLog.e(TAG, "异步线程，睡眠5秒");
                    Thread.sleep(5000);
                    AppLog.e(TAG, "异步线程，开始执行");

                    // The anonymous commiter receives the verification outcome. Only the direct
                    // callbacks act; the ByProxy ones are empty.
                    MJSDK.dealMsg("orderVerify", "google", autoVerifyJson, new _IMJSDK_MsgCommiter() {
                        @Override
                        public void commitCallbackMsg(String msg) {
                            AppLog.e(TAG, "自动验证成功, _msg=" + msg);

                            MJSDK_PhpapiCommonLib_trace_sdkStep
                                    .getInstance()
                                    .sdkStepReport(
                                            10407,
                                            TAG + "自动验证成功, _msg=" + msg);
                        }

                        @Override
                        public void commitCallbackMsgByProxy(String msg) {
                        }

                        @Override
                        public void commitFail(int code, String _msg) {
                            AppLog.e(TAG, "自动验证失败，" + " code=" + code + ", _msg=" + _msg);
                            // After a failure, the order is deleted and reported as timed out only
                            // when checkTimeOut is true. A younger order stays cached and is
                            // retried on the next queryOrder.
                            if (checkTimeOut(order_id)) {
                                OrderMgr.delOrder(order_id);
                                MJSDK_PhpapiCommonLib_trace_sdkStep
                                        .getInstance()
                                        .sdkStepReport(
                                                MJSDK_GoogleLibEventCode.C_Google_Order_Out_Time,
                                                TAG + "谷歌订单超过阈值形成真实漏单, ObfuscatedAccountId()=" + order_id);
                            }
                            // Every failure reports step 10407, whether or not the order was
                            // deleted.
                            MJSDK_PhpapiCommonLib_trace_sdkStep
                                    .getInstance()
                                    .sdkStepReport(
                                            10407,
                                            TAG + "自动验证失败，" + " code=" + code + ", _msg=" + _msg + ", ObfuscatedAccountId()=" + order_id);
                        }

                        @Override
                        public void commitFailByProxy(int code, String _msg) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.e(TAG, "自动验证异常, e.getMessage()=" + e.getMessage());

                    MJSDK_PhpapiCommonLib_trace_sdkStep
                            .getInstance()
                            .sdkStepReport(
                                    10407,
                                    TAG + "自动验证异常, e.getMessage()=" + e.getMessage() + ", order_id()=" + order_id);
                }
            }
        }).start();
    }
}
