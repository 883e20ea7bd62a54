/*
 * Tests the appsflyer, firebase and tiktok routes end to end through EngineTestBase's request,
 * send and logged helpers. Each test checks the reply code and the text logged under each
 * library's tag. Valid calls expect code 0. Missing fields, rejected event keys, non-JSON input
 * and calls made before firebase init each expect a fixed nonzero code.
 */
package com.talvilin.mjsdk_unity;

import com.talvilin.android_firebase_lib.MJSDK_FirebaseLib_InitDealer;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AnalyticsJobsTest extends EngineTestBase
{

    /**
     * Purchase message shared by the appsflyer and firebase tests. It carries uid, order id,
     * amount and currency code.
     */
    private static final String PURCHASE = "{\"uid\":\"u1\",\"platfrom_region\":\"1\",\"app_order_id\":\"a1\",\"payment\":\"4.99\",\"payment_code\":\"USD\"}";

    @Test
    public void appsflyerSendsEventsWithOneUid() throws Exception
    {
        // init must answer 0 before the uid and event routes are used. Two uid calls must return
        // the same content.
        assertEquals(0, request("appsflyer", "init", "{}").getInt("code"));
        String uid = request("appsflyer", "uid", "{}").getString("content");
        assertEquals("the uid is made once", uid, request("appsflyer", "uid", "{}").getString("content"));

        assertEquals(0, request("appsflyer", "customEvent", "{\"event_key\":\"level_up\",\"uid\":\"u1\"}").getInt("code"));
        // The log line shows every message field passed as an event value, with the uid from the
        // uid route appended.
        assertTrue(logged("AppsFlyerLib"), logged("AppsFlyerLib").contains("event level_up {event_key=level_up, uid=u1} uid=" + uid));
        assertEquals(0, request("appsflyer", "purchaseEvent", PURCHASE).getInt("code"));
        // The amount and currency of the purchase appear as af_revenue and af_currency.
        assertTrue(logged("AppsFlyerLib").contains("af_currency=USD, af_revenue=4.99"));

        // An event_key of first_purchase expects 60304. An empty message, or a purchase with only
        // uid, expects 10102.
        assertEquals(60304, request("appsflyer", "customEvent", "{\"event_key\":\"first_purchase\"}").getInt("code"));
        assertEquals(10102, request("appsflyer", "customEvent", "{}").getInt("code"));
        assertEquals(10102, request("appsflyer", "purchaseEvent", "{\"uid\":\"u1\"}").getInt("code"));
    }

    @Test
    public void firebaseLogsEventsAndKeepsTheCrashContext() throws Exception
    {
        assertEquals(0, request("firebase", "init", "{}").getInt("code"));
        assertEquals(0, request("firebase", "customEvent", "{\"event_key\":\"level_up\",\"uid\":\"u1\"}").getInt("code"));
        assertEquals(0, request("firebase", "purchaseEvent", PURCHASE).getInt("code"));
        assertEquals(0, request("firebase", "setUserId", "{\"user_id\":\"u9\"}").getInt("code"));
        // key_value is itself a JSON string escaped twice, once for the Java literal and once
        // inside the message, so the route receives {"level":"5"}.
        assertEquals(0, request("firebase", "setCustomKey", "{\"key_value\":\"{\\\"level\\\":\\\"5\\\"}\"}").getInt("code"));
        assertEquals(0, request("firebase", "customLog", "{\"mes\":\"hello\"}").getInt("code"));
        assertEquals(0, request("firebase", "customExc", "{\"mes\":\"boom\"}").getInt("code"));
        String events = logged("FirebaseAnalytics");
        assertTrue(events, events.contains("event level_up {event_key=level_up, uid=u1}"));
        assertTrue(events, events.contains("event purchase {app_order_id=a1, payment=4.99, payment_code=USD"));
        String crashes = logged("FirebaseCrashlytics");
        // The crash lines carry the user id and custom keys set earlier. setUserId and
        // setCustomKey must therefore run before customLog and customExc for these lines to match.
        assertTrue(crashes, crashes.contains("log hello user=u9 keys={level=5}"));
        assertTrue(crashes, crashes.contains("exception java.lang.Throwable: boom user=u9"));
        // An event key containing a hyphen expects 60204, and setUserId without user_id expects
        // 10102.
        assertEquals(60204, request("firebase", "customEvent", "{\"event_key\":\"a-b\"}").getInt("code"));
        assertEquals(10102, request("firebase", "setUserId", "{}").getInt("code"));
    }

    @Test
    public void beforeItsInitEveryFirebaseRouteButInitAnswers60202() throws Exception
    {
        // Clearing isThirdInit makes firebase look uninitialised. Every route but init is then
        // expected to answer 60202, even with an empty message.
        MJSDK_FirebaseLib_InitDealer.isThirdInit = false;
        for (String route : new String[]{"customEvent", "purchaseEvent", "setUserId", "setCustomKey", "customLog", "customExc"})
            assertEquals(route, 60202, request("firebase", route, "{}").getInt("code"));
    }

    @Test
    public void tiktokTracksEventsWithTheSharedFields() throws Exception
    {
        assertEquals(0, request("tiktok", "init", "{}").getInt("code"));
        // send returns the calls made back to the engine. An empty list means the uid route
        // produced no reply at all.
        assertTrue("tiktok/uid is a route, whose dealer answers nothing", send("tiktok", "uid", 1, "{}").isEmpty());
        assertEquals(0, request("tiktok", "customEvent", "{\"event_key\":\"level_up\"}").getInt("code"));
        // The expected log uses mj_order_id as both content_id and content_type, revenue as price,
        // and a quantity of 1.
        String purchase = new JSONObject().put("app_order_id", "a").put("revenue", "4.99").put("currency", "USD")
                .put("mj_order_id", "MJ1").put("goods_id", "g").put("server_id", "s").toString();
        assertEquals(0, request("tiktok", "purchaseEvent", purchase).getInt("code"));
        String events = logged("TikTokBusinessSdk");
        // A custom event gets a description object holding the shared tracking fields, beginning
        // with nation.
        assertTrue(events, events.contains("event level_up {description={nation="));
        assertTrue(events, events.contains("event Purchase {content_id=MJ1, content_type=MJ1, currency=USD"));
        assertTrue(events, events.contains("price=4.99, quantity=1"));

        // purchase_done as an event key expects 60704, a purchase with only app_order_id expects
        // 10102, and text that is not JSON expects 10100.
        assertEquals(60704, request("tiktok", "customEvent", "{\"event_key\":\"purchase_done\"}").getInt("code"));
        assertEquals(10102, request("tiktok", "purchaseEvent", "{\"app_order_id\":\"a\"}").getInt("code"));
        assertEquals(10100, request("tiktok", "purchaseEvent", "not json").getInt("code"));
    }
}
