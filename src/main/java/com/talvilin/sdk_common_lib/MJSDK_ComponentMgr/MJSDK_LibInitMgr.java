/*
 * Keeps a static list of listeners and tells each one, in registration order, that component
 * initialization has ended. MJSDK_ComponentMgr.init calls doNotice at the end of its own work.
 */
package com.talvilin.sdk_common_lib.MJSDK_ComponentMgr;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

import java.util.ArrayList;
import java.util.List;

public class MJSDK_LibInitMgr {
    public static void addIMJSDK_LibInitObj(_IMJSDK_LibInit imjsdk_libInit) {
        lists.add(imjsdk_libInit);
    }
    public static void doNotice() {
        AppLog.e("MJSDK_LibInitMgr","doNotice");
        for(_IMJSDK_LibInit init : lists )
        {
            init.allLibInitEnd();
        }
    }
    public static List<_IMJSDK_LibInit> lists =  new ArrayList<>();
    private static final String TAG="MJSDK_LibInitMgr";
}
