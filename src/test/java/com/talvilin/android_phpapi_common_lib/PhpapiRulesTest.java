/*
 * Robolectric tests on the shared EngineTestBase setup that fix the phpapi lib's rules. They cover
 * which secret each signature type uses and how many hash passes it gets, and how form and signing
 * strings are built. They also check that the heartbeat moves from a dead head URL to a live one,
 * and how the retrack queue caps, batches and drops records.
 */
package com.talvilin.android_phpapi_common_lib;

import android.os.Bundle;

import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_Heartbeat;
import com.talvilin.android_phpapi_common_lib.Heartbeat.MJSDK_HeartbeatMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.MJSDK_ReTrack.MJSDK_ReTrackData;
import com.talvilin.android_phpapi_common_lib.MJSDK_ReTrack.MJSDK_ReTrackObject;
import com.talvilin.android_phpapi_common_lib.MJSDK_ReTrack.MJSDK_ReTrackObjectMgr;
import com.talvilin.mjsdk_unity.EngineTestBase;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PhpapiRulesTest extends EngineTestBase
{
    private static String md5(String s) { return MJSDK_CommonMethod.encrypt_md5(s); }

    @Test
    public void eachSecretTypeSignsWithItsOwnSecret()
    {
        // The asserts show getSign types 1 to 4 picking s1 to s4 in turn. Only type 3 skips the
        // second "MJ" pass.
        MJSDK_RequestCommonParametersMgr.getInstance().InitSet("l", "s1", "t", "s2", "b", "s3", "m", "s4");
        assertEquals(md5("MJ" + md5("abcs1")), MJSDK_PhpCommonMethod.getSign("abc", 1));
        assertEquals(md5("MJ" + md5("abcs2")), MJSDK_PhpCommonMethod.getSign("abc", 2));
        assertEquals("tracking signs once", md5("abcs3"), MJSDK_PhpCommonMethod.getSign("abc", 3));
        assertEquals(md5("MJ" + md5("abcs4")), MJSDK_PhpCommonMethod.getSign("abc", 4));
    }

    @Test
    public void formParamsJoinPairsAndSpacesBecomePlus() throws Exception
    {
        // Keys are put in the order a, n, o, b, l, and the expected string keeps that order. The
        // space in "x y" becomes "+".
        JSONObject json = new JSONObject().put("a", "x y").put("n", 3).put("o", new JSONObject().put("k", 1))
                .put("b", true).put("l", new JSONArray().put(1).put(2));
        assertEquals("a=x+y&n=3&o={\"k\":1}&b=true&l=[1,2]", MJSDK_PhpCommonMethod.createFormParams(json));
        assertEquals("", MJSDK_PhpCommonMethod.createFormParams(null));
        // A TreeMap iterates in key order a, b regardless of put order, which fixes both expected
        // strings.
        Map<String, Object> params = new TreeMap<>();
        params.put("b", 2);
        params.put("a", "1");
        assertEquals("12", MJSDK_PhpCommonMethod.getParamsString(params));
        assertEquals("a=1b=2", MJSDK_PhpCommonMethod.getBuriedParamsString(params));
    }

    @Test
    public void theHeartbeatKeepsTheFirstHeadUntilOneAnswersThenTheOneThatAnswers() throws Exception
    {
        // The shadow package manager lets the test add meta-data entries: the base key points at
        // port 9 and the key with suffix 1 at port 18941. The heartbeat is expected to move from
        // the first to the second.
        Bundle meta = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        meta.putString("_sdk_failover_test", "http://127.0.0.1:9");
        meta.putString("_sdk_failover_test1", "http://127.0.0.1:18941");
        MJSDK_Heartbeat heartbeat = new MJSDK_Heartbeat("_sdk_failover_test", "/api/common/heartbeat", MJSDK_HeartbeatMgr.ServerHeaderType.Tool);
        // Polls every 20 ms for up to ten seconds until the current head no longer ends in ":9".
        // The assert then requires the second URL, so a timeout fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (heartbeat.get_curHeadUrl().endsWith(":9") && System.currentTimeMillis() < end)
            Thread.sleep(20);
        assertEquals("http://127.0.0.1:18941", heartbeat.get_curHeadUrl());
    }

    @Test
    public void theReTrackQueueKeepsTheNewest2000AndHandsThemOutThirtyAtATime()
    {
        MJSDK_ReTrackObject queue = new MJSDK_ReTrackObject(MJSDK_ReTrackObjectMgr.TrackType.err_report, "/api/game_trace/err_report");
        // Adds 2001 records, one more than the 2000 kept, so record 0 is dropped and the first
        // batch starts at i = 1.
        for (int i = 0; i < 2001; i++)
        {
            Map<String, Object> map = new HashMap<>();
            map.put("i", i);
            queue.addData(new MJSDK_ReTrackData("t", map));
        }
        // getDatabase hands out 30 records per call, oldest first. The loop drains the rest until
        // checkHaveData is false, and all batches together must hold 2000.
        List<MJSDK_ReTrackData> first = queue.getDatabase();
        assertEquals(30, first.size());
        assertEquals("the oldest is dropped", 1, first.get(0).getMap().get("i"));
        int total = first.size();
        while (queue.checkHaveData())
            total += queue.getDatabase().size();
        assertEquals(2000, total);

        // A record whose reCount is already 50 is expected to be removed by doReTrack instead of
        // being sent, which leaves the queue empty.
        MJSDK_ReTrackData spent = new MJSDK_ReTrackData("t", new HashMap<>());
        spent.reCount = 50;
        queue.addData(spent);
        queue.doReTrack();
        assertFalse("a record re-sent 50 times is dropped", queue.checkHaveData());
    }
}
