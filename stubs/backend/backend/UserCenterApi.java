/*
 * Serves the user-area routes over the shared Store. `routes` registers handlers with the
 * BackendServer, and many of them pass their work through `answer`. `answer` refuses calls without
 * a session user and wraps the body's result as data, unless that result already carries success.
 * Relations (follows, blacks, friend_applies, child_accounts) are rows of two ids. The helpers
 * `follows`, `blocked`, `friends` and `hidden` look these up to decide chat rights and home-page
 * privacy. Card gifts and red packets keep a count and a receivers array on their rows, so each
 * receive checks the receivers before adding to them. Red-packet money moves between users'
 * balance fields as BigDecimal, and a new head is kept through `UploadApi.keep` with its url
 * stored on the user row.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Backend replacement (stand-in for the app server): the user area. The personal center and the
 * profile, home pages with follows, friend applications and blocks, dynamics (the users' shows
 * and threads), collections, sub-accounts, the phone bind, cards and coupons with their gifts,
 * privacy settings and red packets. Calls that name no user are the session user's (Request.user()).
 * Lists of the store: follows {user_id, follow_id}, blacks {user_id, black_id}, friend_applies
 * {id, user_id (to), friend_id (from), name, head, apply_message, status 0 new / 1 agreed},
 * collects {.., user_id, to_user_id}, child_accounts {parent_id, user_id},
 * sms_codes {phone, code}, cards {id, user_id, kind card|coupon, name, des, time_str, num, link,
 * pic, expired}, card_gifts {id, card_id, user_id, num, give_type, receivers}, red_packets {id, key,
 * user_id, type, des, money, num, receivers}. A user's balance (yuan) pays red packets. A new head
 * or cover is kept as an attachment (UploadApi.keep) and served by its url.
 */
public class UserCenterApi {

    static final Random random = new Random();

