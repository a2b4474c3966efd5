package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend replacement (stand-in for the app server): circles and their boards (forums).
 * Circles ("circles", by id) are searched, listed by group ("circle_groups") and joined: joining
 * keeps a "circle_joins" row {circle_id, user_id, seen, top}, from which isjoined, the fans and a
 * user's circles are counted. A board ("forums", by fid) shows its detail, its members, its
 * threads ("threads") filtered and sorted, the filters and post form of its categories
 * ("forum_sorts"); a posted thread comes first in its board. Who applauded a show post
 * ("applauds" rows {content_id, user_id}).
 */
public class CircleApi {

    static void routes(BackendServer backend) {
        Store store = backend.store();

        // SearchActivity: circles whose name holds the text ("" for all), as "icon_name_line" rows
        backend.route("mag/circle/v1/circle/circleNewList", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject circle : all(store, "circles")) {
                if (circle.getString("name").contains(request.param("name", ""))) {
                    JSONObject row = new JSONObject(true);
                    row.put("name", circle.get("name"));
                    row.put("icon", circle.get("icon_small"));
                    row.put("link", circle.get("link"));
                    rows.add(row);
                }
            }
            return BackendServer.list(rows, request);
        });

        // ShowAllCircleActivity: the circles a user joined, pinned ones first, then the newest join
        backend.route("mag/user/v1/user/userCircle", request -> {
            List<JSONObject> joins = store.where("circle_joins", "user_id", request.param("user_id"));
            joins.sort(Comparator.comparingInt(join -> -join.getIntValue("top")));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject join : joins) {
                JSONObject circle = store.find("circles", "id", join.get("circle_id"));
                if (circle != null) {
                    rows.add(item(store, circle, request.userId()));
                }
            }
            JSONObject answer = BackendServer.list(rows, request);
            answer.put("circleNumber", rows.size());
            return answer;
        });

        // Join: once per user and circle, however often it is sent
        backend.route("mag/circle/v1/show/circleAttention", request -> {
            JSONObject circle = store.find("circles", "id", request.param("circle_id"));
            if (request.userId() == 0) {
                return BackendServer.fail("401", "请先登录");
            }
            if (circle == null) {
                return BackendServer.fail("404", "圈子不存在");
            }
            if (join(store, circle.get("id"), request.userId()) == null) {
                JSONObject join = new JSONObject(true);
                join.put("circle_id", circle.getIntValue("id"));
                join.put("user_id", request.userId());
                join.put("seen", threads(store, "circle_id", circle.get("id")).size());
                join.put("top", 0);
                store.list("circle_joins").add(0, join);
            }
            return BackendServer.ok();
        });

        backend.route("mag/circle/v1/show/circleCancleAttention", request -> {
            store.list("circle_joins").remove(join(store, request.param("circle_id"), request.userId()));
            return BackendServer.ok();
        });

        // CircleUserDataView's 置顶: the circle goes first in the user's circles
        backend.route("mag/circle/v1/circle/toTopMyCircle", request -> {
            JSONObject join = join(store, request.param("circle_id"), request.userId());
            if (join == null) {
                return BackendServer.fail("404", "未加入该圈子");
            }
            int top = 0;
            for (JSONObject other : store.where("circle_joins", "user_id", request.userId())) {
                top = Math.max(top, other.getIntValue("top"));
            }
            join.put("top", top + 1);
            return BackendServer.ok();
        });

        backend.route("mag/circle/v1/circle/circleGroup", request -> BackendServer.list(all(store, "circle_groups"), request));

        // CircleSortActivity: the circles of a group
        backend.route("mag/circle/v1/circle/circleList", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject circle : all(store, "circles")) {
                JSONArray groups = circle.getJSONArray("group_ids");
                if (groups != null && groups.contains(request.intParam("group_id", 0))) {
                    rows.add(item(store, circle, request.userId()));
                }
            }
            return BackendServer.list(rows, request);
        });

        // PraiseMemberActivity: who applauded a show post (content_id), with the count
        backend.route("mag/circle/v1/show/applaudPage", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject applaud : store.where("applauds", "content_id", request.param("content_id"))) {
                JSONObject user = store.find("users", "user_id", applaud.get("user_id"));
                if (user != null) {
                    JSONObject row = new JSONObject(true);
                    row.put("user_id", applaud.get("user_id"));
                    row.put("user", user(user));
                    rows.add(row);
                }
            }
            JSONObject answer = BackendServer.list(rows, request);
            answer.put("applaud_count", rows.size());
            return answer;
        });

        // ThreadInfoActivity: the board with its circle's groups, fans and join, and its sub-boards
        backend.route("mag/circle/v1/forum/forumDetail", request -> {
            JSONObject forum = store.find("forums", "fid", request.param("fid"));
            if (forum == null) {
                return BackendServer.fail("404", "版块不存在");
            }
            Object circleId = forum.get("circle_id");
            JSONObject circle = store.find("circles", "id", circleId);
            JSONObject data = new JSONObject(true);
            data.put("id", circleId);
            for (String key : new String[]{"fid", "name", "icon_tburl", "des"}) {
                data.put(key, forum.get(key));
            }
            data.put("fans_count", store.where("circle_joins", "circle_id", circleId).size());
            data.put("isjoined", join(store, circleId, request.userId()) != null);
            JSONArray groups = new JSONArray();
            for (Object gid : circle == null || circle.getJSONArray("group_ids") == null ? new JSONArray() : circle.getJSONArray("group_ids")) {
                JSONObject group = store.find("circle_groups", "id", gid);
                if (group != null) {
                    groups.add(Store.pick(group, "id", "name"));
                }
            }
            data.put("groups", groups);
            JSONArray children = new JSONArray();
            for (JSONObject child : store.where("forums", "parent_fid", forum.get("fid"))) {
                children.add(Store.pick(child, "fid", "name", "des", "icon_tburl"));
            }
            data.put("children", children);
            JSONObject answer = BackendServer.ok();
            answer.put("data", data);
            return answer;
        });

        // ThreadMemberActivity: the members of the board's circle
        backend.route("mag/circle/v1/forum/forumFansList", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject join : store.where("circle_joins", "circle_id", request.param("circle_id"))) {
                JSONObject user = store.find("users", "user_id", join.get("user_id"));
                if (user != null) {
                    rows.add(Store.pick(user, "user_id", "name", "sex", "head"));
                }
            }
            return BackendServer.list(rows, request);
        });

        // ThreadListActivity (and ThreadSortActivity's categories): the board ("circle"), its
        // pinned threads ("tops") and its other threads, by type_id, sortid, hot, the filters of
        // its categories and the order (dateline: newest first; lastpost: latest reply first)
        backend.route("mag/circle/v1/forum/forumView", request -> {
            JSONObject forum = store.find("forums", "fid", request.param("fid"));
            if (forum == null) {
                return BackendServer.fail("404", "版块不存在");
            }
            Object circleId = forum.get("circle_id");
            List<JSONObject> sorts = store.where("forum_sorts", "fid", forum.get("fid"));
            JSONObject circle = Store.pick(forum, "fid", "name", "icon_tburl", "info");
            circle.put("id", circleId);
            circle.put("isjoined", join(store, circleId, request.userId()) != null);
            circle.put("types", types(forum.getJSONArray("types")));
            JSONArray sortTypes = new JSONArray();
            List<String> filterKeys = new ArrayList<>();
            for (JSONObject sort : sorts) {
                sortTypes.add(Store.pick(sort, "id", "name"));
                for (Object option : sort.getJSONArray("select_option_list")) {
                    filterKeys.add(((JSONObject) option).getString("key"));
                }
            }
            circle.put("sorts", types(sortTypes));
            circle.put("orders", store.list("forum_orders"));

            JSONArray tops = new JSONArray();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject thread : threads(store, "fid", forum.get("fid"))) {
                if (thread.getIntValue("top") == 1) {
                    tops.add(Store.pick(thread, "title", "link"));
                } else if (matches(thread, request, "type_id") && matches(thread, request, "sortid")
                        && (request.intParam("hot", 0) == 0 || thread.getIntValue("hot") == 1)
                        && filterKeys.stream().allMatch(key -> matches(thread, request, key))) {
                    rows.add(thread);
                }
            }
            String order = "lastpost".equals(request.param("order")) ? "reply_time" : "create_time";
            rows.sort(Comparator.comparingLong(thread -> -thread.getLongValue(order)));
            JSONObject join = join(store, circleId, request.userId());
            if (join != null && request.intParam("p", 1) == 1) {
                join.put("seen", threads(store, "circle_id", circleId).size());
            }
            JSONObject answer = BackendServer.list(rows, request);
            answer.put("circle", circle);
            answer.put("tops", tops);
            return answer;
        });

        // FilterActivity: the filters of a board's category
        backend.route("mag/circle/v1/forum/forumClassified", request -> {
            JSONObject sort = sort(store, request);
            JSONObject answer = BackendServer.ok();
            answer.put("select_option_list", sort == null ? new JSONArray() : sort.getJSONArray("select_option_list"));
            return answer;
        });

        // ThreadPostActivity: the board's thread types and the form fields of the category
        backend.route("mag/circle/v1/Forum/threadAddColumnInfo", request -> {
            JSONObject forum = store.find("forums", "fid", request.param("fid"));
            if (forum == null) {
                return BackendServer.fail("404", "版块不存在");
            }
            JSONObject sort = sort(store, request);
            JSONObject data = new JSONObject(true);
            data.put("types", forum.getJSONArray("types") == null ? new JSONArray() : forum.getJSONArray("types"));
            data.put("classifieds", sort == null ? new JSONArray() : sort.getJSONArray("classifieds"));
            data.put("type_require", forum.getBooleanValue("type_require"));
            data.put("classified_require", sort != null);
            JSONObject answer = BackendServer.ok();
            answer.put("data", data);
            return answer;
        });

        // ThreadPostActivity: a new thread of the current user, first in its board; content is
        // [{type:text,content},{type:img,list:[aid]}], the pictures are the uploaded attachments
        backend.route("mag/circle/v1/Forum/threadAdd", request -> {
            JSONObject forum = store.find("forums", "fid", request.param("fid"));
            if (request.userId() == 0) {
                return BackendServer.fail("401", "请先登录");
            }
            if (forum == null) {
                return BackendServer.fail("404", "版块不存在");
            }
            StringBuilder text = new StringBuilder();
            JSONArray pics = new JSONArray();
            for (Object block : JSON.parseArray(request.param("content", "[]"))) {
                JSONObject content = (JSONObject) block;
                if ("img".equals(content.getString("type"))) {
                    for (Object aid : content.getJSONArray("list")) {
                        JSONObject attachment = UploadApi.attachment(store, aid);
                        if (attachment != null) {
                            pics.add(attachment.getString("url"));
                        }
                    }
                } else if (content.getString("content") != null) {
                    text.append(content.getString("content"));
                }
            }
            if (text.toString().trim().isEmpty() && pics.isEmpty()) {
                return BackendServer.fail("400", "请输入内容");
            }
            if (forum.getBooleanValue("type_require") && request.intParam("type_id", 0) == 0) {
                return BackendServer.fail("400", "请选择主题分类");
            }
            long now = System.currentTimeMillis() / 1000;
            JSONObject thread = new JSONObject(true);
            thread.put("fid", forum.getIntValue("fid"));
            thread.put("circle_id", forum.get("circle_id"));
            thread.put("user_id", request.userId());
            thread.put("title", request.param("title", text.toString()));
            thread.put("content", text.toString());
            thread.put("pics", pics);
            thread.put("type_id", request.intParam("type_id", 0));
            thread.put("sortid", request.intParam("classified_id", 0));
            JSONObject sort = store.find("forum_sorts", "id", request.param("classified_id"));
            for (Object field : sort == null ? new JSONArray() : sort.getJSONArray("classifieds")) {
                String key = ((JSONObject) field).getString("key");
                thread.put(key, request.param(key, ""));
            }
            thread.put("create_time", now);
            thread.put("reply_time", now);
            store.add("threads", "id", thread);
            thread.put("link", "http://m.app.example/mag/page/thread?id=" + thread.get("id"));
            return BackendServer.ok();
        });
    }

    /** A circle as CircleItem reads it, for the user uid: joined, all and new contents, the latest titles. */
    static JSONObject item(Store store, JSONObject circle, int uid) {
        JSONObject item = (JSONObject) circle.clone();
        List<JSONObject> threads = threads(store, "circle_id", circle.get("id"));
        JSONObject join = join(store, circle.get("id"), uid);
        int updates = join == null ? 0 : Math.max(0, threads.size() - join.getIntValue("seen"));
        item.put("isjoined", join != null);
        item.put("totalcount", threads.size());
        item.put("update_count", updates);
        item.put("has_new_msg", updates > 0);
        JSONArray latest = new JSONArray();
        for (int i = 0; i < threads.size() && i < 3; i++) {
            latest.add(Store.pick(threads.get(i), "title"));
        }
        item.put("list", latest);
        return item;
    }

    /** The threads whose key is value, newest first. */
    static List<JSONObject> threads(Store store, String key, Object value) {
        List<JSONObject> threads = store.where("threads", key, value);
        threads.sort(Comparator.comparingLong(thread -> -thread.getLongValue("create_time")));
        return threads;
    }

    static JSONObject join(Store store, Object circleId, int uid) {
        return store.find("circle_joins", "user_id", uid, "circle_id", circleId);
    }

    /** The category named by sortid of the board fid, or null. */
    static JSONObject sort(Store store, Request request) {
        JSONObject sort = store.find("forum_sorts", "id", request.param("sortid"));
        return sort != null && sort.getString("fid").equals(request.param("fid")) ? sort : null;
    }

    /** A param that is absent or empty lets every thread through. */
    static boolean matches(JSONObject thread, Request request, String key) {
        String value = request.param(key, "");
        return value.isEmpty() || value.equals(thread.getString(key));
    }

    static JSONObject types(JSONArray types) {
        JSONObject jo = new JSONObject(true);
        jo.put("types", types == null ? new JSONArray() : types);
        return jo;
    }

    static JSONObject user(JSONObject user) {
        JSONObject jo = Store.pick(user, "name", "head", "sex");
        jo.put("id", user.get("user_id"));
        return jo;
    }

    static List<JSONObject> all(Store store, String name) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray list = store.list(name);
        for (int i = 0; i < list.size(); i++) {
            rows.add(list.getJSONObject(i));
        }
        return rows;
    }
}
