package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend replacement (stand-in for the app server): clock-in circles (mag/circle/v1/PunchCard/...).
 * A clock-in circle is a row of `circles` with a `type_value` (its task group), `task_num` (the
 * check-ins that finish it) and `gold_coins` (coins a check-in earns). Check-ins are rows of
 * `punch_records`, tasks of `punch_tasks`, posts of `punch_contents` (their applauders' user ids
 * in `applauds`), comments of `punch_comments`. A seed row's `days_ago` becomes its `time`
 * (epoch seconds) at start.
 */
public class ClockInApi {

    static final String PATH = "mag/circle/v1/PunchCard/";

    static void routes(BackendServer backend) {
        Store store = backend.store();
        long now = System.currentTimeMillis() / 1000;
        for (String list : new String[]{"punch_records", "punch_contents", "punch_comments"}) {
            for (int i = 0; i < store.list(list).size(); i++) {
                JSONObject row = store.list(list).getJSONObject(i);
                if (row.containsKey("days_ago")) {
                    row.put("time", now - (long) (row.getDoubleValue("days_ago") * 86400));
                    row.remove("days_ago");
                }
            }
        }

        backend.route(PATH + "circleInfo", request -> {
            JSONObject circle = circle(store, request);
            if (circle == null) {
                return BackendServer.fail("404", "圈子不存在");
            }
            JSONObject data = new JSONObject(true);
            for (String key : new String[]{"id", "name", "icon", "cover", "des", "task_num", "type_value", "remind_time"}) {
                data.put(key, circle.get(key));
            }
            List<JSONObject> mine = records(store, circle, request.userId(), 0);
            data.put("user_count", store.where("circle_joins", "circle_id", circle.get("id")).size());
            data.put("punch_card_num", mine.size());
            data.put("is_punch_card", !mine.isEmpty() && isToday(mine.get(0).getLongValue("time")));
            return data(data);
        });

        backend.route(PATH + "contentNew", request -> list(Store.page(contents(store, request), request), store, request));

        backend.route(PATH + "contentHot", request -> {
            List<JSONObject> rows = contents(store, request);
            rows.sort((a, b) -> heat(store, b) - heat(store, a));
            return list(Store.page(rows, request), store, request);
        });

        // The check-in of the current user to a task of the circle: one a day; it joins the circle
        backend.route(PATH + "addPunchCardRecord", request -> {
            JSONObject circle = circle(store, request);
            int uid = request.userId();
            if (circle == null || uid == 0) {
                return BackendServer.fail("404", "圈子不存在");
            }
            List<JSONObject> mine = records(store, circle, uid, 0);
            if (!mine.isEmpty() && isToday(mine.get(0).getLongValue("time"))) {
                return BackendServer.fail("", "今天已经打过卡了");
            }
            JSONObject record = new JSONObject(true);
            record.put("circle_id", circle.get("id"));
            record.put("user_id", uid);
            record.put("task_id", request.param("task_id"));
            record.put("time", System.currentTimeMillis() / 1000);
            store.add("punch_records", "id", record);
            join(store, circle, uid);
            int count = mine.size() + 1;
            JSONObject data = new JSONObject(true);
            data.put("punch_card_num", count);
            data.put("task_num", circle.getIntValue("task_num"));
            data.put("gold_coins_num", count * circle.getIntValue("gold_coins"));
            data.put("end_user_num", finishers(store, circle).size());
            return data(data);
        });

        backend.route(PATH + "contentAddApplaud", request -> applaud(store.find("punch_contents", "id", request.param("content_id")), request, true));
        backend.route(PATH + "contentCancelApplaud", request -> applaud(store.find("punch_contents", "id", request.param("content_id")), request, false));
        backend.route(PATH + "applaudComment", request -> applaud(comment(store, request), request, true));
        backend.route(PATH + "cancelApplaudComment", request -> applaud(comment(store, request), request, false));

        // A comment on a post; with comment_id a reply to that comment
        backend.route(PATH + "contentAddComment", request -> {
            JSONObject content = store.find("punch_contents", "id", request.param("content_id"));
            if (content == null || request.userId() == 0 || request.param("content", "").trim().isEmpty()) {
                return BackendServer.fail("404", "评论失败");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("content_id", content.get("id"));
            comment.put("user_id", request.userId());
            comment.put("content", request.param("content"));
            JSONObject replied = comment(store, request);
            if (replied != null) {
                comment.put("reply_to", replied.get("id"));
            }
            comment.put("time", System.currentTimeMillis() / 1000);
            store.add("punch_comments", "id", comment);
            return BackendServer.ok();
        });

        backend.route(PATH + "commentDelete", request -> {
            JSONObject comment = comment(store, request);
            if (comment == null || comment.getIntValue("user_id") != request.userId()) {
                return BackendServer.fail("403", "无权删除");
            }
            store.list("punch_comments").remove(comment);
            return BackendServer.ok();
        });

        backend.route(PATH + "contentView", request -> {
            JSONObject content = store.find("punch_contents", "id", request.param("content_id"));
            if (content == null) {
                return BackendServer.fail("404", "内容不存在");
            }
            int uid = request.userId();
            JSONObject show = new JSONObject(true);
            show.put("id", content.get("id"));
            show.put("user", user(store, content.get("user_id")));
            show.put("create_time_str", Store.time(content.getLongValue("time")));
            show.put("is_fans", false);
            show.put("content", content.getString("content"));
            show.put("pics_arr", content.getJSONArray("pics_arr"));
            show.put("video_url", content.getString("video_url"));
            show.put("location", content.getString("location"));
            show.put("topic", new JSONArray());
            putApplauds(show, store, content, uid);
            show.put("comment_count", comments(store, content).size());
            JSONObject share = new JSONObject(true);
            share.put("title", content.getString("content"));
            share.put("picurl", content.getJSONArray("pics_arr") == null || content.getJSONArray("pics_arr").isEmpty()
                    ? "" : content.getJSONArray("pics_arr").getJSONObject(0).getString("url"));
            share.put("linkurl", "http://m.app.example/mag/circle/v1/PunchCard/contentShare?content_id=" + content.get("id"));
            share.put("des", content.getString("content"));
            show.put("sharedata", share);
            JSONObject circle = store.find("circles", "id", content.get("circle_id"));
            JSONObject answer = BackendServer.ok();
            answer.put("show", show);
            answer.put("circle", circle == null ? new JSONObject() : circle);
            return answer;
        });

        // The post's comments, newest first; with comment_id that comment alone (a comment link)
        backend.route(PATH + "showComment", request -> {
            JSONObject content = store.find("punch_contents", "id", request.param("content_id"));
            if (content == null) {
                return BackendServer.fail("404", "内容不存在");
            }
            List<JSONObject> rows = comments(store, content);
            java.util.Collections.reverse(rows);
            JSONObject one = comment(store, request);
            if (one != null) {
                rows.clear();
                rows.add(one);
            }
            JSONArray list = new JSONArray();
            for (Object row : Store.page(rows, request)) {
                JSONObject c = (JSONObject) row;
                JSONObject item = commentRow(store, c);
                item.put("content_id", content.get("id"));
                item.put("user", user(store, c.get("user_id")));
                item.put("pics", new JSONArray());
                JSONArray applauds = c.getJSONArray("applauds");
                item.put("applaud_count", applauds == null ? 0 : applauds.size());
                item.put("is_applaud", applauds != null && applauds.contains(request.userId()));
                item.put("create_time_str", Store.time(c.getLongValue("time")));
                JSONObject replied = store.find("punch_comments", "id", c.get("reply_to"));
                if (replied != null) {
                    item.put("reply_info", user(store, replied.get("user_id")).getString("name"));
                    item.put("reply_content", replied.getString("content"));
                }
                list.add(item);
            }
            JSONObject answer = BackendServer.ok();
            answer.put("list", list);
            return answer;
        });

        // A post of the current user: pics are attachment ids (with a video, its thumbnail's)
        backend.route(PATH + "contentAdd", request -> {
            JSONObject circle = circle(store, request);
            if (circle == null || request.userId() == 0) {
                return BackendServer.fail("404", "圈子不存在");
            }
            JSONObject content = new JSONObject(true);
            content.put("circle_id", circle.get("id"));
            content.put("user_id", request.userId());
            content.put("content", request.param("content", ""));
            JSONArray pics = new JSONArray();
            for (String aid : request.param("pics", "").split(",")) {
                JSONObject attachment = UploadApi.attachment(store, aid);
                if (attachment != null) {
                    JSONObject pic = new JSONObject(true);
                    pic.put("id", attachment.get("id"));
                    pic.put("url", attachment.getString("url"));
                    pics.add(pic);
                }
            }
            content.put("pics_arr", pics);
            JSONObject video = UploadApi.attachment(store, request.param("video"));
            content.put("video_url", video == null ? "" : video.getString("url"));
            content.put("location", request.param("location", ""));
            content.put("lng", request.param("lng", ""));
            content.put("lat", request.param("lat", ""));
            content.put("applauds", new JSONArray());
            content.put("time", System.currentTimeMillis() / 1000);
            store.add("punch_contents", "id", content);
            JSONObject answer = BackendServer.ok();
            answer.put("msg", "发布成功");
            return answer;
        });

        backend.route(PATH + "getTaskList", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject task : store.where("punch_tasks", "type_value", request.param("type_value", ""))) {
                JSONObject row = new JSONObject(true);
                row.put("id", task.getString("id"));
                row.put("title", task.getString("title"));
                row.put("link", task.getString("link"));
                rows.add(row);
            }
            return BackendServer.list(rows, request);
        });

