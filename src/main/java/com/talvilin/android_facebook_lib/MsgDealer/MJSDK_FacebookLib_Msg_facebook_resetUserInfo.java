/*
 * Handles the "resetUserInfo" message by logging the current user out through LoginManager after
 * the init check, then answers "logOut Suc". The message text is never read, so any content gives
 * the same result.
 */
package com.talvilin.android_facebook_lib.MsgDealer;

import com.facebook.login.LoginManager;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLibError;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

/**
 * 切换登录
 */
public class MJSDK_FacebookLib_Msg_facebook_resetUserInfo extends _AMJSDK_MsgSubDealer {
	@Override
	public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
		// 第三方未正确初始化
		if(!MJSDK_FacebookLib_InitDealer.isThirdInit) {
			commiter.commitFail(MJSDK_FacebookLibError.C_SDK_Init_Fail, "初始化失败");
			return ;
		}
		
		// logOut is called without checking for a signed-in user, and success is reported as soon
		// as it returns.
		LoginManager.getInstance().logOut();
		commiter.commitCallbackMsg("logOut Suc");
	}

	@Override
	public String getMainOrderStr() {
		return "facebook";
	}

	@Override
	public String getSubOrderStr() {
		return "resetUserInfo";
	}
}
