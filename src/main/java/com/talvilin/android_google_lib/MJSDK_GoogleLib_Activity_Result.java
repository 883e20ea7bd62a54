/*
 * Receives the activity callbacks that the common lib fans out from its MJSDK_Activity_Result
 * list, and routes only the Google sign-in result to GoogleMgr.handleSignInResult. The other
 * callbacks only log. MJSDK_GoogleLib_InitDealer.init registers an instance.
 */
package com.talvilin.android_google_lib;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Activity_Result;

//Activity事件监听类
public class MJSDK_GoogleLib_Activity_Result implements _IMJSDK_Activity_Result {
    //日志Tag
    public static final String TAG= "MJSDK_PhpapiCommonLib_Activity_Result";

    //请求码Google登录用户信息权限
    public static int REQUEST_GOOGLEUSERINFO = 10001;

    //在进行异步等待请求Google登录用户信息权限结果标记
    public static boolean bRequestGoogleUserInfo = false;

    //空处理函数
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppLog.e(TAG, "onRequestPermissionsResult");
    }

    @Override
    public void onResume() {
        AppLog.e(TAG, "onResume");
    }

    //处理请求Google登录用户信息权限返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.e(TAG, "onActivityResult");
        //判断谷歌登录结果
        if(bRequestGoogleUserInfo && requestCode == REQUEST_GOOGLEUSERINFO){
            // The flag is cleared before handling, so a later result with the same request code is
            // ignored until the flag is set true again.
            bRequestGoogleUserInfo = false;
            // The Task returned from this call is always completed, no need to attach a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            GoogleMgr.handleSignInResult(task);
        }
    }

    //空处理函数
    @Override
    public void onDestroy() {
        AppLog.e(TAG, "onDestroy");
    }
}
