/*
 * Fans the host activity's permission, resume, result and destroy events out to every object in
 * the public listener list, in list order. onActivityResult also finishes a pending system share:
 * after the listeners run, a result whose request code matches the share code while the share flag
 * is set is passed to the share handler.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

import android.content.Intent;

import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.MJSDK_BasicLib_Msg_sys_share;

import java.util.ArrayList;
import java.util.List;

public class MJSDK_Activity_Result {
    public static List<_IMJSDK_Activity_Result> activityResultObjs = new ArrayList<>();

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 返回给继承类
        for (int i = 0;i < activityResultObjs.size();i++){
            activityResultObjs.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static void onResume() {
        // 返回给继承类
        for (int i = 0;i < activityResultObjs.size();i++){
            activityResultObjs.get(i).onResume();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 返回给继承类
        for (int i = 0;i < activityResultObjs.size();i++){
            activityResultObjs.get(i).onActivityResult(requestCode, resultCode, data);
        }

        // 如果是分享 返回
        if(MJSDK_BasicLib_Msg_sys_share.bShare && MJSDK_BasicLib_Msg_sys_share.SHARE_REQUEST_CODE == requestCode) {
            // The flag is cleared before shareResult, so a later result with the same request code
            // is not taken as a share reply.
            MJSDK_BasicLib_Msg_sys_share.bShare = false;

            AppLog.e("MJSDK_Activity_Result", "分享回调, resultCode: " + resultCode);
            MJSDK_BasicLib_Msg_sys_share.shareResult(resultCode);
        }
    }

    public static void onDestroy()
    {
        // 返回给继承类
        for (int i = 0;i < activityResultObjs.size();i++){
            activityResultObjs.get(i).onDestroy();
        }
    }
}
