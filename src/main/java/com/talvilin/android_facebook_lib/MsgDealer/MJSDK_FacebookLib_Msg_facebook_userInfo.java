/*
 * Starts a Facebook sign-in and reports its outcome later through static callbacks. dealMsg stores
 * the commiter in a static field, sets the login flag on MJSDK_FacebookLib_Activity_Result and
 * calls FaceBookLoginMgr.signIn. onSuccess, onCancel and onError then answer through that stored
 * commiter, so dealMsg must run before any of them.
 */
package com.talvilin.android_facebook_lib.MsgDealer;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.talvilin.android_facebook_lib.FaceBookLoginMgr;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLibError;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_Activity_Result;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉取fb登录相关逻辑
 */
public class MJSDK_FacebookLib_Msg_facebook_userInfo extends _AMJSDK_MsgSubDealer {
	/**
	 * Holds the commiter of the latest sign-in request, and each dealMsg call replaces it. If a
	 * second request arrives first, the earlier caller gets no answer.
	 */
	private static _IMJSDK_MsgCommiter _cb_commiter;
	
	@Override
	public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
		// 第三方未正确初始化
		if(!MJSDK_FacebookLib_InitDealer.isThirdInit) {
			commiter.commitFail(MJSDK_FacebookLibError.C_SDK_Init_Fail, "初始化失败");
			return ;
		}
		
		_cb_commiter = commiter;
		MJSDK_FacebookLib_Activity_Result.bRequestFacebookLogin = true;
		FaceBookLoginMgr.signIn();
	}
	
	// facebook 登录成功
	public static void onSuccess(LoginResult loginResult) {
		try {
        	// Success returns a JSON string holding the token and user id, in the form
        	// {"accessToken":"<token>","userID":"<id>"}.
        	JSONObject jo = new JSONObject();
        	jo.put("accessToken", loginResult.getAccessToken().getToken());
        	jo.put("userID", loginResult.getAccessToken().getUserId());
        	_cb_commiter.commitCallbackMsg(String.valueOf(jo));
		} catch (JSONException e) {
			e.printStackTrace();
			_cb_commiter.commitFail(MJSDK_FacebookLibError.C_Get_User_Info_Fail, "拼凑返回数据 err: " + e.getMessage());
		}
	}
	
	// 取消登录
	public static void onCancel() {
		// Cancel and error both use the user-info error code; only the message text tells them
		// apart.
		_cb_commiter.commitFail(MJSDK_FacebookLibError.C_Get_User_Info_Fail, "取消登录");
	}
	
	// 登录错误
	public static void onError(FacebookException exception) {
		_cb_commiter.commitFail(MJSDK_FacebookLibError.C_Get_User_Info_Fail, "onError=" + exception.toString());
	}

	/**
	 * Fixed main and sub order keys, "facebook" and "userInfo".
	 */
	@Override
	public String getMainOrderStr() {
		return "facebook";
	}

	@Override
	public String getSubOrderStr() {
		return "userInfo";
	}
}
