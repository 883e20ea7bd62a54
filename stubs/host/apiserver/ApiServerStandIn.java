// Stand-in for the game company's API server (a game's server, not rebuilt): a small loopback HTTP
// server on the JDK's com.sun.net.httpserver. It listens on the port of the heads that the
// manifest's meta-data point at (127.0.0.1), checks each form's sign the way the phpapi library
// makes it, with the secrets of the same meta-data, and answers in the shape the library parses
// ({"code":..,"result":..}; code 1 for tracking, 200 elsewhere), computed from the request: account
// tokens derived from the credentials, user ids from the account token, orders, the product list of
// stubs/data/products.json, verify answers that check the store's signature fields. It keeps, for the
// run, only what a later request reads back (issued tokens, bindings, deletions, sent codes). Each
// request is printed as one line "ApiServer <path> <reply>"; a sent code as "ApiServer sends code".
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ApiServerStandIn
{
    public static final int CODE_OK = 200;
    public static final int CODE_TRACK_OK = 1;
    public static final int CODE_SIGN_ERROR = 10020;
    public static final int CODE_PARAM_ERROR = 10030;

    private final Map<String, String> _m_settings;
    private final HttpServer _m_server;

    /** One request: its path, its form fields (sign left out) and the caller's address. */
    protected static class Request
    {
        public final String path;
        public final Map<String, String> fields;
        public final InetAddress caller;

        Request(String path, Map<String, String> fields, InetAddress caller)
        {
            this.path = path;
            this.fields = fields;
            this.caller = caller;
        }

        public String get(String key)
        {
            String value = fields.get(key);
            if (value == null)
                throw new IllegalArgumentException("missing " + key);
            return value;
        }
    }

    public static Map<String, String> readSettings(Path manifest) throws Exception
    {
        Map<String, String> settings = new HashMap<>();
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest.toFile())
                .getElementsByTagName("meta-data");
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Element e = (Element) nodes.item(i);
            settings.put(e.getAttribute("android:name"), e.getAttribute("android:value"));
        }
        return settings;
    }

    /** Starts the stand-in on the port of the login head that the manifest names. */
    public static ApiServerStandIn start(Path manifest) throws Exception
    {
        return new ApiServerStandIn(readSettings(manifest));
    }

    public ApiServerStandIn(Map<String, String> settings) throws IOException
    {
        _m_settings = settings;
        URI head = URI.create(settings.get("_sdk_loginpay_local"));
        _m_server = bind(new InetSocketAddress(InetAddress.getByName(head.getHost()), head.getPort()));
        _m_server.createContext("/", this::handle);
        _m_server.setExecutor(Executors.newCachedThreadPool());
        _m_server.start();
    }

    /** Binds the address, waiting a little while a stopped server still holds it. */
    public static HttpServer bind(InetSocketAddress address) throws IOException
    {
        for (int attempt = 0; ; attempt++)
        {
            try
            {
                return HttpServer.create(address, 0);
            }
            catch (java.net.BindException e)
            {
                if (attempt >= 50)
                    throw e;
                try
                {
                    Thread.sleep(100);
                }
                catch (InterruptedException interrupted)
                {
                    throw e;
                }
            }
        }
    }

    public void stop()
    {
        _m_server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            respond(exchange);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private void respond(HttpExchange exchange) throws Exception
    {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = parseForm(readAll(exchange.getRequestBody()));
        String sign = fields.remove("sign");
        boolean tracking = path.startsWith("/api/game_trace/");
        JSONObject reply;
        try
        {
            if (!fields.isEmpty() && !signMatches(path, fields, sign))
                reply = new JSONObject().put("code", CODE_SIGN_ERROR).put("msg", "sign error");
            else
            {
                Object result = answer(new Request(path, fields, exchange.getRemoteAddress().getAddress()));
                if (result == null)
                {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    System.out.println("ApiServer " + path + " 404");
                    return;
                }
                reply = new JSONObject().put("code", tracking ? CODE_TRACK_OK : CODE_OK).put("msg", "ok");
                if (path.endsWith("/heartbeat"))
                    reply.put("_", System.currentTimeMillis() / 1000);
                else
                    reply.put("result", result);
            }
        }
        catch (IllegalArgumentException e)
        {
            reply = new JSONObject().put("code", CODE_PARAM_ERROR).put("msg", e.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        System.out.println("ApiServer " + path + " " + reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    /** The result for a path, built from the request; null for a path this server lacks. */
    protected Object answer(Request request) throws Exception
    {
        String path = request.path;
        if (path.endsWith("/heartbeat"))
            return "";
        if (path.equals("/api/Ip"))
        {
            InetAddress caller = request.caller;
            boolean local = caller.isLoopbackAddress() || caller.isSiteLocalAddress();
            return new JSONObject().put("ip", caller.getHostAddress())
                    .put("city", local ? "Local" : "Unknown").put("region", local ? "Loopback" : "Unknown");
        }
        if (path.equals("/api/translation/google"))
            return new JSONObject().put("translated_text", "[" + request.get("target") + "] " + request.get("content"));
        if (path.startsWith("/api/game_trace/"))
            return new JSONObject().put("fields", request.fields.size());
        if (path.startsWith("/api/user/") || path.equals("/api/common/verifyCode"))
            return answerUser(request);
        if (path.startsWith("/api/recharge/"))
            return answerRecharge(request);
        return null;
    }

    private static final String[] COMMON_FIELDS = {"app_id", "auth_code", "ip", "timestamp", "_client_type"};

    /** What a later request of this run reads back: issued tokens, bindings, deletions, codes. */
    private final Map<String, String> _m_userOfToken = new HashMap<>();
    private final Map<String, Set<String>> _m_bindings = new HashMap<>();
    private final Set<String> _m_deleting = new HashSet<>();
    private final Map<String, String> _m_sentCodes = new HashMap<>();
    private final AtomicLong _m_orderSeq = new AtomicLong();

    private String userOf(Request request)
    {
        String user = _m_userOfToken.get(request.get("token"));
        if (user == null)
            throw new IllegalArgumentException("unknown token");
        return user;
    }

    private JSONObject userData(String user, String token) throws Exception
    {
        JSONArray bound = new JSONArray();
        for (String account : _m_bindings.getOrDefault(user, new HashSet<>()))
            bound.put(account);
        return new JSONObject().put("user_id", user).put("token", token).put("bind_data", bound)
                .put("del_status", _m_deleting.contains(user) ? "1" : "0");
    }

    private synchronized Object answerUser(Request request) throws Exception
    {
        String path = request.path;
        if (path.startsWith("/api/user/account/") && path.endsWith("Login"))
        {
            // The account token is derived from the kind of account and its credentials.
            StringBuilder credentials = new StringBuilder(path);
            for (Map.Entry<String, String> e : new TreeMap<>(request.fields).entrySet())
                if (!Arrays.asList(COMMON_FIELDS).contains(e.getKey()))
                    credentials.append('|').append(e.getKey()).append('=').append(e.getValue());
            if (credentials.length() == path.length())
                throw new IllegalArgumentException("no credentials");
            return new JSONObject().put("account_token", "at_" + md5(credentials.toString()));
        }
        switch (path)
        {
            case "/api/user/account/send_sms":
            case "/api/user/account/send_email":
            {
                String to = request.fields.containsKey("mobile") ? request.get("mobile") : request.get("email");
                String code = String.format("%06d", Math.abs(md5(to + System.nanoTime()).hashCode()) % 1000000);
                _m_sentCodes.put(to, code);
                System.out.println("ApiServer sends code " + code + " to " + to);
                return new JSONObject().put("to", to).put("expire", 300);
            }
            case "/api/common/verifyCode":
                return new JSONObject().put("verify_key", UUID.randomUUID().toString()).put("expire", 300);
            case "/api/user/login":
            {
                if (request.fields.containsKey("auth_code"))
                {
                    // mjacc: the code sent to the mobile or email of the request.
                    String to = request.fields.containsKey("mobile") ? request.get("mobile") : request.get("email");
                    if (!request.get("verify").equals(_m_sentCodes.get(to)))
                        throw new IllegalArgumentException("wrong verify code");
                    _m_sentCodes.remove(to);
                    return new JSONObject().put("mj_token", "mt_" + md5(request.get("type") + "|" + to));
                }
                String account = request.get("account_token");
                String user = String.valueOf(Long.parseLong(md5(account).substring(0, 8), 16));
                String token = "ut_" + md5("token|" + account);
                _m_userOfToken.put(token, user);
                _m_bindings.computeIfAbsent(user, k -> new HashSet<>()).add(account);
                return userData(user, token);
            }
            case "/api/user/login/autoLogin":
                return userData(userOf(request), request.get("token"));
            case "/api/user/login/verify":
                if (!userOf(request).equals(request.get("user_id")))
                    throw new IllegalArgumentException("token of another user");
                return new JSONObject().put("user_id", request.get("user_id"));
            case "/api/user/login/mjServiceLogin":
                return new JSONObject().put("user_id", userOf(request));
            case "/api/user/login/id_card":
                request.get("real_name");
                request.get("id_card");
                return new JSONObject().put("user_id", userOf(request)).put("status", "1");
            case "/api/user/account/bind":
            case "/api/user/account/unBind":
            {
                String user = userOf(request);
                Set<String> bound = _m_bindings.computeIfAbsent(user, k -> new HashSet<>());
                if (path.endsWith("/bind"))
                    bound.add(request.get("account_token"));
                else if (!bound.remove(request.get("account_token")))
                    throw new IllegalArgumentException("account not bound");
                return userData(user, request.get("token"));
            }
            case "/api/user/del":
            case "/api/user/del/close":
            {
                String user = userOf(request);
                if (path.endsWith("/close"))
                    _m_deleting.remove(user);
                else
                    _m_deleting.add(user);
                return userData(user, request.get("token"));
            }
            default:
                return null;
        }
    }

    /** The fields whose presence a store's verify checks: its signature or receipt. */
    private static final Map<String, String[]> VERIFY_FIELDS = new HashMap<>();
    static
    {
        VERIFY_FIELDS.put("/api/recharge/notify/google", new String[]{"json_data", "signature"});
        VERIFY_FIELDS.put("/api/recharge/SubNotify/google", new String[]{"json_data", "signature"});
        VERIFY_FIELDS.put("/api/recharge/SubNotify/googleQuery", new String[]{"json_data", "signature"});
        VERIFY_FIELDS.put("/api/recharge/notify/huaweiPay", new String[]{"inAppPurchaseData", "inAppDataSignature"});
        VERIFY_FIELDS.put("/api/recharge/subnotify/huawei", new String[]{"inAppPurchaseData", "inAppDataSignature"});
        VERIFY_FIELDS.put("/api/recharge/notify/miPay", new String[]{"purchaseToken"});
        VERIFY_FIELDS.put("/api/recharge/notify/samsung", new String[]{"purchaseID"});
        VERIFY_FIELDS.put("/api/recharge/notify/amazon", new String[]{"receipt_id", "user_id"});
        VERIFY_FIELDS.put("/api/recharge/notify/ruStorePay", new String[]{"invoiceId", "purchaseToken"});
        VERIFY_FIELDS.put("/api/recharge/SubNotify/verifyRestore", new String[]{"sub_list"});
    }

    private Object answerRecharge(Request request) throws Exception
    {
        String path = request.path;
        if (VERIFY_FIELDS.containsKey(path))
        {
            JSONObject result = new JSONObject().put("verify_result", "1");
            for (String field : VERIFY_FIELDS.get(path))
                if (request.get(field).isEmpty())
                    throw new IllegalArgumentException("empty " + field);
            if (request.fields.containsKey("order_id"))
                result.put("order_id", request.get("order_id"));
            return result;
        }
        switch (path)
        {
            case "/api/recharge/create":
            case "/api/recharge/create/sub":
            {
                String user;
                synchronized (this)
                {
                    user = userOf(request);
                }
                return new JSONObject().put("order_id", "MJ" + System.currentTimeMillis() + _m_orderSeq.incrementAndGet())
                        .put("user_id", user).put("app_order_id", request.get("app_order_id"))
                        .put("product_id", request.get("product_id")).put("pay_type", request.get("pay_type"));
            }
            case "/api/recharge/create/getProduct":
            case "/api/recharge/create/getSubProduct":
            {
                String type = path.endsWith("getSubProduct") ? "subs" : "inapp";
                String payType = request.get("pay_type");
                JSONArray products = new JSONArray();
                JSONArray catalogue = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/data/products.json")), StandardCharsets.UTF_8));
                for (int i = 0; i < catalogue.length(); i++)
                {
                    JSONObject p = catalogue.getJSONObject(i);
                    if (payType.equals(p.getString("pay_type")) && type.equals(p.getString("type")))
                        products.put(p);
                }
                return new JSONObject().put("pay_type", payType).put("list", products);
            }
            default:
                return null;
        }
    }

    /**
     * The library signs the form's values (or key=value pairs) in key order with the secret of
     * the server the path belongs to: md5 once for tracking, md5("MJ" + md5(..)) elsewhere.
     */
    boolean signMatches(String path, Map<String, String> fields, String sign)
    {
        if (sign == null)
            return false;
        String secret;
        if (path.startsWith("/api/game_trace/"))
            secret = _m_settings.get("App_buried_secret");
        else if (path.equals("/api/Ip") || path.startsWith("/api/translation/"))
            secret = _m_settings.get("App_tool_secret");
        else if (fields.containsKey("auth_code"))
            secret = _m_settings.get("App_mjacc_secret");
        else
            secret = _m_settings.get("App_login_secret");
        StringBuilder values = new StringBuilder();
        StringBuilder pairs = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet())
        {
            values.append(e.getValue());
            pairs.append(e.getKey()).append('=').append(e.getValue());
        }
        for (StringBuilder src : new StringBuilder[]{values, pairs})
        {
            String expected = md5(src + secret);
            if (!path.startsWith("/api/game_trace/"))
                expected = md5("MJ" + expected);
            if (expected.equals(sign))
                return true;
        }
        return false;
    }

    static String md5(String text)
    {
        try
        {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String body)
    {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&"))
        {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
