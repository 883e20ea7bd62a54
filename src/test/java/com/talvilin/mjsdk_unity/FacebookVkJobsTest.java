/*
 * Covers the facebook and vk routes from the engine's side while the test plays Android's part.
 * closeLoginScreen takes the intent the SDK started for a result and returns resultCode under its
 * request code. runShareScreen waits for the explicit intent the SDK starts, runs
 * FaceBookShareActivity from it, and reads the reply. Both helpers read the single reply with
 * drain, so the matching send must come just before them. The routes under test only work after an
 * mj initSDK request; before it they refuse.
 */
package com.talvilin.mjsdk_unity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.talvilin.android_facebook_lib.FaceBookShareActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FacebookVkJobsTest extends EngineTestBase
{
    /** Android's part: the sign-in screen of the other app closes with resultCode. */
    private JSONObject closeLoginScreen(int resultCode) throws Exception
    {
        // Takes the next intent started for a result; its requestCode is what the SDK expects back
        // in onActivityResult.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        activity.onActivityResult(login.requestCode, resultCode, null);
        return reply(drain());
    }

    /** Android's part: the share screen the SDK started is created, and shares. */
    private JSONObject runShareScreen() throws Exception
    {
        // The share screen may be started after send returns, so the queue is polled every 20 ms
        // for up to five seconds, and intents with no component are skipped.
        Intent started = null;
        long end = System.currentTimeMillis() + 5000;
        while (started == null && System.currentTimeMillis() < end)
        {
            started = shadowOf(activity).getNextStartedActivity();
            if (started == null || started.getComponent() == null)
            {
                started = null;
                Thread.sleep(20);
            }
        }
        assertNotNull("the share screen is started", started);
        // The explicit screen started here must be FaceBookShareActivity.
        assertEquals(FaceBookShareActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the screen through its start-up, and settle then runs what it posted to the
        // main looper before drain reads the reply.
        Robolectric.buildActivity(FaceBookShareActivity.class, started).setup();
        settle();
        return reply(drain());
    }


    @Test
    public void beforeInitSdkTheRoutesRefuse() throws Exception
    {
        // Without initSDK each facebook route answers 60102, and both vk routes answer 40402.
        for (String route : new String[]{"userInfo", "resetUserInfo", "customEvent", "purchaseEvent", "shareLink", "shareImg"})
            assertEquals(route, 60102, request("facebook", route, "{}").getInt("code"));
        assertEquals(40402, request("vk", "userInfo", "{}").getInt("code"));
        assertEquals(40402, request("vk", "resetUserInfo", "{}").getInt("code"));
    }

    @Test
    public void facebookUserInfoAnswersTheSignedInAccountOrACancel() throws Exception
    {
        request("mj", "initSDK", "{}");
        send("facebook", "userInfo", 1, "{}");
        // RESULT_OK yields the signed-in account as a JSON string with fixed userID and
        // accessToken; resetUserInfo then signs out.
        JSONObject account = new JSONObject(closeLoginScreen(Activity.RESULT_OK).getString("content"));
        assertEquals("local-facebook-user", account.getString("userID"));
        assertEquals("local-facebook-token", account.getString("accessToken"));
        assertEquals("logOut Suc", request("facebook", "resetUserInfo", "{}").getString("content"));

        send("facebook", "userInfo", 2, "{}");
        // A cancelled sign-in answers the second request with 60104.
        assertEquals(60104, closeLoginScreen(Activity.RESULT_CANCELED).getInt("code"));
    }

    @Test
    public void facebookEventsReachTheAppEventsLoggerWithTheirValues() throws Exception
    {
        request("mj", "initSDK", "{}");
        // A custom event with key, uid and ext is accepted and logged under its key, with all
        // three values as parameters, event_key included.
        assertEquals(0, request("facebook", "customEvent", "{\"event_key\":\"level_up\",\"uid\":\"u1\",\"ext\":\"x\"}").getInt("code"));
        assertTrue(logged("AppEventsLogger"), logged("AppEventsLogger").contains("event level_up {event_key=level_up, ext=x, uid=u1}"));
        // The key first_purchase is refused with 60106, and args without event_key with 10102.
        assertEquals(60106, request("facebook", "customEvent", "{\"event_key\":\"first_purchase\"}").getInt("code"));
        assertEquals(10102, request("facebook", "customEvent", "{}").getInt("code"));

        // payment 4.99 and payment_code EUR must show up in the log as _valueToSum and
        // fb_currency.
        String purchase = "{\"uid\":\"u1\",\"platfrom_region\":\"1\",\"app_order_id\":\"a\",\"payment\":\"4.99\",\"payment_code\":\"EUR\"}";
        assertEquals(0, request("facebook", "purchaseEvent", purchase).getInt("code"));
        assertTrue(logged("AppEventsLogger"), logged("AppEventsLogger").contains("_valueToSum=4.99, fb_currency=EUR"));
        // Args missing the other fields answer 10102; an empty payment, which parses as no number,
        // answers 60105.
        assertEquals(10102, request("facebook", "purchaseEvent", "{\"uid\":\"u1\"}").getInt("code"));
        assertEquals("a payment that is no number", 60105, request("facebook", "purchaseEvent", purchase.replace("4.99", "")).getInt("code"));
    }

    @Test
    public void facebookSharesALinkAndALocalImageAfterThePermission() throws Exception
    {
        request("mj", "initSDK", "{}");
        // A link share replies only when the share screen reports back, with that screen's
        // onSuccess text as content.
        send("facebook", "shareLink", 1, "{\"link\":\"https://example.com/game\"}");
        assertEquals("FaceBookShareActivity, onSuccess", runShareScreen().getString("content"));

        File img = new File(activity.getFilesDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(img))
        {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With WRITE_EXTERNAL_STORAGE denied, the image share asks for it and sends no reply yet.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(send("facebook", "shareImg", 2, "{\"img_path\":\"" + img.getAbsolutePath() + "\"}").isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The grant is recorded first and then delivered under the same request code, which
        // resumes the share; its reply answers callbackId 2.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, runShareScreen().getLong("callbackId"));
    }

    @Test
    public void vkUserInfoAnswersTheSignedInAccountOrAFailedLogin() throws Exception
    {
        request("mj", "initSDK", "{}");
        send("vk", "userInfo", 1, "{}");
        JSONObject account = new JSONObject(closeLoginScreen(Activity.RESULT_OK).getString("content"));
        // The vk account comes back with a numeric user_id and an access_token.
        assertEquals(5550100, account.getInt("user_id"));
        assertEquals("local-vk-token", account.getString("access_token"));
        assertEquals("logout Suc", request("vk", "resetUserInfo", "{}").getString("content"));

        send("vk", "userInfo", 2, "{}");
        // A cancelled vk sign-in answers 40404.
        assertEquals(40404, closeLoginScreen(Activity.RESULT_CANCELED).getInt("code"));
    }
}
