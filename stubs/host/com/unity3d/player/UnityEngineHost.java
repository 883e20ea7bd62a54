// Stand-in for the Unity engine that hosts MainActivity (the engine is not rebuilt). It starts the
// game's API server stand-in, then MainActivity under Robolectric as the Android host, registers
// the engine's callback proxy as Unity does, reads engine messages from the file named on the
// command line (one JSON object a line), hands each to MainActivity.unityCallFunc and lets the main
// looper and background replies settle; what the SDK sends back is printed by UnityPlayer and the
// proxy. Two more kinds of line play the user: "#page <json>" is the open web page calling
// androidObject.MJ_WebCallNative(json), "#back" presses back on the top screen.
// As the Android host it also grants asked permissions; creates each screen of the app that the SDK
// starts and hands its result back; closes each screen of another app with RESULT_OK (RESULT_CANCELED
// when the second argument is "cancel") and brings the game back to the foreground; loads the pages
// of web views (a file that exists, or a page on this machine that answers, loads; anything else
// fails, as there is no other network) and prints the scripts they are asked to run ("page< ...");
// shows each notification the app posts ("notification <id> ..."); and it prints the log lines of
// the stand-ins of outside clients ("log <tag> <line>"). The device has one browser that offers
// custom tabs.
package com.unity3d.player;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.talvilin.mjsdk_unity.MainActivity;
import com.talvilin.mjsdk_unity.MJSDK_Unity_CallBack_Proxy;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_CallBack_Proxy;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

