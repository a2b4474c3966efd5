/*
 * Runs the account requests (password, phone code, wx, qq, device and sign-up logins, plus wx and
 * qq binding) and turns a successful answer into the local session. Each login method stores its
 * callback and account type in instance fields and posts a LoginTask. The answer then goes to
 * handlerLoginResult or loginSuccess, except that the user-not-found and phone-not-bound codes
 * send the user to the phone registration screen instead. loginSuccess drops the previous
 * account's chat, push alias and Youzan session when adding an account, saves the user into
 * UserPreference, then refreshes the user info and logs into chat, push and Youzan. logout undoes
 * the same pieces and resets the preference.
 */
package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanToken;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.SimpleCookieJar;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.AppUtil;
import net.duohuo.core.util.BeanUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;
import net.duohuo.magappx.chat.bean.SystemRemindDbBean;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.GradeUpWindow;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.MagUser;
import net.duohuo.magappx.video.EMGlobalMessageListener;

import okhttp3.CookieJar;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 用户网络相关请求
* */
public class UserApi {

    /**
     * Server result codes as strings. user_not_exits is compared with result.code() in wxLogin,
     * qqLogin and loginByPhone, and need_bind_phone is rewritten by the buildResult overrides.
     */
    public static final String phone_exits = "1005";
    public static final String user_not_exits = "1006";
    public static final String need_bind_phone = "1004";
    /**
     * Account-type value meaning the login adds a second account beside the current one. It turns
     * on the teardown in logoutChatAndYouzanAndPush, the ADDACCOUNT event and the cookie-keeping
     * branch of handlerLoginResult.
     */
    public static final String ADDACCOUNT = "addAccount";
    /**
     * Kept for toasts, dialogs and screen starts. Several result handlers cast it to Activity and
     * finish it, so login calls need an Activity here.
     */
    Context context;
    IDialog dialog;
    UserPreference preference;
    DhDB db;
    /**
     * Overwritten by every login method, so one UserApi instance only reports to the callback of
     * its latest login.
     */
    private LoginCallBack loginSuccessCallBack;
    /**
     * Sent as security_code by login only when it is non-empty; the other login methods ignore it.
     */
    String picCode;
    /**
     * Set by every login method and read later by loginSuccess and handlerLoginResult, so it must
     * be set before the answer arrives.
     */
    String accountType; //登录账户类型

    /** Notifies a message whose chat is not open; the one instance is registered on each chat login. */
    public static final EMGlobalMessageListener messageListener = new EMGlobalMessageListener();

    public UserApi(Context context) {
        // The preference, dialog and database singletons come from the Ioc container, so the
        // instance shares the app-wide user state rather than owning a copy.
        this.context = context;
        preference = Ioc.get(UserPreference.class);
        dialog = Ioc.get(IDialog.class);
        db = Ioc.get(DhDB.class);
    }

    public static boolean checkLogin() {
        // The stored token is the only sign of a session. A null or empty token counts as logged
        // out.
        boolean checkLogin = !TextUtils.isEmpty(Ioc.get(UserPreference.class).token);
        return checkLogin;
    }

    private void showToast(String msg) {
        IDialog dialog = Ioc.get(IDialog.class);
        dialog.showToastShort(context, msg);
    }

    //需要登录的操作
    public static boolean afterLogin(Activity context, LoginCallBack loginCallBack) {
        // Three outcomes: no token with a non-null Activity opens LoginActivity and parks the
        // callback in LoginActivity.loginCall for that screen, returning false. With a token,
        // onLogin runs at once and the result is true. No token with a null Activity runs
        // onLoginFail and returns false.
        boolean isLogin = !TextUtils.isEmpty(Ioc.get(UserPreference.class).token);
        if (!isLogin && context != null) {
            LoginActivity.loginCall = loginCallBack;
            Intent it = new Intent(context, LoginActivity.class);
            context.startActivity(it);
            context.overridePendingTransition(R.anim.slide_up_in, R.anim.fade_out);
            return false;
        } else {
            if (loginCallBack != null) {
                if (isLogin) {
                    loginCallBack.onLogin();
                } else {
                    loginCallBack.onLoginFail();
                }
            }
        }
        return isLogin;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }

