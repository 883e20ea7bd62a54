/*
 * Handles a message that shares one image on Facebook. After the init check, on Android 6 and
 * later it makes sure external storage write access is granted. If it is not, the dealer stores
 * the commiter and raw message in static fields of MJSDK_FacebookLib_Activity_Result, requests the
 * permission and stops. Otherwise it reads img_path, fills the static inputs of
 * FaceBookShareActivity, including the commiter, and starts that screen.
 */
package com.talvilin.android_facebook_lib.MsgDealer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.talvilin.android_facebook_lib.FaceBookShareActivity;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLibError;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_Activity_Result;
import com.talvilin.android_facebook_lib.MJSDK_FacebookLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享单个图片
 */
public class MJSDK_FacebookLib_Msg_facebook_shareImg extends _AMJSDK_MsgSubDealer {
	@Override
	public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
		// 第三方未正确初始化
		if(!MJSDK_FacebookLib_InitDealer.isThirdInit) {
			commiter.commitFail(MJSDK_FacebookLibError.C_SDK_Init_Fail, "初始化失败");
			return ;
		}
		
		// 检查 在 Android 6 以上 获取 写入SD卡的权限
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(MJSDK_FacebookLib_InitDealer._activity.getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) 
					!= PackageManager.PERMISSION_GRANTED) 
			{
				// The commiter and message are kept in static fields because the permission answer
				// arrives outside this call; nothing is committed on this path before returning.
				MJSDK_FacebookLib_Activity_Result._commiter = commiter;
				MJSDK_FacebookLib_Activity_Result._msg = msg;
				MJSDK_FacebookLib_Activity_Result.bRequestPermissions = true;
				
				String[] permissions = new String[] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				};
				ActivityCompat.requestPermissions(MJSDK_FacebookLib_InitDealer._activity, permissions, 
						MJSDK_FacebookLib_Activity_Result.REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
				return ;
			}
		}
		
		try {
			JSONObject jo = new JSONObject(msg);
			// Permission is checked before parsing, so a message without img_path is rejected only
			// once write access has been granted.
			if(!jo.has("img_path")) {
				commiter.commitFail(MJSDK_FacebookLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
				return ;
			}
			
			String img_path = jo.getString("img_path");
			
			// 启动 分享界面
			Intent _intent = new Intent();
    		_intent.setClass(MJSDK_FacebookLib_InitDealer._activity, FaceBookShareActivity.class);
    		// 传递参数
    		FaceBookShareActivity.bSharePhoto = true;
    		FaceBookShareActivity.cPath = img_path;
    		FaceBookShareActivity._commiter = commiter;
    		// The share screen's static inputs are set above, before it starts and reads them.
    		startActivity(MJSDK_FacebookLib_InitDealer._activity, _intent);
		} catch (JSONException e) {
			// Parse failures use the share error code and prefix the parser message with
			// "shareImg" to show where they came from.
			commiter.commitFail(MJSDK_FacebookLibError.C_Share_Fail, "shareImg, e.getMessage()=" + e.getMessage());
		}
	}

	// 记录日志后启动界面， intent 为空时不启动
	public static void startActivity(Activity activity, Intent intent) {
		// The log line is written on every call, before the null check, so a null intent is logged
		// even though nothing starts.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if(intent == null) {
			return ;
		}
		// Starting from an Activity rather than an application context needs no new-task flag; a
		// null activity would throw here.
		activity.startActivity(intent);
	}

	/**
	 * Fixed main and sub order keys, "facebook" and "shareImg".
	 */
	@Override
	public String getMainOrderStr() {
		return "facebook";
	}

	@Override
	public String getSubOrderStr() {
		return "shareImg";
	}
}
