/*
 * Handles the webView/browserShow order by opening the requested url in a custom tab over the main
 * activity. dealMsg parses a required url and optional title and orientation. It then installs a
 * static load listener on MJSDK_WebViewStyleInfo and stores the commiter in a static field. The
 * static commitCallbackMsgByProxy answers that stored commiter once and then clears it. Because
 * both the listener and the stored commiter are static, each new request replaces the previous
 * one's.
 */
package com.talvilin.android_webview_lib.MsgDealer;

import android.app.Activity;
import android.net.Uri;

import com.talvilin.android_webview_lib.Customtabs.MJSDK_CustomTabActivityHelper;
import com.talvilin.android_webview_lib.MJSDK_WebView_Error;
import com.talvilin.android_webview_lib.MJSDK_WebView_InitDealer;
import com.talvilin.android_webview_lib.WebView.EMJSDK_WebViewLoadResultType;
import com.talvilin.android_webview_lib.WebView.IMJSDK_WebViewLoadDealer;
import com.talvilin.android_webview_lib.WebView.MJSDK_WebViewStyleInfo;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_WebView_Msg_webView_browserShow extends _AMJSDK_MsgSubDealer {

    private static final String TAG = "MJSDK_WebView_Msg_webView_browserShow";

    @Override
    public String getMainOrderStr() {
        return "webView";
    }

    @Override
    public String getSubOrderStr() {
        return "browserShow";
    }

    @Override
    public void dealMsg(String _msg, final _IMJSDK_MsgCommiter imjsdk_msgCommiter)
    {
        try {
            JSONObject obj = new JSONObject(_msg);

            final MJSDK_WebViewStyleInfo webViewStyleInfo = new MJSDK_WebViewStyleInfo();
            // A missing url makes getString throw, and a non-numeric orientation makes getInt
            // throw, so either case goes to the JSON error reply below.
            webViewStyleInfo.url = obj.getString("url");
            if(obj.has("title"))
                webViewStyleInfo.title = obj.getString("title");
            if (obj.has("orientation"))
                webViewStyleInfo.orientation = obj.getInt("orientation");

            // The listener is kept in a static field shared by every handler that sets it, so it
            // serves whichever request set it last. Fail, timeout and null-param results count as
            // errors; every other result type is success and sends _msg as the callback data.
            MJSDK_WebViewStyleInfo.imjsdk_webViewLoadDealer = new IMJSDK_WebViewLoadDealer() {
                @Override
                public void loadProcess(EMJSDK_WebViewLoadResultType _loadResultType, String _msg) {
                    AppLog.i(TAG, "status:" + _loadResultType + "msg:" + _msg);
                    if (_loadResultType == EMJSDK_WebViewLoadResultType.Web_LoadFail || _loadResultType == EMJSDK_WebViewLoadResultType.Web_LoadingTimeOut
                            || _loadResultType == EMJSDK_WebViewLoadResultType.web_param_null) {
                        //加载失败
                        if(imjsdk_msgCommiter != null) {
                            // For example, a Web_LoadingTimeOut with msg slow gives the text
                            // 《error》Web_LoadingTimeOut《msg》slow, sent with C_webview_load_fail.
                            imjsdk_msgCommiter.commitFailByProxy(MJSDK_WebView_Error.C_webview_load_fail, "《error》" + _loadResultType + "《msg》" + _msg);
                        }
                    } else {
                        //加载完成，回调js
                        if(imjsdk_msgCommiter != null) {
                            imjsdk_msgCommiter.commitCallbackMsgByProxy( _msg );
                        }
                    }
                }
            };

            // The commiter is stored before the tab opens, so a call to the static
            // commitCallbackMsgByProxy made while the tab is shown finds it.
            _imjsdk_msgCommiter = imjsdk_msgCommiter;

            // Uri.parse does not validate, so a malformed url string reaches the helper as is.
            MJSDK_CustomTabActivityHelper.openCustomTab(MJSDK_WebView_InitDealer.mainActivity, Uri.parse(webViewStyleInfo.url) , new MJSDK_CustomTabActivityHelper.MJSDK_CustomTabFallback() {
                @Override
                public void openUri(Activity activity, Uri uri) {
                }
            });

        } catch (JSONException e) {
            // Only JSON parse failures are caught here, and they are answered through the plain
            // commitFail with C_Unity_JsonErr rather than the ByProxy variant.
            imjsdk_msgCommiter.commitFail(MJSDK_WebView_Error.C_Unity_JsonErr, e.getMessage());
        }

    }

    /**
     * Holds at most one pending browserShow request, overwritten by each new dealMsg.
     */
    public static _IMJSDK_MsgCommiter _imjsdk_msgCommiter = null;

    public static void commitCallbackMsgByProxy() {
        AppLog.e(TAG, "commitCallbackMsgByProxy _imjsdk_msgCommiter: " + _imjsdk_msgCommiter);

        // Clearing after the answer means repeated calls reply only once; a call with nothing
        // stored only logs.
        if (_imjsdk_msgCommiter != null) {
            _imjsdk_msgCommiter.commitCallbackMsgByProxy("关闭自定义选项卡");
            _imjsdk_msgCommiter = null;
        }
    }
}