        // Ranking by check-ins: type 1 all of them, type 2 those of the last 7 days; the root holds the current user's
        backend.route(PATH + "habitAllRank", request -> {
            JSONObject circle = circle(store, request);
            if (circle == null) {
                return BackendServer.fail("404", "圈子不存在");
            }
            long since = request.intParam("type", 1) == 2 ? System.currentTimeMillis() / 1000 - 7 * 86400 : 0;
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (JSONObject record : records(store, circle, -1, since)) {
                counts.merge(record.getIntValue("user_id"), 1, Integer::sum);
            }
            List<Integer> ranked = new ArrayList<>(counts.keySet());
            ranked.sort((a, b) -> counts.get(b) - counts.get(a));
            int coins = circle.getIntValue("gold_coins");
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < ranked.size(); i++) {
                JSONObject user = user(store, ranked.get(i));
                JSONObject row = new JSONObject(true);
                row.put("ranking", i + 1);
                row.put("user_name", user.getString("name"));
                row.put("user_head", user.getString("head"));
                row.put("punch_card_num", counts.get(ranked.get(i)));
                row.put("gold_coins_num", counts.get(ranked.get(i)) * coins);
                row.put("group_ico_src", user.getString("group_ico_src"));
                rows.add(row);
            }
            int uid = request.userId();
            JSONObject me = user(store, uid);
            JSONObject answer = BackendServer.ok();
            answer.put("user_head", me.getString("head"));
            answer.put("user_name", me.getString("name"));
            answer.put("punch_card_num", counts.getOrDefault(uid, 0));
            answer.put("gold_coins_num", counts.getOrDefault(uid, 0) * coins);
            answer.put("rank_num", ranked.indexOf(uid) + 1);
            answer.put("group_ico_src", me.getString("group_ico_src"));
            answer.put("list", Store.page(rows, request));
            return answer;
        });

        // Those who finished the circle's task, first finisher first; the root holds the current user's progress
        backend.route(PATH + "taskRank", request -> {
            JSONObject circle = circle(store, request);
            if (circle == null) {
                return BackendServer.fail("404", "圈子不存在");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (int uid : finishers(store, circle)) {
                rows.add(progress(store, circle, uid));
            }
            JSONObject answer = BackendServer.ok();
            JSONObject mine = progress(store, circle, request.userId());
            answer.putAll(mine);
            answer.put("id", request.userId());
            answer.put("name", mine.getString("user_name"));
            answer.put("head", mine.getString("user_head"));
            answer.put("list", Store.page(rows, request));
            return answer;
        });
    }

    static JSONObject data(JSONObject data) {
        JSONObject answer = BackendServer.ok();
        answer.put("data", data);
        return answer;
    }

    static JSONObject circle(Store store, Request request) {
        JSONObject circle = store.find("circles", "id", request.param("circle_id", ""));
        return circle == null || circle.get("type_value") == null ? null : circle;
    }

    static JSONObject comment(Store store, Request request) {
        return store.find("punch_comments", "id", request.param("comment_id", ""));
    }

    /** The check-ins of the circle since a time (epoch seconds), of one user when uid is not -1; newest first. */
    static List<JSONObject> records(Store store, JSONObject circle, int uid, long since) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject record : store.where("punch_records", "circle_id", circle.get("id"))) {
            if ((uid == -1 || record.getIntValue("user_id") == uid) && record.getLongValue("time") >= since) {
                rows.add(record);
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return rows;
    }

    /** The users whose check-ins reached the circle's task_num, in the order they reached it. */
    static List<Integer> finishers(Store store, JSONObject circle) {
        List<JSONObject> all = records(store, circle, -1, 0);
        java.util.Collections.reverse(all);
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        List<Integer> done = new ArrayList<>();
        for (JSONObject record : all) {
            int uid = record.getIntValue("user_id");
            if (counts.merge(uid, 1, Integer::sum) == circle.getIntValue("task_num")) {
                done.add(uid);
            }
        }
        return done;
    }

    static JSONObject progress(Store store, JSONObject circle, int uid) {
        List<JSONObject> mine = records(store, circle, uid, 0);
        JSONObject user = user(store, uid);
        JSONObject row = new JSONObject(true);
        row.put("user_id", uid);
        row.put("user_name", user.getString("name"));
        row.put("user_head", user.getString("head"));
        row.put("last_punch_card_time", mine.isEmpty() ? "" : Store.time(mine.get(0).getLongValue("time")));
        row.put("punch_card_num", mine.size());
        row.put("task_num", circle.getIntValue("task_num"));
        return row;
    }

    static void join(Store store, JSONObject circle, int uid) {
        if (CircleApi.join(store, circle.get("id"), uid) != null) {
            return;
        }
        JSONObject row = new JSONObject(true);
        row.put("circle_id", circle.get("id"));
        row.put("user_id", uid);
        store.list("circle_joins").add(row);
    }

    /** The posts of the circle, newest first. */
    static List<JSONObject> contents(Store store, Request request) {
        List<JSONObject> rows = store.where("punch_contents", "circle_id", request.param("circle_id", ""));
        rows.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return rows;
    }

    static int heat(Store store, JSONObject content) {
        JSONArray applauds = content.getJSONArray("applauds");
        return (applauds == null ? 0 : applauds.size()) + comments(store, content).size();
    }

    /** The comments of a post, oldest first. */
    static List<JSONObject> comments(Store store, JSONObject content) {
        List<JSONObject> rows = store.where("punch_comments", "content_id", content.get("id"));
        rows.sort((a, b) -> Long.compare(a.getLongValue("time"), b.getLongValue("time")));
        return rows;
    }

    /** Feed rows: the post with its author, applauds and its last five comments. */
    static JSONObject list(JSONArray page, Store store, Request request) {
        JSONArray list = new JSONArray();
        for (Object o : page) {
            JSONObject content = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("id", content.get("id"));
            row.put("user", user(store, content.get("user_id")));
            row.put("content", content.getString("content"));
            row.put("create_time_str", Store.time(content.getLongValue("time")));
            row.put("location", content.getString("location"));
            row.put("link", "magapp://punchCardContentView?id=" + content.get("id"));
            row.put("video_url", content.getString("video_url"));
            row.put("pics_arr", content.getJSONArray("pics_arr"));
            putApplauds(row, store, content, request.userId());
            List<JSONObject> comments = comments(store, content);
            JSONArray last = new JSONArray();
            for (JSONObject c : comments.subList(Math.max(0, comments.size() - 5), comments.size())) {
                last.add(commentRow(store, c));
            }
            row.put("comment_list", last);
            row.put("comment_total_count", comments.size());
            row.put("has_more_comment", comments.size() > 5);
            list.add(row);
        }
        JSONObject answer = BackendServer.ok();
        answer.put("list", list);
        return answer;
    }

    static void putApplauds(JSONObject row, Store store, JSONObject content, int uid) {
        JSONArray ids = content.getJSONArray("applauds");
        JSONArray applauds = new JSONArray();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject user = user(store, ids.get(i));
            JSONObject applaud = new JSONObject(true);
            applaud.put("user_id", String.valueOf(user.get("id")));
            applaud.put("name", user.getString("name"));
            applaud.put("head", user.getString("head"));
            applauds.add(applaud);
        }
        row.put("applauds", applauds);
        row.put("applaud_count", applauds.size());
        row.put("is_applaud", ids != null && ids.contains(uid));
    }

    /** A comment as the feed's short list reads it: author name and id, and whom it replies to. */
    static JSONObject commentRow(Store store, JSONObject c) {
        JSONObject row = new JSONObject(true);
        row.put("id", c.get("id"));
        row.put("user_id", c.get("user_id"));
        row.put("name", user(store, c.get("user_id")).getString("name"));
        row.put("content", c.getString("content"));
        JSONObject replied = store.find("punch_comments", "id", c.get("reply_to"));
        if (replied != null) {
            row.put("reply_id", replied.get("user_id"));
            row.put("reply_name", user(store, replied.get("user_id")).getString("name"));
        }
        return row;
    }

    /** Adds or takes back the current user's applaud of a post or a comment (its `applauds` ids). */
    static JSONObject applaud(JSONObject target, Request request, boolean add) {
        int uid = request.userId();
        if (target == null || uid == 0) {
            return BackendServer.fail("404", "");
        }
        JSONArray ids = target.getJSONArray("applauds");
        if (ids == null) {
            ids = new JSONArray();
            target.put("applauds", ids);
        }
        ids.remove((Object) uid);
        if (add) {
            ids.add(0, uid);
        }
        return BackendServer.ok();
    }

    static JSONObject user(Store store, Object uid) {
        JSONObject user = store.find("users", "user_id", uid);
        JSONObject row = new JSONObject(true);
        row.put("id", user == null ? 0 : user.getIntValue("user_id"));
        row.put("name", user == null ? "" : user.getString("name"));
        row.put("head", user == null ? "" : user.getString("head"));
        row.put("group_ico_src", user == null ? "" : user.getString("group_ico_src"));
        return row;
    }

    static boolean isToday(long time) {
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochSecond(time).atZone(zone).toLocalDate().equals(Instant.now().atZone(zone).toLocalDate());
    }

}