import apiserver.ApiServerStandIn;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityEngineHost
{
    /** The package of the device's one browser, which opens http and https pages and offers custom tabs. */
    private static final String BROWSER = "org.example.browser";
    private static final long QUIET_MS = 800;
    private static final long MAX_WAIT_MS = 20000;
    /** The log tags of the stand-ins of outside clients, whose lines the host prints as "log <tag> <line>". */
    private static final List<String> STAND_IN_LOG_TAGS = Arrays.asList("AppEventsLogger", "AppsFlyerLib",
            "FirebaseAnalytics", "FirebaseCrashlytics", "TikTokBusinessSdk");

    private static volatile long _g_lastOutput = System.currentTimeMillis();

    public static void main(String[] args)
    {
        if (args.length < 1)
        {
            System.err.println("usage: start <messages file> [cancel]");
            System.exit(2);
        }
        // The test runs in Robolectric's own class loader: the arguments travel as properties.
        System.setProperty("host.messages", args[0]);
        System.setProperty("host.result", args.length > 1 ? args[1] : "ok");
        Result result = JUnitCore.runClasses(UnityEngineHost.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private ActivityController<MainActivity> _m_main;
    private final Map<Intent, Integer> _m_forResult = new IdentityHashMap<>();
    private final Map<Intent, Activity> _m_opened = new IdentityHashMap<>();
    private final Map<WebView, String> _m_pages = new IdentityHashMap<>();
    private final Map<WebView, ValueCallback<String>> _m_scripts = new IdentityHashMap<>();
    private ShadowActivity.PermissionsRequest _m_lastPermissions = null;
    private boolean _m_bFinished = false;
    private int _m_logsSeen = 0;
    private final Set<Integer> _m_shownNotifications = new HashSet<>();

    @Test
    public void play() throws Exception
    {
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream()
        {
            @Override
            public void write(int b) { _g_lastOutput = System.currentTimeMillis(); out.write(b); }

            @Override
            public void write(byte[] b, int off, int len) { _g_lastOutput = System.currentTimeMillis(); out.write(b, off, len); }
        }, true));
        // The game's API server stand-in, on the heads that the manifest names.
        ApiServerStandIn.start(Paths.get("src/main/AndroidManifest.xml"));
        // The app's process id is this process's, so what the SDK reads under /proc is real.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // The device's browser: it handles VIEW of http and https and offers the custom tabs service.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName(BROWSER, BROWSER + ".Main");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        view.addDataScheme("https");
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName(BROWSER, BROWSER + ".Tabs");
        packages.addServiceIfNotPresent(tabs);
        packages.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        _m_main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = _m_main.get();
        new MJSDK_Unity_CallBack_Proxy().registerCallBack(new _IMJSDK_CallBack_Proxy()
        {
            @Override
            public void onMJSDKError(String content) { System.out.println("UnityProxy onMJSDKError " + content); }

            @Override
            public void onMJSDKMsg(String content) { System.out.println("UnityProxy onMJSDKMsg " + content); }

            @Override
            public void onSDKDealDone(String content) { System.out.println("UnityProxy onSDKDealDone " + content); }

            @Override
            public void onSDKDealFail(String content) { System.out.println("UnityProxy onSDKDealFail " + content); }
        });
        settle(activity);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("host.messages"))))
        {
            if (line.trim().isEmpty())
                continue;
            System.out.println("engine> " + line);
            if (line.startsWith("#page "))
                pageCallsNative(line.substring("#page ".length()));
            else if (line.trim().equals("#back"))
                topScreen(activity).onBackPressed();
            else
                activity.unityCallFunc(line);
            settle(activity);
        }
    }

    /** Runs the main looper and plays the Android host until nothing has been printed for a while. */
    private void settle(Activity activity) throws Exception
    {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < MAX_WAIT_MS)
        {
            shadowOf(Looper.getMainLooper()).idle();
            playAndroid(activity);
            if (System.currentTimeMillis() - _g_lastOutput > QUIET_MS)
                return;
            Thread.sleep(20);
        }
    }

    private void playAndroid(Activity activity) throws Exception
    {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; _m_logsSeen < logs.size(); _m_logsSeen++)
            if (STAND_IN_LOG_TAGS.contains(logs.get(_m_logsSeen).tag))
                System.out.println("log " + logs.get(_m_logsSeen).tag + " " + logs.get(_m_logsSeen).msg);

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult forResult;
        while ((forResult = shadow.getNextStartedActivityForResult()) != null)
            if (forResult.requestCode >= 0 && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(forResult.intent.getAction()))
                _m_forResult.put(forResult.intent, forResult.requestCode);
        Intent started;
        while ((started = shadow.getNextStartedActivity()) != null)
        {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction()))
                continue;
            System.out.println("startActivity " + started.toUri(0));
            if (started.getComponent() != null)
            {
                // A screen of the app: Android creates it, and its own result goes back.
                Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                _m_opened.put(started, Robolectric.buildActivity(screen, started).setup().get());
                continue;
            }
            // A screen of another app: it closes, and the game comes back to the foreground.
            if (_m_forResult.containsKey(started))
            {
                int code = "cancel".equals(System.getProperty("host.result")) ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
                System.out.println("closeActivity requestCode=" + _m_forResult.remove(started) + " resultCode=" + code);
                shadow.receiveResult(started, code, null);
            }
            else
                System.out.println("closeActivity " + started.getAction());
            if (_m_opened.isEmpty())
                _m_main.pause().resume();
        }
        for (Iterator<Map.Entry<Intent, Activity>> it = _m_opened.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry<Intent, Activity> opened = it.next();
            Intent intent = opened.getKey();
            Activity screen = opened.getValue();
            if (!screen.isFinishing())
            {
                playWebViews(screen.getWindow().getDecorView());
                continue;
            }
            it.remove();
            Integer requestCode = _m_forResult.remove(intent);
            ShadowActivity closed = shadowOf(screen);
            System.out.println("closeActivity " + screen.getClass().getSimpleName() + " requestCode=" + requestCode + " resultCode=" + closed.getResultCode());
            if (requestCode != null)
                shadow.receiveResult(intent, closed.getResultCode(), closed.getResultIntent());
        }

        // The status bar's part: each notification the app posts is shown once.
        for (StatusBarNotification posted : activity.getSystemService(NotificationManager.class).getActiveNotifications())
            if (_m_shownNotifications.add(posted.getId()))
            {
                Bundle extras = posted.getNotification().extras;
                System.out.println("notification " + posted.getId() + " title=" + extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " text=" + extras.getCharSequence(Notification.EXTRA_TEXT) + " subText=" + extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
            }

        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        if (asked != null && asked != _m_lastPermissions)
        {
            _m_lastPermissions = asked;
            System.out.println("grantPermissions " + Arrays.toString(asked.requestedPermissions));
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        if (activity.isFinishing() && !_m_bFinished)
        {
            _m_bFinished = true;
            System.out.println("finish " + activity.getClass().getSimpleName());
        }
    }

    private Activity topScreen(Activity main)
    {
        Activity top = main;
        for (Activity screen : _m_opened.values())
            top = screen;
        return top;
    }

    private static List<WebView> webViews(View view)
    {
        List<WebView> found = new ArrayList<>();
        if (view instanceof WebView)
            found.add((WebView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(webViews(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    /** The web engine's part: loads each new url of a web view and shows the scripts it runs. */
    private void playWebViews(View root)
    {
        for (WebView view : webViews(root))
        {
            ShadowWebView web = shadowOf(view);
            String url = web.getLastLoadedUrl();
            if (url != null && !url.equals(_m_pages.get(view)) && web.getWebViewClient() != null)
            {
                _m_pages.put(view, url);
                String failure = load(url);
                System.out.println("page load " + url + (failure == null ? " ok" : " failed: " + failure));
                if (failure == null)
                {
                    if (web.getWebChromeClient() != null)
                        web.getWebChromeClient().onProgressChanged(view, 100);
                    web.getWebViewClient().onPageFinished(view, url);
                }
                else
                    web.getWebViewClient().onReceivedError(view, request(url), error(failure));
            }
            if (web.getLastEvaluatedJavascriptCallback() != null && web.getLastEvaluatedJavascriptCallback() != _m_scripts.get(view))
            {
                _m_scripts.put(view, web.getLastEvaluatedJavascriptCallback());
                System.out.println("page< " + web.getLastEvaluatedJavascript());
            }
        }
    }

    /** null when the page loads, else why not. */
    private static String load(String url)
    {
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme()))
            return new File(uri.getPath()).isFile() ? null : "no such file";
        if (!"127.0.0.1".equals(uri.getHost()) && !"localhost".equals(uri.getHost()))
            return "no network but this machine";
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            int code = connection.getResponseCode();
            connection.disconnect();
            return code / 100 == 2 ? null : "HTTP " + code;
        }
        catch (Exception e)
        {
            return e.toString();
        }
    }

    private void pageCallsNative(String json) throws Exception
    {
        for (Activity screen : _m_opened.values())
            for (WebView view : webViews(screen.getWindow().getDecorView()))
            {
                Object bridge = shadowOf(view).getJavascriptInterface("androidObject");
                if (bridge != null)
                {
                    bridge.getClass().getMethod("MJ_WebCallNative", String.class).invoke(bridge, json);
                    return;
                }
            }
        System.out.println("no open page has androidObject");
    }

    /** The request of a page load, as the web engine hands it to the client. */
    public static WebResourceRequest request(String url)
    {
        return new WebResourceRequest()
        {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    /** A failed page load, as the web engine hands it to the client. */
    public static WebResourceError error(String description)
    {
        return new WebResourceError()
        {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return description; }
        };
    }
}
