/*
 * Sets UmpSdk.allLibInit when notified that all library inits have run, then lets UmpSdk try
 * starting the dependent libraries.
 */
package com.vellevan.android_ump_lib;

import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_LibInit;

public class MJSDK_LibInit implements _IMJSDK_LibInit{

    /** 触发所有 lib Init 结束 */
    @Override
    public void allLibInitEnd()
    {
        UmpSdk.allLibInit = true;
        UmpSdk.doOtherLibInit();
    }
}
