package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend replacement (stand-in for the app server): accounts and the session. A login answers
 * with the user and sets the session cookie (Request.login); later calls read the current user
 * through Request.user().
 */
public class LoginApi {

    static void routes(BackendServer backend) {
        Store store = backend.store();

        // UserApi.login: account is the name or the phone; 1004 for an account without a phone
        backend.route("mag/user/v1/user/login", request -> {
            String account = request.param("account", "");
            JSONObject user = store.find("users", "name", account);
            if (user == null) user = store.find("users", "phone", account);
            if (user == null || !user.getString("password").equals(request.param("password"))) {
                return BackendServer.fail("1003", "账号或密码错误");
            }
            if (user.getString("phone") == null || user.getString("phone").isEmpty()) {
                return BackendServer.fail("1004", "");
            }
            return loggedIn(request, user);
        });

        // UserApi.getUserInfor: extra.is_chat and extra.privacy are unboxed, so always ints
        backend.route("mag/user/v1/User/getUserInfo", request -> {
            JSONObject user = store.find("users", "user_id", request.param("id"));
            if (user == null) {
                return BackendServer.fail("1006", "用户不存在");
            }
            JSONObject extra = new JSONObject(true);
            extra.put("is_chat", user.getIntValue("is_chat"));
            extra.put("privacy", user.getIntValue("privacy"));
            for (String key : new String[]{"phone", "name", "group_level", "upgrade_des", "qq_openid", "weixin_openid", "qq_name", "weixin_name"}) {
                extra.put(key, user.get(key));
            }
            JSONObject answer = BackendServer.ok();
            answer.getJSONObject("data").put("extra", extra);
            return answer;
        });
    }

    /** Answer of every login: the user in UserPreference's shape, and the session cookie. */
    static JSONObject loggedIn(Request request, JSONObject user) {
        request.login(user);
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"user_id", "name", "head", "sex", "group_level", "group_name", "token", "unionid",
                "union_token", "privacy", "chat_token", "is_manage", "phone"}) {
            data.put(key, user.get(key));
        }
        data.put("has_phone", user.getString("phone") != null && !user.getString("phone").isEmpty());
        JSONObject answer = BackendServer.ok();
        answer.put("data", data);
        return answer;
    }
}
