package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend replacement (stand-in for the app server): the show feed. Show circles (list circles,
 * joined through circle_joins), their posts (shows: circle_id, user_id, content, pics_arr,
 * video_url, location, create_time), topics (show_topics, named "#name#" and found in a post's
 * content), applauds of posts (applauds, which the circles' applaudPage lists), comments
 * (show_comments, with applauds in show_comment_applauds) and rewards (show_rewards). Counts,
 * authors and the current user's applauds are filled in when answering. Seed rows may give
 * hours_ago instead of create_time.
 */
public class ShowApi {

    static final Pattern TOPIC = Pattern.compile("#[^#\\s]+#");

    static void routes(BackendServer backend) {
        Store store = backend.store();
        long now = System.currentTimeMillis() / 1000;
        for (Object o : store.list("shows")) {
            JSONObject show = (JSONObject) o;
            if (show.containsKey("hours_ago")) {
                show.put("create_time", now - show.getLongValue("hours_ago") * 3600);
            }
        }

        // the circle's posts, newest first; the home tab asks with the literal tab_circle_id
        backend.route("mag/circle/v1/show/contentNew", request -> BackendServer.list(items(request, newest(shows(store, "circle_id", circleId(request)))), request));

        // type 3: 24 hours, 2: a week, 1: a month, none: all; most applauds and comments first
        backend.route("mag/circle/v1/show/contentHot", request -> {
            int days = new int[]{0, 30, 7, 1}[Math.max(0, Math.min(3, request.intParam("type", 0)))];
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject show : shows(store, "circle_id", circleId(request))) {
                if (days == 0 || show.getLongValue("create_time") > System.currentTimeMillis() / 1000 - days * 86400L) {
                    rows.add(show);
                }
            }
            return BackendServer.list(items(request, hottest(store, rows)), request);
        });

        backend.route("mag/circle/v1/show/contentTopicNew", request -> BackendServer.list(items(request, newest(topicShows(store, request.param("topic_id")))), request));

        backend.route("mag/circle/v1/show/contentTopicHot", request -> BackendServer.list(items(request, hottest(store, topicShows(store, request.param("topic_id")))), request));

        // the header: root circle, topics and recommended posts with a picture
        backend.route("mag/circle/v1/show/circleInfo", request -> {
            JSONObject circle = circle(request, circleId(request));
            if (circle == null) {
                return BackendServer.fail("404", "圈子不存在");
            }
            JSONObject answer = BackendServer.ok();
            answer.put("circle", circle);
            answer.put("topics", iconNames(store.where("show_topics", "circle_id", circle.get("id"))));
            JSONArray recomments = new JSONArray();
            for (JSONObject show : hottest(store, shows(store, "circle_id", circle.get("id")))) {
                JSONArray pics = show.getJSONArray("pics_arr");
                if (pics != null && !pics.isEmpty() && recomments.size() < 6) {
                    JSONObject item = item(request, show);
                    JSONObject recomment = new JSONObject(true);
                    for (String key : new String[]{"id", "user", "link", "is_applaud", "video_url"}) {
                        recomment.put(key, item.get(key));
                    }
                    recomment.put("pic_tburl", pics.getJSONObject(0).getString("url"));
                    recomments.add(recomment);
                }
            }
            answer.put("recomments", recomments);
            return answer;
        });

        backend.route("mag/circle/v1/show/circleView", request -> {
            JSONObject circle = circle(request, circleId(request));
            if (circle == null) {
                return BackendServer.fail("404", "圈子不存在");
            }
            if (circle.get("groups") == null) {
                circle.put("groups", new JSONArray());
            }
            JSONObject answer = BackendServer.ok();
            answer.put("data", circle);
            return answer;
        });

        // members by activity (posts in the circle), root fans_count
        backend.route("mag/circle/v1/show/circleUser", request -> {
            String circleId = circleId(request);
            List<JSONObject> members = new ArrayList<>();
            for (JSONObject join : store.where("circle_joins", "circle_id", circleId)) {
                JSONObject user = store.find("users", "user_id", join.get("user_id"));
                if (user != null) {
                    JSONObject member = CircleApi.user(user);
                    member.put("user_id", user.get("user_id"));
                    member.put("content_count", postsOf(store, circleId, user));
                    members.add(member);
                }
            }
            members.sort(Comparator.comparingInt((JSONObject m) -> -m.getIntValue("content_count")));
            JSONObject answer = BackendServer.list(members, request);
            answer.put("fans_count", members.size());
            return answer;
        });

        // the circle's posters, most posts first
        backend.route("mag/circle/v1/show/contentUser", request -> {
            String circleId = circleId(request);
            List<JSONObject> friends = new ArrayList<>();
            for (Object o : store.list("users")) {
                JSONObject user = (JSONObject) o;
                int count = postsOf(store, circleId, user);
                if (count > 0) {
                    JSONObject friend = CircleApi.user(user);
                    friend.put("user_id", user.get("user_id"));
                    friend.put("content_count", count);
                    friends.add(friend);
                }
            }
            friends.sort(Comparator.comparingInt((JSONObject f) -> -f.getIntValue("content_count")));
            return BackendServer.list(friends, request);
        });

        backend.route("mag/circle/v1/show/contentAddApplaud", request -> applaud(request, "applauds", "content_id", true));

        backend.route("mag/circle/v1/show/contentCancelApplaud", request -> applaud(request, "applauds", "content_id", false));

        backend.route("mag/circle/v1/show/applaudComment", request -> applaud(request, "show_comment_applauds", "comment_id", true));

        backend.route("mag/circle/v1/show/cancelApplaudComment", request -> applaud(request, "show_comment_applauds", "comment_id", false));

        // the author of the comment or of the post deletes it
        backend.route("mag/circle/v1/Show/commentDelete", request -> {
            JSONObject comment = store.find("show_comments", "id", request.param("comment_id"));
            JSONObject show = comment == null ? null : store.find("shows", "id", comment.get("content_id"));
            if (comment == null || (comment.getIntValue("user_id") != request.userId()
                    && (show == null || show.getIntValue("user_id") != request.userId()))) {
                return BackendServer.fail("403", "不能删除这条评论");
            }
            store.list("show_comments").remove(comment);
            return BackendServer.ok();
        });

        backend.route("mag/circle/v1/Show/showDel", request -> {
            JSONObject show = store.find("shows", "id", request.param("id"));
            if (show == null || show.getIntValue("user_id") != request.userId()) {
                return BackendServer.fail("403", "不能删除这条动态");
            }
            store.list("shows").remove(show);
            return BackendServer.ok();
        });

        backend.route("mag/circle/v1/show/topicInfo", request -> {
            JSONObject topic = store.find("show_topics", "id", request.param("topic_id"));
            if (topic == null) {
                return BackendServer.fail("404", "话题不存在");
            }
            JSONObject data = new JSONObject(true);
            data.putAll(topic);
            JSONObject circle = store.find("circles", "id", topic.get("circle_id"));
            data.put("circle_name", circle == null ? "" : circle.getString("name"));
            JSONObject answer = BackendServer.ok();
            answer.put("data", data);
            return answer;
        });

        // the post's page: root show (with sharedata), reward and circle
        backend.route("mag/circle/v1/show/showView", request -> {
            JSONObject row = store.find("shows", "id", request.param("content_id"));
            if (row == null) {
                return BackendServer.fail("404", "内容不存在");
            }
            JSONObject show = item(request, row);
            show.put("comment_count", show.get("comment_total_count"));
            show.put("reward_open_status", row.getIntValue("reward_open_status"));
            show.put("reward_types", row.getJSONArray("reward_types") == null ? new JSONArray() : row.getJSONArray("reward_types"));
            JSONObject share = new JSONObject(true);
            String content = row.getString("content") == null ? "" : row.getString("content");
            share.put("title", content.length() > 30 ? content.substring(0, 30) : content);
            share.put("des", content);
            JSONArray pics = row.getJSONArray("pics_arr");
            share.put("picurl", pics == null || pics.isEmpty() ? "" : pics.getJSONObject(0).getString("url"));
            share.put("linkurl", "http://m.app.example/mag/page/show?id=" + row.get("id"));
            show.put("sharedata", share);
            JSONArray rewards = new JSONArray();
            for (JSONObject reward : store.where("show_rewards", "content_id", row.get("id"))) {
                JSONObject user = store.find("users", "user_id", reward.get("user_id"));
                JSONObject r = new JSONObject(true);
                r.putAll(reward);
                r.put("name", user == null ? "" : user.get("name"));
                r.put("head", user == null ? "" : user.get("head"));
                rewards.add(r);
            }
            JSONObject circle = store.find("circles", "id", row.get("circle_id"));
            JSONObject circleItem = new JSONObject(true);
            circleItem.put("id", row.get("circle_id"));
            circleItem.put("name", circle == null ? "" : circle.getString("name"));
            JSONObject answer = BackendServer.ok();
            answer.put("show", show);
            answer.put("reward", rewards);
            answer.put("circle", circleItem);
            return answer;
        });

        // the post's comments, newest first; the first page of a link to a comment shows that one
        backend.route("mag/circle/v1/show/showComment", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject comment : store.where("show_comments", "content_id", request.param("content_id"))) {
                if (request.param("comment_id", "").isEmpty() || request.param("comment_id").equals(comment.getString("id"))) {
                    rows.add(comment(request, comment));
                }
            }
            return BackendServer.list(rows, request);
        });

        backend.route("mag/circle/v1/Show/topicRecommend", request -> {
            JSONObject answer = BackendServer.ok();
            answer.put("list", store.where("show_topics", "circle_id", circleId(request)));
            return answer;
        });

        backend.route("mag/circle/v1/show/topicPage", request -> topics(request, false));

        backend.route("mag/circle/v1/Show/topicSearch", request -> topics(request, true));

        // the topics of the user's posts
        backend.route("mag/user/v1/user/userShowTopic", request -> {
            List<JSONObject> topics = new ArrayList<>();
            for (JSONObject show : newest(shows(store, "user_id", request.param("user_id")))) {
                for (JSONObject topic : topicsOf(store, show)) {
                    if (!topics.contains(topic)) {
                        topics.add(topic);
                    }
                }
            }
            return BackendServer.list(iconNames(topics), request);
        });

        // a new post leads its circle's feed; a "#name#" that is no topic of the circle yet becomes one
        backend.route("mag/circle/v1/Show/contentAdd", request -> {
            if (request.userId() == 0) {
                return BackendServer.fail("401", "请先登录");
            }
            String circleId = circleId(request);
            if (!circleId.matches("\\d+")) {
                return BackendServer.fail("404", "圈子不存在");
            }
            JSONObject show = new JSONObject(true);
            show.put("circle_id", Integer.valueOf(circleId));
            show.put("user_id", request.userId());
            show.put("content", request.param("content", ""));
            JSONArray pics = new JSONArray();
            for (String aid : request.param("pics", "").split(",")) {
                JSONObject attachment = UploadApi.attachment(store, aid);
                if (attachment != null) {
                    JSONObject pic = new JSONObject(true);
                    for (String key : new String[]{"id", "url", "width", "height"}) {
                        pic.put(key, attachment.get(key));
                    }
                    pics.add(pic);
                }
            }
            show.put("pics_arr", pics);
            JSONObject video = UploadApi.attachment(store, request.param("video"));
            show.put("video_url", video == null ? "" : video.getString("url"));
            show.put("location", request.param("location", ""));
            show.put("lng", request.param("lng", ""));
            show.put("lat", request.param("lat", ""));
            show.put("create_time", System.currentTimeMillis() / 1000);
            Matcher matcher = TOPIC.matcher(show.getString("content"));
            while (matcher.find()) {
                boolean known = false;
                for (JSONObject topic : store.where("show_topics", "circle_id", circleId)) {
                    known |= matcher.group().equals(topic.getString("name"));
                }
                if (!known) {
                    JSONObject topic = new JSONObject(true);
                    topic.put("circle_id", show.get("circle_id"));
                    topic.put("name", matcher.group());
                    topic.put("create_time_str", "刚刚");
                    topic.put("modify_time", String.valueOf(show.get("create_time")));
                    store.add("show_topics", "id", topic);
                }
            }
            store.add("shows", "id", show);
            JSONObject answer = BackendServer.ok();
            answer.put("msg", "发布成功");
            return answer;
        });
    }

    /** The circle id asked; the home tab's literal "tab_circle_id" stands for the site config's circle. */
    static String circleId(Request request) {
        String id = request.param("circle_id", "");
        if (id.equals("tab_circle_id")) {
            JSONObject tab = request.store.object("site_config").getJSONObject("tab_content");
            id = tab == null ? "" : tab.getString("circle_id");
        }
        return id;
    }

    /** A circle as the show screens read it, with the current user's isjoined and the fans count. */
    static JSONObject circle(Request request, String id) {
        JSONObject row = request.store.find("circles", "id", id);
        if (row == null) {
            return null;
        }
        JSONObject circle = new JSONObject(true);
        circle.putAll(row);
        List<JSONObject> joins = request.store.where("circle_joins", "circle_id", id);
        boolean joined = false;
        for (JSONObject join : joins) {
            joined |= join.getIntValue("user_id") == request.userId();
        }
        circle.put("isjoined", joined);
        circle.put("fans_count", joins.size());
        return circle;
    }

    static List<JSONObject> shows(Store store, String key, Object value) {
        return store.where("shows", key, value);
    }

    static List<JSONObject> newest(List<JSONObject> shows) {
        shows.sort(Comparator.comparingLong((JSONObject s) -> -s.getLongValue("create_time")));
        return shows;
    }

    static List<JSONObject> hottest(Store store, List<JSONObject> shows) {
        newest(shows);
        shows.sort(Comparator.comparingInt((JSONObject s) -> -store.where("applauds", "content_id", s.get("id")).size()
                - store.where("show_comments", "content_id", s.get("id")).size()));
        return shows;
    }

    static int postsOf(Store store, String circleId, JSONObject user) {
        int count = 0;
        for (JSONObject show : shows(store, "circle_id", circleId)) {
            count += show.getString("user_id").equals(user.getString("user_id")) ? 1 : 0;
        }
        return count;
    }

    /** The topics of the post's circle whose "#name#" its content holds. */
    static List<JSONObject> topicsOf(Store store, JSONObject show) {
        List<JSONObject> topics = new ArrayList<>();
        String content = show.getString("content") == null ? "" : show.getString("content");
        for (JSONObject topic : store.where("show_topics", "circle_id", show.get("circle_id"))) {
            if (content.contains(topic.getString("name"))) {
                topics.add(topic);
            }
        }
        return topics;
    }

    static List<JSONObject> topicShows(Store store, String topicId) {
        JSONObject topic = store.find("show_topics", "id", topicId);
        List<JSONObject> rows = new ArrayList<>();
        if (topic != null) {
            for (JSONObject show : shows(store, "circle_id", topic.get("circle_id"))) {
                if (topicsOf(store, show).contains(topic)) {
                    rows.add(show);
                }
            }
        }
        return rows;
    }

    /** topicPage and topicSearch: the circle's topics holding the keyword; is_exist tells whether "#keyword#" is one. */
    static JSONObject topics(Request request, boolean search) {
        String keyword = request.param("keyword", "");
        List<JSONObject> rows = new ArrayList<>();
        boolean exists = keyword.isEmpty();
        for (JSONObject topic : request.store.where("show_topics", "circle_id", circleId(request))) {
            String name = topic.getString("name");
            if (name.contains(keyword)) {
                rows.add(topic);
            }
            exists |= name.equals("#" + keyword + "#") || name.equals(keyword);
        }
        JSONObject answer = BackendServer.list(iconNames(rows), request);
        answer.put("is_exist", String.valueOf(exists));
        return answer;
    }

    static List<JSONObject> iconNames(List<JSONObject> topics) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject topic : topics) {
            JSONObject row = new JSONObject(true);
            row.put("name", topic.get("name"));
            row.put("icon", topic.get("icon_small"));
            row.put("link", "magapp://topicContentList?topicId=" + topic.get("id"));
            rows.add(row);
        }
        return rows;
    }

    /** Adds or takes back the current user's applaud on a post or a comment; either is idempotent. */
    static JSONObject applaud(Request request, String list, String key, boolean add) {
        int uid = request.userId();
        if (uid == 0) {
            return BackendServer.fail("401", "请先登录");
        }
        String id = request.param(key, "");
        JSONObject mine = null;
        for (JSONObject row : request.store.where(list, key, id)) {
            mine = row.getIntValue("user_id") == uid ? row : mine;
        }
        if (add && mine == null) {
            JSONObject row = new JSONObject(true);
            row.put(key, Integer.valueOf(id));
            row.put("user_id", uid);
            request.store.list(list).add(0, row);
        } else if (!add && mine != null) {
            request.store.list(list).remove(mine);
        }
        return BackendServer.ok();
    }

    static List<JSONObject> items(Request request, List<JSONObject> shows) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject show : shows) {
            items.add(item(request, show));
        }
        return items;
    }

    /** A post as ShowItem reads it: author, topics, applauds, the last five comments and the counts. */
    static JSONObject item(Request request, JSONObject row) {
        Store store = request.store;
        JSONObject item = new JSONObject(true);
        item.putAll(row);
        JSONObject author = store.find("users", "user_id", row.get("user_id"));
        item.put("user", author == null ? new JSONObject() : CircleApi.user(author));
        item.put("topic", topicsOf(store, row));
        JSONArray pics = row.getJSONArray("pics_arr") == null ? new JSONArray() : row.getJSONArray("pics_arr");
        item.put("pics_count", pics.size());
        item.put("create_time_str", timeStr(row.getLongValue("create_time")));
        JSONArray applauds = new JSONArray();
        boolean applauded = false;
        for (JSONObject applaud : store.where("applauds", "content_id", row.get("id"))) {
            JSONObject user = store.find("users", "user_id", applaud.get("user_id"));
            if (user != null) {
                JSONObject a = new JSONObject(true);
                a.put("user_id", user.get("user_id"));
                a.put("name", user.get("name"));
                a.put("head", user.get("head"));
                applauds.add(a);
            }
            applauded |= applaud.getIntValue("user_id") == request.userId();
        }
        item.put("applauds", applauds);
        item.put("applaud_count", applauds.size());
        item.put("is_applaud", applauded);
        List<JSONObject> comments = store.where("show_comments", "content_id", row.get("id"));
        JSONArray last = new JSONArray();
        for (int i = Math.min(5, comments.size()) - 1; i >= 0; i--) {
            last.add(comment(request, comments.get(i)));
        }
        item.put("comment_list", last);
        // each picture as the picture viewer reads it: the post's id, text and counts
        JSONArray shown = new JSONArray();
        for (Object o : pics) {
            JSONObject pic = new JSONObject(true);
            pic.putAll((JSONObject) o);
            pic.put("id", row.get("id"));
            pic.put("content", row.get("content"));
            pic.put("applaud_count", applauds.size());
            pic.put("comment_count", comments.size());
            shown.add(pic);
        }
        item.put("pics_arr", shown);
        item.put("comment_total_count", comments.size());
        item.put("has_more_comment", comments.size() > 5);
        item.put("link", "magapp://showView?id=" + row.get("id"));
        return item;
    }

    /** A comment in the common Comment shape: its author as user and name, its applauds counted. */
    static JSONObject comment(Request request, JSONObject row) {
        JSONObject comment = new JSONObject(true);
        comment.putAll(row);
        JSONObject author = request.store.find("users", "user_id", row.get("user_id"));
        if (author != null) {
            comment.put("user", CircleApi.user(author));
            comment.put("name", author.get("name"));
        }
        List<JSONObject> applauds = request.store.where("show_comment_applauds", "comment_id", row.get("id"));
        boolean applauded = false;
        for (JSONObject applaud : applauds) {
            applauded |= applaud.getIntValue("user_id") == request.userId();
        }
        comment.put("applaud_count", applauds.size());
        comment.put("is_applaud", applauded);
        return comment;
    }

    static String timeStr(long time) {
        long minutes = Math.max(0, System.currentTimeMillis() / 1000 - time) / 60;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return minutes / 60 / 24 + "天前";
    }
}
