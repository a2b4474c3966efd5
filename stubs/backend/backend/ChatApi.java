/*
 * Registers the chat area's routes on the in-process backend, each a lambda that answers from the
 * shared Store: chat groups with their member, manager and muted id lists, friend applications,
 * follows, visitors, nearby users, the service chat, letters, notices, reminders and the
 * message-index counts. Handlers take the current user from the request and answer through
 * BackendServer.ok, list (paged by p and step) or fail; every fail here carries an empty msg, so
 * the app toasts nothing. Many routes change the store as they answer (mutes, announcements,
 * applications, letters, positions, notices marked read), so later requests in the same run see
 * those changes. Muting a member and publishing an announcement also send a group text message
 * through EMClient from this process, with the kind of event in its "type" attribute and any
 * details in "data".
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Backend replacement (stand-in for the app server): the chat area. Chat groups (members, managers,
 * muted members, announcement), friend applications, follows, visitors, nearby users, the service
 * chat, letters between users, system notices and reminders, and the message index with their counts.
 * Muting a member or publishing an announcement also puts a message into the group through the chat
 * service (the chat SDK stand-in), as the chat server does for the app server.
 */
public class ChatApi {

    static void routes(BackendServer backend) {
        Store store = backend.store();

        // GroupListActivity: the groups the current user is a member of
        backend.route("mag/easemob/ChatGroups/listJoinedChatGroups", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject group : mine(store, request)) {
                JSONObject row = new JSONObject(true);
                row.put("groupId", group.getString("groupId"));
                row.put("groupName", group.getString("groupName"));
                row.put("pic_tburl", group.getString("pic_tburl"));
                rows.add(row);
            }
            return BackendServer.list(rows, request);
        });

        // ChatActivity banner and GroupAnnouncementActivity: public_time (s), is_manager, public_user_id
        // and is_all_silence are read as numbers
        backend.route("mag/easemob/ChatGroups/getChatGroupAnnouncement", request -> {
            JSONObject group = store.find("chat_groups", "groupId", request.param("groupid"));
            if (group == null) {
                return BackendServer.fail("404", "");
            }
            JSONObject publisher = store.find("users", "user_id", group.getIntValue("public_user_id"));
            JSONObject data = new JSONObject(true);
            data.put("announcement", group.getString("announcement"));
            data.put("public_time", group.getLongValue("public_time"));
            data.put("public_time_str", group.getLongValue("public_time") == 0 ? ""
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(group.getLongValue("public_time") * 1000)));
            data.put("public_user_id", group.getIntValue("public_user_id"));
            data.put("public_user_name", publisher == null ? "" : publisher.getString("name"));
            data.put("public_user_head", publisher == null ? "" : publisher.getString("head"));
            data.put("is_manager", has(group, "managers", request.userId()) ? 1 : 0);
            data.put("is_all_silence", group.getIntValue("is_all_silence"));
            data.put("is_open_red_package", group.getString("is_open_red_package"));
            data.put("is_open_coupons", group.getString("is_open_coupons"));
            JSONObject answer = BackendServer.ok();
            answer.put("data", data);
            return answer;
        });

        // GroupDetailActivity
        backend.route("mag/easemob/ChatGroups/getChatGroupInfo", request -> {
            JSONObject group = store.find("chat_groups", "groupId", request.param("groupid"));
            if (group == null) {
                return BackendServer.fail("404", "");
            }
            JSONObject answer = BackendServer.ok();
            answer.getJSONObject("data").put("announcement", group.getString("announcement"));
            answer.getJSONObject("data").put("members_number", group.getJSONArray("members").size());
            return answer;
        });

        // GroupMemberActivity; GroupBlackListActivity and the manager's member sheet (the muted ones):
        // the count at the root, members_number
        backend.route("mag/easemob/ChatGroups/pageChatGroupUser", request -> groupUsers(store, request, "members"));
        backend.route("mag/easemob/ChatGroups/listChatGroupBlocksUser", request -> groupUsers(store, request, "blocks"));

        // mute: a manager only; the group is told with a "blocks" message
        backend.route("mag/easemob/ChatGroups/addBlocksUser", request -> {
            JSONObject group = managed(store, request);
            JSONObject user = store.find("users", "user_id", request.param("user_id"));
            if (group == null || user == null) {
                return BackendServer.fail("403", "");
            }
            if (!has(group, "blocks", user.getIntValue("user_id"))) {
                group.getJSONArray("blocks").add(user.getIntValue("user_id"));
            }
            JSONObject data = new JSONObject(true);
            data.put("user_id", user.getString("user_id"));
            data.put("user_name", user.getString("name"));
            groupMessage(group.getString("groupId"), "blocks", "", data);
            return BackendServer.ok();
        });

        backend.route("mag/easemob/ChatGroups/deleteBlocksUser", request -> {
            JSONObject group = managed(store, request);
            if (group == null) {
                return BackendServer.fail("403", "");
            }
            group.getJSONArray("blocks").remove(Integer.valueOf(request.intParam("user_id", 0)));
            return BackendServer.ok();
        });

        // GroupAnnouncementEditActivity: a manager publishes; the group is told with an "announcement" message
        backend.route("mag/easemob/ChatGroups/publicAnnouncement", request -> {
            JSONObject group = managed(store, request);
            if (group == null) {
                return BackendServer.fail("403", "");
            }
            group.put("announcement", request.param("content", ""));
            group.put("public_time", System.currentTimeMillis() / 1000);
            group.put("public_user_id", request.userId());
            groupMessage(group.getString("groupId"), "announcement", request.param("content", ""), new JSONObject());
            return BackendServer.ok();
        });

        // ChatApplyActivity: the applications to chat with the current user
        backend.route("mag/user/v1/UserRelation/listFriendApply", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject apply : store.where("friend_applies", "user_id", request.userId())) {
                JSONObject friend = store.find("users", "user_id", apply.getString("friend_id"));
                JSONObject row = new JSONObject(true);
                row.put("id", apply.getString("id"));
                row.put("friend_id", apply.getString("friend_id"));
                row.put("name", friend == null ? "" : friend.getString("name"));
                row.put("head", friend == null ? "" : friend.getString("head"));
                row.put("apply_message", apply.getString("apply_message"));
                row.put("status", apply.getIntValue("status"));
                rows.add(row);
            }
            return BackendServer.list(rows, request);
        });

        backend.route("mag/user/v1/UserRelation/applyAgree", request -> {
            JSONObject apply = myApply(store, request);
            if (apply == null) {
                return BackendServer.fail("404", "");
            }
            apply.put("status", 1);
            return BackendServer.ok();
        });

        backend.route("mag/user/v1/UserRelation/delFriendApply", request -> {
            JSONObject apply = myApply(store, request);
            if (apply == null) {
                return BackendServer.fail("404", "");
            }
            store.list("friend_applies").remove(apply);
            return BackendServer.ok();
        });

        // SearchPeopleIndexActivity: my counts, then the users I don't follow yet
        backend.route("mag/user/v1/UserNotify/searchIndex", request -> {
            int me = request.userId();
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : store.list("users")) {
                JSONObject user = (JSONObject) o;
                if (user.getIntValue("user_id") != me && !UserCenterApi.follows(store, me, user.getIntValue("user_id"))) {
                    rows.add(person(user));
                }
            }
            JSONObject answer = BackendServer.list(rows, request);
            answer.getJSONObject("data").put("fans", store.where("follows", "follow_id", me).size());
            answer.getJSONObject("data").put("follow", store.where("follows", "user_id", me).size());
            answer.getJSONObject("data").put("group", mine(store, request).size());
            return answer;
        });

        backend.route("mag/user/v1/User/userSearch", request -> {
            String keyword = request.param("keyword", "");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : store.list("users")) {
                JSONObject user = (JSONObject) o;
                if (!keyword.isEmpty() && user.getString("name").contains(keyword)) {
                    rows.add(person(user));
                }
            }
            return BackendServer.list(rows, request);
        });

        // FansActivity: who follows user_id / whom user_id follows
        backend.route("mag/user/v1/UserNotify/myFansList", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject follow : store.where("follows", "follow_id", request.param("user_id"))) {
                rows.add(person(store.find("users", "user_id", follow.getString("user_id"))));
            }
            return BackendServer.list(rows, request);
        });

        backend.route("mag/user/v1/UserNotify/MyFollowsList", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject follow : store.where("follows", "user_id", request.param("user_id"))) {
                rows.add(person(store.find("users", "user_id", follow.getString("follow_id"))));
            }
            return BackendServer.list(rows, request);
        });

        // ResentVisitActivity: who visited my home page, latest first
        backend.route("mag/user/v1/User/listUserVisitor", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject visit : store.where("visitors", "user_id", request.userId())) {
                rows.add(visitor(store.find("users", "user_id", visit.getString("visitor_id"))));
            }
            return BackendServer.list(rows, request);
        });

        // NearByActivity: my position (lat, lng) is kept; the others who have one, of the sex asked (0 = all)
        backend.route("mag/user/v1/UserNotify/userNearbyList", request -> {
            JSONObject me = request.user();
            if (me == null) {
                return BackendServer.fail("401", "");
            }
            me.put("lat", request.param("lat"));
            me.put("lng", request.param("lng"));
            int sex = request.intParam("sex", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : store.list("users")) {
                JSONObject user = (JSONObject) o;
                if (user != me && user.get("lat") != null && (sex == 0 || user.getIntValue("sex") == sex)) {
                    rows.add(visitor(user));
                }
            }
            return BackendServer.list(rows, request);
        });

        backend.route("mag/user/v1/UserNotify/clearLocation", request -> {
            JSONObject me = request.user();
            if (me != null) {
                me.remove("lat");
                me.remove("lng");
            }
            return BackendServer.ok();
        });

        // ServiceChatActivity: the current user's messages with the site's service, oldest first; type 1 = mine
        backend.route("mag/user/v1/UserNotify/cmsServiceChatPage", request -> {
            JSONObject me = request.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject message : store.where("service_chats", "user_id", request.userId())) {
                JSONObject row = new JSONObject(true);
                row.put("type", message.getIntValue("type"));
                row.put("content", message.getString("content"));
                row.put("head", message.getIntValue("type") == 1 && me != null ? me.getString("head") : "");
                rows.add(0, row);
            }
            return BackendServer.list(rows, request);
        });

        backend.route("mag/user/v1/UserNotify/cmsServiceChat", request -> {
            if (request.userId() == 0 || request.param("content", "").trim().isEmpty()) {
                return BackendServer.fail("400", "");
            }
            JSONObject message = new JSONObject(true);
            message.put("user_id", request.userId());
            message.put("type", 1);
            message.put("content", request.param("content"));
            message.put("time", System.currentTimeMillis() / 1000);
            store.list("service_chats").add(0, message);
            return BackendServer.ok();
        });

        // OnSiteLetterActivity: one row per user I exchanged letters with, with the last letter
        backend.route("mag/user/v1/UserNotify/userMessageGroupList", request -> {
            int me = request.userId();
            List<JSONObject> rows = new ArrayList<>();
            List<String> peers = new ArrayList<>();
            for (Object o : store.list("letters")) {
                JSONObject letter = (JSONObject) o;
                String peer = peer(letter, me);
                if (peer != null && !peers.contains(peer)) {
                    peers.add(peer);
                    JSONObject user = store.find("users", "user_id", peer);
                    JSONObject row = new JSONObject(true);
                    row.put("user_id", peer);
                    row.put("name", user.getString("name"));
                    row.put("head", user.getString("head"));
                    row.put("content", letter.getString("content"));
                    row.put("create_time_str", Store.time(letter.getLongValue("time")));
                    rows.add(row);
                }
            }
            return BackendServer.list(rows, request);
        });

        // LetterChatActivity: the letters with user_id, oldest first (type 1 = mine); reading them marks mine read
        backend.route("mag/user/v1/UserNotify/userMessageList", request -> {
            int me = request.userId();
            String peer = request.param("user_id");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : store.list("letters")) {
                JSONObject letter = (JSONObject) o;
                if (peer != null && peer.equals(peer(letter, me))) {
                    boolean mine = letter.getIntValue("from_id") == me;
                    if (!mine) {
                        letter.put("read", true);
                    }
                    JSONObject from = store.find("users", "user_id", letter.getString("from_id"));
                    JSONObject row = new JSONObject(true);
                    row.put("type", mine ? 1 : 2);
                    row.put("content", letter.getString("content"));
                    row.put("head", from == null ? "" : from.getString("head"));
                    rows.add(0, row);
                }
            }
            return BackendServer.list(rows, request);
        });

        backend.route("mag/user/v1/UserNotify/userMessageSendMsg", request -> {
            if (request.userId() == 0 || store.find("users", "user_id", request.param("user_id")) == null) {
                return BackendServer.fail("400", "");
            }
            JSONObject letter = new JSONObject(true);
            letter.put("from_id", request.userId());
            letter.put("to_id", request.intParam("user_id", 0));
            letter.put("content", request.param("content", ""));
            letter.put("time", System.currentTimeMillis() / 1000);
            letter.put("read", false);
            store.list("letters").add(0, letter);
            return BackendServer.ok();
        });

        backend.route("mag/user/v1/UserNotify/userMessageDelUser", request -> {
            int me = request.userId();
            String peer = request.param("user_id");
            store.list("letters").removeIf(o -> peer != null && peer.equals(peer((JSONObject) o, me)));
            return BackendServer.ok();
        });

        // SystemNotifyActivity keeps the notices on the device: this answers the ones not fetched yet, and marks them fetched
        backend.route("mag/user/v1/UserNotify/notifyList", request -> {
            JSONArray rows = new JSONArray();
            for (JSONObject notice : store.where("notices", "user_id", request.userId())) {
                if (!notice.getBooleanValue("read")) {
                    notice.put("read", true);
                    rows.add(notice);
                }
            }
            JSONObject answer = BackendServer.ok();
            answer.getJSONArray("list").addAll(rows);
            return answer;
        });

        backend.route("mag/user/v1/UserNotify/remindList", request ->
                BackendServer.list(store.where("reminds", "user_id", request.userId()), request));

        // the messages tab: what is new for the current user
        backend.route("mag/user/v1/UserNotify/userNotifyIndex", request -> {
            int me = request.userId();
            if (me == 0) {
                return BackendServer.fail("401", "");
            }
            int applies = 0;
            for (JSONObject apply : store.where("friend_applies", "user_id", me)) {
                applies += apply.getIntValue("status") == 0 ? 1 : 0;
            }
            int notices = 0;
            for (JSONObject notice : store.where("notices", "user_id", me)) {
                notices += notice.getBooleanValue("read") ? 0 : 1;
            }
            boolean letter = false;
            for (JSONObject l : store.where("letters", "to_id", me)) {
                letter |= !l.getBooleanValue("read");
            }
            List<JSONObject> service = store.where("service_chats", "user_id", me);
            JSONObject data = BackendServer.ok().getJSONObject("data");
            data.put("friend_apply_count", applies);
            data.put("system_notify_count", notices);
            data.put("has_letter", letter);
            data.put("friend_last_post_time", 0);
            JSONObject state = new JSONObject(true);
            state.put("last_time", service.isEmpty() ? 0 : service.get(0).getLongValue("time"));
            data.put("service", state);
            JSONObject answer = BackendServer.ok();
            answer.put("data", data);
            return answer;
        });
    }

    /** The users of a group's list of ids (members or blocks), a page of them and their count. */
    static JSONObject groupUsers(Store store, Request request, String ids) {
        JSONObject group = store.find("chat_groups", "groupId", request.param("groupid"));
        List<JSONObject> rows = users(store, group == null ? new JSONArray() : group.getJSONArray(ids));
        JSONObject answer = BackendServer.list(rows, request);
        answer.put("members_number", rows.size());
        return answer;
    }

    /** The groups whose members hold the current user. */
    static List<JSONObject> mine(Store store, Request request) {
        List<JSONObject> groups = new ArrayList<>();
        for (Object o : store.list("chat_groups")) {
            if (has((JSONObject) o, "members", request.userId())) {
                groups.add((JSONObject) o);
            }
        }
        return groups;
    }

    /** The group asked (groupid) when the current user manages it, else null. */
    static JSONObject managed(Store store, Request request) {
        JSONObject group = store.find("chat_groups", "groupId", request.param("groupid"));
        return group != null && has(group, "managers", request.userId()) ? group : null;
    }

    static boolean has(JSONObject group, String ids, int userId) {
        return group.getJSONArray(ids).contains(userId);
    }

    static JSONObject myApply(Store store, Request request) {
        JSONObject apply = store.find("friend_applies", "id", request.param("id"));
        return apply != null && apply.getIntValue("user_id") == request.userId() ? apply : null;
    }

    static List<JSONObject> users(Store store, JSONArray ids) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object id : ids) {
            JSONObject user = store.find("users", "user_id", id);
            if (user != null) {
                JSONObject row = person(user);
                row.put("user_id", user.getIntValue("user_id"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** A user row of the people lists: user_id, name, head, level. */
    static JSONObject person(JSONObject user) {
        JSONObject row = new JSONObject(true);
        row.put("user_id", user.getString("user_id"));
        row.put("name", user.getString("name"));
        row.put("head", user.getString("head"));
        row.put("level", user.getString("level"));
        return row;
    }

    /** A user row of the visitor and nearby lists: id, name, head, level, sign. */
    static JSONObject visitor(JSONObject user) {
        JSONObject row = person(user);
        row.put("id", row.remove("user_id"));
        row.put("sign", user.getString("sign"));
        return row;
    }

    /** The other user of a letter of mine, or null when the letter is not mine. */
    static String peer(JSONObject letter, int me) {
        if (letter.getIntValue("from_id") == me) {
            return letter.getString("to_id");
        }
        return letter.getIntValue("to_id") == me ? letter.getString("from_id") : null;
    }

    /** A message of the chat server into a group, sent through the chat service of this device. */
    static void groupMessage(String groupId, String type, String text, JSONObject data) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setTo(groupId);
        message.setAttribute("type", type);
        message.setAttribute("data", new org.json.JSONObject(data));
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
