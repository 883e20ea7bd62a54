/*
 * Builds the JSON strings handed to Unity: callback success and failure results, which share the
 * code, callbackId and content keys, plus error reports and engine messages. If building fails,
 * each builder logs and returns an empty string, and callers pass that empty string on unchanged.
 */
package com.talvilin.mjsdk_unity;

import android.util.Log;

import org.json.JSONObject;

public class MJSDK_Unity_Msg_Format
{
	private static String TAG = "MJSDK_Unity_Msg_Format";

	public static String retSDKDealDoneMsg(long _callbackId, String _content)
	{
		JSONObject json = new JSONObject();

		try
		{
			// Success always carries code 0. For example, callbackId 7 with content ok gives an
			// object holding code 0, callbackId 7 and content ok.
			json.put("code", 0);
			json.put("callbackId", _callbackId);
			json.put("content",_content);

			return String.valueOf(json);
		}
		catch (Exception _ex)
		{
			Log.e(TAG, "retSDKDealDoneMsg失败，reason:" + _ex.getMessage());
		}

		return "";
	}

	public static String retSDKDealFailMsg(long _callbackId, int _code, String _content)
	{
		JSONObject json = new JSONObject();

		try
		{
			// Unlike the success builder, the caller supplies the code, so the two results differ
			// only in that field.
			json.put("code", _code);
			json.put("callbackId", _callbackId);
			json.put("content", _content);

			return String.valueOf(json);
		}
		catch (Exception _ex)
		{
			Log.e(TAG, "retSDKDealFailMsg失败，reason:" + _ex.getMessage());
		}

		return "";
	}

	public static String retSetErrMsg(int _errCode, String _errMsg)
	{
		JSONObject json = new JSONObject();

		try
		{
			json.put("errCode", _errCode);
			json.put("errMsg", _errMsg);
			return String.valueOf(json);
		}
		catch (Exception _ex)
		{
			Log.e(TAG, "retSetErrMsg失败，reason:" + _ex.getMessage());
		}

		return "";
	}

	public static String retSetMsg(String _mainOrder, String _subOrder, String _msg)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("mainOrder", _mainOrder);
			json.put("subOrder", _subOrder);
			json.put("msg", _msg);

			return String.valueOf(json);
		}
		catch (Exception _ex)
		{
			Log.e(TAG, "retSetMsg失败，reason:" + _ex.getMessage());
		}

		return "";
	}
}