    static void routes(BackendServer backend) {
        Store store = backend.store();

        backend.route("mag/user/v1/user/myCenter", request -> answer(request, user ->
                Store.pick(user, "head", "name", "group_icon_src", "coin_name", "score", "group_name", "sign")));

        // sex as a string ("0" secret, "1", "2"), birth "Y-M-D"
        backend.route("mag/user/v1/user/myInfo", request -> answer(request, user -> {
            JSONObject data = Store.pick(user, "head", "name", "sign", "birth");
            data.put("sex", String.valueOf(user.getIntValue("sex")));
            return data;
        }));

        // GET birth or sex from the profile screen, POST sign from the text editor
        backend.route("mag/user/v1/user/updateUser", request -> answer(request, user -> {
            String sex = request.param("sex");
            if (sex != null && !sex.matches("[012]")) return BackendServer.fail("", "性别不正确");
            String birth = request.param("birth");
            if (birth != null && !birth.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return BackendServer.fail("", "日期不正确");
            if (sex != null) user.put("sex", Integer.parseInt(sex));
            if (birth != null) user.put("birth", birth);
            if (request.param("sign") != null) user.put("sign", request.param("sign"));
            return new JSONObject();
        }));

        // the uploaded picture's address is the answer's data
        backend.route("mag/user/v1/user/changUserHead", request -> answer(request, user -> picture(backend, request, user, "image", "head")));
        backend.route("mag/user/v1/User/changeHeadpic", request -> answer(request, user -> picture(backend, request, user, "file", "headpic")));

        // privacy 0 when the viewer may see the page, else the owner's setting (4 when blocked)
        backend.route("mag/user/v1/user/userHome", request -> {
            JSONObject owner = store.find("users", "user_id", request.param("user_id"));
            if (owner == null) return BackendServer.fail("1006", "用户不存在");
            int viewer = request.userId();
            int id = owner.getIntValue("user_id");
            JSONObject data = Store.pick(owner, "name", "head", "headpic", "sign", "group_icon_src", "circle_number", "show_topic_number");
            data.put("fans_count", store.where("follows", "follow_id", id).size());
            data.put("follow_count", store.where("follows", "user_id", id).size());
            data.put("relation_status", follows(store, viewer, id) ? 1 : -1);
            data.put("is_chat", friends(store, viewer, id));
            data.put("privacy", hidden(store, viewer, owner));
            JSONObject answer = BackendServer.ok();
            answer.put("data", data);
            return answer;
        });

        // code "1" when the viewer may chat with the user at once
        backend.route("mag/user/v1/User/checkChat", request -> {
            JSONObject answer = BackendServer.ok();
            answer.put("code", friends(store, request.userId(), request.intParam("user_id", 0)) ? "1" : "0");
            return answer;
        });

        backend.route("mag/user/v1/UserRelation/fansAdd", request -> answer(request, user -> {
            JSONObject other = store.find("users", "user_id", request.param("user_id"));
            int id = user.getIntValue("user_id");
            if (other == null || other.getIntValue("user_id") == id) return BackendServer.fail("", "不能关注该用户");
            if (!follows(store, id, other.getIntValue("user_id"))) {
                store.list("follows").add(row("user_id", id, "follow_id", other.getIntValue("user_id")));
            }
            return new JSONObject();
        }));

        // remove_his 1 also takes me out of the other's follows
        backend.route("mag/user/v1/UserRelation/removeRelation", request -> answer(request, user -> {
            int id = user.getIntValue("user_id");
            int other = request.intParam("user_id", 0);
            unfollow(store, id, other);
            if (request.intParam("remove_his", 0) == 1) unfollow(store, other, id);
            return new JSONObject();
        }));

        backend.route("mag/user/v1/UserRelation/applyFriend", request -> answer(request, user -> {
            JSONObject other = store.find("users", "user_id", request.param("user_id"));
            if (other == null) return BackendServer.fail("1006", "用户不存在");
            int id = user.getIntValue("user_id");
            if (other.getIntValue("is_chat") != 1 || blocked(store, other.getIntValue("user_id"), id)) {
                return BackendServer.fail("", "对方不接受聊天申请");
            }
            JSONObject apply = row("user_id", other.getIntValue("user_id"), "friend_id", id);
            apply.putAll(Store.pick(user, "name", "head"));
            apply.put("apply_message", request.param("apply_message", ""));
            apply.put("status", 0);
            store.add("friend_applies", "id", apply);
            return new JSONObject();
        }));

        // a user's shows and threads, newest first; type 1: the user's own; type 2: of the users
        // that the user follows
        backend.route("mag/user/v1/User/userActivityPage", request -> {
            int id = request.intParam("user_id", 0);
            JSONObject owner = store.find("users", "user_id", id);
            List<JSONObject> rows = new ArrayList<>();
            if (owner != null && (request.intParam("type", 1) == 2 || hidden(store, request.userId(), owner) == 0)) {
                List<JSONObject> posts = CircleApi.all(store, "shows");
                posts.addAll(CircleApi.all(store, "threads"));
                for (JSONObject post : posts) {
                    int author = post.getIntValue("user_id");
                    if (request.intParam("type", 1) == 2 ? follows(store, id, author) : author == id) {
                        rows.add(dynamic(request, post));
                    }
                }
            }
            rows.sort(Comparator.comparingLong(row -> -row.getLongValue("create_time")));
            return BackendServer.list(rows, request);
        });

        backend.route("mag/user/v1/User/blackAdd", request -> answer(request, user -> {
            int id = user.getIntValue("user_id");
            JSONObject other = store.find("users", "user_id", request.param("black_id"));
            if (other == null || other.getIntValue("user_id") == id) return BackendServer.fail("", "不能拉黑该用户");
            if (!blocked(store, id, other.getIntValue("user_id"))) {
                store.list("blacks").add(row("user_id", id, "black_id", other.getIntValue("user_id")));
            }
            return new JSONObject();
        }));

        backend.route("mag/user/v1/User/blacks", request -> {
            JSONObject answer = BackendServer.ok();
            for (JSONObject black : store.where("blacks", "user_id", request.userId())) {
                JSONObject user = store.find("users", "user_id", black.get("black_id"));
                answer.getJSONArray("list").add(Store.pick(user, "user_id", "head", "name", "sex"));
            }
            return answer;
        });

        backend.route("mag/user/v1/User/blackDelete", request -> answer(request, user -> {
            JSONObject black = store.find("blacks", "user_id", user.get("user_id"), "black_id", request.param("black_id"));
            if (black == null) {
                return BackendServer.fail("", "该用户不在黑名单中");
            }
            store.list("blacks").remove(black);
            return new JSONObject();
        }));

        // name and head are those of the user whose content was collected; pic only when there is one
        backend.route("mag/user/v1/User/userCollectList", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject collect : store.where("collects", "user_id", request.userId())) {
                JSONObject item = Store.pick(collect, "title", "cat_name", "link", "create_time_str");
                if (collect.getString("pic") != null && !collect.getString("pic").isEmpty()) item.put("pic", collect.get("pic"));
                JSONObject author = store.find("users", "user_id", collect.get("to_user_id"));
                if (author != null) item.putAll(Store.pick(author, "name", "head"));
                rows.add(item);
            }
            return BackendServer.list(rows, request);
        });

