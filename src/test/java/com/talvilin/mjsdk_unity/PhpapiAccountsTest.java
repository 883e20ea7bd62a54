/*
 * Drives the account, order, purchase-verify and mjacc commands through the base class's request
 * helper against the local API server, and checks both the success content and the numeric codes
 * the SDK answers. Each reply is a JSON object with an integer code and a string content that
 * itself holds JSON. content() asserts code 0 and parses that inner JSON, and login() chains an
 * account login into a user login to get the user_id and token that later steps reuse. The last
 * test stops the shared server and binds its own on the same address, then starts the shared one
 * again in its finally block.
 */
package com.talvilin.mjsdk_unity;

import com.sun.net.httpserver.HttpServer;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import apiserver.ApiServerStandIn;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class PhpapiAccountsTest extends EngineTestBase
{
    /**
     * Asserts code 0 first and puts the main/sub pair and the whole reply in the failure message,
     * so a failing command shows what the SDK answered. The content field is a JSON string and is
     * parsed a second time.
     */
    private JSONObject content(String main, String sub, String args) throws Exception
    {
        JSONObject reply = request(main, sub, args);
        assertEquals(main + "/" + sub + ": " + reply, 0, reply.getInt("code"));
        return new JSONObject(reply.getString("content"));
    }

    private JSONObject login() throws Exception
    {
        // The facebook login answers an account_token, and user/login trades it for the user
        // record that holds user_id and token.
        String account = content("accountLogin", "facebook", "{\"accessToken\":\"fb-token\",\"userID\":\"fb-1\"}").getString("account_token");
        return content("user", "login", new JSONObject().put("account_token", account).toString());
    }

    @Test
    public void everyKindOfAccountLoginAnswersAnAccountToken() throws Exception
    {
        // Each row is a login kind and its args. vk appears twice, once with id_token and once
        // with access_token, so the loop can compare the two tokens.
        String[][] logins = {
                {"facebook", "{\"accessToken\":\"a\",\"userID\":\"u\"}"}, {"google", "{\"accessToken\":\"a\",\"userID\":\"u\"}"},
                {"vk", "{\"id_token\":\"i\",\"user_id\":\"u\"}"}, {"vk", "{\"access_token\":\"a\",\"user_id\":\"u\"}"},
                {"line", "{\"access_token\":\"a\",\"user_id\":\"u\"}"}, {"twitter", "{\"auth_token\":\"a\",\"token_secret\":\"s\",\"user_id\":\"u\"}"},
                {"guest", "{}"}, {"mjacc", "{\"mj_token\":\"m\"}"}, {"taptap", "{\"kid\":\"k\",\"mac_key\":\"m\",\"user_id\":\"u\"}"},
                {"qq", "{\"access_token\":\"a\",\"open_id\":\"o\"}"}, {"wx", "{\"code\":\"c\"}"}, {"mobile", "{\"mobile\":\"1\",\"mobile_code\":\"2\"}"},
                {"quick", "{\"quick_token\":\"q\",\"channel_uid\":\"c\"}"},
                {"gamecenter", "{\"publicKeyUrl\":\"u\",\"playerID\":\"p\",\"signature\":\"s\",\"gc_timestamp\":\"1\",\"salt\":\"x\"}"}};
        // Holds the token of the vk id_token row, which comes first. If the rows were swapped, the
        // access_token row would be compared against null and the check would prove nothing.
        String vkById = null;
        for (String[] login : logins)
        {
            String token = content("accountLogin", login[0], login[1]).getString("account_token");
            // The server hashes the request path and the credential fields into the token, so the
            // two vk rows, whose fields differ, give different tokens.
            assertTrue(login[0], token.startsWith("at_"));
            if (login[1].contains("id_token"))
                vkById = token;
            else if ("vk".equals(login[0]))
                assertNotEquals("vk's id_token and access_token go to different paths", vkById, token);
        }
        // An empty args object lacks each kind's required fields and answers 10102. guest cannot
        // appear here, because {} is its full, valid args above.
        for (String kind : new String[]{"facebook", "google", "line", "qq", "mobile", "mjacc", "quick", "taptap", "twitter", "wx"})
            assertEquals(kind, 10102, request("accountLogin", kind, "{}").getInt("code"));
        // Args that are not JSON at all answer 10100, which is distinct from the 10102 answered
        // for JSON that lacks fields.
        assertEquals(10100, request("accountLogin", "facebook", "not json").getInt("code"));
    }

    @Test
    public void usersLogInStayLoggedInAndManageTheirAccounts() throws Exception
    {
        JSONObject user = login();
        String userId = user.getString("user_id");
        String token = user.getString("token");
        // user/login stores the user id in shared preferences under the SDK_UID key.
        assertEquals(userId, MJSDK_CommonMethod.getSharedPreferencesData(activity, MJSDK_PhpapiCommonLib_InitDealer.SDK_UID));

        // Clears the static user id, so the next check proves that autoLogin sets it again from
        // its reply.
        MJSDK_PhpapiCommonLib_InitDealer.user_id = "";
        assertEquals(userId, content("user", "autoLogin", "{\"token\":\"" + token + "\"}").getString("user_id"));
        assertEquals("autoLogin keeps the user's data", userId, MJSDK_PhpapiCommonLib_InitDealer.user_id);
        // A token the server never issued is unknown to it, and the SDK answers that refusal as
        // 30301.
        assertEquals(30301, request("user", "autoLogin", "{\"token\":\"never-issued\"}").getInt("code"));

        // tokenVerify answers content as the plain string 1 rather than a JSON object, so it is
        // read straight from the reply and not through content().
        assertEquals("1", request("user", "tokenVerify", "{\"user_id\":\"" + userId + "\",\"token\":\"" + token + "\"}").getString("content"));
        String google = content("accountLogin", "google", "{\"accessToken\":\"g\",\"userID\":\"g\"}").getString("account_token");
        String both = "{\"account_token\":\"" + google + "\",\"token\":\"" + token + "\"}";
        // After the google bind, the user holds two accounts: the facebook one from login() and
        // google. Unbinding the same account token leaves one.
        assertEquals(2, content("user", "accountBind", both).getJSONArray("bind_data").length());
        assertEquals(1, content("user", "accountUnBind", both).getJSONArray("bind_data").length());
        assertEquals("1", content("user", "idCard", "{\"token\":\"" + token + "\",\"real_name\":\"A\",\"id_card\":\"1\"}").getString("status"));
        // del sets del_status to 1, and closeDel sets it back to 0 for the same user.
        assertEquals("1", content("user", "del", "{\"token\":\"" + token + "\"}").getString("del_status"));
        assertEquals("0", content("user", "closeDel", "{\"token\":\"" + token + "\"}").getString("del_status"));
        // mjServiceLogin takes the bare token as its args, not a JSON object.
        assertEquals(userId, content("user", "mjServiceLogin", token).getString("user_id"));
        assertEquals(10102, request("user", "login", "{}").getInt("code"));
    }

    @Test
    public void ordersAreCreatedAndProductsListedPerPayType() throws Exception
    {
        String token = login().getString("token");
        // The same order args serve both createOrder and createSubOrder. The server numbers each
        // order as MJ, followed by the current time and a running sequence.
        String order = "{\"token\":\"" + token + "\",\"platfrom_region\":\"1\",\"server_id\":\"s\",\"role_id\":\"r\",\"callback_id\":\"c\","
                + "\"pay_type\":\"google\",\"product_id\":\"gem_60\",\"app_order_id\":\"a1\"}";
        JSONObject created = content("order", "createOrder", order);
        assertTrue(created.getString("order_id").startsWith("MJ"));
        assertEquals("a1", created.getString("app_order_id"));
        assertTrue(content("order", "createSubOrder", order).has("order_id"));
        // A token alone lacks the order fields and answers 10102.
        assertEquals(10102, request("order", "createOrder", "{\"token\":\"" + token + "\"}").getInt("code"));

        String type = "{\"pay_type\":\"google\",\"token\":\"" + token + "\"}";
        // The server filters its product catalogue by pay_type and by type inapp, and two google
        // entries are expected.
        assertEquals(2, content("order", "getProduct", type).getJSONArray("list").length());
        // getSubProduct filters the same catalogue by type subs, and its first google entry must
        // be vip_month.
        assertEquals("vip_month", content("order", "getSubProduct", type).getJSONArray("list").getJSONObject(0).getString("product_id"));
        // verifyRestore only needs a sub_list that is not empty, so the string [] passes.
        assertEquals("1", content("order", "verifyRestore", "{\"pay_type\":\"google\",\"sub_list\":\"[]\"}").getString("verify_result"));
    }

    @Test
    public void eachStoreVerifiesItsPurchaseAndARefusalAnswers30301() throws Exception
    {
        // Each row carries the fields that store's verify needs. onestore, alipay, wx and quick
        // send only order_id and still answer verify_result 1.
        String[][] verifies = {
                {"google", "{\"order_id\":\"o\",\"json_data\":\"{}\",\"signature\":\"s\",\"payment\":0.99,\"payment_code\":\"USD\"}"},
                {"huawei", "{\"order_id\":\"o\",\"inAppPurchaseData\":\"d\",\"inAppDataSignature\":\"s\"}"},
                {"xiaomi", "{\"order_id\":\"o\",\"purchaseToken\":\"p\",\"payment\":\"1\"}"}, {"samsung", "{\"order_id\":\"o\",\"purchaseID\":\"p\"}"},
                {"amazon", "{\"order_id\":\"o\",\"receipt_id\":\"r\",\"user_id\":\"u\"}"},
                {"rustore", "{\"order_id\":\"o\",\"invoiceId\":\"i\",\"purchaseToken\":\"p\"}"},
                {"onestore", "{\"order_id\":\"o\"}"}, {"alipay", "{\"order_id\":\"o\"}"}, {"wx", "{\"order_id\":\"o\"}"}, {"quick", "{\"order_id\":\"o\"}"}};
        for (String[] verify : verifies)
            assertEquals(verify[0], "1", content("orderVerify", verify[0], verify[1]).getString("verify_result"));

        // Empty json_data and signature make the server refuse the google verify. The SDK then
        // answers 30301 but still returns content, with verify_result 0.
        JSONObject refused = request("orderVerify", "google", "{\"order_id\":\"o\",\"json_data\":\"\",\"signature\":\"\",\"payment\":1,\"payment_code\":\"USD\"}");
        assertEquals(30301, refused.getInt("code"));
        assertEquals("0", new JSONObject(refused.getString("content")).getString("verify_result"));
        // order_id alone, without the google verify fields, answers 10102.
        assertEquals(10102, request("orderVerify", "google", "{\"order_id\":\"o\"}").getInt("code"));
    }

    @Test
    public void subscriptionsVerifyOnGoogleAndHuawei() throws Exception
    {
        // A google subscription verify also carries sku_id, while googleQuery below sends no
        // order_id.
        assertEquals("1", content("subOrderVerify", "google", "{\"order_id\":\"o\",\"json_data\":\"{}\",\"signature\":\"s\",\"sku_id\":\"vip_month\"}").getString("verify_result"));
        assertEquals("1", content("subOrderVerify", "googleQuery", "{\"json_data\":\"{}\",\"signature\":\"s\"}").getString("verify_result"));
        assertEquals("1", content("subOrderVerify", "huawei", "{\"inAppPurchaseData\":\"d\",\"inAppDataSignature\":\"s\"}").getString("verify_result"));
        assertEquals(10102, request("subOrderVerify", "google", "{\"order_id\":\"o\"}").getInt("code"));
    }

    @Test
    public void mjaccLogsInWithTheCodeSentToTheMobile() throws Exception
    {
        // sms only answers the number in to. The code itself is printed by the server, so it is
        // matched out of the captured output.
        assertEquals("5550100", content("mjacc", "sms", "{\"mobile\":\"5550100\"}").getString("to"));
        Matcher sent = Pattern.compile("sends code (\\d{6}) to 5550100").matcher(output());
        assertTrue(output(), sent.find());
        // A wrong code answers 30301 and leaves the sent code in place. The right code then yields
        // an mj_token, and the server discards the code once it has been used.
        assertEquals(30301, request("mjacc", "login", "{\"type\":\"mobile\",\"mobile\":\"5550100\",\"verify\":\"x\"}").getInt("code"));
        assertTrue(content("mjacc", "login", "{\"type\":\"mobile\",\"mobile\":\"5550100\",\"verify\":\"" + sent.group(1) + "\"}").has("mj_token"));

        assertEquals("a@example.com", content("mjacc", "email", "{\"email\":\"a@example.com\"}").getString("to"));
        assertTrue(content("mjacc", "verifyCode", "{}").has("verify_key"));
        assertEquals(10102, request("mjacc", "sms", "{}").getInt("code"));
    }

    @Test
    public void transportFailuresBadRepliesAndRefusedSignsAnswerTheirCodes() throws Exception
    {
        // Puts a wrong value in the login secret's argument place, so the server refuses the login
        // request's sign. The SDK answers that as 30301 and keeps the server's message in content.
        MJSDK_RequestCommonParametersMgr.getInstance().InitSet("local-login", "wrong", "local-tool", "local-tool-secret",
                "local-buried", "local-buried-secret", "local-mjacc", "local-mjacc-secret");
        JSONObject refused = request("accountLogin", "guest", "{}");
        assertEquals(30301, refused.getInt("code"));
        assertTrue(refused.getString("content").contains("sign error"));

        // With the server stopped, nothing listens on the head's port, and the SDK answers the
        // transport failure as 30001.
        server.stop();
        assertEquals(30001, request("accountLogin", "guest", "{}").getInt("code"));
        // Binds the same loopback port with a server that answers HTTP 200 with an HTML body. bind
        // retries every 100 ms while the stopped server still holds the address.
        HttpServer notJson = ApiServerStandIn.bind(new InetSocketAddress("127.0.0.1", 18941));
        notJson.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        notJson.start();
        try
        {
            // An HTTP success whose body is not JSON answers 30002.
            assertEquals(30002, request("accountLogin", "guest", "{}").getInt("code"));
        }
        finally
        {
            // Frees the port and starts the shared server again so later tests find it. This runs
            // even when the assertion above fails.
            notJson.stop(0);
            server = startServer();
        }
    }
}
