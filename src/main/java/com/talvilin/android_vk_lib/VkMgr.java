/*
 * Drives the Vk login. doLogin opens the Vk SDK login on the activity saved by the init dealer.
 * onActivityResult hands the returned result to the Vk SDK, and its callback commits either a JSON
 * string with access_token and user_id or a C_Get_Vk_User_Info_Fail error through the static
 * committer. That committer must be set before the result arrives.
 */
package com.talvilin.android_vk_lib;

import android.content.Intent;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VkMgr {

    public static _IMJSDK_MsgCommiter _commiter;
    public static void doLogin(){
        VK.login(MJSDK_VkLib_InitDealer._activity);
    }
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        VK.onActivityResult(requestCode, resultCode, data, new VKAuthCallback() {
            @Override
            public void onLogin(VKAccessToken token) {
                int userId = token.getUserId();
                String accessToken = token.getAccessToken();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("access_token",accessToken);
                    jsonObject.put("user_id",userId);
                    AppLog.e("MJSDK_VkLib","Vk onLogin suc!");
                    // For example, user 42 with token "abc" yields a string like
                    // {"access_token":"abc","user_id":42}.
                    _commiter.commitCallbackMsg(String.valueOf(jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                    _commiter.commitFail(MJSDK_VkLibError.C_Get_Vk_User_Info_Fail, e.getMessage());
                }
            }

            @Override
            public void onLoginFailed(int errorCode) {
                AppLog.e("MJSDK_VkLib","Vk LoginFailed!");
                // The Vk error code appears only in the message text; the committed code is always
                // C_Get_Vk_User_Info_Fail.
                _commiter.commitFail(MJSDK_VkLibError.C_Get_Vk_User_Info_Fail, "Vk LoginFailed i: " + errorCode);
            }
        });
    }

}
