/*
 * Shows a web page in a full-screen activity and reports how its load goes to a static listener.
 * onCreate reads the style options from the launching Intent, sets the orientation and title bar,
 * then sets up the WebView, registers the JavaScript bridge and loads the url. The WebView and
 * Chrome client callbacks, both back controls and the custom url markers all pass through
 * dealWebLoadResult. That method forwards statuses until the first page finishes, and finishes the
 * activity on close, time-out or missing-options statuses. Page file inputs open a system content
 * picker, and onActivityResult hands the pick back to the page. While it is open, the screen
 * publishes its WebView in a static field so native code can call into the page.
 */
package com.talvilin.android_webview_lib.WebView;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvilin.android_webview_lib.JavaScriptCallFunc.MJSDK_JavaScript_CommonLib_Handle;
import com.talvilin.android_webview_lib.R;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

public class MJSDK_WebViewActivity extends Activity
{
    private final static String TAG = "MJSDK_WebViewActivity";

    /**
     * Holds the latest status reported. Once it becomes Web_LoadSuccess it never changes again,
     * and that is what stops dealWebLoadResult from forwarding further statuses.
     */
    private EMJSDK_WebViewLoadResultType _firstUrl_webViewLoadResultType = EMJSDK_WebViewLoadResultType.none;
    private final int _loadTimeOut = 10000;

    private ImageButton _btn_back;
    private TextView _txt_title;
    private ConstraintLayout _layout_navTop;
    private WebView _webView;
    private ImageView _img_bg;
    private ProgressBar _progressBar;//进度条


    // 定义filePathCallback全局变量
    private ValueCallback<Uri[]> filesPathCallback;
    // 定义REQUEST_CODE_FILE 变量
    public final static int REQUEST_CODE_FILE = 6100;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //指定Android界面上的内容。
        setContentView(R.layout.activity_mjsdk_web_view);


        // The extra's key is the full class name of the style type, so the launcher must use the
        // same key when it puts the extra.
        MJSDK_WebViewStyleInfo webViewStyleInfo= (MJSDK_WebViewStyleInfo) getIntent().getSerializableExtra(MJSDK_WebViewStyleInfo.class.getName());
        // A null extra is reported before any view is bound, and web_param_null finishes the
        // activity at once.
        if (webViewStyleInfo == null)
        {
            dealWebLoadResult(EMJSDK_WebViewLoadResultType.web_param_null,"webViewStyleInfo数据为空");
            return;
        }

        setOrientation(webViewStyleInfo.orientation);

        //绑定视图
        bindView();

