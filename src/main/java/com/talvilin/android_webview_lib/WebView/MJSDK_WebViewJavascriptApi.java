/*
 * Lets native code call named functions in the page shown by the web view screen. Each of the
 * three methods posts its work to the main activity's UI thread, where WebView must be used. There
 * it quotes the message as a JavaScript string and evaluates a call to the page function of the
 * same name. The target is whatever WebView the screen last stored in g_webView; when that is
 * null, the message is logged and dropped.
 */
package com.talvilin.android_webview_lib.WebView;

import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.talvilin.android_webview_lib.MJSDK_WebView_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

import org.json.JSONObject;

public class MJSDK_WebViewJavascriptApi {

    private static String TAG="MJSDK_WebViewJavascriptApi";

    /**
     * The web view activity sets this when it registers its bridge and clears it when it
     * unregisters; here it is read only inside UI-thread runnables.
     */
    public static WebView g_webView = null;



    /*-------------定义给web的执行函数-------------*/

    public static void MJ_NativeCallWeb(final String _msg)
    {
        AppLog.e(TAG, "MJ_NativeCallWeb _msg: " + _msg);

        MJSDK_WebView_InitDealer.mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (g_webView == null) {
                    // 说明:当WebView对象为空，必须等待WebView创建成功后才能调用
                    AppLog.e(TAG, "WebView对象为空，调用MJ_NativeCallWeb失败，参数：" + _msg);
                    return;
                }

                /**
                 * 参数转义为JS字符串字面量后传入
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //定义执行的函数
                    String _funcName = "MJ_NativeCallWeb(" + JSONObject.quote(String.valueOf(_msg)) + ")";
                    // JSONObject.quote escapes the message into a JS string literal, so a"b
                    // becomes "a\"b" and the page runs MJ_NativeCallWeb("a\"b"). A null message
                    // passes through String.valueOf as the text null, which is then quoted.
                    g_webView.evaluateJavascript(_funcName, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value)
                        {
                            // Receives the function's result as JSON text, which is only logged.
                            AppLog.e(TAG, "MJ_NativeCallWeb js返回的数据" + value);
                        }
                    });
                }
            }
        });
    }

    public static void MJ_Auto_NativeCallWeb(final String _msg)
    {
        AppLog.e(TAG, "MJ_Auto_NativeCallWeb _msg: " + _msg);

        MJSDK_WebView_InitDealer.mainActivity.runOnUiThread(new Runnable() {
            public void run()
            {
                if (g_webView==null)
                {
                    // 说明:当WebView对象为空，必须等待WebView创建成功后才能调用
                    AppLog.e(TAG,"WebView对象为空，调用MJ_Auto_NativeCallWeb失败，参数："+_msg);
                    return ;
                }
                AppLog.e(TAG,"MJ_Auto_NativeCallWeb");
                // evaluateJavascript exists only from API 19, so below that the call is skipped
                // without a log entry.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    //定义执行的函数
                    String _funcName="MJ_Auto_NativeCallWeb("+JSONObject.quote(String.valueOf(_msg))+")";
                    g_webView.evaluateJavascript(_funcName, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value)
                        {
                            AppLog.e(TAG, "MJ_Auto_NativeCallWeb js返回的数据" + value);
                        }
                    });
                }
            }
        });
    }

    /**
     * Works like MJ_Auto_NativeCallWeb, with the same quoting, but calls the page's
     * MJ_Auto_NativeCallWebError instead.
     */
    public static void MJ_Auto_NativeCallWebError(final String _msg)
    {
        AppLog.e(TAG, "MJ_Auto_NativeCallWebError _msg: " + _msg);

        MJSDK_WebView_InitDealer.mainActivity.runOnUiThread(new Runnable() {
            public void run()
            {
                if (g_webView==null)
                {
                    // 说明:当WebView对象为空，必须等待WebView创建成功后才能调用
                    AppLog.e(TAG,"WebView对象为空，调用MJ_Auto_NativeCallWebError失败，参数："+_msg);
                    return ;
                }
                AppLog.e(TAG,"MJ_Auto_NativeCallWebError");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    //定义执行的函数
                    String _funcName="MJ_Auto_NativeCallWebError("+JSONObject.quote(String.valueOf(_msg))+")";
                    g_webView.evaluateJavascript(_funcName, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value)
                        {
                            AppLog.e(TAG, "MJ_Auto_NativeCallWebError js返回的数据" + value);
                        }
                    });
                }
            }
        });
    }
}