        // sub-accounts: token names the host account; the host and its children may be switched to
        backend.route("mag/user/v1/User/listAccount", request -> {
            JSONObject host = store.find("users", "token", request.param("token"));
            if (host == null) return BackendServer.fail("", "账号不存在");
            JSONObject answer = BackendServer.ok();
            for (JSONObject child : store.where("child_accounts", "parent_id", host.get("user_id"))) {
                answer.getJSONArray("list").add(Store.pick(store.find("users", "user_id", child.get("user_id")), "user_id", "head", "name"));
            }
            return answer;
        });

        backend.route("mag/user/v1/User/addChildAccount", request -> {
            JSONObject host = store.find("users", "token", request.param("token"));
            JSONObject child = store.find("users", "token", request.param("child_token"));
            if (host == null || child == null || host == child) return BackendServer.fail("", "不能添加该账号");
            if (child(store, host, child.getString("user_id")) == null) {
                store.list("child_accounts").add(row("parent_id", host.getIntValue("user_id"), "user_id", child.getIntValue("user_id")));
            }
            return BackendServer.ok();
        });

        backend.route("mag/user/v1/User/childAccountLogin", request -> {
            JSONObject host = store.find("users", "token", request.param("token"));
            if (host == null) return BackendServer.fail("", "账号不存在");
            if (host.getString("user_id").equals(request.param("user_id"))) return LoginApi.loggedIn(request, host);
            JSONObject child = child(store, host, request.param("user_id"));
            if (child == null) return BackendServer.fail("", "账号不存在");
            return LoginApi.loggedIn(request, store.find("users", "user_id", child.get("user_id")));
        });

        backend.route("mag/user/v1/User/toTopAccount", request -> {
            JSONObject host = store.find("users", "token", request.param("token"));
            JSONObject child = host == null ? null : child(store, host, request.param("user_id"));
            if (child == null) return BackendServer.fail("", "账号不存在");
            store.list("child_accounts").remove(child);
            store.list("child_accounts").add(0, child);
            return BackendServer.ok();
        });

        backend.route("mag/user/v1/User/delAccount", request -> {
            JSONObject host = store.find("users", "token", request.param("token"));
            JSONObject child = host == null ? null : child(store, host, request.param("user_id"));
            if (child == null) return BackendServer.fail("", "账号不存在");
            store.list("child_accounts").remove(child);
            return BackendServer.ok();
        });

