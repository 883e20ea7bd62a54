// Stand-in for the Unity engine that hosts MainActivity (the engine is not rebuilt). It starts
// MainActivity under Robolectric as the Android host, reads engine messages from the file named on
// the command line (one JSON object a line), hands each to MainActivity.unityCallFunc and lets the
// main looper and background replies settle; what the SDK sends back is printed by UnityPlayer.
// It starts the game's API server stand-in first.
// As the Android host it also grants asked permissions, creates each screen of the app that the SDK
// starts and hands its result back, and closes each screen of another app started for a result
// with RESULT_OK (RESULT_CANCELED when the second argument is "cancel"); it prints the log lines of
// the stand-ins of outside clients.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.talvilin.mjsdk_unity.MainActivity;

import apiserver.ApiServerStandIn;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityEngineHost
{
    private static final long QUIET_MS = 800;
    /** The log tags of the stand-ins of outside clients, whose lines the host prints as "log <tag> <line>". */
    private static final List<String> STAND_IN_LOG_TAGS = Arrays.asList("AppEventsLogger", "AppsFlyerLib",
            "FirebaseAnalytics", "FirebaseCrashlytics", "TikTokBusinessSdk");
    private int _m_logsSeen = 0;
    private static final long MAX_WAIT_MS = 20000;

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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("host.messages"))))
        {
            if (line.trim().isEmpty())
                continue;
            System.out.println("engine> " + line);
            activity.unityCallFunc(line);
            settle(activity);
        }
    }

    private ShadowActivity.PermissionsRequest _m_lastPermissions = null;
    private boolean _m_bFinished = false;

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

    private final Map<Intent, Integer> _m_forResult = new IdentityHashMap<>();
    private final Map<Intent, Activity> _m_opened = new IdentityHashMap<>();

    private void playAndroid(Activity activity) throws ClassNotFoundException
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
            }
            else if (_m_forResult.containsKey(started))
            {
                // A screen of another app: it closes with the result the command line gives.
                int code = "cancel".equals(System.getProperty("host.result")) ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
                System.out.println("closeActivity requestCode=" + _m_forResult.remove(started) + " resultCode=" + code);
                shadow.receiveResult(started, code, null);
            }
        }
        for (Iterator<Map.Entry<Intent, Activity>> it = _m_opened.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry<Intent, Activity> opened = it.next();
            Intent intent = opened.getKey();
            Activity screen = opened.getValue();
            if (!screen.isFinishing())
                continue;
            it.remove();
            Integer requestCode = _m_forResult.remove(intent);
            ShadowActivity closed = shadowOf(screen);
            System.out.println("closeActivity " + screen.getClass().getSimpleName() + " requestCode=" + requestCode + " resultCode=" + closed.getResultCode());
            if (requestCode != null)
                shadow.receiveResult(intent, closed.getResultCode(), closed.getResultIntent());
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
}
