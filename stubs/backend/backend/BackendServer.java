package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's HTTP backend (the hosts the code names, m.app.example, m.site.example ...).
 * Runs in-process on a free loopback port; Net sends every request here when the system property
 * net.duohuo.baseUrl holds {@link #baseUrl()}. Routes by path only, the host is ignored.
 * Answers from an in-memory store that starts from the classpath resource backend/seed.json,
 * in the shape Result reads: {"success":..,"code":"","msg":"","data":{..},"list":[..]}.
 * Each area puts its routes in with {@link #route(String, Handler)} (see CommonApi, InfoApi).
 */
public class BackendServer {

    /** Answers one request: the JSON root to send, or null for a 404. */
    public interface Handler {
        JSONObject handle(Request request);
    }

    HttpServer server;

    Store store;

    Map<String, Handler> routes = new HashMap<>();

    /** answers the paths that no route names (the stored files), or null */
    Handler otherwise;

    public static BackendServer start() {
        BackendServer backend = new BackendServer(Store.fromSeed());
        CommonApi.routes(backend);
        CommonPartsApi.routes(backend);
        InfoApi.routes(backend);
        LoginApi.routes(backend);
        ShowApi.routes(backend);
        ChatApi.routes(backend);
        CircleApi.routes(backend);
        UploadApi.routes(backend);
        UserCenterApi.routes(backend);
        ClockInApi.routes(backend);
        ToolsApi.routes(backend);
        try {
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    BackendServer(Store store) {
        this.store = store;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Store store() {
        return store;
    }

    /** path as the code writes it, without host: "mag/info/v1/info/catInfo". Case does not matter. */
    public void route(String path, Handler handler) {
        routes.put(key(path), handler);
    }

    /** Asked for every path that no route names (files stored and served by path); null from it is a 404. */
    public void otherwise(Handler handler) {
        otherwise = handler;
    }

    /** Folds runs of slashes, drops the ones at the ends; the code calls some paths with "//". */
    static String key(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.toLowerCase();
    }

    void serve(HttpExchange exchange) throws IOException {
        String path = Request.path(exchange.getRequestURI());
        Handler handler = routes.getOrDefault(key(path), otherwise);
        JSONObject answer = null;
        Request request = null;
        int status = 200;
        try {
            if (handler != null) {
                request = Request.read(exchange);
                request.store = store;
                answer = handler.handle(request);
                if (request.newSession != null) {
                    exchange.getResponseHeaders().add("Set-Cookie", Store.SESSION_COOKIE + "=" + request.newSession
                            + "; Path=/" + (request.newSession.isEmpty() ? "; Max-Age=0" : ""));
                }
            }
            if (answer == null) {
                status = 404;
                System.err.println("backend: 404 " + exchange.getRequestMethod() + " " + path);
            }
        } catch (Exception e) {
            status = 500;
            System.err.println("backend: 500 " + exchange.getRequestMethod() + " " + path + ": " + e);
            e.printStackTrace();
        }
        // a row shown twice in one answer is sent twice, as a server does, not as fastjson's "$ref"
        byte[] body = (answer == null ? "" : JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)).getBytes(StandardCharsets.UTF_8);
        String type = "application/json; charset=utf-8";
        if (status == 200 && request.answer != null) {
            body = request.answer;
            type = request.answerType;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** {"success":true,"code":"","msg":"","data":{},"list":[]}; handlers fill data/list. */
    public static JSONObject ok() {
        JSONObject jo = new JSONObject(true);
        jo.put("success", true);
        jo.put("code", "");
        jo.put("msg", "");
        jo.put("data", new JSONObject(true));
        jo.put("list", new JSONArray());
        return jo;
    }

    /** An ok answer whose list is the page of rows that the request asks (p, step). */
    public static JSONObject list(List<JSONObject> rows, Request request) {
        JSONObject jo = ok();
        jo.put("list", Store.page(rows, request));
        return jo;
    }

    /** A failed answer; msg is toasted by the app, so give one only when it is to be shown. */
    public static JSONObject fail(String code, String msg) {
        JSONObject jo = ok();
        jo.put("success", false);
        jo.put("code", code);
        jo.put("msg", msg);
        return jo;
    }
}
