/*
 * Base hook whose onNewIntent does nothing; the manager calls it on each registered object.
 */
package com.talvilin.sdk_common_lib.MJSDK_Activity_Result_Extend;

import android.content.Intent;

public class MJSDK_Activity_Result_Extend {
    protected void onNewIntent(Intent intent) {
    }
}
