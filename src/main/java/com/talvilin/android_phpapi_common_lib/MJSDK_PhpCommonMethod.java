/*
 * Static helpers shared by the phpapi requests. They build form and signing strings from parameter
 * maps, and sign with one of four secrets read from MJSDK_RequestCommonParametersMgr at call time.
 * getIp signs the tool common parameters with getParamsString and getSign, posts them to the
 * current tool head URL, and copies ip, city and region into MJSDK_NetCommonInfo. The static
 * doGetIp flag stops a second call from starting while one is in flight. heartbeat posts to the
 * login head and passes the server time to MJSDK_TimeManager. updateServerData keeps the user id
 * in memory and in shared preferences, and isHarmonyOs probes the OS brand by reflection.
 */
package com.talvilin.android_phpapi_common_lib;

import android.util.Log;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_NetCommonInfo;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_PhpCommonMethod {
    /**
     * Set while an ip request is outstanding. It is cleared on every outcome: an empty tool head,
     * success, failure or exception.
     */
    public static boolean doGetIp = false;//防止重复请求ip
    private final static String TAG = "CommonMethod";

    /**
     * Joins the object's pairs as key=value with & in the object's key order, then turns spaces
     * into +. No other character is encoded. A null object gives "". A JSONException ends the loop
     * and returns the pairs built so far. Example: {"a":"x y","n":3} gives "a=x+y&n=3".
     */
    public static String createFormParams(JSONObject jsonObject) {
        String formParams = "";
        try {
            if (jsonObject == null) {
                return formParams;
            }

            // Each branch appends the value's string form. A nested object or a boolean goes in as
            // its JSON text, e.g. o={"k":1} or b=true.
            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                Object element = jsonObject.get(key);
                if (element instanceof String) {
                    formParams += "&" + key + "=" + element;
                } else if (element instanceof Number) {
                    formParams += "&" + key + "=" + element;
                } else if (element instanceof List) {
                    formParams += "&" + key + "=" + jsonObject.getJSONArray(key);
                } else {
                    formParams += "&" + key + "=" + element;
                }
            }

            // Every pair is written with a leading &, so the first character is dropped. With no
            // pairs the string stays empty.
            if (formParams.length() > 0) {
                formParams = formParams.substring(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return formParams.replace(" ", "+");
    }

    /**
     * 去除参数中的key，只拼接参数值
     */
    public static String getParamsString(Map<String, Object> paramsOld) {
        // Concatenates only the values, with no separator, in the map's iteration order. The
        // caller's map type therefore fixes what the signature covers: a TreeMap {b=2, a="1"}
        // gives "12". A null value adds the text "null".
        String paramsString = "";
        Iterator<String> iterOld = paramsOld.keySet().iterator();

        while (iterOld.hasNext()) {
            String keyNew = iterOld.next();
            Object valueNew = paramsOld.get(keyNew);
            paramsString = paramsString + valueNew;
        }
        return paramsString;
    }

    /**
     * 获取埋点请求的参数组合
     * 参数拼接 get
     */
    public static String getBuriedParamsString(Map<String, Object> paramsOld) {
        // Like getParamsString but keeps each key as key=value, still with nothing between pairs:
        // {a=1, b=2} gives "a=1b=2".
        String paramsString = "";
        for (String key : paramsOld.keySet()) {
            Object valueNew = paramsOld.get(key);
            paramsString = paramsString + key + "=" + valueNew;
        }
        return paramsString;
    }

    /**
     * 按密钥类型对参数串签名
     */
    public static String getSign(String paramsString, int type) {
        // A type matching none of the four constants leaves the secret empty, so only the
        // parameter string is hashed.
        String app_secret = "";
        if (type == MJSDK_ConstantCfg.app_secret_type_login) {
            app_secret = MJSDK_RequestCommonParametersMgr.getInstance().getApp_login_secret();
        } else if (type == MJSDK_ConstantCfg.app_secret_type_tool) {
            app_secret = MJSDK_RequestCommonParametersMgr.getInstance().getApp_tool_secret();
        } else if (type == MJSDK_ConstantCfg.app_secret_type_buried) {
            app_secret = MJSDK_RequestCommonParametersMgr.getInstance().getApp_buried_secret();
        } else if (type == MJSDK_ConstantCfg.app_secret_type_mjacc) {
            app_secret = MJSDK_RequestCommonParametersMgr.getInstance().getApp_mjacc_secret();
        }
        AppLog.e(TAG, "paramsString: " + paramsString);
        // The first pass hashes the parameters with the secret appended. For tracking ("buried")
        // signatures this is the final result.
        String result = MJSDK_CommonMethod.encrypt_md5(paramsString + app_secret);

        //埋点不做第二次加密
        if (type != MJSDK_ConstantCfg.app_secret_type_buried) {
            // Every other type hashes again with "MJ" in front. Example with "abc" and secret
            // "s1": md5("MJ" + md5("abcs1")).
            result = "MJ" + result;
            result = MJSDK_CommonMethod.encrypt_md5(result);
        }
        return result;
    }

    /**
     * Returns at once. MJSDK_NetCommonInfo is filled only when the reply has been handled in the
     * callback.
     */
    public static void getIp() {
        if (doGetIp) {
            return;
        }
        doGetIp = true;

        String toolHeadUrl = MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Tool);
        // An empty tool head URL means there is no server to ask. The flag is cleared so a later
        // call can try again.
        if (toolHeadUrl.equals("")) {
            Log.e("MJSDK_PhpapiCommonLib", "UrlManager._curToolHeadUrl == null");
            doGetIp = false;
            return;
        }

        Map<String, Object> paramsOtherNew = MJSDK_RequestCommonParametersMgr.getInstance().getToolCommonPara();
        // The sign covers only the values present before it is added, in the map's iteration
        // order, so "sign" itself is never part of the signed string.
        paramsOtherNew.put("sign", getSign(getParamsString(paramsOtherNew), MJSDK_ConstantCfg.app_secret_type_tool));
        MJSDK_RequestManager.postRequest(toolHeadUrl, MJSDK_SDKServerAPI.API_IP, paramsOtherNew, new MJSDK_SdkCallBack() {
            @Override
            public void sdkRequestSuc(int code, String msg, String result) {
                // Cleared first so that even a reply that fails to parse lets the next request
                // start.
                doGetIp = false;
                // A null msg is treated as a network failure and leaves the stored info untouched.
                if (msg == null) {
                    Log.e("MJSDK_PhpapiCommonLib", "网络异常");
                    return;
                }
                try {
                    // Only code 200 parses the body. If ip, city or region is missing, getString
                    // throws before any setter runs, so nothing is stored.
                    if (code == 200) {
                        JSONObject jsonObject = new JSONObject(result);
                        String ip = jsonObject.getString("ip");
                        String city = jsonObject.getString("city");
                        String region = jsonObject.getString("region");

                        MJSDK_NetCommonInfo.getInstance().setCode(code);
                        MJSDK_NetCommonInfo.getInstance().setIp(ip);
                        MJSDK_NetCommonInfo.getInstance().setCity(city);
                        MJSDK_NetCommonInfo.getInstance().setRegion(region);
                    } else {
                        // Other codes record the code and message only, leaving ip, city and
                        // region as an earlier success set them.
                        MJSDK_NetCommonInfo.getInstance().setCode(code);
                        MJSDK_NetCommonInfo.getInstance().setMsg(msg);
                        Log.e("MJSDK_PhpapiCommonLib", "Phpapi Common Lib getIp Fail!" + "code=" + code + ", msg=" + msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sdkRequestFail(int code, String msg) {
                doGetIp = false;
            }

            @Override
            public void sdkRequestException(int code, String msg) {
                doGetIp = false;
            }
        });
    }

    //同步服务端时间
    public static void heartbeat() {
        // Sends an empty parameter map with no sign to the login head URL.
        Map<String, Object> paramsOther = new HashMap<>();
        MJSDK_RequestManager.postRequest(MJSDK_HeartbeatMgr.getHeadUrlByType(MJSDK_HeartbeatMgr.ServerHeaderType.Login), MJSDK_SDKServerAPI.COMMON_HEARTBEAT, paramsOther, new MJSDK_SdkCallBack() {
            @Override
            public void sdkRequestSuc(int code, String msg, String result) {
                AppLog.e(TAG, "记录服务端时间");
                try {
                    // The timestamp is read from msg, not result, under the key "_". If msg is not
                    // JSON or lacks the key, the error is printed and MJSDK_TimeManager is not
                    // updated.
                    JSONObject jmsg = new JSONObject(msg);
                    long timestamp = jmsg.getLong("_");
                    MJSDK_TimeManager.setCurTime(timestamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure and exception replies do nothing, so MJSDK_TimeManager is not updated on
            // those paths.
            @Override
            public void sdkRequestException(int code, String msg) {
            }

            @Override
            public void sdkRequestFail(int code, String msg) {
            }
        });
    }

    /**
     * Keeps the logged-in user's data from a login reply, as user/login does: the user_id, in
     * memory and in shared preferences.
     */
    public static void updateServerData(JSONObject data) throws JSONException {
        // getString throws JSONException when user_id is absent, before anything is stored, and
        // the exception reaches the caller.
        String user_id = data.getString("user_id");
        MJSDK_PhpapiCommonLib_InitDealer.user_id = user_id;
        AppLog.e(TAG, "存储user_id到本地,user_id: " + user_id);
        // Writes under the SDK_UID key through the activity held in
        // MJSDK_PhpapiCommonLib_InitDealer._activity.
        MJSDK_CommonMethod.setSharedPreferencesData(MJSDK_PhpapiCommonLib_InitDealer._activity, MJSDK_PhpapiCommonLib_InitDealer.SDK_UID, user_id);
    }

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is called by reflection on the BuildEx class. Its text must equal
            // "harmony", ignoring case.
            return "harmony".equalsIgnoreCase(buildExClass.getMethod("getOsBrand").invoke(buildExClass).toString());
        } catch (Throwable ignored) {
            // Any Throwable answers false. This covers the class being absent or the brand being
            // null.
            return false;
        }
    }
}
