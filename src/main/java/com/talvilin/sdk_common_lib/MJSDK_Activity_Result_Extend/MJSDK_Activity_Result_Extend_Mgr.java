/*
 * Static registry that passes each new intent to every registered hook in registration order. The
 * list is never pruned, and registering an object twice delivers each intent to it twice.
 */
package com.talvilin.sdk_common_lib.MJSDK_Activity_Result_Extend;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class MJSDK_Activity_Result_Extend_Mgr {
    private static List<MJSDK_Activity_Result_Extend> rActivityResultObjs = new ArrayList<>();

    public static void onNewIntent(Intent intent) {
        for (int i = 0; i < rActivityResultObjs.size(); i++) {
            rActivityResultObjs.get(i).onNewIntent(intent);
        }
    }

    public static void registerActivityResultObj(MJSDK_Activity_Result_Extend activityResultObj) {
        rActivityResultObjs.add(activityResultObj);
    }
}
