/*
 * Runs the google and orderVerify routes and the order store behind them. The billing library's
 * static purchaseFlow decides what the purchase screen returns: a flow returning null leaves
 * purchases unpaid, and one test sets a flow that builds a Purchase. settings() edits the app's
 * meta-data, which the SDK reads when a route runs, and storedOrders() reads the kept orders from
 * shared preferences. An order leaves the store some time after its verify reply, so
 * orderStaysStored polls for that.
 */
package com.talvilin.mjsdk_unity;

import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.SignInStandInActivity;
import com.talvilin.android_google_lib.Order.OrderMgr;
import com.talvilin.sdk_common_lib.MJSDK_Common.Util.SharedPreferencesMgr;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoogleJobsTest extends EngineTestBase
{
    @After
    public void unpay()
    {
        // purchaseFlow is a static field that outlives the test, so it is put back to the
        // null-returning, unpaid form after each test.
        BillingClient.purchaseFlow = (product, accountId) -> null;
    }

    private Bundle settings()
    {
        // getInternalMutablePackageInfo gives the live package info, so a put here changes the
        // meta-data seen by later reads in the same test.
        return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
    }

    private String storedOrders()
    {
        // The ordersData entry is a JSON object keyed by order id, each value being the order as a
        // JSON string.
        return SharedPreferencesMgr.getCommonSharedPreferencesData(activity, "ordersData");
    }

    /** Whether the order is still stored after its removal, which follows the verify reply, has had time. */
    private boolean orderStaysStored(String orderId) throws Exception
    {
        // Polls for up to 15 s, idling the main looper every 100 ms, and returns as soon as the
        // order is gone; true means it was still stored at the deadline.
        long end = System.currentTimeMillis() + 15000;
        while (storedOrders().contains(orderId) && System.currentTimeMillis() < end)
        {
            settle();
            Thread.sleep(100);
        }
        return storedOrders().contains(orderId);
    }

    private void initSdk() throws Exception
    {
        // The initSDK reply is waited for but not checked.
        request("mj", "initSDK", "{}");
    }

    /** Android's part: the sign-in screen the SDK started runs, and its result goes back. */
    private void closeSignInScreen()
    {
        // The started intent is run as its own screen via setup, and the code and intent that
        // screen set as its result go back to MainActivity under the original request code.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<SignInStandInActivity> screen = Robolectric.buildActivity(SignInStandInActivity.class, started.intent).setup();
        ShadowActivity result = shadowOf(screen.get());
        activity.onActivityResult(started.requestCode, result.getResultCode(), result.getResultIntent());
    }

    @Test
    public void initSdkConnectsBillingAndVerifiesTheStoredOrdersAgain() throws Exception
    {
        // An order stored before initSDK is verified again during init, and once verified it
        // leaves the store.
        OrderMgr.addOrder("kept-1", 0.99, "USD", "{\"purchaseToken\":\"t\"}", "sig");
        initSdk();
        // The null flow buys nothing, so the purchase reply carries the fixed cancel text as
        // content.
        assertEquals("billing is connected: the flow runs and is cancelled", "支付取消",
                request("google", "inAppPurchases", "{\"order_id\":\"o\",\"sku_id\":\"gem_60\"}").getString("content"));
        assertFalse("the verified order leaves the store", orderStaysStored("kept-1"));
    }

    @Test
    public void localProductAnswersTheCatalogueEntries() throws Exception
    {
        initSdk();
        // pay_product_id selects the catalogue entry and app_product_id is echoed; price,
        // currency, title and description come from the gem_60 entry.
        JSONObject reply = request("google", "localProduct", "{\"product\":[{\"pay_product_id\":\"gem_60\",\"app_product_id\":\"g60\"}]}");
        JSONObject gem = new JSONObject(reply.getString("content")).getJSONArray("product").getJSONObject(0);
        assertEquals("g60", gem.getString("app_product_id"));
        assertEquals("0.99", gem.getString("price"));
        assertEquals("USD", gem.getString("currency"));
        assertEquals("60 Gems", gem.getString("title"));
        assertEquals("A pouch of 60 gems", gem.getString("dec"));
        assertTrue(gem.getString("formattedPrice").contains("0.99"));
        // An unknown product answers 50202, and args without a product list answer 10102.
        assertEquals(50202, request("google", "localProduct", "{\"product\":[{\"pay_product_id\":\"nope\",\"app_product_id\":\"x\"}]}").getInt("code"));
        assertEquals(10102, request("google", "localProduct", "{}").getInt("code"));
    }

    @Test
    public void anUnpaidPurchaseAnswers50203AndNothingIsOwned() throws Exception
    {
        initSdk();
        // The default flow returns no purchase, so the reply is 50203 and queryPurchases lists
        // none; args without sku_id answer 10102.
        assertEquals(50203, request("google", "inAppPurchases", "{\"order_id\":\"o\",\"sku_id\":\"gem_60\"}").getInt("code"));
        assertEquals(0, new JSONObject(request("google", "queryPurchases", "{}").getString("content")).getJSONArray("purchases").length());
        assertEquals(10102, request("google", "inAppPurchases", "{\"order_id\":\"o\"}").getInt("code"));
    }

    @Test
    public void aPaidPurchaseIsConsumedKeptVerifiedAndThenRemoved() throws Exception
    {
        initSdk();
        // The one way to pay: the test plays the store's purchase screen.
        BillingClient.purchaseFlow = (product, accountId) -> new Purchase(new JSONObject()
                .put("productIds", new JSONArray().put(product.getProductId())).put("purchaseToken", "token-" + accountId)
                .put("purchaseState", 0).put("obfuscatedAccountId", accountId).toString(), "store-signature");
        JSONObject paid = new JSONObject(request("google", "inAppPurchases", "{\"order_id\":\"MJ-42\",\"sku_id\":\"gem_300\"}").getString("content"));
        assertEquals("MJ-42", paid.getString("order_id"));
        assertEquals("gem_300", paid.getString("sku_id"));
        // payment and payment_code come from the gem_300 catalogue entry, 4.99 USD, since the
        // built purchase carries no price.
        assertEquals(4.99, paid.getDouble("payment"), 1e-9);
        assertEquals("USD", paid.getString("payment_code"));
        assertEquals("store-signature", paid.getString("signature"));
        // The paid order is kept in the store under its order id until it is verified.
        assertTrue(storedOrders().contains("MJ-42"));

        // The verify args are taken from the paid reply, so json_data and signature match what was
        // stored.
        JSONObject verify = new JSONObject().put("order_id", "MJ-42").put("json_data", paid.getString("json_data"))
                .put("signature", paid.getString("signature")).put("payment", paid.getDouble("payment")).put("payment_code", "USD");
        // A verify_result of "1" is followed by the order leaving the store.
        assertEquals("1", new JSONObject(request("orderVerify", "google", verify.toString()).getString("content")).getString("verify_result"));
        assertFalse(orderStaysStored("MJ-42"));
    }

    @Test
    public void userInfoSignsInTheAccountOfTheSettingsAndResetSignsOut() throws Exception
    {
        initSdk();
        // The reply for callbackId 7 comes only after the sign-in screen's result is delivered, so
        // it is read with drain.
        send("google", "userInfo", 7, "{}");
        closeSignInScreen();
        JSONObject account = new JSONObject(reply(drain()).getString("content"));
        assertEquals("local-google-user", account.getString("userID"));
        assertEquals("local-google-id-token", account.getString("accessToken"));
        assertEquals("resetUserInfo suc!!!", request("google", "resetUserInfo", "{}").getString("content"));

        // With an empty google_signin_account_id, the second sign-in answers 50201.
        settings().putString("google_signin_account_id", "");
        send("google", "userInfo", 8, "{}");
        closeSignInScreen();
        assertEquals(50201, reply(drain()).getInt("code"));
    }

    @Test
    public void withoutAClientIdSignInAndReviewAnswer50205() throws Exception
    {
        // An empty server_client_id makes both userInfo and appReview answer 50205.
        settings().putString("server_client_id", "");
        initSdk();
        assertEquals(50205, request("google", "userInfo", "{}").getInt("code"));
        assertEquals(50205, request("google", "appReview", "{}").getInt("code"));
    }

    @Test
    public void appReviewCompletesAndDelLocalOrderRemovesTheOrder() throws Exception
    {
        initSdk();
        assertEquals("appReview OnComplete", request("google", "appReview", "{}").getString("content"));
        OrderMgr.addOrder("gone-1", 1.0, "USD", "{}", "s");
        // delLocalOrder takes the bare order id as args, not JSON; callbackId 0 asks for no reply,
        // and the order is gone once send returns.
        send("google", "delLocalOrder", 0, "gone-1");
        assertFalse(storedOrders().contains("gone-1"));
    }

    @Test
    public void theOrderStoreKeepsTheFirstCopyAndTimesOutByTheThreshold() throws Exception
    {
        // A second addOrder with the same id leaves the first copy, so payment_code stays USD.
        OrderMgr.addOrder("o-1", 1.0, "USD", "{\"first\":1}", "s");
        OrderMgr.addOrder("o-1", 2.0, "EUR", "{\"second\":1}", "s");
        JSONObject stored = new JSONObject(new JSONObject(storedOrders()).getString("o-1"));
        assertEquals("USD", stored.getString("payment_code"));
        // Under the default threshold a just-added order has not timed out; a threshold of 0 makes
        // it time out at once.
        assertFalse("600 s have not passed", OrderMgr.checkTimeOut("o-1"));
        settings().putInt("Order_Threshold_Time", 0);
        assertTrue(OrderMgr.checkTimeOut("o-1"));
        OrderMgr.delOrder("o-1");
        assertFalse(storedOrders().contains("o-1"));
    }
}
