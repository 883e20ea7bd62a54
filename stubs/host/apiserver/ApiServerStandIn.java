// Stand-in for the game company's API server (a game's server, not rebuilt): a small loopback HTTP
// server on the JDK's com.sun.net.httpserver. It listens on the port of the heads that the
// manifest's meta-data point at (127.0.0.1), checks each form's sign the way the phpapi library
// makes it, with the secrets of the same meta-data, and answers in the shape the library parses
// ({"code":..,"result":..}; code 1 for tracking, 200 elsewhere), computed from the request. Each
// request is printed as one line "ApiServer <path> <reply>".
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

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
        _m_server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(head.getHost()), head.getPort()), 0);
        _m_server.createContext("/", this::handle);
        _m_server.start();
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
        return null;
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
