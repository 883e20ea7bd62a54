/*
 * Callbacks that mirror Android's activity resume, destroy, activity-result and permission-result
 * methods, with the same parameters.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

import android.content.Intent;

public interface _IMJSDK_Activity_Result
{
    void onResume();
    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
