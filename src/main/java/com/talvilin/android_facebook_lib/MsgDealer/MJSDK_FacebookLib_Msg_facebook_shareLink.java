/*
 * Handles a message that shares a link on Facebook. After the init check it reads the required
 * link field and stores it, with bShareLink and the commiter, in static fields of
 * FaceBookShareActivity. It then starts that screen from the shared activity. Unlike the image
 * share, it requests no storage permission.
 */
package com.talvilin.android_facebook_lib.MsgDealer;

import android.app.Activity;
import android.content.Intent;

import com.talvilin.android_facebook_lib.FaceBookShareActivity;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLibError;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只分享连接
 */
public class MJSDK_FacebookLib_Msg_facebook_shareLink extends _AMJSDK_MsgSubDealer {
	@Override
	public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
		// 第三方未正确初始化
		if(!MJSDK_FacebookLib_InitDealer.isThirdInit) {
			commiter.commitFail(MJSDK_FacebookLibError.C_SDK_Init_Fail, "初始化失败");
			return ;
		}
		
		try {
			JSONObject jo = new JSONObject(msg);
			// This method does not check that link is a well-formed URL, so an empty string "" is
			// passed on as it is.
			if(!jo.has("link")) {
				commiter.commitFail(MJSDK_FacebookLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
				return ;
			}
			
			String link = jo.getString("link");
			
			// 启动 分享界面
			Intent _intent = new Intent();
    		_intent.setClass(MJSDK_FacebookLib_InitDealer._activity, FaceBookShareActivity.class);
    		// 传递参数
    		FaceBookShareActivity.bShareLink = true;
    		FaceBookShareActivity.cUrl = link;
    		// This method commits nothing on the success path; the commiter is handed to the share
    		// screen along with the link.
    		FaceBookShareActivity._commiter = commiter;
    		// The static fields are filled before the share screen starts, as it reads them.
    		startActivity(MJSDK_FacebookLib_InitDealer._activity, _intent);
		} catch (JSONException e) {
			// Only a JSON parse failure lands here, reported with the share error code and a
			// "shareLink" prefix.
			commiter.commitFail(MJSDK_FacebookLibError.C_Share_Fail, "shareLink, e.getMessage()=" + e.getMessage());
		}
	}

	// 记录日志后启动界面， intent 为空时不启动
	public static void startActivity(Activity activity, Intent intent) {
		// Takes the same steps as the helper in the image share dealer: log a fixed line, then
		// start the intent unless it is null.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if(intent == null) {
			return ;
		}
		activity.startActivity(intent);
	}

	/**
	 * Fixed main and sub order keys, "facebook" and "shareLink".
	 */
	@Override
	public String getMainOrderStr() {
		return "facebook";
	}

	@Override
	public String getSubOrderStr() {
		return "shareLink";
	}
	
}