        //初始化nav视图
        initNavView(webViewStyleInfo.isNavBar,webViewStyleInfo.title);
        // An empty url is reported as Web_LoadFail, but that status does not close the screen, so
        // the title bar stays visible over a blank page.
        if (!webViewStyleInfo.url.isEmpty())
        {
            //加载网页
            initWebView(webViewStyleInfo.url);
        }
        else
        {
            dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_LoadFail,"url数据为空");
        }
    }

    /**
     * 设置竖屏还是横屏显示
     * @param _orientation  0竖屏，1横屏
     */
    private void setOrientation(int _orientation) {
        // Only 0 gives portrait; any other value, such as 1 or 2, gives landscape.
        if (_orientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // 设置竖屏显示
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  // 设置横屏显示
        }
    }

    /**
     * 绑定视图
     */
    private void bindView()
    {
        _btn_back = findViewById(R.id.btn_back);
        _txt_title = findViewById(R.id.txt_title);
        _layout_navTop = findViewById(R.id.navTop);
        _webView=findViewById(R.id.wView);
        _img_bg = findViewById(R.id.bg_imgView);
        _progressBar = findViewById(R.id.progressBar);


        //左上角返回按钮，点击关闭
        _btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // This button closes the screen at once, unlike the system back key, which first
                // steps back through the page history.
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_Close,"点击左上角返回按钮");
            }
        });
    }

    /**
     * 初始化Nav视图
     */
    private void initNavView(boolean _isNav,String _title)
    {
        if (_isNav)
        {
            _txt_title.setText(_title);

            // getIdentifier looks up the drawables by name in the host package and returns 0 when
            // none exists. So the layout's own images stay unless the app ships w_top_bg or
            // w_nav_cus_icon_close.
            final int top_bg_id = getResources().getIdentifier("w_top_bg", "drawable", getPackageName());    //webView顶部背景图ID
            final int back_btn_bg_id = getResources().getIdentifier("w_nav_cus_icon_close", "drawable", getPackageName());    //webView关闭按钮背景图ID
            if (back_btn_bg_id > 0) {
                _btn_back.setBackgroundResource(back_btn_bg_id);  // 设置为开发者放入的图
            }
            if (top_bg_id > 0) {
                _img_bg.setBackgroundResource(top_bg_id);  // 设置为开发者放入的图
            }
        }
        else
        {
            // Without a nav bar the whole top strip is removed from layout, including the title
            // and the back button.
            _layout_navTop.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView(String _url)
    {
        WebSettings webSettings =_webView.getSettings();
        // 设置不用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置开启JavaScriptEnabled
        webSettings.setJavaScriptEnabled(true);
        // 开启本地localstorage存储
        webSettings.setDomStorageEnabled(true);

        //注册交互
        registerJavaAndWebUniversal();


        //加载网页
        _webView.loadUrl(_url);
        _webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Progress runs from 0 to 100. At 100 the bar is hidden. A lower value, such as
                // 40, shows a hidden bar again and sets it to 40, so each later navigation brings
                // the bar back.
                if (newProgress == 100)
                {
                    // 网页加载完成
                    _progressBar.setVisibility(View.GONE);
                }
                else
                {
                    // 加载中，显示进度条
                    if (ProgressBar.GONE==_progressBar.getVisibility()) {
                        _progressBar.setVisibility(View.VISIBLE);
                    }
                    _progressBar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                AppLog.e(TAG,"onShowFileChooser");
                // The callback is kept until onActivityResult answers it. Returning true tells
                // WebView that this activity will supply the answer.
                filesPathCallback = filePathCallback;
                // 检查 acceptTypes，判断网页需要的文件类型，打开相应的功能
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                    String[] acceptTypes = fileChooserParams.getAcceptTypes();
                    // Only the first accepted type sets the picker's filter. An empty type falls
                    // back to any type inside openCustomServiceProcess.
                    openCustomServiceProcess(acceptTypes[0]);
                }
                return true;
            }
        });

        _webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                String url=request.getUrl().toString();
                // Each navigation the page starts is reported as web_preLoad before the custom
                // markers are checked. Returning true stops WebView from loading a url that a
                // marker has handled.
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.web_preLoad,"url:"+url+"网页准备加载");
                if (dealWebCustomProtocol(url,"shouldOverrideUrlLoading"))
                {
                    return true;
                }
                // Not super, which would hand the url to the overload below and report it twice.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WebView calls this older overload on API levels below 24, so it repeats the same
                // reporting and marker check.
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.web_preLoad,"url:"+url+"网页准备加载");
                if (dealWebCustomProtocol(url,"shouldOverrideUrlLoading_url"))
                {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // The first page to finish stores Web_LoadSuccess. From then on dealWebLoadResult
            // stops forwarding, so later navigations and errors reach only the log.
            @Override
            public void onPageFinished(WebView view, String url)
            {
                //加载成功
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_LoadSuccess,"url:"+url+"加载成功");
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url)
            {
                // This fires for each sub-resource the page fetches, so one page can report
                // Web_DataReturning many times before it finishes.
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_DataReturning,"url:"+url+"正在从远端获取数据");
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload also fires for failed sub-resources. So a broken image reports
                // Web_LoadFail even if the page later finishes and overwrites it with
                // Web_LoadSuccess.
                String errorText = "onReceivedError  errorCode : " + error.getErrorCode() + " errorMessage : " + error.getDescription().toString();
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_LoadFail,"url:" + request.getUrl()+"加载失败。error:"+errorText);
                super.onReceivedError(view, request, error);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
            {
                // HTTP status failures such as 404 are reported as load failures too. The
                // annotation limits this override to API 23 and above, where the platform calls
                // it.
                String errorText = "onReceivedHttpError  errorCode : " + errorResponse.getStatusCode() + " errorMessage : " + errorResponse.getReasonPhrase();
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_LoadFail,"url:" + request.getUrl()+"加载(http)失败。error:"+errorText);
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // The failure is reported and the default handling still runs, and that default
                // cancels the load.
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_LoadFail,"加载(Ssl)失败。error:"+error.toString());
                super.onReceivedSslError(view, handler, error);
            }
        });
    }


    /**
     * 打开 自定义的文件服务
     */
    private void openCustomServiceProcess(String type) {
        // Builds a GET_CONTENT picker filtered by the type the page asked for. Its result comes
        // back under REQUEST_CODE_FILE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        if (!TextUtils.isEmpty(type)) {
            intent.setType(type);
            if  (type.equals("image/*")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // CATEGORY_OPENABLE limits the picker to content that can be opened as a
                    // stream.
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                }
            } else if  (type.equals("camera/*")) {
                // 拍照

                return;
            }
        } else {
            intent.setType("*/*");
        }
        // Wrapping the intent in a chooser lets the user pick among apps even when one app is set
        // as the default.
        startActivityForResult(Intent.createChooser(intent, "请选择文件"), REQUEST_CODE_FILE);
    }

    // 文件选择结果返回给网页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.e(TAG,"requestCode: " + requestCode + ", resultCode: " + resultCode + ", data: " + data);
        // 网页触发input 返回结果
        if (requestCode == REQUEST_CODE_FILE) {

            // 选择结果返回
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_CODE_FILE && filesPathCallback != null) {

                    Uri[] results = null;

                    // With RESULT_OK, the picked item's data string becomes a one-element Uri
                    // array. When there is no data, null is passed, which the page sees as no file
                    // chosen.
                    if (data != null) {
                        String databack = data.getDataString();
                        // 将databack封装成一个数组，给网页返回
                        if (databack != null) {
                            results = new Uri[]{Uri.parse(databack)};
                        }
                    }

                    if (results != null) {
                        filesPathCallback.onReceiveValue(results);
                    }else{
                        filesPathCallback.onReceiveValue(null);
                    }
                    // Clearing the field lets the next file input store a fresh callback, and it
                    // keeps this one from being answered twice.
                    filesPathCallback = null;
                }

            } else {

                // Any other result, including the user backing out of the picker, answers the page
                // with null so its input resets.
                if (filesPathCallback != null) {
                    filesPathCallback.onReceiveValue(null);
                    filesPathCallback = null;

                }

                if (filesPathCallback != null) {
                    filesPathCallback.onReceiveValue(new Uri[]{});
                    filesPathCallback = null;
                }
            }
        }
    }

    //通过系统返回键返回
    @Override
    public void onBackPressed()
    {
        //如果当前显示网页并可以返回历史网页则返回
        if (_webView.canGoBack())
        {
            // System back walks the page history first. It closes the screen through Web_Close
            // only when there is nothing left to go back to.
            _webView.goBack();
        }
        else
        {
            dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_Close,"点击物理返回-关闭浏览器");
        }
    }


    /**
     * 开启加载超时计时
     */
    private void startTimeOut()
    {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (_firstUrl_webViewLoadResultType!=EMJSDK_WebViewLoadResultType.Web_LoadSuccess)
                {
                    _webView.stopLoading();
                    dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_LoadingTimeOut,"加载超时");
                }
            }
        }, _loadTimeOut);
    }

    /**
     * webView的状态结果返回
     */
    private void dealWebLoadResult(EMJSDK_WebViewLoadResultType _type,String _msg)
    {
        AppLog.i(TAG, "[dealWebLoadResult][status]" + _type + "[msg]" + _msg);

        // Statuses overwrite one another and are forwarded until Web_LoadSuccess is stored; after
        // that, only the log sees them. For example, web_preLoad, Web_DataReturning and
        // Web_LoadSuccess all reach the listener, but a later Web_LoadFail does not.
        if (_firstUrl_webViewLoadResultType!=EMJSDK_WebViewLoadResultType.Web_LoadSuccess)
        {
            _firstUrl_webViewLoadResultType=_type;
            // Without a listener, statuses are still tracked, and the closing ones still finish
            // the screen.
            if (MJSDK_WebViewStyleInfo.imjsdk_webViewLoadDealer != null)
            {
                MJSDK_WebViewStyleInfo.imjsdk_webViewLoadDealer.loadProcess(_type, _msg);
            }
            else
            {
                AppLog.e(TAG, "imjsdk_webViewLoadDealer is null");
            }
        }

        // Closing does not depend on the forwarding check, so a Web_Close after success still
        // releases the bridge and ends the activity. Web_LoadFail alone never closes it.
        if (_type==EMJSDK_WebViewLoadResultType.Web_Close
                || _type==EMJSDK_WebViewLoadResultType.Web_LoadingTimeOut
                || _type==EMJSDK_WebViewLoadResultType.web_param_null
        )
        {
            unRegisterJavaAndWebUniversal();
            finish();
        }
    }

    /**
     * 返回是否有对自定义协议处理
     */
    private boolean dealWebCustomProtocol(String _url,String _data_source)
    {
        AppLog.i(TAG, "[dealWebCustomProtocol]" + _url + "[dataSource]" + _data_source);
        // Markers match anywhere in the url, the query included, and they are checked in this
        // order. So a url holding both go_back and outside_browser closes the screen.
        if (_url.contains("MJSDK_WebView_go_back"))
        {
            dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_Close,"接收到自定义关闭指令");
            return true;
        }
        else if (_url.contains("MJSDK_WebView_outside_browser"))
        {
            //使用系统内置浏览器打开
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The whole url, marker included, is handed to whatever app handles it. If no app
            // does, this is only logged, and true is still returned, so the WebView does not load
            // it either.
            intent.setData(Uri.parse(_url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppLog.e(TAG, "no app opens " + _url);
            }
            return true;
        }
        else if (_url.contains("MJSDK_WebView_specificUrl"))
        {
            //给引擎发送当前url
            MJSDK.sendMsgToEngineByProxy("mj","specificUrl",_url);
            // The url went to the engine instead of the WebView, so the current page stays where
            // it is.
            return true;
        }
        else if (_url.contains("MJSDK_WebView_assist_webVC"))
        {
            // Shows the url in a Custom Tab opened over this activity; the WebView itself does not
            // navigate.
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            customTabsIntent.launchUrl(this, Uri.parse(_url));
            return true;
        }
        return false;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        AppLog.e(TAG,"onSaveInstanceState");
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onDestroy() {
        AppLog.e(TAG,"onDestroy");
        // Released here unless a newer web view screen has registered since.
        if (MJSDK_WebViewJavascriptApi.g_webView == _webView) {
            unRegisterJavaAndWebUniversal();
        }
        // destroy comes after stopLoading, and the view must not be used after it. The null check
        // covers the case where the views were never bound.
        if (_webView != null) {
            _webView.stopLoading();
            _webView.destroy();
        }
        super.onDestroy();
    }

    //注册web和js交互
    private void registerJavaAndWebUniversal()
    {
        // A new common-lib handle is installed each time the screen opens, replacing any handle
        // left by an earlier screen.
        MJSDK._m_js_clhCommonLibHandle=new MJSDK_JavaScript_CommonLib_Handle();
        //创建js处理对象
        _webView.addJavascriptInterface(new MJSDK_WebViewNativeApi(), "androidObject");
        //webView执行函数时的容器ID
        MJSDK_WebViewJavascriptApi.g_webView=_webView;

    }
    /**
     * Clears both static references, so native calls made later no longer reach this screen's
     * WebView or handle.
     */
    private void unRegisterJavaAndWebUniversal()
    {
        //设置对象为空
        MJSDK._m_js_clhCommonLibHandle=null;
        // 样式参数为空时视图尚未绑定
        if (_webView != null) {
            _webView.removeJavascriptInterface("androidObject");
        }
        //置空
        MJSDK_WebViewJavascriptApi.g_webView =null;
    }
}
