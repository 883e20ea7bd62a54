/*
 * Activity lifecycle listener that the Vk init dealer adds to the common activity-result list.
 * Every callback except onActivityResult only logs; onActivityResult forwards the result to VkMgr.
 * The static flag bRequestVkLogin gates that forwarding, so whoever starts a Vk login must set it
 * first.
 */
package com.talvilin.android_vk_lib;

import android.content.Intent;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_VkLib_Activity_Result implements _IMJSDK_Activity_Result {

    public static final String TAG = "MJSDK_VkLib_Activity_Result";
    public static boolean bRequestVkLogin = false;
    public static _IMJSDK_MsgCommiter _commiter;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppLog.e(TAG, "onRequestPermissionsResult");
    }

    @Override
    public void onResume() {
        AppLog.e(TAG, "onResume");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AppLog.e(TAG, "onActivityResult");
        if (bRequestVkLogin) {
            // Clearing the flag before forwarding means a later, unrelated activity result is not
            // handed to the Vk SDK, and each login request is forwarded at most once.
            bRequestVkLogin = false;
            VkMgr.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroy() {
        AppLog.e(TAG, "onDestroy");
    }
}
