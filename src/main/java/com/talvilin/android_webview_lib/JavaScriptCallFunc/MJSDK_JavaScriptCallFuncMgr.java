/*
 * Bridges the web page and the native SDK handlers in both directions. javaScriptCallFunc parses a
 * JSON request carrying mainOrder, subOrder, callbackId and args, wraps those in an
 * MJSDK_Webview_MsgCommiter, and passes everything to MJSDK.dealMsg. The commiter later calls
 * javaScriptCallBackDealer or javaScriptCallbackFail, which build a reply keyed by the same
 * callbackId and push it to the page through callJavaScriptMethod. Errors not tied to a request go
 * out through callSDKError, and native-initiated messages through sendMsgToJavaScript, each on its
 * own MJSDK_WebViewJavascriptApi entry point.
 */
package com.talvilin.android_webview_lib.JavaScriptCallFunc;

import android.util.Log;

import com.talvilin.android_webview_lib.MJSDK_WebView_Error;
import com.talvilin.android_webview_lib.MJSDK_WebviewLibEventCode;
import com.talvilin.android_webview_lib.WebView.MJSDK_WebViewJavascriptApi;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;

import org.json.JSONObject;

public class MJSDK_JavaScriptCallFuncMgr
{
    private static String TAG = "JavaScriptCallFuncMgr";

    //js调用java
    public static void javaScriptCallFunc(String _msg)
    {
        AppLog.e(TAG, "receive msg: " + _msg);
        try {
            // The getters throw JSONException when a key is missing or has the wrong type, so a
            // request lacking any of the four keys never reaches dealMsg and is reported as a JSON
            // error instead.
            JSONObject obj = new JSONObject(_msg);
            final String m_mainOrder = obj.getString("mainOrder");
            final String m_subOrder = obj.getString("subOrder");
            final long callbackId = obj.getLong("callbackId");
            //解析arg
            final String arg = obj.getString("args");

            //创建消息提交回调
            MJSDK_Webview_MsgCommiter messageCommiter = new MJSDK_Webview_MsgCommiter(callbackId, m_mainOrder, m_subOrder, arg);

            // The trace report is sent only after all four keys have parsed and the commiter
            // exists.
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_WebviewLibEventCode.C_SDK_Engine_To_SDK, "引擎消息协议,_msg: " + _msg);

            // A false result sends a general SDK error naming the order pair instead of a reply,
            // so the page's callbackId gets no answer on this path.
            if( ! MJSDK.dealMsg(m_mainOrder, m_subOrder, arg, messageCommiter) ){
                Log.e(TAG, "deal msg fail: " + _msg);
                //回调失败
                callSDKError(MJSDK_WebView_Error.C_JavaScript_MsgDealFail, m_mainOrder + " - " + m_subOrder);
            }
        }catch (Exception _e)
        {
            //回调失败
            callSDKError(MJSDK_WebView_Error.C_JavaScript_JsonErr, _e.getMessage());
            // The catch also covers exceptions thrown from inside dealMsg, so those also surface
            // as C_JavaScript_JsonErr with the exception message.
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_WebviewLibEventCode.C_SDK_Fail_Info, "_e.getMessage(): " + _e.getMessage());
        }
    }


    //JavaScript回调
    public static void javaScriptCallBackDealer(long _callbackId, String _m_mainOrder, String _m_subOrder, String _backMsg)
    {
        //客户端处理成功
        callJavaScriptMethod( MJSDK_Webview_Msg_Format.retDealDoneMsg(_callbackId, _m_mainOrder, _m_subOrder, 200,  _backMsg) );
    }

    //JavaScript回调 - 失败
    public static void javaScriptCallbackFail(long _callbackId, String _m_mainOrder, String _m_subOrder, int _errCode, String _errMsg)
    {
        // Failure replies use the same format as success, with the given error code in place of
        // the 200 used by javaScriptCallBackDealer.
        callJavaScriptMethod( MJSDK_Webview_Msg_Format.retDealDoneMsg(_callbackId, _m_mainOrder, _m_subOrder, _errCode, _errMsg) );
    }

    //SDK报错
    public static void callSDKError(int _err, String _errInfo)
    {
        // Error notices carry no callbackId or orders, only the code and info, and go through a
        // separate API entry point from replies.
        MJSDK_WebViewJavascriptApi.MJ_Auto_NativeCallWebError( MJSDK_Webview_Msg_Format.retSetErrMsg(_err, _errInfo));
    }

    //SDK发送消息
    public static void sendMsgToJavaScript(String _mainOrder, String _subOrder, String _msg)
    {
        MJSDK_WebViewJavascriptApi.MJ_Auto_NativeCallWeb( MJSDK_Webview_Msg_Format.retSetMsg(_mainOrder, _subOrder, _msg));
    }

    //调用js方法 - worker
    public static void callJavaScriptMethod(final String _msg)
    {
        // Any exception from the web call is logged and swallowed, so a failed delivery never
        // propagates back into the commiter or handler that produced the reply.
        try{
            AppLog.e(TAG, "_msg:" + _msg);

            //直接调用
            MJSDK_WebViewJavascriptApi.MJ_NativeCallWeb(_msg);
        }catch (Exception e){
            Log.e(TAG, "callJavaScriptMethod失败，reason:" + e.getMessage());
        }
    }
}
