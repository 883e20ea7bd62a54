/*
 * Builds the JSON strings sent to the page: a reply to a request, an error notice, and a
 * native-initiated message. Every builder stores its payload under content, nesting it as an
 * object when checkJson can parse it and keeping it as plain text otherwise. If a put throws, the
 * builder logs the error and returns an empty string.
 */
package com.talvilin.android_webview_lib.JavaScriptCallFunc;

import android.util.Log;

import org.json.JSONObject;

public class MJSDK_Webview_Msg_Format {
    private static String TAG = "MJSDK_Webview_Msg_Format";

    public static String retDealDoneMsg(long _callbackId, String _m_mainOrder, String _m_subOrder, int _code, String _msg) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("code", _code);
            // Replies use the keys _m_mainOrder and _m_subOrder, unlike the mainOrder and subOrder
            // keys of incoming requests and retSetMsg, so page code reading replies must use these
            // names.
            msg.put("_m_mainOrder", _m_mainOrder);
            msg.put("_m_subOrder", _m_subOrder);
            msg.put("callbackId", _callbackId);
            // For example, _msg {"a":1} gives content {"a":1} as an object, while ok or [1] gives
            // the strings "ok" and "[1]", because an array is not a JSONObject.
            JSONObject json = checkJson(_msg);
            if (json != null) {
                msg.put("content", json);
            } else {
                msg.put("content", _msg);
            }

            // String.valueOf calls toString, which gives compact JSON on one line.
            return String.valueOf(msg);
        } catch (Exception e) {
            Log.e(TAG, "retDealDoneMsg失败，reason:" + e.getMessage());
        }

        return "";
    }

    public static String retSetErrMsg(int _err, String _errInfo) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("code", _err);
            JSONObject json = checkJson(_errInfo);
            if (json != null) {
                msg.put("content", json);
            } else {
                msg.put("content", _errInfo);
            }

            return String.valueOf(msg);
        } catch (Exception e) {
            Log.e(TAG, "retSetErrMsg失败，reason:" + e.getMessage());
        }
        return "";
    }

    public static String retSetMsg(String _mainOrder, String _subOrder, String _msg) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("mainOrder", _mainOrder);
            msg.put("subOrder", _subOrder);
            JSONObject json = checkJson(_msg);
            if (json != null) {
                msg.put("content", json);
            } else {
                msg.put("content", _msg);
            }

            return String.valueOf(msg);
        } catch (Exception e) {
            Log.e(TAG, "retSetMsg失败，reason:" + e.getMessage());
        }
        return "";
    }

    /**检测json字符串是否有效*/
    private static JSONObject checkJson(String data) {
        JSONObject json = null;
        try {
            // Any text that is not a JSON object, including arrays, numbers and malformed text,
            // yields null because every exception is caught.
            json = new JSONObject(data);
        } catch (Exception e) {
            return null;
        }
        return json;
    }
}
