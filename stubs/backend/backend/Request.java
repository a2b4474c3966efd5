package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One request to the backend stand-in: the query params, and for a POST the urlencoded form
 * fields or the multipart text fields; the raw body and the bytes of multipart files are kept too.
 */
public class Request {

    public String method;

    public String path;

    public Map<String, String> params = new LinkedHashMap<>();

    /** multipart file fields: field name -> file name */
    public Map<String, String> files = new LinkedHashMap<>();

    /** multipart file fields: field name -> the file's bytes */
    public Map<String, byte[]> fileData = new LinkedHashMap<>();

    /** the request body as sent (a PUT's file, a form's text) */
    public byte[] body;

    Headers headers;

    /** a non-JSON answer set by {@link #bytes}, with its content type */
    byte[] answer;
    String answerType;

    /** the request's cookies, by name */
    public Map<String, String> cookies = new LinkedHashMap<>();

    /** a session begun or ended by the handler, sent back as the session cookie ("" ends it) */
    String newSession;

    Store store;

    static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = path(exchange.getRequestURI());
        request.form(exchange.getRequestURI().getRawQuery());
        request.headers = exchange.getRequestHeaders();
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) request.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        request.body = body;
        if (body.length > 0 && !"PUT".equals(request.method)) {
            if (type != null && type.startsWith("multipart/")) {
                request.multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                request.form(new String(body, StandardCharsets.UTF_8));
            }
        }
        return request;
    }

    /** A path sent as "//mag/..." reads as host "mag" to URI; it is put back together here. */
    static String path(URI uri) {
        if (uri.getScheme() == null && uri.getRawAuthority() != null) {
            return "//" + uri.getRawAuthority() + uri.getRawPath();
        }
        return uri.getRawPath();
    }

    /** The user whose session cookie this request carries, or null. */
    public JSONObject user() {
        String session = cookies.get(Store.SESSION_COOKIE);
        String uid = session == null ? null : store.sessions.get(session);
        return uid == null ? null : store.find("users", "user_id", uid);
    }

    /** The user_id of {@link #user()}, or 0 when nobody is logged in. */
    public int userId() {
        JSONObject user = user();
        return user == null ? 0 : user.getIntValue("user_id");
    }

    /** Begins a session for user: the answer sets its cookie, later requests are this user's. */
    public void login(JSONObject user) {
        newSession = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(newSession, user.getString("user_id"));
    }

    /** Ends this request's session; a request without one is a logout of nobody. */
    public void logout() {
        store.sessions.remove(cookies.getOrDefault(Store.SESSION_COOKIE, ""));
        newSession = "";
    }

    /** A request header, or null. */
    public String header(String name) {
        return headers == null ? null : headers.getFirst(name);
    }

    /** Answers with these bytes instead of JSON; the handler returns what this returns. */
    public JSONObject bytes(byte[] data, String type) {
        answer = data;
        answerType = type;
        return new JSONObject();
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (Exception e) {
            return def;
        }
    }

    void form(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits the body on the boundary; bytes are kept 1:1 as ISO-8859-1 and text re-read as UTF-8. */
    void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attr(headers, "name");
            if (name == null) continue;
            String fileName = attr(headers, "filename");
            if (fileName != null) {
                files.put(name, fileName);
                fileData.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static String attr(String headers, String attr) {
        String key = " " + attr + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) i = headers.indexOf(";" + attr + "=\"");
        if (i < 0) return null;
        int from = i + key.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
