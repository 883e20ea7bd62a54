/*
 * Handles the webView/show order by opening MJSDK_WebViewActivity for the requested page. dealMsg
 * reads a required url and optional title, orientation and isNavBar into a style info. It passes
 * that style info to the activity as an Intent extra keyed by the style class's name. It also
 * installs a static load listener on MJSDK_WebViewStyleInfo that answers the request through the
 * commiter. Since that field is static, only the most recent request's listener is kept.
 */
package com.talvilin.android_webview_lib.MsgDealer;

import android.app.Activity;
import android.content.Intent;

import com.talvilin.android_webview_lib.MJSDK_WebView_Error;
import com.talvilin.android_webview_lib.MJSDK_WebView_InitDealer;
import com.talvilin.android_webview_lib.WebView.EMJSDK_WebViewLoadResultType;
import com.talvilin.android_webview_lib.WebView.IMJSDK_WebViewLoadDealer;
import com.talvilin.android_webview_lib.WebView.MJSDK_WebViewActivity;
import com.talvilin.android_webview_lib.WebView.MJSDK_WebViewStyleInfo;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_WebView_Msg_webView_show extends _AMJSDK_MsgSubDealer
{
    private static final String TAG = "MJSDK_WebView_Msg_webView_show";

    @Override
    public String getMainOrderStr() {
        return "webView";
    }

    @Override
    public String getSubOrderStr() {
        return "show";
    }

    @Override
    public void dealMsg(String _msg, final _IMJSDK_MsgCommiter imjsdk_msgCommiter)
    {
        try{
            JSONObject obj = new JSONObject(_msg);

            final MJSDK_WebViewStyleInfo webViewStyleInfo = new MJSDK_WebViewStyleInfo();
            webViewStyleInfo.url = obj.getString("url");
            if(obj.has("title"))
                webViewStyleInfo.title = obj.getString("title");
            if (obj.has("orientation"))
                webViewStyleInfo.orientation = obj.getInt("orientation");
            // getBoolean throws when isNavBar is not a boolean, which sends the request down the
            // JSON error path like a missing url.
            if (obj.has("isNavBar"))
                webViewStyleInfo.isNavBar = obj.getBoolean("isNavBar");

            MJSDK_WebViewStyleInfo.imjsdk_webViewLoadDealer = new IMJSDK_WebViewLoadDealer() {
                @Override
                public void loadProcess(EMJSDK_WebViewLoadResultType _loadResultType, String _msg) {
                    AppLog.i(TAG, "status:" + _loadResultType + "msg:" + _msg);
                    // Failure covers load fail, timeout and null-param results; for example,
                    // Web_LoadFail with msg 404 is sent as 《error》Web_LoadFail《msg》404. Every
                    // other result type is a success that returns _msg to the page.
                    if (_loadResultType == EMJSDK_WebViewLoadResultType.Web_LoadFail || _loadResultType == EMJSDK_WebViewLoadResultType.Web_LoadingTimeOut
                            || _loadResultType == EMJSDK_WebViewLoadResultType.web_param_null) {
                        //加载失败
                        imjsdk_msgCommiter.commitFailByProxy(MJSDK_WebView_Error.C_webview_load_fail, "《error》" + _loadResultType + "《msg》" + _msg);
                    } else {
                        //加载完成，回调js
                        imjsdk_msgCommiter.commitCallbackMsgByProxy( _msg );
                    }
                }
            };

            Intent intent = new Intent(MJSDK_WebView_InitDealer.mainActivity, MJSDK_WebViewActivity.class);
            // The extra's key is the style class's full name, so the reading side must look it up
            // with MJSDK_WebViewStyleInfo.class.getName() as well.
            intent.putExtra(MJSDK_WebViewStyleInfo.class.getName(), webViewStyleInfo);
            // The listener is installed before the activity starts, so it is already in place when
            // the first load result arrives.
            startActivity(MJSDK_WebView_InitDealer.mainActivity, intent);
        }catch (JSONException e){
            // Parse failures are answered with the plain commitFail and C_Unity_JsonErr, and no
            // activity is started.
            imjsdk_msgCommiter.commitFail(MJSDK_WebView_Error.C_Unity_JsonErr, e.getMessage());
        }
    }

    //SafeDK包装的startActivity调用，intent为空时不启动
    public static void startActivity(Activity activity, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
