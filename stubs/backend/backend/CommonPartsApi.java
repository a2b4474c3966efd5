package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Backend replacement (stand-in for the app server): the shared parts. Collecting a page (store list
 * "collects" {id, user_id, key, to_user_id, title, link, pic, cat_name, create_time_str}, which the
 * user's collection list reads), the share report ("shares" {id, user_id, title, url}), reports
 * ("reports" {id, user_id, type, type_value, to_user_id, des, create_time_str}) and the user-group
 * page of the current user. All of them are the session user's (Request.user()).
 */
public class CommonPartsApi {

    static void routes(BackendServer backend) {
        Store store = backend.store();

        // SharePopWindow.checkCollect: whether the current user keeps the page of this key
        backend.route("mag/user/v1/User/isCollect", request -> {
            JSONObject answer = BackendServer.ok();
            answer.getJSONObject("data").put("isCollect", !collected(store, request).isEmpty());
            return answer;
        });

        backend.route("mag/user/v1/User/userCollectAdd", request -> {
            if (request.user() == null) {
                return BackendServer.fail("401", "请先登录");
            }
            if (!collected(store, request).isEmpty()) {
                return BackendServer.fail("", "已收藏");
            }
            JSONObject row = new JSONObject(true);
            row.put("user_id", request.userId());
            row.put("key", request.param("key", ""));
            row.put("to_user_id", request.param("to_user_id", ""));
            for (String key : new String[]{"title", "link", "pic", "cat_name"}) {
                row.put(key, request.param(key, ""));
            }
            row.put("create_time_str", Store.time(System.currentTimeMillis() / 1000));
            store.add("collects", "id", row);
            return BackendServer.ok();
        });

        backend.route("mag/user/v1/User/cancelCollect", request -> {
            List<JSONObject> rows = collected(store, request);
            if (rows.isEmpty()) {
                return BackendServer.fail("", "未收藏");
            }
            store.list("collects").removeAll(rows);
            return BackendServer.ok();
        });

        // SharePopWindow.onResult: a page shared by the user; the app ignores the answer
        backend.route("mag/user/v1/share/successCallBack", request -> {
            JSONObject row = new JSONObject(true);
            row.put("user_id", request.userId());
            row.put("title", request.param("title", ""));
            row.put("url", request.param("url", ""));
            store.add("shares", "id", row);
            return BackendServer.ok();
        });

        // ReportComp through SimpleEditActivity: type 1-8, type_value the JSON text of the ids
        backend.route("mag/user/v1/User/userReport", request -> {
            if (request.user() == null) {
                return BackendServer.fail("401", "请先登录");
            }
            if (request.param("des", "").isEmpty() || request.param("type", "").isEmpty()) {
                return BackendServer.fail("", "请填写举报内容");
            }
            JSONObject row = new JSONObject(true);
            row.put("user_id", request.userId());
            row.put("type", request.param("type"));
            row.put("type_value", request.param("type_value", "{}"));
            row.put("to_user_id", request.param("toUserId", ""));
            row.put("des", request.param("des"));
            row.put("create_time_str", Store.time(System.currentTimeMillis() / 1000));
            store.add("reports", "id", row);
            return BackendServer.ok();
        });

        // GradeUpWindow: the user-group page (a web page, also fetched by Net, which ignores it),
        // the current user's group in the theme colour
        backend.route("mag/user/v1/user/aboutusergroup", request -> {
            JSONObject user = request.user();
            String color = request.param("themecolor", "333333").replaceAll("[^0-9A-Fa-f]", "");
            String body = user == null ? "<p>请先登录</p>"
                    : "<p style=\"color:#" + color + "\">" + user.getString("name") + "：" + user.getString("group_name")
                    + "（Lv" + user.getString("group_level") + "）</p>";
            return request.bytes(("<html><head><meta charset=\"utf-8\"><title>用户组</title></head><body>" + body
                    + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
    }

    /** The current user's collected rows of the request's key. */
    static List<JSONObject> collected(Store store, Request request) {
        List<JSONObject> rows = store.where("collects", "key", request.param("key", ""));
        rows.removeIf(row -> row.getIntValue("user_id") != request.userId() || request.userId() == 0);
        return rows;
    }

}