    /*
    * 登录网络请求
    * @param:name 账号
    * @param:password 密码
    * */
    public void login(final String name, final String password, String accountType, LoginCallBack loginSuccessCallBack) {
        // Password login. It goes on the instance fields before the request so that the shared
        // LoginTask error path and handlerLoginResult can reach them.
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;
        Net request = Net.url("https://m.portal.example/mag/user/v1/user/login");
        request.showProgress(false); // 进度条是否显示
        request.param("account", name);
        request.param("password", password);
        if (!TextUtils.isEmpty(picCode)) {
            request.param("security_code", picCode);
        }
        request.post(new LoginTask() {

            @Override
            public Object buildResult(Result result) {
                // Server code 1004 is written back into the json as the text need_bind_phone
                // before onResult runs. onResult then compares result.code() against that text
                // instead of the number.
                if (need_bind_phone.equals(result.code())) {
                    result.json().put("code", "need_bind_phone");
                }
                return result;
            }

            @Override
            public void onResult(Result result) {
                String code = result.code();
                if ("need_bind_phone".equals(code)) {
                    // Opens phone binding with the typed account and password so the login can be
                    // repeated after binding. The current screen is then finished, which needs an
                    // Activity context, and the caller gets onLoginFail.
                    UrlSchemeProxy.registerPhone(context)
                            .type("type_bind_phone")
                            .account(name)
                            .password(password)
                            .accountType(accountType == null ? "" : accountType)
                            .go();
                    ((Activity) context).finish();
                    showToast("账号未绑定手机号,请先绑定手机号");
                    if (loginSuccessCallBack != null) {
                        loginSuccessCallBack.onLoginFail();
                    }
                } else {
                    handlerLoginResult(result);
                }
            }
        });
    }

    /**
     * Second pass of the password login, carrying the phone and verification code the binding
     * screen collected. Every answer goes to handlerLoginResult, with no special case for unbound
     * phones.
     */
    public void loginAndBindPhone(final String name, final String password, String phone, String code, String accountType, LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;
        Net request = Net.url("https://m.portal.example/mag/user/v1/user/login");
        request.param("account", name);
        request.param("password", password);
        request.param("phone", phone);
        request.param("code", code);
        request.post(new LoginTask() {
            @Override
            public void onResult(Result result) {
                handlerLoginResult(result);
            }
        });
    }

    /**
     * wx login with an openid and access token. An unknown user goes to wx registration and an
     * unbound phone goes to phone binding. Neither route calls the callback, and only the last
     * branch reaches handlerLoginResult.
     */
    public void wxLogin(final String openid, String access_token, String phone, String code, String accountType, LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;
        Net requester = Net.url("http://m.portal.example/mag/user/v1/user/wxLogin");
        requester.param("access_token", access_token);
        requester.param("openid", openid);
        requester.param("phone", phone);
        requester.param("code", code);
        requester.post(new LoginTask() {
            @Override
            public Object buildResult(Result result) {
                if (need_bind_phone.equals(result.code())) {
                    result.json().put("code", "need_bind_phone");
                }
                return result;
            }

            @Override
            public void onResult(Result result) {
                String code = result.code();
                if (user_not_exits.equals(code)) { //应用没有该登录用户 //新用户先去注册，注册时绑定手机号
                    UrlSchemeProxy.registerPhone(context)
                            .type("wx_register")
                            .openid(openid)
                            .qqWx("wx")
                            .accessToken(access_token)
                            .accountType(accountType == null ? "" : accountType)
                            .go();
                } else if ("need_bind_phone".equals(code)) {
                    UrlSchemeProxy.registerPhone(context)
                            .type("type_bind_phone")
                            .openid(openid)
                            .qqWx("wx")
                            .accessToken(access_token)
                            .accountType(accountType == null ? "" : accountType)
                            .go();
                } else {
                    handlerLoginResult(result);
                }
            }
        });
    }

