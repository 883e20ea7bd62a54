package com.talvilin.mjsdk_unity;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as the engine's host does and plays the engine: messages go in through
 * unityCallFunc, and what the SDK sends back is read from the lines UnityPlayer prints. The SDK
 * keeps the activity it was started with for the life of the process, so the tests of one sandbox
 * share one MainActivity, as a run of the program does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTestBase
{
    protected static MainActivity activity;
    private PrintStream _m_out;
    private ByteArrayOutputStream _m_captured;

    @Before
    public void startHost()
    {
        _m_out = System.out;
        _m_captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(_m_captured, true));
        if (activity == null)
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric gives each test a new instrumentation; the activity's starts are read there.
        ReflectionHelpers.setField(activity, "mInstrumentation", ShadowInstrumentation.getInstrumentation());
        settle();
    }

    @After
    public void stopHost()
    {
        System.setOut(_m_out);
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
