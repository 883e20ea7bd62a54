/*
 * Callback that a library implements to learn that all component initialization has finished.
 */
package com.talvilin.sdk_common_lib.MJSDK_ComponentMgr;

public interface _IMJSDK_LibInit {
    void allLibInitEnd();
}