    /**
     * Same flow as wxLogin for a qq openid and token, with the qq_register type and qq passed on
     * to the registration screen.
     */
    public void qqLogin(final String openid, String access_token, String phone, String code, String accountType, LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;
        Net request = Net.url("http://m.portal.example/mag/user/v1/user/qqLogin");
        request.param("access_token", access_token);
        request.param("openid", openid);
        request.param("phone", phone);
        request.param("code", code);
        request.post(new LoginTask() {
            @Override
            public Object buildResult(Result result) {
                if (need_bind_phone.equals(result.code())) {
                    result.json().put("code", "need_bind_phone");
                }
                return result;
            }

            @Override
            public void onResult(Result result) {
                String code = result.code();
                if (user_not_exits.equals(code)) { //应用没有该登录用户 //新用户先去注册，注册时绑定手机号
                    UrlSchemeProxy.registerPhone(context)
                            .type("qq_register")
                            .qqWx("qq")
                            .openid(openid)
                            .accessToken(access_token)
                            .accountType(accountType == null ? "" : accountType)
                            .go();
                } else if ("need_bind_phone".equals(code)) {
                    UrlSchemeProxy.registerPhone(context)
                            .type("type_bind_phone")
                            .qqWx("qq")
                            .openid(openid)
                            .accessToken(access_token)
                            .accountType(accountType == null ? "" : accountType)
                            .go();
                } else {
                    handlerLoginResult(result);
                }
            }
        });
    }

