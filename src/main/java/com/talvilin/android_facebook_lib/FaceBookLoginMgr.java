/*
 * Runs Facebook login. init creates the CallbackManager and registers a callback that hands
 * success, cancel and error to MJSDK_FacebookLib_Msg_facebook_userInfo. signIn starts the login
 * dialog on the activity held by MJSDK_FacebookLib_InitDealer. The result comes back through the
 * host activity's onActivityResult, and it has to be passed on to onActivityResult here for the
 * callback to fire. init must therefore run first, because callbackManager is only created there.
 */
package com.talvilin.android_facebook_lib;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.talvilin.android_facebook_lib.MsgDealer.MJSDK_FacebookLib_Msg_facebook_userInfo;

import java.util.Arrays;
import java.util.List;

public class FaceBookLoginMgr{
		
	/**
	 * CallbackManager用于管理登录回调的方法
	 */
    public static CallbackManager callbackManager;
    
    public static void init() 
    {
    	/*
    	 * 注册Facebook登录
    	 * 登录完成后根据requestCode在onActivityResult中执行回调
    	 */
    	callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                    	MJSDK_FacebookLib_Msg_facebook_userInfo.onSuccess(loginResult);
                    }
                    
                    @Override
                    public void onCancel() {
                    	MJSDK_FacebookLib_Msg_facebook_userInfo.onCancel();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    	MJSDK_FacebookLib_Msg_facebook_userInfo.onError(exception);
                    }
        });
    }

    public static void signIn() 
    {
    	// This clears any current session first, so every sign-in runs a full login that asks for
    	// the public_profile permission.
    	LoginManager.getInstance().logOut();
    	
    	List<String> permissionNeeds = Arrays.asList("public_profile");
    	LoginManager.getInstance().logInWithReadPermissions(MJSDK_FacebookLib_InitDealer._activity, permissionNeeds);
    }
    
    /*
     * 登录完成后执行回调
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