        // the code goes by text message; here it is kept in sms_codes
        backend.route("mag/user/v1/User/bindPhoneCode", request -> {
            String phone = request.param("phone", "");
            if (!phone.matches("1\\d{10}")) return BackendServer.fail("", "请输入正确的手机号");
            JSONObject owner = store.find("users", "phone", phone);
            if (owner != null && owner.getIntValue("user_id") != request.userId()) return BackendServer.fail("1005", "该手机号已被绑定");
            store.list("sms_codes").removeAll(store.where("sms_codes", "phone", phone));
            store.list("sms_codes").add(row("phone", phone, "code", String.valueOf(100000 + random.nextInt(900000))));
            return BackendServer.ok();
        });

        backend.route("mag/user/v1/User/bindPhone", request -> answer(request, user -> {
            String phone = request.param("phone", "");
            JSONObject code = store.find("sms_codes", "phone", phone);
            if (code == null || !code.getString("code").equals(request.param("code"))) return BackendServer.fail("", "验证码错误");
            JSONObject owner = store.find("users", "phone", phone);
            if (owner != null && owner != user) return BackendServer.fail("1005", "该手机号已被绑定");
            store.list("sms_codes").remove(code);
            user.put("phone", phone);
            return new JSONObject();
        }));

        backend.route("mag/user/v1/Card/vipCardPage", request -> cards(store, request, "card"));
        backend.route("mag/user/v1/Card/couponPage", request -> cards(store, request, "coupon"));

        // give_type 2 to one user (num 1), 1 to all; the given number leaves the giver's card at once
        backend.route("mag/user/v1/Card/cardGiveSend", request -> answer(request, user -> {
            JSONObject card = store.find("cards", "id", request.param("id"));
            int num = request.intParam("num", 0);
            if (card == null || card.getIntValue("user_id") != user.getIntValue("user_id") || card.getBooleanValue("expired")) {
                return BackendServer.fail("", "卡券不存在");
            }
            if (num < 1 || num > card.getIntValue("num")) return BackendServer.fail("", "超出数量!");
            card.put("num", card.getIntValue("num") - num);
            JSONObject gift = row("card_id", card.getIntValue("id"), "user_id", user.getIntValue("user_id"));
            gift.put("num", num);
            gift.put("give_type", request.intParam("give_type", 1));
            gift.put("receivers", new JSONArray());
            store.add("card_gifts", "id", gift);
            JSONObject data = Store.pick(card, "link");
            data.put("id", gift.get("id"));
            data.put("des", request.param("des", ""));
            data.put("type_text", "card".equals(card.getString("kind")) ? "会员卡" : "优惠券");
            data.put("num", num);
            data.put("user_name", user.get("name"));
            data.put("user_head", user.get("head"));
            return data;
        }));

        // data 1 when the user got one: a card of the gift's kind is added to the user's
        backend.route("mag/user/v1/Card/receiveCard", request -> answer(request, user -> {
            JSONObject gift = store.find("card_gifts", "id", request.param("id"));
            if (gift == null) return BackendServer.fail("", "卡券不存在");
            JSONArray receivers = gift.getJSONArray("receivers");
            int id = user.getIntValue("user_id");
            if (gift.getIntValue("user_id") == id || receivers.contains(id) || gift.getIntValue("num") <= receivers.size()) {
                return 0;
            }
            receivers.add(id);
            JSONObject card = Store.pick(store.find("cards", "id", gift.get("card_id")), "kind", "name", "des", "time_str", "link", "pic");
            card.put("user_id", id);
            card.put("num", 1);
            store.add("cards", "id", card);
            return 1;
        }));

        backend.route("mag/user/v1/user/privacyChatSetting", request -> answer(request, user -> {
            user.put("is_chat", request.intParam("is_chat", 1) == 1 ? 1 : 0);
            return new JSONObject();
        }));

        backend.route("mag/user/v1/user/homePageSetting", request -> answer(request, user -> {
            int privacy = request.intParam("privacy", -1);
            if (privacy < 0 || privacy > 4) return BackendServer.fail("", "设置不正确");
            user.put("privacy", privacy);
            return new JSONObject();
        }));

