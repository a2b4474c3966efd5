package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Backend replacement (stand-in for the app server): accounts and the session. A login answers
 * with the user and sets the session cookie (Request.login); later calls read the current user
 * through Request.user(). SMS codes are kept per phone (store list sms_codes {phone, code}: the SMS
 * the user reads) and used up by the call they let through; picture codes are drawn here and kept
 * newest first (store list pic_codes {time, code}). Also the QQ web connect page (its tokens in
 * qq_connect_tokens), one-tap device login (a user's field device) and the Youzan shop's SSO (store
 * list youzan_sessions). The sub-accounts are UserCenterApi's.
 */
public class LoginApi {

    static final Random RANDOM = new Random();

    static void routes(BackendServer backend) {
        Store store = backend.store();

        // UserApi.login: account is the name or the phone; 1004 for an account without a phone, which
        // loginAndBindPhone then sends again with phone and SMS code. A site that asks for a picture
        // code at login checks security_code
        backend.route("mag/user/v1/user/login", request -> {
            if ("1".equals(store.object("site_config").getString("global_user_security_login")) && !picCodeUsed(store, request)) {
                return BackendServer.fail("1008", "图形验证码错误");
            }
            String account = request.param("account", "");
            JSONObject user = store.find("users", "name", account);
            if (user == null) user = store.find("users", "phone", account);
            if (user == null || !user.getString("password").equals(request.param("password"))) {
                return BackendServer.fail("1003", "账号或密码错误");
            }
            return phoneAndLogin(store, request, user);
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

        // SMS codes: registerPhoneCode also serves the SMS login and the bind screens; a picture code sent along is checked
        backend.route("mag/user/v1/user/registerPhoneCode", request -> {
            if (request.param("security_code") != null && !picCodeUsed(store, request)) {
                return BackendServer.fail("1008", "图形验证码错误");
            }
            return sendCode(store, request);
        });
        backend.route("mag/user/v1/user/phoneLoginCode", request -> sendCode(store, request));
        backend.route("mag/user/v1/User/changePswdPhoneCode", request -> {
            if (store.find("users", "phone", request.param("phone", "")) == null) {
                return BackendServer.fail("1006", "该手机号未注册");
            }
            return sendCode(store, request);
        });

        // the phone step: the code is right and the phone is nobody's yet (1005 is told by the app itself)
        backend.route("mag/user/v1/user/registerPhoneCodeValidate", request -> {
            String fault = newPhoneFault(store, request);
            return fault == null ? BackendServer.ok() : BackendServer.fail(fault, fault.equals("1005") ? "" : phoneFaultMsg(fault));
        });

        // SMS login: 1006 (the app offers to register) for a phone that has no account
        backend.route("mag/user/v1/user/phoneLogin", request -> {
            String phone = request.param("phone", "");
            if (phone.isEmpty() || !request.param("code", "").equals(smsCode(store, phone))) {
                return BackendServer.fail("1002", phoneFaultMsg("1002"));
            }
            JSONObject user = store.find("users", "phone", phone);
            if (user == null) {
                return BackendServer.fail("1006", "");
            }
            useCode(store, phone);
            return loggedIn(request, user);
        });

        // a new user with a fresh token and chat token; wx_register/qq_register keep the openid on it
        backend.route("mag/user/v1/user/register", request -> {
            String fault = newPhoneFault(store, request);
            if (fault != null) {
                return BackendServer.fail(fault, phoneFaultMsg(fault));
            }
            String name = request.param("nickname", "");
            if (name.isEmpty() || store.find("users", "name", name) != null) {
                return BackendServer.fail("1007", "用户名已存在");
            }
            JSONObject user = new JSONObject(true);
            user.put("name", name);
            user.put("head", "");
            user.put("sex", request.intParam("sex", 1));
            user.put("group_level", "1");
            user.put("group_name", "新手上路");
            user.put("token", "token-" + UUID.randomUUID());
            user.put("unionid", 0);
            user.put("union_token", "");
            user.put("privacy", 0);
            user.put("is_chat", 1);
            user.put("chat_token", "chat-" + UUID.randomUUID());
            user.put("is_manage", false);
            user.put("phone", request.param("phone"));
            user.put("password", request.param("password", ""));
            String type = request.param("type", "");
            if (type.equals("wx_register") || type.equals("qq_register")) {
                bind(user, type.startsWith("qq") ? "qq" : "weixin", request.param("openid", ""));
            }
            store.add("users", "user_id", user);
            useCode(store, request.param("phone", ""));
            return loggedIn(request, user);
        });

        // WeChat and QQ: 1006 for an openid that no user has, 1004 for its user without a phone
        // (unless phone and SMS code come along); bindWx/bindQQ keep the openid on the current user
        for (String platform : new String[]{"weixin", "qq"}) {
            boolean qq = platform.equals("qq");
            backend.route("mag/user/v1/user/" + (qq ? "qqLogin" : "wxLogin"), request -> {
                String openid = request.param("openid", "");
                JSONObject user = openid.isEmpty() ? null : store.find("users", platform + "_openid", openid);
                if (user == null) {
                    return BackendServer.fail("1006", "");
                }
                return phoneAndLogin(store, request, user);
            });
            backend.route("mag/user/v1/user/" + (qq ? "bindQQ" : "bindWx"), request -> {
                JSONObject user = request.user();
                String openid = request.param("openid", "");
                if (user == null || openid.isEmpty()) {
                    return BackendServer.fail("1001", "请先登录");
                }
                JSONObject other = store.find("users", platform + "_openid", openid);
                if (other != null && other != user) {
                    return BackendServer.fail("1005", "该账号已绑定其他用户");
                }
                bind(user, platform, openid);
                return BackendServer.ok();
            });
        }

        // one-tap login of the device that a user is known by (field device)
        backend.route("plugin/user/user/checkDeviceStatus", request -> {
            JSONObject user = deviceUser(store, request);
            if (user == null) {
                return BackendServer.fail("1006", "");
            }
            JSONObject answer = BackendServer.ok();
            answer.getJSONObject("data").put("name", user.getString("name"));
            return answer;
        });
        backend.route("plugin/user/user/deviceLogin", request -> {
            JSONObject user = deviceUser(store, request);
            return user == null ? BackendServer.fail("1006", "该设备没有可登录的账号") : loggedIn(request, user);
        });

        // The QQ web connect page: stands for QQ's sign-in page, signing in the QQ account of
        // qq_connect.qq_openid; its link hands a one-time token back to the app's login route
        backend.route("mag/user/v1/user/loginByQQConnectJump", request -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            store.object("qq_connect_tokens").put(token, store.object("qq_connect").getString("qq_openid"));
            String link = "magapp://login?token=" + token;
            String html = "<html><head><meta charset=\"utf-8\"><title>QQ登录</title></head><body>"
                    + "<a href=\"" + link + "\">QQ账号登录</a><script>location.href='" + link + "';</script></body></html>";
            return request.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        backend.route("mag/user/v1/user/loginByQQConnectCheck", request -> {
            Object openid = store.object("qq_connect_tokens").remove(request.param("token", ""));
            JSONObject user = openid == null ? null : store.find("users", "qq_openid", openid);
            return user == null ? BackendServer.fail("1006", "QQ登录失败,请重试") : loggedIn(request, user);
        });

        backend.route("mag/user/v1/user/changePassword", request -> {
            String phone = request.param("phone", "");
            JSONObject user = store.find("users", "phone", phone);
            if (user == null || !request.param("code", "").equals(smsCode(store, phone))) {
                return BackendServer.fail("1002", phoneFaultMsg("1002"));
            }
            user.put("password", request.param("password", ""));
            useCode(store, phone);
            return BackendServer.ok();
        });

        backend.route("mag/user/v1/User/logout", request -> {
            request.logout();
            return BackendServer.ok();
        });

        // The picture code: a new code drawn for each picture asked (time keeps it from caches)
        backend.route("captcha", request -> {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            JSONObject pic = new JSONObject(true);
            pic.put("time", request.param("time"));
            pic.put("code", code);
            store.list("pic_codes").add(0, pic);
            return request.bytes(picture(code), "image/png");
        });
        // checks the code of the newest picture; the login or code request that sends it uses it up
        backend.route("mag/user/v1/User/verifyPicSecurityCode", request ->
                picCode(store).equals(request.param("security_code")) ? BackendServer.ok() : BackendServer.fail("1008", ""));

        // Youzan's SSO (the shop), answering with msg as Youzan does: a token for the client, then a
        // shop session per open_user_id (store list youzan_sessions) until its logout
        backend.route("sso/open/initToken", request -> youzan("success", "access_token", UUID.randomUUID().toString()));
        backend.route("sso/open/login", request -> {
            String userId = request.param("open_user_id", "");
            store.list("youzan_sessions").removeAll(store.where("youzan_sessions", "open_user_id", userId));
            JSONObject answer = youzan("登录成功", "access_token", UUID.randomUUID().toString());
            JSONObject session = answer.getJSONObject("data");
            session.put("cookie_key", "KDTSESSIONID");
            session.put("cookie_value", UUID.randomUUID().toString().replace("-", ""));
            session.put("open_user_id", userId);
            session.put("nick_name", request.param("nick_name"));
            store.list("youzan_sessions").add(0, session);
            return answer;
        });
        backend.route("sso/open/logout", request -> {
            store.list("youzan_sessions").removeAll(store.where("youzan_sessions", "open_user_id", request.param("open_user_id", "")));
            return youzan("登出成功", "open_user_id", request.param("open_user_id"));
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

    /** A user without a phone takes the phone sent with its SMS code (1004 when none is sent), then logs in. */
    static JSONObject phoneAndLogin(Store store, Request request, JSONObject user) {
        if (user.getString("phone") == null || user.getString("phone").isEmpty()) {
            if (request.param("phone", "").isEmpty()) {
                return BackendServer.fail("1004", "");
            }
            String fault = newPhoneFault(store, request);
            if (fault != null) {
                return BackendServer.fail(fault, phoneFaultMsg(fault));
            }
            user.put("phone", request.param("phone"));
            useCode(store, request.param("phone", ""));
        }
        return loggedIn(request, user);
    }

    /** Sends the SMS: a new code kept for the phone. */
    static JSONObject sendCode(Store store, Request request) {
        String phone = request.param("phone", "");
        if (!phone.matches("1\\d{10}")) {
            return BackendServer.fail("1001", "请输入正确的手机号");
        }
        useCode(store, phone);
        JSONObject sms = new JSONObject(true);
        sms.put("phone", phone);
        sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        store.list("sms_codes").add(sms);
        return BackendServer.ok();
    }

    /** The SMS code kept for the phone, or null. */
    static String smsCode(Store store, String phone) {
        JSONObject sms = store.find("sms_codes", "phone", phone);
        return sms == null ? null : sms.getString("code");
    }

    static void useCode(Store store, String phone) {
        store.list("sms_codes").removeAll(store.where("sms_codes", "phone", phone));
    }

    /** Why phone and code can't go to a new account: 1002 wrong code, 1005 the phone is taken; null when they can. */
    static String newPhoneFault(Store store, Request request) {
        String phone = request.param("phone", "");
        if (phone.isEmpty() || !request.param("code", "").equals(smsCode(store, phone))) {
            return "1002";
        }
        return store.find("users", "phone", phone) != null ? "1005" : null;
    }

    static String phoneFaultMsg(String fault) {
        return fault.equals("1005") ? "手机号已绑定其他账号" : "验证码错误";
    }

    /** Keeps a QQ or WeChat account (platform "qq" or "weixin") on the user, named as getUserInfo shows it. */
    static void bind(JSONObject user, String platform, String openid) {
        user.put(platform + "_openid", openid);
        user.put(platform + "_name", (platform.equals("qq") ? "QQ用户" : "微信用户") + openid.substring(Math.max(0, openid.length() - 4)));
    }

    static JSONObject deviceUser(Store store, Request request) {
        String device = request.param("device", "");
        return device.isEmpty() || device.equals("null") ? null : store.find("users", "device", device);
    }

    /** The code of the newest picture, "" before any. */
    static String picCode(Store store) {
        JSONArray codes = store.list("pic_codes");
        return codes.isEmpty() ? "" : codes.getJSONObject(0).getString("code");
    }

    /** Whether security_code is the newest picture's code; the pictures so far are used up either way. */
    static boolean picCodeUsed(Store store, Request request) {
        boolean ok = !picCode(store).isEmpty() && picCode(store).equals(request.param("security_code"));
        store.list("pic_codes").clear();
        return ok;
    }

    static JSONObject youzan(String msg, String key, String value) {
        JSONObject answer = BackendServer.ok();
        answer.put("msg", msg);
        answer.getJSONObject("data").put(key, value);
        return answer;
    }

    /** A PNG of the code: each digit drawn as a seven-segment figure, so no font is needed. */
    static byte[] picture(String code) {
        int[][] segments = {{2, 0, 10, 3}, {11, 2, 3, 10}, {11, 12, 3, 10}, {2, 21, 10, 3}, {0, 12, 3, 10}, {0, 2, 3, 10}, {2, 10, 10, 3}};
        String[] lit = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
        BufferedImage image = new BufferedImage(90, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 90, 36);
        g.setColor(new Color(0x1F3A5F));
        for (int i = 0; i < code.length(); i++) {
            for (char s : lit[code.charAt(i) - '0'].toCharArray()) {
                int[] r = segments[s - 'a'];
                g.fillRect(8 + i * 20 + r[0], 6 + r[1], r[2], r[3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }
}
