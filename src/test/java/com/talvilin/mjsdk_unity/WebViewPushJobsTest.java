/*
 * Covers the webView and jgPush commands end to end on Robolectric. A command sent through the
 * base class starts an activity or posts a notification, and the test then creates or inspects
 * that result. The test fires page and receiver events by hand and reads what comes back from the
 * send reply or from the callbacks collected by the registered proxy. Web screens are built from
 * the intent the SDK started. Push receivers are called directly with message objects, and their
 * results arrive as engine messages read with drain and call.
 */
package com.talvilin.mjsdk_unity;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.engagelab.privates.push.api.CustomMessage;
import com.engagelab.privates.push.api.NotificationMessage;
import com.talvilin.android_jgpush_lib.JGPush.UserReceiver;
import com.talvilin.android_webview_lib.WebView.MJSDK_WebViewActivity;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_CallBack_Proxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import com.unity3d.player.UnityEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewPushJobsTest extends EngineTestBase
{
    /** What reaches the engine's callback proxy, as "method content". */
    private final List<String> _m_proxied = new ArrayList<>();

    /**
     * Registers before each test, so every callback of that test is appended to _m_proxied in
     * arrival order. lastProxied reads the newest entry.
     */
    @Before
    public void registerEngineProxy()
    {
        new MJSDK_Unity_CallBack_Proxy().registerCallBack(new _IMJSDK_CallBack_Proxy()
        {
            public void onMJSDKError(String s) { _m_proxied.add("onMJSDKError " + s); }
            public void onMJSDKMsg(String s) { _m_proxied.add("onMJSDKMsg " + s); }
            public void onSDKDealDone(String s) { _m_proxied.add("onSDKDealDone " + s); }
            public void onSDKDealFail(String s) { _m_proxied.add("onSDKDealFail " + s); }
        });
    }

    /** Android's part: the web view screen the SDK started is created. */
    private MJSDK_WebViewActivity openWebScreen()
    {
        // nextStarted gives the next intent the activity started, or null if there is none. The
        // screen is built from that intent and taken through setup, so its views exist.
        Intent started = nextStarted();
        assertNotNull(started);
        return Robolectric.buildActivity(MJSDK_WebViewActivity.class, started).setup().get();
    }

    private static WebView webView(MJSDK_WebViewActivity screen)
    {
        // Finds the page's web view by its id in the webview library's resources.
        return screen.findViewById(com.talvilin.android_webview_lib.R.id.wView);
    }

    /**
     * Throws when no callback has arrived yet, because the index is then -1.
     */
    private String lastProxied() { return _m_proxied.get(_m_proxied.size() - 1); }

    @Test
    public void webViewShowOpensThePageAndItsLoadEventsComeBack() throws Exception
    {
        // show returns an empty result at once. The load results arrive later through the proxy.
        assertTrue(send("webView", "show", 1, "{\"url\":\"file:///tmp/p.html\",\"title\":\"News\",\"orientation\":1,\"isNavBar\":true}").isEmpty());
        MJSDK_WebViewActivity screen = openWebScreen();
        assertEquals("News", ((TextView) screen.findViewById(com.talvilin.android_webview_lib.R.id.txt_title)).getText().toString());
        // orientation 1 gives a landscape screen, and the navigation bar shows because isNavBar is
        // true.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(View.VISIBLE, screen.findViewById(com.talvilin.android_webview_lib.R.id.navTop).getVisibility());
        assertNotNull(screen.findViewById(com.talvilin.android_webview_lib.R.id.btn_back).getBackground());
        WebView web = webView(screen);
        assertEquals("file:///tmp/p.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric does not load pages, so onPageFinished is called by hand. The SDK then
        // reports the finished URL for callbackId 1.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///tmp/p.html");
        assertTrue(lastProxied(), lastProxied().startsWith("onSDKDealDone {\"code\":0,\"callbackId\":1,\"content\":\"url:file:"));

        // The page's bridge reaches the SDK and the reply reaches the page.
        Object bridge = shadowOf(web).getJavascriptInterface("androidObject");
        // Calls the bridge's MJ_WebCallNative method by reflection, the way the page's script
        // would call it, with callbackId 9.
        bridge.getClass().getMethod("MJ_WebCallNative", String.class)
                .invoke(bridge, "{\"mainOrder\":\"sys\",\"subOrder\":\"mjAdfrom\",\"callbackId\":9,\"args\":\"{}\"}");
        // settle lets the SDK's reply run before the last evaluated script is read.
        settle();
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // The reply goes back as a call to MJ_NativeCallWeb with the JSON escaped inside a string
        // argument, hence the backslashed quotes. It must also contain the expected marker string.
        assertTrue(script, script.startsWith("MJ_NativeCallWeb(") && script.contains("\\\"callbackId\\\":9") && script.contains("aos_com.talvilin.vampire.aos"));
    }

    @Test
    public void aFailedLoadAnswers80301AndClosingAnswersTheCloseStatus() throws Exception
    {
        send("webView", "show", 2, "{\"url\":\"https://example.com/gone\"}");
        MJSDK_WebViewActivity screen = openWebScreen();
        // isNavBar is absent, so the bar is hidden.
        assertEquals(View.GONE, screen.findViewById(com.talvilin.android_webview_lib.R.id.navTop).getVisibility());
        WebView web = webView(screen);
        ShadowWebView shadow = shadowOf(web);
        // The load error is raised by hand, with request and error objects from UnityEngineHost.
        // The SDK answers it as failure 80301 for callbackId 2.
        shadow.getWebViewClient().onReceivedError(web, UnityEngineHost.request("https://example.com/gone"), UnityEngineHost.error("unreachable"));
        assertTrue(lastProxied(), lastProxied().startsWith("onSDKDealFail {\"code\":80301,\"callbackId\":2"));
        // Back finishes the screen and reports the close status under the same callbackId 2.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertTrue(lastProxied(), lastProxied().contains("\"callbackId\":2") && lastProxied().contains("点击物理返回-关闭浏览器"));
        // show without a url answers 10100 in the send reply itself.
        assertEquals(10100, reply(send("webView", "show", 3, "{}")).getInt("code"));
    }

    @Test
    public void browserShowOpensACustomTabOrTheFallbackAndAnswersWhenTheAppResumes() throws Exception
    {
        // With no browser offering custom tabs, the fallback starts no intent. The answer for
        // callbackId 4 only arrives on onResume.
        send("webView", "browserShow", 4, "{\"url\":\"https://example.com/help\"}");
        assertNull("no custom-tab browser: the fallback opens nothing", nextStarted());
        activity.onResume();
        assertEquals("onSDKDealDone {\"code\":0,\"callbackId\":4,\"content\":\"关闭自定义选项卡\"}", lastProxied());

        // A browser that offers custom tabs.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        // Registers an activity for http VIEW intents and a service for the custom-tabs action.
        // After this, browserShow targets that browser's package.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName("org.example.browser", "org.example.browser.Tabs");
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(tabs);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        // The tab intent carries the url as its data, and its answer again waits for onResume.
        send("webView", "browserShow", 5, "{\"url\":\"https://example.com/help\"}");
        Intent tab = nextStarted();
        assertEquals("org.example.browser", tab.getPackage());
        assertEquals("https://example.com/help", tab.getDataString());
        activity.onResume();
        assertTrue(lastProxied(), lastProxied().contains("\"callbackId\":5"));
    }

    @Test
    public void pushTagsAreKeptAndAnsweredThroughTheReceiver() throws Exception
    {
        // The registration id stays the same across calls.
        String regid = reply(send("jgPush", "regid", 1, "{}")).getString("content");
        assertEquals(regid, reply(send("jgPush", "regid", 2, "{}")).getString("content"));
        // The tags come back with lv10 first, even though it was added second after vip.
        assertEquals("{\"tags\":[\"lv10\",\"vip\"]}", reply(send("jgPush", "addTags", 3, "{\"tags\":[\"vip\",\"lv10\"]}")).getString("content"));
        assertEquals("{\"tags\":[\"vip\"]}", reply(send("jgPush", "deleteTags", 4, "{\"tags\":[\"lv10\"]}")).getString("content"));
        assertEquals("{\"tags\":[\"vip\"]}", reply(send("jgPush", "getTags", 5, "{}")).getString("content"));
        assertEquals("{\"tags\":[]}", reply(send("jgPush", "cleanTags", 6, "{}")).getString("content"));
        // The tag "not a tag" is refused with 80406.
        assertEquals(80406, reply(send("jgPush", "addTags", 7, "{\"tags\":[\"not a tag\"]}")).getInt("code"));
        assertEquals(10102, reply(send("jgPush", "addTags", 8, "{}")).getInt("code"));
        assertEquals(10102, reply(send("jgPush", "deleteTags", 9, "{}")).getInt("code"));
        // setUserLan takes a bare string as its args, not JSON.
        assertEquals(0, reply(send("jgPush", "setUserLan", 10, "en")).getInt("code"));
    }

    @Test
    public void aLocalPushShowsAfterItsDelayUnlessRemoved() throws Exception
    {
        // Each local push answers its notification id as content. With timeInterval 1, the 1800 ms
        // sleep below waits past the delay.
        int shown = Integer.parseInt(reply(send("jgPush", "local", 1, "{\"title\":\"Energy\",\"body\":\"Full\",\"subTitle\":\"Now\",\"timeInterval\":1}")).getString("content"));
        int removed = Integer.parseInt(reply(send("jgPush", "local", 2, "{\"title\":\"Gone\",\"body\":\"x\",\"timeInterval\":1}")).getString("content"));
        // Removing by id cancels the second push before it shows. An id that was never issued
        // answers 80404.
        assertEquals(0, reply(send("jgPush", "removeLocal", 3, String.valueOf(removed))).getInt("code"));
        assertEquals(80404, reply(send("jgPush", "removeLocal", 4, "999")).getInt("code"));
        Thread.sleep(1800);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // title, body and subTitle arrive as the notification's title, text and subText extras.
        Bundle extras = shadowOf(manager).getNotification(shown).extras;
        assertEquals("Energy", extras.getCharSequence("android.title").toString());
        assertEquals("Full", extras.getCharSequence("android.text").toString());
        assertEquals("Now", extras.getCharSequence("android.subText").toString());
        assertNull(shadowOf(manager).getNotification(removed));
        // A local push with only a title lacks body and timeInterval, so it answers 10102.
        assertEquals(10102, reply(send("jgPush", "local", 5, "{\"title\":\"t\"}")).getInt("code"));
        // An empty id cancels every local push.
        assertTrue(reply(send("jgPush", "removeLocal", 6, "")).getString("content").startsWith("cancelAllLocalPush suc."));
    }

    @Test
    public void theReceiversConnectClickAndCustomMessagesReachTheEngine() throws Exception
    {
        // Drains earlier messages, so each drain below holds only what the receiver has just sent.
        drain();
        UserReceiver receiver = new UserReceiver();
        // A connect status reaches the engine as onRecMJPhoneMsg, with msg set to the string true.
        receiver.onConnectStatus(activity, true);
        assertEquals("true", call(drain(), "onRecMJPhoneMsg").getString("msg"));
        // A custom message arrives under subOrder customInfo, with its text as content inside the
        // msg JSON.
        receiver.onCustomMessage(activity, new CustomMessage("m1", "hello", "{}"));
        JSONObject custom = call(drain(), "onRecMJPhoneMsg");
        assertEquals("customInfo", custom.getString("subOrder"));
        assertEquals("hello", new JSONObject(custom.getString("msg")).getString("content"));
        receiver.onNotificationClicked(activity, new NotificationMessage("Title", "Body"));
        // The click reaches the engine only after a delay, so the test waits 5.5 seconds before
        // draining.
        Thread.sleep(5500);
        JSONObject clicked = call(drain(), "onRecMJPhoneMsg");
        assertEquals("notiInfo", clicked.getString("subOrder"));
        assertEquals("Title", new JSONObject(clicked.getString("msg")).getString("title"));
    }
}
