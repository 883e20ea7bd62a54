/*
 * Wraps MJSDK_HttpRequest.doPost with JSON handling: it posts to url + api, parses a successful
 * body, and hands the code, the raw body and the "result" field to the MJSDK_SdkCallBack. HTTP
 * failures and exceptions pass through with their codes unchanged, and every callback runs on
 * doPost's worker thread.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_RequestManager {
    public static final String TAG = "RequestManager";

    private static final int SERTIMEOUTCODE = 10022;    //服务端 -> 签名过期

    public static void postRequest(final String url, final String api, final Map<String, Object> map, final MJSDK_SdkCallBack cb){
        // Plain concatenation with no separator handling; the API paths in MJSDK_SDKServerAPI each
        // begin with '/'.
        final String urlAddress = url + api;
        MJSDK_HttpRequest.doPost(urlAddress, map, new MJSDK_HttpCallBack(){
            @Override
            public void httpRequestSuc(String msg) {
                int code;
                try {
                    AppLog.e(TAG, "msg="+msg+", urlAddress: " + urlAddress);
                    JSONObject jsonObject = new JSONObject(msg);
                    // A body without an integer "code" throws JSONException and is reported as
                    // C_PhpSer_JsonErr instead of success.
                    code = jsonObject.getInt("code");
                    // An expired-signature code triggers MJSDK_PhpCommonMethod.heartbeat() but
                    // does not stop the response; the caller still gets sdkRequestSuc with code
                    // 10022.
                    if(code == SERTIMEOUTCODE){ //签名过期
                        AppLog.e(TAG, "请求服务端时，服务端返回签名过期");
                        MJSDK_PhpCommonMethod.heartbeat();    //重新请求心跳
                    }

                    if(cb != null){
                        String data = null;
                        if(jsonObject.has("result")){
                            // A missing "result" leaves data null; a nested object or array comes
                            // back as its JSON text.
                            data = jsonObject.getString("result");
                        }
                        cb.sdkRequestSuc(code, msg, data);
                    }else{
                        AppLog.e(TAG, "cb == null");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(cb != null){
                        cb.sdkRequestException(MJSDK_PhpapiCommonLibError.C_PhpSer_JsonErr,"msgDeal fail!" + e.getMessage());
                    }
                }
            }

            @Override
            public void httpRequestFail(int code, String msg) {
                if(cb != null){
                    cb.sdkRequestFail(code, msg);
                }
            }

            @Override
            public void httpRequestException(int code, String msg) {
                if(cb != null){
                    cb.sdkRequestException(code, msg);
                }
            }
        });
    }
}
