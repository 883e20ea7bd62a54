/*
 * Signs the user in with Google and reports the ID token and user ID, and opens the in-app review
 * flow and reports its end. signIn builds sign-in options from the "server_client_id" meta-data
 * and starts the sign-in activity under REQUEST_GOOGLEUSERINFO. The result comes back through
 * MJSDK_GoogleLib_Activity_Result.onActivityResult, which passes it to handleSignInResult. Both
 * paths use the activity stored by MJSDK_GoogleLib_InitDealer.init, and they reply through the
 * static committers, which callers assign before the calls.
 */
package com.talvilin.android_google_lib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleMgr {
    //日志Tag
    public static final String TAG = "GoogleMgr";

    //外部通讯接口
    public static _IMJSDK_MsgCommiter _commiter;
    /**
     * Review results go through this committer, not _commiter, so sign-in and review replies can
     * reach different receivers.
     */
    public static _IMJSDK_MsgCommiter _appReview_commiter;

    // The GoogleSignInClient object
    static GoogleSignInClient mGoogleSignInClient;

    /**
     * 谷歌登录
     */
    public static void signIn() {
        // Google登录配置客户端ID
        final String server_client_id = MJSDK_CommonMethod.getMetaDataValue(MJSDK_GoogleLib_InitDealer._activity, "server_client_id");
        //配置Google登录参数
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(server_client_id)
                .requestEmail()
                .build();

        //初始化客户端
        mGoogleSignInClient = GoogleSignIn.getClient(MJSDK_GoogleLib_InitDealer._activity, gso);

        //先进行登出，再询问登录
        mGoogleSignInClient.signOut();
        //使用mGoogleSignInClient获取登录Intent跳转
        final Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        //开始登录活动，并等待结果
        startActivityForResult(MJSDK_GoogleLib_InitDealer._activity, signInIntent, MJSDK_GoogleLib_Activity_Result.REQUEST_GOOGLEUSERINFO);
    }

    /**
     * 处理google登录获取用户信息返回结果
     * @param completedTask
     */
    public static void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        // getResult(ApiException.class) throws the ApiException when sign-in failed, which sends
        // control to the outer catch and its status code.
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            try {
                JSONObject cusMsg = new JSONObject();
                //账号token
                cusMsg.put("accessToken", account.getIdToken());
                //userID
                cusMsg.put("userID", account.getId());

                // The success reply is a JSON string such as {"accessToken": <ID token>, "userID":
                // <account id>}. The "accessToken" field holds the ID token requested with
                // server_client_id, not an OAuth access token.
                _commiter.commitCallbackMsg(String.valueOf(cusMsg));
            }
            catch (JSONException e){
                e.printStackTrace();
                // The JSON failure and the ApiException failure both use code 50201, so a receiver
                // can tell them apart only by the message text.
                _commiter.commitFail(MJSDK_GoogleLibError.C_Google_UserInfo_Fail, "获取用户信息失败, e.getMessage(): " + e.getMessage());
            }

        } catch (ApiException e) {
            Log.w(TAG, "google signInResult:failed code=" + e.getStatusCode());
            _commiter.commitFail(MJSDK_GoogleLibError.C_Google_UserInfo_Fail, "获取用户信息失败, google signInResult:failed code=" + e.getStatusCode() + ", e.getMessage(): " + e.getMessage());
        }
    }

    /**
     * 内购评论
     */
    public static void appReview(){
        AppLog.e(TAG, "appReview");
        ReviewManager manager = ReviewManagerFactory.create(MJSDK_GoogleLib_InitDealer._activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // Runs once requestReviewFlow completes. On success, the ReviewInfo it returns is handed
        // straight to launchReviewFlow on the same manager.
        request.addOnCompleteListener(task -> {
            AppLog.e(TAG, "appReview task.isSuccessful(): " + task.isSuccessful());
            if(task.isSuccessful()){
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(MJSDK_GoogleLib_InitDealer._activity, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    AppLog.e(TAG, "appReview addOnCompleteListener");
                    // This fixed string is sent whatever task2's outcome is, so the receiver
                    // learns only that the flow ended.
                    _appReview_commiter.commitCallbackMsg("appReview OnComplete");
                });
            }
            else{

                String message = task.getException().getMessage();
                AppLog.e(TAG, "appReview getMessage: " + message);
                // Only a failure to get the ReviewInfo is reported with C_AppReview_Fail (50206).
                // A failed launch still ends in the success message above.
                _appReview_commiter.commitFail(MJSDK_GoogleLibError.C_AppReview_Fail, "打开Google应用内评价失败, getMessage: " + message);
            }
        });
    }

    /**
     * Returns without starting anything when the intent is null, and in that case no reply reaches
     * any committer. The log call runs before that check.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        // The request code must match the one checked in onActivityResult, or the result is
        // ignored.
        activity.startActivityForResult(intent, requestCode);
    }
}
