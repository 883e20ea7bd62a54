/*
 * Callback reporting an HTTP request's outcome as success text, failure or exception, each with a
 * message.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

public interface MJSDK_HttpCallBack {
    void httpRequestSuc(String msg);

    void httpRequestFail(int code, String msg);

    void httpRequestException(int code, String msg);
}
