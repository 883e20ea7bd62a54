package com.talvilin.mjsdk_unity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr.MJSDK_ComponentMgr;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr.MJSDK_LibInitMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import apiserver.ApiServerStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as the engine's host does and plays the engine: messages go in through
 * unityCallFunc, and what the SDK sends back is read from the lines UnityPlayer prints. Each test
 * is a new start of the program: Robolectric gives it a new application, so the SDK's registries
 * that live for the process are emptied first and MainActivity initialises them again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTestBase
{
    /** The libraries' flags that live for the process, with the values a new process starts with. */
    private static final String[][] PROCESS_FLAGS = {
            {"com.talvilin.android_appsflyer_lib.MJSDK_AppsflyerLib_InitDealer", "isInitSdk", "false"},
            {"com.talvilin.android_appsflyer_lib.MJSDK_AppsflyerLib_InitDealer", "isThirdInit", "false"},
            {"com.talvilin.android_firebase_lib.MJSDK_FirebaseLib_InitDealer", "isInitSdk", "false"},
            {"com.talvilin.android_firebase_lib.MJSDK_FirebaseLib_InitDealer", "isThirdInit", "false"},
            {"com.talvilin.android_tiktok_lib.MJSDK_TikTokLib_InitDealer", "isInitSdk", "false"},
            {"com.talvilin.android_facebook_lib.MJSDK_FacebookLib_InitDealer", "isThirdInit", "false"},
            {"com.talvilin.android_vk_lib.MJSDK_VkLib_InitDealer", "isThirdSdkInit", "false"},
            {"com.talvilin.android_google_lib.MJSDK_GoogleLib_InitDealer", "isCanLogin", "true"},
            {"com.talvilin.android_applovin_lib.MJSDK_AndroidAppLovinLib_InitDealer", "isInitSdk", "false"},
            {"com.talvilin.android_applovin_lib.MaxMgr", "bInit", "false"},
            {"com.vellevan.android_ump_lib.UmpSdk", "allLibInit", "false"},
            {"com.vellevan.android_ump_lib.UmpSdk", "umpCallBack", "false"}};

    protected MainActivity activity;
    protected static ApiServerStandIn server;
    private PrintStream _m_out;
    private ByteArrayOutputStream _m_captured;

    @Before
    public void startHost() throws Exception
    {
        _m_out = System.out;
        _m_captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(_m_captured, true));
        if (server == null)
            server = startServer();
        ReflectionHelpers.setStaticField(MJSDK_ComponentMgr.class, "_g_instance", null);
        ReflectionHelpers.setStaticField(MJSDK_MsgDispather.class, "_g_instance", null);
        for (String[] flag : PROCESS_FLAGS)
            ReflectionHelpers.setStaticField(Class.forName(flag[0]), flag[1], Boolean.valueOf(flag[2]));
        MJSDK_Activity_Result.activityResultObjs.clear();
        MJSDK_LibInitMgr.lists.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    @After
    public void stopHost()
    {
        System.setOut(_m_out);
    }

    protected static ApiServerStandIn startServer() throws Exception
    {
        return ApiServerStandIn.start(Paths.get("src/main/AndroidManifest.xml"));
    }

    /** Waits (bounded) for the reply to callbackId, running the main looper meanwhile. */
    protected JSONObject awaitReply(long callbackId) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end)
        {
            settle();
            for (String line : output().split("\n"))
            {
                int at = line.indexOf(" ReceivePlatformReceipt ");
                if (line.startsWith("UnitySendMessage ") && at > 0)
                {
                    JSONObject reply = new JSONObject(line.substring(at + " ReceivePlatformReceipt ".length()));
                    if (reply.getLong("callbackId") == callbackId)
                        return reply;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no reply to " + callbackId + " in:\n" + output());
    }

    /** Sends one engine message and waits for its reply. */
    protected JSONObject request(String mainOrder, String subOrder, String args) throws Exception
    {
        long callbackId = ++_g_lastCallbackId;
        JSONObject msg = new JSONObject();
        msg.put("mainOrder", mainOrder).put("subOrder", subOrder).put("callbackId", callbackId).put("args", args);
        drain();
        activity.unityCallFunc(msg.toString());
        return awaitReply(callbackId);
    }

    private static long _g_lastCallbackId = 1000;

    /** All that was printed since the last drain. */
    protected String output()
    {
        return _m_captured.toString();
    }

    /** The next screen the app started, passing over Android's own permission screens. */
    protected Intent nextStarted()
    {
        Intent started;
        do
            started = shadowOf(activity).getNextStartedActivity();
        while (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction()));
        return started;
    }

    /** What the stand-ins of outside clients logged under tag, a line each. */
    protected static String logged(String tag)
    {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            lines.append(item.msg).append('\n');
        return lines.toString();
    }

    protected void settle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends one engine message and returns what reached the engine for it. */
    protected List<String[]> send(String mainOrder, String subOrder, long callbackId, String args) throws Exception
    {
        JSONObject msg = new JSONObject();
        msg.put("mainOrder", mainOrder).put("subOrder", subOrder).put("callbackId", callbackId).put("args", args);
        return sendRaw(msg.toString());
    }

    protected List<String[]> sendRaw(String line)
    {
        drain();
        activity.unityCallFunc(line);
        settle();
        return drain();
    }

    /** The engine calls made since the last drain, each as {object, method, message}. */
    protected List<String[]> drain()
    {
        List<String[]> calls = new ArrayList<>();
        for (String line : _m_captured.toString().split("\n"))
            if (line.startsWith("UnitySendMessage "))
                calls.add(line.substring("UnitySendMessage ".length()).split(" ", 3));
        _m_captured.reset();
        return calls;
    }

    /** The one reply at ReceivePlatformReceipt among the calls. */
    protected static JSONObject reply(List<String[]> calls) throws Exception
    {
        JSONObject found = null;
        for (String[] call : calls)
            if ("ReceivePlatformReceipt".equals(call[1]))
            {
                if (found != null)
                    throw new AssertionError("more than one reply");
                found = new JSONObject(call[2]);
            }
        if (found == null)
            throw new AssertionError("no reply");
        return found;
    }

    protected static JSONObject call(List<String[]> calls, String method) throws Exception
    {
        for (String[] call : calls)
            if (method.equals(call[1]))
                return new JSONObject(call[2]);
        throw new AssertionError("no call to " + method);
    }
}