        // type 1 a group packet split into num, 2 one packet for the other of a single chat
        backend.route("mag/operative/v1/redPacket/sendRedPacket", request -> answer(request, user -> {
            BigDecimal money;
            try {
                money = new BigDecimal(request.param("money", "")).setScale(2, RoundingMode.DOWN);
            } catch (NumberFormatException e) {
                return BackendServer.fail("", "请填写正确的金额");
            }
            int num = request.intParam("num", 0);
            if (num < 1 || money.compareTo(new BigDecimal("0.01").multiply(BigDecimal.valueOf(num))) < 0) {
                return BackendServer.fail("", "每个红包至少0.01元");
            }
            BigDecimal balance = user.getBigDecimal("balance") == null ? BigDecimal.ZERO : user.getBigDecimal("balance");
            if (balance.compareTo(money) < 0) return BackendServer.fail("", "余额不足");
            user.put("balance", balance.subtract(money));
            JSONObject packet = row("user_id", user.getIntValue("user_id"), "type", request.param("type", "2"));
            packet.put("key", Long.toHexString(random.nextLong()));
            packet.put("des", request.param("des", ""));
            packet.put("money", money);
            packet.put("num", num);
            packet.put("receivers", new JSONArray());
            store.add("red_packets", "id", packet);
            JSONObject data = Store.pick(packet, "id", "key", "des", "type");
            data.put("type_text", "红包");
            data.put("link", "http://m.app.example/mag/operative/v1/redPacket/redpacket?id=" + packet.get("id"));
            return data;
        }));

