/*
 * Tests the consent and ad routes through EngineTestBase. After setup, the ump flow has completed
 * and started the other libraries. The maxAd routes are checked for preload, show, retry, banner
 * and MREC views, closing, and the not-initialised case. replies() reduces each reply to a code or
 * code:status string, so a whole exchange compares as one list. adViews() counts the MaxAdView
 * children of the content view.
 */
package com.talvilin.mjsdk_unity;

import android.view.ViewGroup;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.talvilin.android_firebase_lib.MJSDK_FirebaseLib_InitDealer;
import com.vellevan.android_ump_lib.UmpSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConsentAdsJobsTest extends EngineTestBase
{
    /** Every reply the message got, as code:status (status only for ad events). */
    private List<String> replies(String main, String sub, long callbackId, String args) throws Exception
    {
        return replies(send(main, sub, callbackId, args));
    }

    /**
     * Keeps only calls whose method name is ReceivePlatformReceipt. Element 2 of each call is the
     * reply JSON.
     */
    private static List<String> replies(List<String[]> calls) throws Exception
    {
        List<String> found = new ArrayList<>();
        for (String[] call : calls)
            if ("ReceivePlatformReceipt".equals(call[1]))
            {
                JSONObject reply = new JSONObject(call[2]);
                String content = reply.getString("content");
                // Ad events carry content starting with {"status", so they read as code:status,
                // e.g. 0:9. Any other reply is its code alone, e.g. 70105.
                found.add(reply.getInt("code") + (content.startsWith("{\"status\"") ? ":" + new JSONObject(content).getString("status") : ""));
            }
        return found;
    }

    private int adViews()
    {
        // Only direct children of android.R.id.content are counted, so an ad view nested deeper
        // would not be seen.
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = 0;
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof MaxAdView)
                views++;
        return views;
    }

    @Test
    public void afterEveryComponentInitTheConsentFlowCompletesAndStartsTheOtherLibraries() throws Exception
    {
        // The ump "complete" message in the engine output shows that the consent flow already ran
        // during setup.
        assertTrue(output(), output().contains("\"mainOrder\":\"ump\",\"subOrder\":\"complete\""));
        assertTrue("firebase/init was sent", MJSDK_FirebaseLib_InitDealer.isThirdInit);
        // A preload alone answers a single reply, with status 9.
        assertEquals("[0:9]", replies("maxAd", "rewarded", 1, "{\"adUnitId\":\"r\",\"preLoad\":true}").toString());
        assertTrue(logged("AppsFlyerLib").contains("launch"));
        assertTrue(logged("TikTokBusinessSdk").contains("initialised"));

        assertEquals("false", reply(send("ump", "isPrivacy", 2, "{}")).getString("content"));
        assertEquals("请求 ump_show Suc", reply(send("ump", "show", 3, "{}")).getString("content"));
        // Sets setDebugUserGeography in the meta-data, runs umpInit again and settles, so the next
        // isPrivacy reflects the new consent state.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putBoolean("setDebugUserGeography", true);
        UmpSdk.umpInit(activity);
        settle();
        assertEquals("in the EEA privacy options are required", "true", reply(send("ump", "isPrivacy", 4, "{}")).getString("content"));
    }


    @Test
    public void beforeMaxInitCompletesEveryAdRouteAnswers70105() throws Exception
    {
        // Resetting MaxMgr's bInit makes the ad library look uninitialised. Every maxAd route,
        // including the close and debugger ones, must then answer 70105.
        ReflectionHelpers.setStaticField(Class.forName("com.talvilin.android_applovin_lib.MaxMgr"), "bInit", false);
        String ad = "{\"adUnitId\":\"a\"}";
        for (String route : new String[]{"rewarded", "interstitial", "banner", "mrec", "closeBanner", "closeMREC", "mediationDebugger"})
            assertTrue(route, replies("maxAd", route, 1, ad).contains("70105"));
    }

    @Test
    public void aRewardedAdIsPreloadedThenShownCompletedRewardedAndHidden() throws Exception
    {
        assertEquals("[0:9]", replies("maxAd", "rewarded", 1, "{\"adUnitId\":\"rw-1\",\"preLoad\":true}").toString());
        // Showing the preloaded unit yields statuses 1, 20, 21 and 3 in that order, each with
        // revenue 0.001 and network AppLovin.
        List<String[]> shown = send("maxAd", "rewarded", 2, "{\"adUnitId\":\"rw-1\"}");
        List<String> statuses = new ArrayList<>();
        for (String[] call : shown)
        {
            JSONObject content = new JSONObject(new JSONObject(call[2]).getString("content"));
            statuses.add(content.getString("status"));
            assertEquals(0.001, content.getDouble("revenue"), 1e-12);
            assertEquals("AppLovin", content.getString("networkName"));
        }
        assertEquals("[1, 20, 21, 3]", statuses.toString());
        // An interstitial shown without a preload answers 0:0, 0:1 and 0:3.
        assertEquals("[0:0, 0:1, 0:3]", replies("maxAd", "interstitial", 3, "{\"adUnitId\":\"in-1\"}").toString());
    }

    @Test
    public void anInterstitialWhoseFirstLoadHasNoFillIsShownWhenTheRetryLoads() throws Exception
    {
        // Called first, so that the later drain() returns only the replies that follow.
        drain();
        // Called directly rather than through send, so the first load can be failed by hand before
        // the replies are read. retryNum 1 allows one more load.
        activity.unityCallFunc("{\"mainOrder\":\"maxAd\",\"subOrder\":\"interstitial\",\"callbackId\":1,\"args\":\"{\\\"adUnitId\\\":\\\"in-2\\\",\\\"retryNum\\\":1}\"}");
        // The network answers the first load with no fill.
        MaxAdListener manager = ReflectionHelpers.getStaticField(Class.forName("com.talvilin.android_applovin_lib.MaxMgr"), "maxInterstitialAdManager");
        // Invoking the listener with NO_FILL plays the network's answer. The expected replies are
        // one 70103 for that failure, then the retry's 0:0, 0:1 and 0:3.
        manager.onAdLoadFailed("in-2", new MaxError(MaxError.NO_FILL, "No fill"));
        settle();
        assertEquals("[70103, 0:0, 0:1, 0:3]", replies(drain()).toString());
    }

    @Test
    public void bannerAndMrecViewsJoinTheContentUntilClosed() throws Exception
    {
        assertEquals("[0:0, 0:1]", replies("maxAd", "banner", 1, "{\"adUnitId\":\"bn-1\"}").toString());
        assertEquals("[0:0, 0:1]", replies("maxAd", "mrec", 2, "{\"adUnitId\":\"mr-1\"}").toString());
        // Three show calls, yet two views: the second mrec call does not add another view.
        assertEquals("[0:0, 0:1]", replies("maxAd", "mrec", 2, "{\"adUnitId\":\"mr-1\"}").toString());
        assertEquals("a new MREC replaces the last", 2, adViews());
        // Each close answers a bare 0 and takes its view out of the content.
        assertEquals("[0]", replies("maxAd", "closeBanner", 3, "{}").toString());
        assertEquals("[0]", replies("maxAd", "closeMREC", 4, "{}").toString());
        assertEquals(0, adViews());
        assertEquals("mediationDebugger suc!", reply(send("maxAd", "mediationDebugger", 5, "{}")).getString("content"));
        // A banner without adUnitId answers 10102.
        assertEquals("[10102]", replies("maxAd", "banner", 6, "{}").toString());
    }

    @Test
    public void anEmptyAdUnitFailsWith70103OnEveryTry() throws Exception
    {
        // An empty adUnitId fails every load, so rewarded sends retryNum + 1 replies of 70103,
        // which is 3 here.
        assertEquals("one try and two retries", "[70103, 70103, 70103]", replies("maxAd", "rewarded", 1, "{\"adUnitId\":\"\",\"retryNum\":2}").toString());
        // The banner sends only one 70103 for the same input, and one view stays in the content.
        assertEquals("[70103]", replies("maxAd", "banner", 2, "{\"adUnitId\":\"\",\"retryNum\":2}").toString());
        assertEquals("each retry replaces the failed view", 1, adViews());
    }
}
