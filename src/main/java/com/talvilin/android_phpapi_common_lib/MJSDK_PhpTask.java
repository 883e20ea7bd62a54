package com.talvilin.android_phpapi_common_lib;

import android.content.Intent;

import com.talvilin.android_phpapi_common_lib.MJSDK_ReTrack.MJSDK_ReTrackObjectMgr;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Activity_Result;

/**
 * Lifecycle task of the phpapi lib: when the app comes back to the foreground, the tracking
 * reports that failed are sent again.
 */
public class MJSDK_PhpTask implements _IMJSDK_Activity_Result {
    public static final String TAG = "MJSDK_PhpTask";

    @Override
    public void onResume() {
        AppLog.i(TAG, "onResume, doReTrack");
        MJSDK_ReTrackObjectMgr.doReTrack();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