        // equal shares in fen, the last one takes what is left; the sender of a single packet gets none
        backend.route("mag/operative/v1/redPacket/receiveRedPacket", request -> answer(request, user -> {
            JSONObject packet = store.find("red_packets", "id", request.param("id"));
            if (packet == null || !packet.getString("key").equals(request.param("key"))) return BackendServer.fail("", "红包不存在");
            int id = user.getIntValue("user_id");
            JSONArray receivers = packet.getJSONArray("receivers");
            BigDecimal left = packet.getBigDecimal("money");
            for (int i = 0; i < receivers.size(); i++) {
                if (receivers.getJSONObject(i).getIntValue("user_id") == id) return BackendServer.fail("", "你已领过该红包");
                left = left.subtract(receivers.getJSONObject(i).getBigDecimal("money"));
            }
            if ("2".equals(packet.getString("type")) && packet.getIntValue("user_id") == id) return BackendServer.fail("", "红包已发给对方");
            int count = packet.getIntValue("num") - receivers.size();
            if (count <= 0) return BackendServer.fail("", "红包已领完");
            BigDecimal share = count == 1 ? left : left.divide(BigDecimal.valueOf(count), 2, RoundingMode.DOWN);
            receivers.add(row("user_id", id, "money", share));
            user.put("balance", (user.getBigDecimal("balance") == null ? BigDecimal.ZERO : user.getBigDecimal("balance")).add(share));
            return row("money", share);
        }));
    }

    /** What a logged-in call answers; null from the body makes an empty data, a JSONObject answer is sent as it is. */
    interface Body {
        Object handle(JSONObject user);
    }

    static JSONObject answer(Request request, Body body) {
        JSONObject user = request.user();
        if (user == null) return BackendServer.fail("", "请先登录");
        Object data = body.handle(user);
        if (data instanceof JSONObject && ((JSONObject) data).containsKey("success")) return (JSONObject) data;
        JSONObject answer = BackendServer.ok();
        answer.put("data", data);
        return answer;
    }

    /**
     * A show (it has a circle_id and no fid) or a thread as FriendDynamicDataView reads it, with the
     * link that opens it: the show's showView, the thread's page.
     */
    static JSONObject dynamic(Request request, JSONObject post) {
        Store store = request.store;
        if (post.get("fid") == null) {
            JSONObject item = ShowApi.item(request, post);
            JSONObject circle = store.find("circles", "id", post.get("circle_id"));
            item.putAll(row("type", "show", "type_info", "发布了同城秀", "forum_name", circle == null ? "" : circle.get("name"),
                    "title", post.get("content"), "comment_count", item.get("comment_total_count")));
            return item;
        }
        JSONObject item = Store.pick(post, "id", "title", "link", "create_time");
        JSONObject forum = store.find("forums", "fid", post.get("fid"));
        item.putAll(row("tid", post.get("id"), "type", "forum", "type_info", "发表了帖子", "forum_name", forum == null ? "" : forum.get("name"),
                "user", CircleApi.user(store.find("users", "user_id", post.get("user_id"))),
                "create_time_str", ShowApi.timeStr(post.getLongValue("create_time"))));
        JSONArray pics = new JSONArray();
        for (Object url : post.getJSONArray("pics") == null ? new JSONArray() : post.getJSONArray("pics")) {
            pics.add(row("url", url));
        }
        item.put("pics_arr", pics);
        return item;
    }

    static JSONObject row(Object... pairs) {
        JSONObject row = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    /** A picture sent as field is kept (UploadApi) and becomes the user's key (head or headpic); its address is the answer. */
    static Object picture(BackendServer backend, Request request, JSONObject user, String field, String key) {
        byte[] bytes = request.fileData.get(field);
        if (bytes == null) return BackendServer.fail("", "请选择图片");
        String url = UploadApi.keep(backend, "user/" + user.get("user_id") + "/" + request.files.get(field), bytes, "pic").getString("url");
        user.put(key, url);
        return url;
    }

    static boolean follows(Store store, int user, int other) {
        return store.find("follows", "user_id", user, "follow_id", other) != null;
    }

    static void unfollow(Store store, int user, int other) {
        for (JSONObject follow : store.where("follows", "user_id", user)) {
            if (follow.getIntValue("follow_id") == other) store.list("follows").remove(follow);
        }
    }

    static boolean blocked(Store store, int user, int other) {
        return store.find("blacks", "user_id", user, "black_id", other) != null;
    }

    /** Friends: each follows the other, or an application between them was agreed. */
    static boolean friends(Store store, int user, int other) {
        if (follows(store, user, other) && follows(store, other, user)) return true;
        for (JSONObject apply : store.where("friend_applies", "status", 1)) {
            int to = apply.getIntValue("user_id");
            int from = apply.getIntValue("friend_id");
            if (to == user && from == other || to == other && from == user) return true;
        }
        return false;
    }

    /** 0 when viewer may see owner's home page; else owner's privacy (0 all, 1 fans, 2 followed, 3 mutual, 4 self), 4 when blocked. */
    static int hidden(Store store, int viewer, JSONObject owner) {
        int id = owner.getIntValue("user_id");
        int privacy = owner.getIntValue("privacy");
        if (viewer == id) return 0;
        if (blocked(store, id, viewer)) return 4;
        boolean fan = follows(store, viewer, id);
        boolean followed = follows(store, id, viewer);
        boolean seen = privacy == 0 || privacy == 1 && fan || privacy == 2 && followed || privacy == 3 && fan && followed;
        return seen ? 0 : privacy;
    }

    static JSONObject child(Store store, JSONObject host, String userId) {
        return store.find("child_accounts", "parent_id", host.get("user_id"), "user_id", userId);
    }

    /** data.list: the current ones of the page; data.historylist: all used up or expired, on every page. */
    static JSONObject cards(Store store, Request request, String kind) {
        List<JSONObject> current = new ArrayList<>();
        JSONArray history = new JSONArray();
        for (JSONObject card : store.where("cards", "user_id", request.userId())) {
            if (!kind.equals(card.getString("kind"))) continue;
            if (card.getBooleanValue("expired") || card.getIntValue("num") <= 0) {
                history.add(card);
            } else {
                current.add(card);
            }
        }
        JSONObject answer = BackendServer.ok();
        answer.getJSONObject("data").put("list", Store.page(current, request));
        answer.getJSONObject("data").put("historylist", history);
        return answer;
    }
}
