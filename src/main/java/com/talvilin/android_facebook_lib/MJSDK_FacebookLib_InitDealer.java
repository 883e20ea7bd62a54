/*
 * Sets up the Facebook component in two stages. init stores the host activity and checks the
 * Common and Resource library versions. If either check fails, it returns false before registering
 * anything. Otherwise it registers the activity-result listener and six message dealers with the
 * dispatcher. initThirdSdk then reads the Facebook configuration from manifest meta-data and, only
 * when all three values are present, registers login, starts event logging and sets isThirdInit.
 * Login and image sharing use the static _activity set by init, so init must run before
 * initThirdSdk.
 */
package com.talvilin.android_facebook_lib;

import android.app.Activity;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.talvilin.android_facebook_lib.MsgDealer.MJSDK_FacebookLib_Msg_facebook_customEvent;
import com.talvilin.android_facebook_lib.MsgDealer.MJSDK_FacebookLib_Msg_facebook_purchaseEvent;
import com.talvilin.android_facebook_lib.MsgDealer.MJSDK_FacebookLib_Msg_facebook_resetUserInfo;
import com.talvilin.android_facebook_lib.MsgDealer.MJSDK_FacebookLib_Msg_facebook_shareImg;
import com.talvilin.android_facebook_lib.MsgDealer.MJSDK_FacebookLib_Msg_facebook_shareLink;
import com.talvilin.android_facebook_lib.MsgDealer.MJSDK_FacebookLib_Msg_facebook_userInfo;
import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_FacebookLib_InitDealer implements _IMJSDK_ComponentInitDealer {

	private static final String TAG = "MJSDK_FacebookLib_InitDealer";

	/**
	 * This becomes true only at the end of initThirdSdk, after login and event logging are set up;
	 * it stays false if configuration is missing.
	 */
	public static boolean isThirdInit = false;
	public static Activity 									_activity;
	public static MJSDK_FacebookLib_Activity_Result 		_activityResult;
	
	@Override
	public boolean init(Activity activity) {

        Log.d("MJSDK_FacebookLib", "start init Facebook Lib");

        _activity = activity;

		// 判断依赖的Common Lib 版本是否满足需求
		if (!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0,2,2,8)) {
			Log.e("MJSDK_FacebookLib", "Facebook Lib judge Common Lib Version Fail!");
			// A failed check reports C_Unity_ComponentVersionErr naming the library whose check
			// failed, prints that library's version, and stops init.
			MJSDK.onSDKError(MJSDK_FacebookLibError.C_Unity_ComponentVersionErr,"CommonLib");
			MJSDK_Common_Version.getInstance().printVersion();
			return false;
		}

		// 判断依赖的Resource Lib 版本是否满足需求
		if (!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0,1,0,3)) {
			Log.e("MJSDK_FacebookLib", "Facebook Lib judge Resource Lib Version Fail!");
			MJSDK.onSDKError(MJSDK_FacebookLibError.C_Unity_ComponentVersionErr,"ResourceLib");
			MJSDK_ResourceLib_Version.printResourceLibVersion();
			return false;
		}

        // The listener is added to the shared result list so that the host activity's results and
        // permission callbacks reach MJSDK_FacebookLib_Activity_Result.
        _activityResult = new MJSDK_FacebookLib_Activity_Result();
		MJSDK_Activity_Result.activityResultObjs.add(_activityResult);
		MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FacebookLib_Msg_facebook_userInfo());
		MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FacebookLib_Msg_facebook_purchaseEvent());
		MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FacebookLib_Msg_facebook_customEvent());
		MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FacebookLib_Msg_facebook_shareLink());
		MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FacebookLib_Msg_facebook_shareImg());
		MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FacebookLib_Msg_facebook_resetUserInfo());
		
		return true;
	}

	@Override
	public MJSDK_ComponentVersion creatLibVersion() {
		return new MJSDK_FacebookLib_Version(0, 1, 2, 0);
	}

	/**
	 * Both of these hooks only log and return true, so nothing in this component depends on them.
	 */
	@Override
	public boolean initPreActivityCreate() {

        Log.e("MJSDK_FacebookLib", "init pre activity create");

		return true;
	}

	@Override
	public boolean afterActivityCreate() {

        Log.e("MJSDK_FacebookLib", "after pre activity create");

		return true;
	}

    /**
     * 初始化 facebook sdk
     */
    @Override
    public void initThirdSdk()
    {
    	AppLog.e(TAG, "---initThirdSdk---");

        // 获取配置数据
        String facebook_app_id = MJSDK_CommonMethod.getMetaDataValue(_activity, "facebook_app_id");
        // getMetaDataValue reads through the activity stored by init, so init must already have
        // run.
        String facebook_client_token = MJSDK_CommonMethod.getMetaDataValue(_activity, "facebook_client_token");
        String fb_login_protocol_scheme = MJSDK_CommonMethod.getMetaDataValue(_activity, "fb_login_protocol_scheme");

        AppLog.e(TAG, "---facebook_app_id: " + facebook_app_id + ", facebook_client_token: " + facebook_client_token + ", fb_login_protocol_scheme: " + fb_login_protocol_scheme);

        // Any empty value stops setup here with C_None_Config_Param, and the message lists all
        // three values. isThirdInit stays false and FaceBookEvent's logger stays unset, so later
        // event calls only log an error.
        if (facebook_app_id.equals("") || facebook_client_token.equals("") || fb_login_protocol_scheme.equals("")) {
            MJSDK.onSDKError(MJSDK_FacebookLibError.C_None_Config_Param, "---facebook_app_id: " + facebook_app_id + ", facebook_client_token: " + facebook_client_token + ", fb_login_protocol_scheme: " + fb_login_protocol_scheme);
            return;
        }

        // 注册facebook登录
        FaceBookLoginMgr.init();

        //facebook 打点
        initFaceBookEvent();

        // 激活sdk初始化
        MJSDK_FacebookLib_InitDealer.isThirdInit = true;
    }

    /**
     * 初始化打点
     */
    private void initFaceBookEvent()
    {
    	//Facebook Activity Event
        FaceBookEvent.init(_activity);
        
        //Facebook App Event
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        //Facebook 启用广告标识符收集
    	FacebookSdk.setAdvertiserIDCollectionEnabled(true);
    }

}