    /**
     * Sign-up that logs in straight away (autoLogin). On success the answer skips
     * handlerLoginResult and goes to loginSuccess. On failure onLoginFail runs without a toast.
     */
    public void register(String type, String nickname, String openid, String accessToken, String phone, String code, int sex, String security_code, String password, String accountType, LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;
        Net request = Net
                .url("http://m.portal.example/mag/user/v1/user/register");
        request.param("nickname", nickname);
        request.param("type", type);
        request.param("openid", openid);
        request.param("phone", phone);
        request.param("code", code);
        request.param("security_code", security_code);
        request.param("access_token", accessToken);
        request.param("sex", sex);
        request.param("password", password);
        request.param("autoLogin", true);
        request.post(new LoginTask() {

            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    loginSuccess(result);
                } else {
                    loginSuccessCallBack.onLoginFail();
                }
            }
        });
    }

    //手机验证码登录
    public void loginByPhone(final String phone, final String code, String accountType, LoginCallBack loginSuccessCallBack) {
        // Phone plus SMS code login. The user-not-found code is checked before result.success(),
        // so a missing account reports onLoginFail and then offers registration with the phone and
        // code already filled in.
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;
        Net request = Net.url("http://m.portal.example/mag/user/v1/user/phoneLogin");
        request.param("phone", phone);
        request.param("code", code);
        request.post(new LoginTask() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onResult(Result result) {
                String resultCode = result.code();
                if (user_not_exits.equals(resultCode)) {
                    if (loginSuccessCallBack != null) {
                        loginSuccessCallBack.onLoginFail();
                    }
                    Ioc.get(IDialog.class).showDialog(context, "提示", "该手机号对应的账号不存在,是否立即注册?", "取消", "立即注册", new DialogCallBack() {
                        @Override
                        public void onClick(int what) {
                            // Only -1 from the dialog callback leads on. It opens RegisterActivity
                            // with type register and the optional accountType, then finishes the
                            // current Activity.
                            if (what == -1) {
                                Intent it = new Intent(context, RegisterActivity.class);
                                it.putExtra("phone", phone);
                                it.putExtra("code", code);
                                it.putExtra("type", "register");
                                if (!TextUtils.isEmpty(accountType)) {
                                    it.putExtra("accountType", accountType);
                                }
                                context.startActivity(it);
                                ((Activity) context).finish();
                            }
                        }
                    });
                } else if (result.success()) {
                    loginSuccess(result);
                } else {
                    if (loginSuccessCallBack != null) {
                        loginSuccessCallBack.onLoginFail();
                    }
                }
            }
        });
    }

    /*
    * 绑定qq网络请求
    * */
    public void bindQQ(String openid, String accessToken, Task task) {
        // Binds a qq account to the logged-in user. No progress is shown, and the caller's task
        // handles the whole answer.
        Net request = Net.url("http://m.portal.example/mag/user/v1/user/bindQQ");
        request.param("openid", openid);
        request.param("access_token", accessToken);
        request.showProgress(false);
        request.post(task);
    }

    /*
    * 绑定微信网络请求
    * */
    public void bindWx(String openid, String accessToken, Task task) {
        // Binds a wx account in the same way as bindQQ; the caller's task gets the answer.
        Net request = Net.url("http://m.portal.example/mag/user/v1/user/bindWx");
        request.param("openid", openid);
        request.param("access_token", accessToken);
        request.showProgress(false);
        request.post(task);
    }


    /**
     * Shared base for the login requests. On a network failure it shows a toast and reports
     * onLoginFail to whichever callback the latest login stored.
     */
    abstract class LoginTask extends Task<Result> {
        @Override
        public void onError() {
            super.onError();
            dialog.showToastShort(context, "登录失败,网络异常");
            if (loginSuccessCallBack != null) {
                loginSuccessCallBack.onLoginFail();
            }
        }


    }

    /*
    * 登录回调处理
    * */
    public void handlerLoginResult(Result result) {
        // Common end point for login answers. Success leads to loginSuccess. Any other answer
        // shows the server message and reports onLoginFail.
        String status = result.code();
        if (result.success()) {
            loginSuccess(result);
        } else {
            dialog.showToastShort(context, result.msg());
            //同步登录状态 (a refused added account leaves the current account's session)
            if (!ADDACCOUNT.equals(accountType)) {
                ((SimpleCookieJar) Ioc.get(CookieJar.class)).clearCookie();
            }
            if (loginSuccessCallBack != null) {
                loginSuccessCallBack.onLoginFail();
            }
        }
    }

    /**
     * Does nothing unless the answer has non-empty data. For example, a success with an empty data
     * object returns here without calling onLogin.
     */
    public void loginSuccess(Result result) {
        if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().toString())) {
            // Runs before the preference is overwritten, because the alias and Youzan logout
            // inside read the previous account's user id.
            logoutChatAndYouzanAndPush(accountType);
            UserPreference user = JSON.parseObject(result
                    .getData().toJSONString(), UserPreference.class);
            if (accountType != null && ADDACCOUNT.equals(accountType)) {  // 是添加账号，就把新添加的账号token和头像插入，方便点击切换时获取
                // Fired before the copy so listeners get the new account's token and avatar while
                // the preference still holds the current account.
                Ioc.get(EventBus.class).fireEvent(ADDACCOUNT, user.token, user.head);
            }
            BeanUtil.copyBeanWithOutNull(preference, user);
            preference.commit();
            // Needs the user id just committed. The same goes for setPushAlias and loginChat after
            // it.
            getUserInfor();
            setPushAlias();  //设置推送别名
            //环信 加群、加载etc.
            loginChat();
            //登录有赞
            boolean isConfig = CacheUtils.getBoolean(context, CacheUtils.youzanConfigKey);
            if (isConfig) {
                initYouZanToken();
            }
            ((SimpleCookieJar) Ioc.get(CookieJar.class)).synCookieToWebView();
            if (loginSuccessCallBack != null) {
                loginSuccessCallBack.onLogin();
            }
        }
    }

    /*
    登录有赞
     */
    private void loginYouZan(String token) {
        // Second step of the Youzan login, reached only from initYouZanToken. It sends the saved
        // user's id, name, phone, avatar and device id along with the app's client credentials.
        YouzanToken youzanToken = null;
        Net request = Net.url(API.YouZan.loginYouZan);
        request.param("client_id", context.getResources().getString(R.string.youzanClientId));
        request.param("client_secret", context.getResources().getString(R.string.youzanClientSecret));
        request.param("open_user_id", preference.getUserId());
        request.param("nick_name", preference.getName());
        request.param("telephone", preference.getPhone());
        request.param("avatar", preference.getHead());
        request.param("device_id", AppUtil.getDeviceId());
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // The access token and cookie pair are cached under yz_ keys and the whole
                    // data object is passed to YouzanSDK.sync. A JSONException there is only
                    // printed, and the youzanLoginSuccess event still fires.
                    String access_token = result.getData().getString("access_token");
                    String cookie_key = result.getData().getString("cookie_key");
                    String cookie_value = result.getData().getString("cookie_value");
                    CacheUtils.putString(context, "yz_access_token", access_token);
                    CacheUtils.putString(context, "yz_cookie_key", cookie_key);
                    CacheUtils.putString(context, "yz_cookie_value", cookie_value);
                    try {
                        YouzanSDK.sync(context, new YouzanToken(new JSONObject(result.getData())));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Ioc.get(EventBus.class).fireEvent("youzanLoginSuccess");
                }
            }

            @Override
            public Object buildResult(Result result) {
                // Youzan answers are turned into the success form by youzanBuildResult before the
                // base parser runs, so result.success() above reads the flag set there.
                return super.buildResult(youzanBuildResult(result));
            }
        });
    }

    /**
     * Maps a Youzan answer onto the app's success flag by its msg text. For example, msg success
     * becomes success true with msg emptied, msg error becomes success false, and a missing msg
     * also gives false.
     */
    public Result youzanBuildResult(Result result) {
        if (result.json().containsKey("msg")) {
            String msg = result.json().getString("msg");
            if ("success".equals(msg) || "登录成功".equals(msg) || "登出成功".equals(msg)) {
                result.json().put("msg", "");
                result.json().put("success", true);
            } else {
                result.json().put("success", false);
            }
        } else {
            result.json().put("success", false);
        }
        return result;
    }

    /**
     * 初始化有赞token
     */
    public void initYouZanToken() {
        // Starts the Youzan login chain. It requests an access token with the client credentials
        // and, only on success, calls loginYouZan.
        Net request = Net.url(API.YouZan.initToken);
        request.showProgress(false);
        request.param("client_id", context.getResources().getString(R.string.youzanClientId));
        request.param("client_secret", context.getResources().getString(R.string.youzanClientSecret));
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    String token = result.getData().getString("access_token");
                    loginYouZan(token);
                }
            }

            @Override
            public Object buildResult(Result result) {
                return super.buildResult(youzanBuildResult(result));
            }
        });
    }

    /*
    * 请求个人信息
    * */
    public void getUserInfor() {
        // Refresh with no follow-up action.
        getUserInfor(null);
    }

    /** The user's info, as after a login; done (may be null) runs once the answer is stored. */
    public void getUserInfor(final Runnable done) {
        // Posts the stored user id. On success it merges the extra block into the preference and
        // commits it, then saves an account row. Nothing runs on failure, and done is not called
        // then.
        Net request = Net.url("http://m.portal.example/mag/user/v1/User/getUserInfo");
        request.param("id", Ioc.get(UserPreference.class).getUserId());
        request.showProgress(false);
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    com.alibaba.fastjson.JSONObject jsonObject = result.getData().getJSONObject("extra");
                    int is_chat = jsonObject.getInteger("is_chat");
                    String phone = jsonObject.getString("phone");
                    int privacy = jsonObject.getInteger("privacy");
                    String name = jsonObject.getString("name");

                    UserPreference preference = Ioc.get(UserPreference.class);
                    // The stored level is compared with the new one before being overwritten. For
                    // example, stored 2 and server 3 shows the upgrade window, while a stored -1
                    // never shows it.
                    if (Integer.parseInt(preference.groupLevel) < jsonObject.getIntValue("group_level") && Integer.parseInt(preference.groupLevel) != -1) {  // 屏蔽游客会员等级变更
                        GradeUpWindow gradeUpWindow = new GradeUpWindow(Ioc.getCurrentActivity(), jsonObject.getString("upgrade_des"));
                        gradeUpWindow.show(Ioc.getCurrentActivity());
                    }
                    preference.hasBindQQ = !TextUtils.isEmpty(jsonObject.getString("qq_openid"));
                    preference.hasBindWX = !TextUtils.isEmpty(jsonObject.getString("weixin_openid"));
                    preference.wxname = jsonObject.getString("weixin_name");
                    preference.qqname = jsonObject.getString("qq_name");
                    preference.groupLevel = jsonObject.getString("group_level");

                    preference.setChat(is_chat == 1);
                    preference.setPhone(phone);
                    preference.setPrivacy(privacy);
                    preference.setName(name);
                    preference.commit();

                    try {
                        // An existing row for this user is updated. Otherwise a new row is made,
                        // so each user id keeps one row.
                        MagUser magUser = db.queryFrist(MagUser.class, "userId=?", preference.userId);

                        List<MagUser> list = db.queryAll(MagUser.class);
                        int parentId = 0;
                        if (list != null) {
                            // Takes the first positive parentId among the saved rows. For example,
                            // rows with 0, 0 and 17 give 17. With no positive value the user's own
                            // id becomes the parent.
                            for (int i = 0; i < list.size(); i++) {
                                parentId = list.get(i).parentId;
                                if (parentId > 0) {
                                    break;
                                }
                            }
                        }
                        if (magUser == null) {
                            magUser = new MagUser();
                        }
                        magUser.setHead(preference.head);
                        magUser.setUserId(preference.userId);
                        magUser.setName(preference.name);
                        magUser.setPswd(preference.pswd);
                        magUser.setToken(preference.token);
                        magUser.setParentId(parentId > 0 ? parentId : preference.userId);
                        // Any exception in this database step is caught, so done below still runs
                        // once the preference is saved.
                        magUser.setActive(true);
                        db.save(magUser);
                        CacheUtils.putString(context, "hostAccount", magUser.name);
                    } catch (Exception e) {

                    }
                    if (done != null) {
                        done.run();
                    }
                }

            }
        });
    }

    /*
    * 登录环信
    * */
    public void loginChat() {
        // Chat account name is the app_code string with the user id appended; the password is the
        // stored chat token.
        String account=Ioc.getApplicationContext().getString(R.string.app_code) + preference.getUserId();
        String pwd=preference.getChatToken();
        EMClient.getInstance().login(account, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Removing before adding keeps a single registration of the shared listener when
                // login runs more than once in the process.
                EMClient.getInstance().chatManager().removeMessageListener(messageListener);
                EMClient.getInstance().chatManager().addMessageListener(messageListener);
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().pushManager().updatePushNickname(Ioc.get(UserPreference.class).getName());
            }

            @Override
            public void onError(int i, String s) {
                Log.e("环信登录失败，失败原因：", s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /*
    设置推送别名 友盟
     */
    public void setPushAlias() {
        // Runs on a worker thread. The alias is user plus the id under type user, for example
        // user42 for user 42. The removal calls in the logout methods must build the same string.
        ThreadWorker.execute(new net.duohuo.core.thread.Task(context) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                PushAgent pushAgent = PushAgent.getInstance(context);
                pushAgent.addAlias("user" + preference.userId, "user", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                    }
                });
            }
        });
    }

    /**
     * 退出登录  添加账号推出登录
     *
     * @param accountType
     */
    public void logoutChatAndYouzanAndPush(String accountType) {
        // Tests the accountType field set by the calling login, not its parameter. It acts only
        // when adding an account, which clears the notice tables, logs out of chat, drops the old
        // push alias and logs out of Youzan if it is configured.
        if (this.accountType != null && ADDACCOUNT.equals(this.accountType)) {
            //删除消息
            DhDB db = Ioc.get(DhDB.class);
            db.deleteAll(SystemNotifyDbBean.class);
            db.deleteAll(SystemRemindDbBean.class);

            EMClient.getInstance().logout(true, new EMCallBack() {

                @Override
                public void onSuccess() {
                    Log.e("环信退出状态:", "成功");
                }

                @Override
                public void onError(int code, String message) {
                    Log.e("环信退出状态:", message);
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
            //将别名删掉
            PushAgent pushAgent = PushAgent.getInstance(Ioc.getApplicationContext());
            // Removal uses preference.userId, which still holds the previous account because
            // loginSuccess calls this before copying the new user in.
            pushAgent.removeAlias("user" + preference.userId, "user", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                }
            });

            //退出有赞
            boolean isConfig = CacheUtils.getBoolean(context, CacheUtils.youzanConfigKey);
            if (isConfig) {
                toYouZanLogout();
            }
            // the new login's session cookie is already in the jar: only the web views' are dropped
            CookieManager.getInstance().removeAllCookies(null);
        }
    }

    /**
     * Full logout. The Youzan logout is posted first on the calling thread, while the preference
     * still has the user id it sends. The rest runs on a worker thread.
     */
    public void logout() {
        //退出有赞
        boolean isConfig = CacheUtils.getBoolean(context, CacheUtils.youzanConfigKey);
        if (isConfig) {
            toYouZanLogout();
        }
        NotificationManager notificationManager = Ioc.get(NotificationManager.class);
        notificationManager.cancelAll();


        ThreadWorker.execute(new net.duohuo.core.thread.Task(Ioc.getApplicationContext()) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                DhDB db = Ioc.get(DhDB.class);
                db.deleteAll(SystemNotifyDbBean.class);
                db.deleteAll(SystemRemindDbBean.class);
                // Unlike the add-account teardown, this also deletes every saved account row.
                db.deleteAll(MagUser.class);
                EMClient.getInstance().logout(true, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        Log.e("环信退出状态:", "成功");
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.e("环信退出状态:", message);
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });

                //将别名删掉
                PushAgent pushAgent = PushAgent.getInstance(Ioc.getApplicationContext());
                // Comes before preference.reset() below so the alias still carries the logged-out
                // user's id.
                pushAgent.removeAlias("user" + preference.userId, "user", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                    }
                });
                ((SimpleCookieJar) Ioc.get(CookieJar.class)).clearCookie();
                // Clearing the token makes checkLogin false from here on; the screens are then
                // popped back to IndexTabActivity.
                preference.reset();
                Ioc.get(ActivityManager.class).popUntil(IndexTabActivity.class);

            }
        });
    }

    /*
    有赞登出
     */
    public void toYouZanLogout() {
        // Sends the client credentials and user id. The answer goes through youzanBuildResult and
        // is only logged.
        Net yzNet = Net.url(API.YouZan.loginOutYouZan);
        yzNet.param("client_id", context.getResources().getString(R.string.youzanClientId));
        yzNet.param("client_secret", context.getResources().getString(R.string.youzanClientSecret));
        yzNet.param("open_user_id", preference.getUserId());
        yzNet.post(new Task() {
            @Override
            public void onResult(Object result) {
                LogUtil.e("TAG", result.toString());
            }

            @Override
            public Object buildResult(Result result) {
                return super.buildResult(youzanBuildResult(result));
            }
        });
    }

    /**
     * Exchanges a qq connect token for a session. Every answer goes to handlerLoginResult.
     */
    public void qqConnectLogin(String token, String accountType, LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;
        Net request = Net.url("http://m.portal.example/mag/user/v1/user/loginByQQConnectCheck");
        request.param("token", token);
        request.post(new LoginTask() {
            @Override
            public void onResult(Result result) {
                handlerLoginResult(result);
            }
        });
    }

    /**
     * Replaces the callback for answers still in flight, since the result handlers read the field
     * when they run.
     */
    public void setLoginSuccessCallBack(LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
    }

    //快速登录
    public void fastLogin(String code, String accountType, LoginCallBack loginCallBack) {
        // Device login. The code is added to the URL query rather than sent as a post parameter,
        // and no progress is shown.
        loginSuccessCallBack = loginCallBack;
        this.accountType = accountType;
        Net request = Net.url("http://m.portal.example/plugin/user/user/deviceLogin?device=" + code);
        request.showProgress(false);
        request.post(new LoginTask() {
            @Override
            public void onResult(Result result) {
                handlerLoginResult(result);
            }
        });
    }

    /**
     * Login listener. Only onLogin must be written.
     */
    public static abstract class LoginCallBack {
        public abstract void onLogin();

        /**
         * Does nothing unless overridden. It runs on network errors, refused logins and the
         * register and bind detours.
         */
        public void onLoginFail() {

        }
    }


}
