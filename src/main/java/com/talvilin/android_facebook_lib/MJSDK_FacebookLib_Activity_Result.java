/*
 * Receives the host activity's lifecycle callbacks once MJSDK_FacebookLib_InitDealer registers it,
 * and acts only on the ones this library asked for. Static flags mark a pending request.
 * bRequestFacebookLogin lets the next activity result reach FaceBookLoginMgr, and
 * bRequestPermissions, together with request code 201, lets the permission result start an image
 * share. Each flag is cleared when used, so later unrelated results pass through untouched.
 */
package com.talvilin.android_facebook_lib;

import android.content.Intent;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_FacebookLib_Activity_Result implements _IMJSDK_Activity_Result{

	public static final String TAG="MJSDK_FacebookLib_Activity_Result";

	public static boolean bRequestFacebookLogin = false;

    /**
     * This holds the raw JSON message that shareImg reads once the permission result arrives; it
     * has to contain an img_path key.
     */
    public static String    _msg = ""; // Unity 发来的消息
    public static _IMJSDK_MsgCommiter _commiter; // 游戏向插件发送的消息的提交者

    public static boolean   bRequestPermissions;
    public static int 		REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 201;	//读写权限

	public MJSDK_FacebookLib_Activity_Result() {
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		AppLog.e(TAG, "onRequestPermissionsResult, requestCode=" + requestCode);

		if (bRequestPermissions) {
            if (requestCode == REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE) {
				bRequestPermissions = false;
				shareImg();
            }
        }
		
	}

	@Override
	public void onResume() {
		AppLog.e(TAG, "onResume");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLog.e(TAG, "onActivityResult");

		if (bRequestFacebookLogin)
		{
			bRequestFacebookLogin = false;
			FaceBookLoginMgr.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
        AppLog.e(TAG, "onDestroy");
	}

	private void shareImg() {
		// Parses _msg on a new thread. For a message like {"img_path":"a.png"}, cPath becomes
		// "a.png" and FaceBookShareActivity is started for a photo share. A message without
		// img_path reports C_Unity_ParmErr, and malformed JSON reports C_Share_Fail.
		new Thread(new Runnable() {
			public void run() {
				try {
					// json 字符串解析
					JSONObject json = new JSONObject(_msg);

					if (!json.has("img_path")) {
						_commiter.commitFail(MJSDK_FacebookLibError.C_Unity_ParmErr, "消息处理失败 - 消息接收参数缺失");
						return;
					}

					String cPath = json.getString("img_path");

					// These statics are assigned before startActivity, as the new activity's
					// onCreate reads them.
					FaceBookShareActivity.bSharePhoto = true;
					FaceBookShareActivity.cPath = cPath;
					FaceBookShareActivity._commiter = _commiter;

					// 启动FaceBookShareActivity
					Intent intent = new Intent();
					intent.setClass(MJSDK_FacebookLib_InitDealer._activity, FaceBookShareActivity.class);
					MJSDK_FacebookLib_InitDealer._activity.startActivity(intent);

				} catch (JSONException e) {
					// 解析失败
					_commiter.commitFail(MJSDK_FacebookLibError.C_Share_Fail, "shareImg" + ", e.getMessage()=" + e.getMessage());
				}

			}
		}).start();
	}
}
