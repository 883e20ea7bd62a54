/*
 * SDK-level callback; unlike the HTTP callback, success carries a code, message and separate
 * result.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

/**
 * 处理正常的请求回调接口
 */
public interface MJSDK_SdkCallBack {
    void sdkRequestSuc(int code, String msg, String result);

    void sdkRequestFail(int code, String msg);

    void sdkRequestException(int code, String msg);
}
