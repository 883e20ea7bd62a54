/*
 * Checks the SDK's background traffic: the head URL of each server type, trace reports reaching
 * the server's /api/game_trace paths, the net and translation commands, and the re-sending of a
 * failed report when the activity resumes. Most checks search the server's printed lines in the
 * captured output. Output is therefore drained before the request whose line is then looked for,
 * so an earlier test's line cannot satisfy the check.
 */
package com.talvilin.mjsdk_unity;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpCommonMethod;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PhpapiJobsTest extends EngineTestBase
{
    /**
     * Every server type's head is expected to point at this one local address.
     */
    private static final String HEAD = "http://127.0.0.1:18941";

    /**
     * Gives the args for each trace sub-order: gameStep carries a nested JSON string in step_info,
     * gameActivate only platform_id, and every other sub-order one detail field.
     */
    private static String trace(String sub)
    {
        switch (sub)
        {
            case "gameStep": return "{\"area_id\":\"1\",\"login_tag\":\"t\",\"step_info\":\"{\\\"s\\\":1}\",\"platform_id\":\"2\"}";
            case "gameActivate": return "{\"platform_id\":\"2\"}";
            default: return "{\"detail\":\"x\"}";
        }
    }

    /**
     * Polls for up to ten seconds, settling between checks so that posted work can run, and fails
     * with the whole output attached.
     */
    private void awaitOutput(String text) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (!output().contains(text))
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("never printed: " + text + "\n" + output());
            settle();
            Thread.sleep(20);
        }
    }

    @Test
    public void initPicksAHeadPerServerAndStepReportsReachTheServer() throws Exception
    {
        for (MJSDK_HeartbeatMgr.ServerHeaderType type : MJSDK_HeartbeatMgr.ServerHeaderType.values())
            assertEquals(type.name(), HEAD, MJSDK_HeartbeatMgr.getHeadUrlByType(type));
        // Not send, whose drain could take the report's line before it is looked for.
        drain();
        // The sys/mjAdfrom call is expected to lead to a step report. Its server line arrives
        // later, so it is polled for rather than read at once.
        activity.unityCallFunc("{\"mainOrder\":\"sys\",\"subOrder\":\"mjAdfrom\",\"callbackId\":1,\"args\":\"{}\"}");
        awaitOutput("ApiServer /api/game_trace/sdk_step_report {\"code\":1");
    }

    @Test
    public void netInfoAndIpAnswerFromTheDeviceAndTheServer() throws Exception
    {
        assertTrue(new JSONObject(request("net", "info", "{}").getString("content")).has("type"));
        JSONObject ip = new JSONObject(request("net", "ip", "{}").getString("content"));
        assertEquals("127.0.0.1", ip.getString("ip"));
        assertEquals("Local", ip.getString("city"));

        // initHeadUrl(0) is expected to leave no Tool head, so net/ip answers 10100. The finally
        // block puts head 1 back for later tests.
        MJSDK_HeartbeatMgr.initHeadUrl(0);
        try
        {
            assertFalse("a lookup without a Tool head must not block the next one", MJSDK_PhpCommonMethod.doGetIp);
            assertEquals(10100, request("net", "ip", "{}").getInt("code"));
        }
        finally
        {
            MJSDK_HeartbeatMgr.initHeadUrl(1);
        }
    }

    @Test
    public void traceReportsReachTheirPaths() throws Exception
    {
        String[][] paths = {{"gameActivate", "activate_report"}, {"gameStep", "step_report"}, {"gameErr", "err_report"}, {"gameAd", "ad_cash"}};
        for (String[] p : paths)
        {
            drain();
            JSONObject reply = request("trace", p[0], trace(p[0]));
            // Every report answers the same fixed content text, and the server replies with code 1
            // on tracking paths.
            assertEquals(p[0], "埋点成功", reply.getString("content"));
            assertTrue(output().contains("ApiServer /api/game_trace/" + p[1] + " {\"code\":1"));
        }
        // A gameStep with only login_tag answers 10100.
        assertEquals(10100, request("trace", "gameStep", "{\"login_tag\":\"t\"}").getInt("code"));
    }

    @Test
    public void aFailedReportIsSentAgainWhenTheAppReturnsOnlyWhileReReportingIsOn() throws Exception
    {
        server.stop();
        try
        {
            // While the server is down, the first failed report is kept. Re-reporting is then
            // switched off for the second report, so that one is dropped, and it is switched on
            // again before the resume.
            assertEquals(30001, request("trace", "gameErr", "{\"mark\":\"queued\"}").getInt("code"));
            send("trace", "reReportEnable", 0, "{\"isEnable\":false}");
            assertEquals(30001, request("trace", "gameErr", "{\"mark\":\"dropped\"}").getInt("code"));
            send("trace", "reReportEnable", 0, "{\"isEnable\":true}");
        }
        finally
        {
            server = startServer();
        }
        drain();
        // onResume triggers the re-send of the kept report.
        activity.onResume();
        awaitOutput("ApiServer /api/game_trace/err_report {\"code\":1");
        // Waits past the first re-sent line, so that a second send would show. Splitting with
        // limit -1 keeps the trailing empty part, so one occurrence gives two parts and a count of
        // 1.
        Thread.sleep(500);
        assertEquals(1, output().split("/api/game_trace/err_report", -1).length - 1);
    }

    @Test
    public void translationAnswersTheTextAndRefusalsAnswer30303() throws Exception
    {
        // The server answers "[target] content", and the SDK returns it as the plain content
        // string.
        assertEquals("[fr] hello", request("translation", "google", "{\"content\":\"hello\",\"target\":\"fr\"}").getString("content"));
        assertEquals(10102, request("translation", "google", "{\"content\":\"hello\"}").getInt("code"));

        // A wrong tool secret in the app's settings: the server refuses the sign.
        MJSDK_RequestCommonParametersMgr.getInstance().InitSet("local-login", "local-login-secret", "local-tool", "wrong-secret",
                "local-buried", "local-buried-secret", "local-mjacc", "local-mjacc-secret");
        // With the wrong tool secret, the server answers sign error, and translation reports that
        // as 30303 rather than the 30301 that login commands give.
        assertEquals(30303, request("translation", "google", "{\"content\":\"hello\",\"target\":\"fr\"}").getInt("code"));
    }
}
