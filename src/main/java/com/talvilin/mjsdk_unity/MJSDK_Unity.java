/*
 * Holds the running MainActivity in a static field, so code without an activity reference can push
 * results, errors and messages to Unity through static forwarders. MainActivity registers itself
 * in onCreate. Until that happens, each forwarder logs an error and drops its call. A single
 * shared none-committer is also kept here for messages that carry no callback.
 */
package com.talvilin.mjsdk_unity;

import android.util.Log;

import com.talvilin.mjsdk_unity.MsgCommiter.MJSDK_Unity_MsgNoneCommiter;

public class MJSDK_Unity
{
	private static MainActivity _g_aUnityActivity = null;
	/**
	 * Created once and reused by MainActivity for every incoming message whose callbackId is 0.
	 */
	private static MJSDK_Unity_MsgNoneCommiter _g_ncNoneCommiter = new MJSDK_Unity_MsgNoneCommiter();

	public static MainActivity getUnityActivity() { return _g_aUnityActivity; }
	public static MJSDK_Unity_MsgNoneCommiter getMsgNoneCommit() { return _g_ncNoneCommiter; }

	public static void setUnityActivity(MainActivity _activity)
	{
		// A second registration is logged as an error but still replaces the earlier activity.
		if (null != _g_aUnityActivity)
			Log.e("MJSDK_Unity", "Set Unity Activity when it is already exist!");

		_g_aUnityActivity = _activity;
	}

	public static void unityCallBackDealer(long _callbackId, String _content)
	{
		// With no activity registered, the result is logged and lost; it is not queued for later.
		if (null == _g_aUnityActivity)
		{
			Log.e("MJSDK_Unity", "Deal unityCallBackDealer When UnityActivity is null!");
			return;
		}

		_g_aUnityActivity.unityCallBackDealer(_callbackId, _content);
	}

	public static void unityCallbackFail(long _callbackId, int _code, String _content)
	{
		if (null == _g_aUnityActivity)
		{
			Log.e("MJSDK_Unity", "Deal unityCallbackFail When UnityActivity is null!");
			return;
		}

		_g_aUnityActivity.unityCallbackFail(_callbackId, _code, _content);
	}

	public static void callSDKError(int _errCode, String _errInfo)
	{
		if (null == _g_aUnityActivity)
		{
			Log.e("MJSDK_Unity", "Deal callSDKError When UnityActivity is null!");
			return;
		}

		_g_aUnityActivity.callSDKError(_errCode, _errInfo);
	}

	public static void sendMsgToUnity(String _mainOrder, String _subOrder, String _msg)
	{
		if (null == _g_aUnityActivity)
		{
			Log.e("MJSDK_Unity", "Deal sendMsgToUnity When UnityActivity is null!");
			return;
		}

		_g_aUnityActivity.sendMsgToUnity(_mainOrder, _subOrder, _msg);
	}

	public static void callUnityMethod(String _objName, String _funcName, String _msg)
	{
		if (null == _g_aUnityActivity)
		{
			Log.e("MJSDK_Unity", "Deal callUnityMethod When UnityActivity is null!");
			return;
		}

		_g_aUnityActivity.callUnityMethod(_objName, _funcName, _msg);
	}
}
