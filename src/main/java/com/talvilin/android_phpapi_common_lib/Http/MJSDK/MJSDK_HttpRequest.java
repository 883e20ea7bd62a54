/*
 * Sends a form-encoded POST on a new background thread and reports the outcome through an
 * MJSDK_HttpCallBack. The map entries are joined into the request body. A 200 response body is
 * read in full and passed to httpRequestSuc. Any other status goes to httpRequestFail, while a
 * malformed URL or I/O error goes to httpRequestException. On each of these failure paths
 * MJSDK_HeartbeatMgr.reqException is then told the URL, and the connection is disconnected in
 * finally either way.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLibError;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class MJSDK_HttpRequest {
    public static final String TAG = "MJSDK_HttpRequest";
    //发送POST请求
    public static void doPost(final String urlAddress, final Map<String, Object> map, final MJSDK_HttpCallBack cb){
        AppLog.e(TAG, "doPostURL:" + urlAddress);
        // Each call starts its own thread, so all three callback methods run on that worker thread
        // rather than on the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                try {
                    URL url = new URL(urlAddress);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    //设置读取超时时间
                    httpURLConnection.setReadTimeout(MJSDK_ConstantCfg.httpTimeOut);
                    //设置http请求方式为post请求
                    httpURLConnection.setRequestMethod("POST");
                    // Enables the request body; without it getOutputStream below would throw.
                    httpURLConnection.setDoOutput(true);
                    //设置请求头Content-Type
                    httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                    StringBuilder stringBuilder = new StringBuilder();
                    // Keys are written raw and only values are URL-encoded, each pair followed by
                    // '&'. For example {a=1, b="x y"} becomes "a=1&b=x+y&" with a trailing
                    // separator, and a null value is sent as the text "null" through
                    // String.valueOf.
                    for(String key : map.keySet()){
                        stringBuilder.append(key).append("=").append(URLEncoder.encode(String.valueOf(map.get(key)), "UTF-8")).append("&");
                    }
                    // writeBytes keeps only the low byte of each char, which is enough for the
                    // URL-encoded values because they are ASCII.
                    dataOutputStream.writeBytes(stringBuilder.toString());

                    //请求返回的状态码
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                        //响应成功,获取输入流
                        InputStream inputStream = httpURLConnection.getInputStream();
                        // No charset is given, so the body is decoded with the platform default
                        // charset.
                        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                        String line = null;
                        StringBuffer response = new StringBuffer();
                        // readLine drops line terminators, so a multi-line body reaches the
                        // callback joined with no newlines.
                        while((line = in.readLine()) != null){
                            response.append(line);
                        }
                        //关闭对应的流
                        inputStream.close();
                        in.close();

                        //断开连接
                        httpURLConnection.disconnect();
                        String msg = response.toString();
                        cb.httpRequestSuc(msg);
                    }else{
                        // getResponseCode is called several times here; the connection caches the
                        // status after the first read, so no new request is made.
                        AppLog.e(TAG, "httpURLConnection.getResponseCode()=" + httpURLConnection.getResponseCode() +
                                ", httpURLConnection.getResponseMessage()=" + httpURLConnection.getResponseMessage() +", urlAddress="+urlAddress);
                        cb.httpRequestFail(MJSDK_PhpapiCommonLibError.C_Req_Fail,"httpURLConnection.getResponseCode()=" + httpURLConnection.getResponseCode() +
                                ", httpURLConnection.getResponseMessage()=" + httpURLConnection.getResponseMessage() +", urlAddress="+urlAddress);
                        MJSDK_HeartbeatMgr.reqException(urlAddress);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    AppLog.e(TAG, "httpURLConnection MalformedURLException异常！！！e.getMessage(): " + e.getMessage());
                    cb.httpRequestException(MJSDK_PhpapiCommonLibError.C_Req_Fail,"httpURLConnection MalformedURLException异常！！！e.getMessage(): " + e.getMessage() +", urlAddress="+urlAddress);
                    MJSDK_HeartbeatMgr.reqException(urlAddress);
                } catch (IOException e) {
                    e.printStackTrace();
                    AppLog.e(TAG, "httpURLConnection IOException异常！！！e.getMessage(): " + e.getMessage());
                    cb.httpRequestException(MJSDK_PhpapiCommonLibError.C_Req_Fail,"httpURLConnection IOException异常！！！e.getMessage(): " + e.getMessage() +", urlAddress="+urlAddress);
                    MJSDK_HeartbeatMgr.reqException(urlAddress);
                } finally {
                    // Runs after every path, including the success path that already disconnected,
                    // so no exit leaves the connection open.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        }).start();
    }
}
