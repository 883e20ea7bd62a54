/*
 * Drives the core sys and mj routes through EngineTestBase: each check sends a JSON envelope with
 * send or request, which hand it to MainActivity.unityCallFunc, run the main looper and collect
 * the UnitySendMessage lines. reply then picks out the single ReceivePlatformReceipt answer, or
 * call picks out a named engine callback. Routes that wait on another screen send nothing at
 * first; their answer is read with drain after the test feeds onActivityResult. Each test starts
 * with its own MainActivity and emptied SDK registries, so a dealer or intent from one test is not
 * seen by the next.
 */
package com.talvilin.mjsdk_unity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;

import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoreJobsTest extends EngineTestBase
{
    @Test
    public void envelopeRepliesByCallbackIdAndReportsErrors() throws Exception
    {
        // A handled route answers code 0 and echoes the callbackId, 7 here, so the engine can
        // match the reply to its request.
        JSONObject ok = reply(send("sys", "mjAdfrom", 7, "{}"));
        assertEquals(0, ok.getInt("code"));
        assertEquals(7, ok.getLong("callbackId"));

        // With callbackId 0 the same route sends nothing back at all, so the list of engine calls
        // is empty.
        assertTrue(send("sys", "mjAdfrom", 0, "{}").isEmpty());

        // An unknown subOrder yields two calls, a reply with code 10003 and an onMJPhoneError with
        // errCode 10101; an unknown mainOrder gets the same 10003 reply.
        List<String[]> unknown = send("sys", "nothing", 8, "{}");
        assertEquals(10003, reply(unknown).getInt("code"));
        assertEquals(10101, call(unknown, "onMJPhoneError").getInt("errCode"));
        assertEquals(10003, reply(send("nothing", "info", 9, "{}")).getInt("code"));

        // Registers an extra dealer under sys/broken whose dealMsg throws; the callback is still
        // answered, with code 10101. EngineTestBase clears the dispatcher instance before each
        // test, so this dealer stays in this test only.
        MJSDK_MsgDispather.getInstance().regSubDealer(new _AMJSDK_MsgSubDealer()
        {
            public String getMainOrderStr() { return "sys"; }
            public String getSubOrderStr() { return "broken"; }
            public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) { throw new IllegalStateException("broken"); }
        });
        assertEquals("a dealer that throws answers", 10101, reply(send("sys", "broken", 10, "{}")).getInt("code"));

        // Input that is not JSON, and an envelope without an args field, both produce an
        // onMJPhoneError with errCode 10100.
        assertEquals(10100, call(sendRaw("not json"), "onMJPhoneError").getInt("errCode"));
        assertEquals(10100, call(sendRaw("{\"mainOrder\":\"sys\",\"subOrder\":\"info\",\"callbackId\":1}"), "onMJPhoneError").getInt("errCode"));
    }

    @Test
    public void sysInfoAnswersEachTag() throws Exception
    {
        // Every listed tag, sent one at a time with callbackId 1, must be answered with code 0.
        for (String tag : new String[]{"lan", "country", "model", "version", "resolution", "device_id", "app_version", "cpu_numCores", "memory_usage", "mac_address"})
            assertEquals(tag, 0, reply(send("sys", "info", 1, "{\"tag\":\"" + tag + "\"}")).getInt("code"));
        assertEquals("1.038.005", reply(send("sys", "info", 1, "{\"tag\":\"app_version\"}")).getString("content"));
        // Two device_id requests with different callbackIds must return the same content.
        assertEquals(reply(send("sys", "info", 1, "{\"tag\":\"device_id\"}")).getString("content"),
                reply(send("sys", "info", 2, "{\"tag\":\"device_id\"}")).getString("content"));
        // An unknown tag is answered with 10100, and args with no tag at all with 10102.
        assertEquals(10100, reply(send("sys", "info", 1, "{\"tag\":\"bogus\"}")).getInt("code"));
        assertEquals(10102, reply(send("sys", "info", 1, "{}")).getInt("code"));
    }

    @Test
    public void languageRuleSplitsChineseAndRenamesFilipinoAndIndonesian() throws Exception
    {
        // The default Locale is shared by the whole JVM, so the old value is restored in finally
        // to keep later tests free of these cases.
        Locale saved = Locale.getDefault();
        try
        {
            // Each row is language, country, expected code: Chinese splits by region, with HK
            // joining TW and no region meaning CN; fil becomes tl, in becomes id, and fr passes
            // through unchanged.
            String[][] cases = {{"zh", "CN", "zh-CN"}, {"zh", "TW", "zh-TW"}, {"zh", "HK", "zh-TW"}, {"zh", "", "zh-CN"},
                    {"fil", "PH", "tl"}, {"in", "ID", "id"}, {"fr", "FR", "fr"}};
            for (String[] c : cases)
            {
                Locale.setDefault(new Locale(c[0], c[1]));
                // The result follows the default set just above, so getSysLan reads the locale on
                // each call rather than once.
                assertEquals(c[2], MJSDK_CommonMethod.getSysLan());
            }
            // The sys/info lan tag applies the same rule: a zh-TW default gives zh-TW as content.
            Locale.setDefault(new Locale("zh", "TW"));
            assertEquals("zh-TW", reply(send("sys", "info", 1, "{\"tag\":\"lan\"}")).getString("content"));
        }
        finally
        {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void sysVersionAnswersEachComponent() throws Exception
    {
        // The version content is itself a JSON string with four integer parts, joined here as
        // major.minor.build.fix so it compares as one text.
        JSONObject common = new JSONObject(reply(send("sys", "version", 1, "{\"tag\":\"MJSDK_Common\"}")).getString("content"));
        assertEquals("0.3.8.0", common.getInt("majorV") + "." + common.getInt("minorV") + "." + common.getInt("buildV") + "." + common.getInt("fixV"));
        // The other components only need a code 0 answer; an unknown component name gets 20101.
        for (String tag : new String[]{"MJSDK_BasicLib", "MJSDK_Unity", "MJSDK_Resource"})
            assertEquals(tag, 0, reply(send("sys", "version", 1, "{\"tag\":\"" + tag + "\"}")).getInt("code"));
        assertEquals(20101, reply(send("sys", "version", 1, "{\"tag\":\"Nope\"}")).getInt("code"));
    }

    @Test
    public void sysMjAdfromAnswersThePackage() throws Exception
    {
        // adfrom is a fixed mark, and adfrom2 is that mark, an underscore and the application's
        // package name.
        JSONObject content = new JSONObject(reply(send("sys", "mjAdfrom", 1, "{}")).getString("content"));
        assertEquals("aos", content.getString("adfrom"));
        assertEquals("aos_com.talvilin.vampire.aos", content.getString("adfrom2"));
    }

    @Test
    public void sysVibratorNeedsAPositiveDuration() throws Exception
    {
        // A positive ms is accepted, 0 is refused with 20103, and a missing ms with 10102.
        assertEquals(0, reply(send("sys", "vibrator", 1, "{\"ms\":150}")).getInt("code"));
        assertEquals(20103, reply(send("sys", "vibrator", 1, "{\"ms\":0}")).getInt("code"));
        assertEquals(10102, reply(send("sys", "vibrator", 1, "{}")).getInt("code"));
    }

    @Test
    public void sysOpenUrlAppStoreAndSettingsStartTheirPages() throws Exception
    {
        // Robolectric queues each started intent and getNextStartedActivity takes them in order,
        // so each check reads the intent started by the send just before it.
        assertEquals(0, reply(send("sys", "openUrl", 1, "{\"url\":\"https://example.com/a\"}")).getInt("code"));
        Intent url = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals(Uri.parse("https://example.com/a"), url.getData());
        // Without url the route answers 10102 and starts nothing.
        assertEquals(10102, reply(send("sys", "openUrl", 1, "{}")).getInt("code"));

        assertEquals(0, reply(send("sys", "appStore", 1, "{}")).getInt("code"));
        // The store page is a market details URI built from the application's package name.
        assertEquals("market://details?id=com.talvilin.vampire.aos", shadowOf(activity).getNextStartedActivity().getDataString());

        assertEquals(0, reply(send("sys", "openSettings", 1, "{}")).getInt("code"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Settings opens the application details screen for this package, addressed by a package:
        // URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.talvilin.vampire.aos", settings.getDataString());
    }

    @Test
    public void sysShareOfAUrlAnswersTheChoosersResult() throws Exception
    {
        // A share sends no reply at once; it starts a chooser wrapping an intent whose EXTRA_TEXT
        // is the URL, and waits for that screen's result.
        assertTrue(send("sys", "share", 1, "{\"url\":\"https://example.com\",\"title\":\"t\"}").isEmpty());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://example.com", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // The chooser's result comes back under request code 200001; RESULT_OK then yields the
        // code 0 reply, which is read with drain because send has already returned.
        activity.onActivityResult(200001, Activity.RESULT_OK, null);
        assertEquals(0, reply(drain()).getInt("code"));

        // Its immediate output is ignored; a cancelled chooser answers callbackId 2 with 20104.
        send("sys", "share", 2, "{\"url\":\"https://example.com\"}");
        activity.onActivityResult(200001, Activity.RESULT_CANCELED, null);
        assertEquals(20104, reply(drain()).getInt("code"));
    }

    @Test
    public void sysShareOfALocalImageAsksPermissionThenSharesThroughTheFileProvider() throws Exception
    {
        // A real 4 by 4 PNG in the app's files folder serves as the local image.
        File img = new File(activity.getFilesDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(img))
        {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String args = "{\"img_path\":\"" + img.getAbsolutePath() + "\"}";
        // Without READ_MEDIA_IMAGES granted, the share fails at once with 20104.
        assertEquals(20104, reply(send("sys", "share", 1, args)).getInt("code"));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Once permitted, the image is copied into the cache's images folder as shared_image.png,
        // and the inner intent's EXTRA_STREAM is its content URI under the application's
        // fileprovider authority.
        assertTrue(send("sys", "share", 2, args).isEmpty());
        assertTrue(new File(activity.getCacheDir(), "images/shared_image.png").isFile());
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.talvilin.vampire.aos.fileprovider/images/shared_image.png"),
                shared.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.onActivityResult(200001, Activity.RESULT_OK, null);
        // The result reply carries callbackId 2, so it answers the second request and not the
        // refused first one.
        assertEquals(2, reply(drain()).getLong("callbackId"));
    }

    @Test
    public void anImageShareThatCannotBeFetchedOrCachedFailsWith20104() throws Exception
    {
        // An http img_path that yields no image fails with 20104; request is used because it polls
        // up to ten seconds, running the looper, for a reply that need not arrive during send.
        assertEquals(20104, request("sys", "share", "{\"img_path\":\"http://127.0.0.1:18941/missing.png\"}").getInt("code"));

        File img = new File(activity.getFilesDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(img))
        {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A plain file named images takes the cache folder's place, so the copy fails even with
        // the permission granted, and the reply is 20104.
        assertTrue("the cache folder's name is taken by a file", new File(activity.getCacheDir(), "images").createNewFile());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        assertEquals(20104, reply(send("sys", "share", 1, "{\"img_path\":\"" + img.getAbsolutePath() + "\"}")).getInt("code"));
    }

    @Test
    public void aComponentVersionIsComparedPartByPart()
    {
        assertFalse(new MJSDK_ComponentVersion("t", 0, 3, 10, 0).judgeVersionIsEnough(0, 4, 0, 0));
        assertTrue(new MJSDK_ComponentVersion("t", 0, 4, 0, 0).judgeVersionIsEnough(0, 3, 12, 0));
    }

    @Test
    public void mjComponentInfoListsEveryComponentAndInitSdkRunsOnce() throws Exception
    {
        // The content is a JSON string whose component array holds one entry per component.
        JSONArray components = new JSONObject(reply(send("mj", "componentInfo", 1, "{}")).getString("content")).getJSONArray("component");
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < components.length(); i++)
        {
            assertEquals("1", components.getJSONObject(i).getString("status"));
            assertNotNull(components.getJSONObject(i).getString("version"));
            // Each tag is followed by a space, so contains(tag + " ") cannot match a longer tag
            // that merely starts with a listed name.
            tags.append(components.getJSONObject(i).getString("tag")).append(' ');
        }
        for (String tag : new String[]{"MJSDK_Common", "MJSDK_BasicLib", "MJSDK_Unity", "MJSDK_Resource"})
            assertTrue(tags.toString(), tags.toString().contains(tag + " "));

        // The first initSDK's output is discarded; a second call answers with content that starts
        // with a fixed text instead of initialising again.
        send("mj", "initSDK", 1, "{}");
        assertTrue(reply(send("mj", "initSDK", 2, "{}")).getString("content").startsWith("已经初始化过了"));
    }

    @Test
    public void sysAppQuitFinishesTheActivity() throws Exception
    {
        assertEquals(0, reply(send("sys", "appQuit", 1, "{}")).getInt("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkErrorsAndMessagesReachTheEngine() throws Exception
    {
        // Discards start-up output so that calls holds only what the two SDK calls below produce.
        drain();
        // An SDK error reaches the engine as onMJPhoneError with its message in errMsg; a library
        // message arrives as onRecMJPhoneMsg with mainOrder, subOrder and msg fields.
        MJSDK.onSDKError(12345, "boom");
        MJSDK.sendMsgToEngine("lib", "event", "payload");
        List<String[]> calls = drain();
        assertEquals("boom", call(calls, "onMJPhoneError").getString("errMsg"));
        JSONObject msg = call(calls, "onRecMJPhoneMsg");
        assertEquals("lib", msg.getString("mainOrder"));
        assertEquals("event", msg.getString("subOrder"));
        assertEquals("payload", msg.getString("msg"));
    }
}
