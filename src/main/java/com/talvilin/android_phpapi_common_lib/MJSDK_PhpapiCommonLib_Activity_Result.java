/*
 * Receives activity lifecycle callbacks through _IMJSDK_Activity_Result. Only onResume does real
 * work: each time the activity returns to the foreground, it starts a fresh heartbeat through
 * MJSDK_PhpCommonMethod.heartbeat. The other callbacks only log.
 */
package com.talvilin.android_phpapi_common_lib;

import android.content.Intent;

import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

/**
 * Activity分发回调
 */
public class MJSDK_PhpapiCommonLib_Activity_Result implements _IMJSDK_Activity_Result {
    //----------------------------------------------------------------------------------------------------------
    // 内部配置
    //----------------------------------------------------------------------------------------------------------
    public static final String TAG = "MJSDK_PhpapiCommonLib_Activity_Result";

    //----------------------------------------------------------------------------------------------------------
    // Attributes
    //----------------------------------------------------------------------------------------------------------
    public static _IMJSDK_MsgCommiter _commiter;

    public static boolean bRequestPermissions;
    /**
     * Public static and not final, so other code can change this request code at runtime.
     */
    public static int REQUEST_PERMISSIONS_READ_PHONE_STATE = 123;
    //----------------------------------------------------------------------------------------------------------
    // Implements of _IMJSDK_Activity_Result
    //----------------------------------------------------------------------------------------------------------
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only logs; the permission result is not inspected here.
        AppLog.e(TAG, "onRequestPermissionsResult");
    }

    @Override
    public void onResume() {
        // Called on every resume, so a new heartbeat round can start each time the app comes back
        // to the foreground.
        AppLog.e(TAG, "onResume");
        // 回到前台时重新做心跳检测
        MJSDK_PhpCommonMethod.heartbeat();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs; the request code, result and intent are not handled here.
        AppLog.e(TAG, "onActivityResult");
    }

    @Override
    public void onDestroy() {
        // Only logs; nothing is released here.
        AppLog.e(TAG, "onDestroy");
    }
}
