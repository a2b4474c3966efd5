/*
 * Robolectric tests open the login screen the way an action needing a login does, through
 * UserApi.afterLogin with a callback that sets waited, and log in by each route against the
 * backend's store. site changes one site config value in the store, and refreshSite reloads the
 * app's SiteConfig and waits until every login switch and the shop flag match the store. tearDown
 * puts back the remembered values and refreshes again, so one test's switch does not carry into
 * the next. assertLoggedIn compares the saved preference with the stored user and checks that the
 * callback ran. bindPhone completes the phone step that accounts without a phone are sent to.
 */
package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.AppUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.PicCaptchaWindow;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen as an action that needs a login opens it (UserApi.afterLogin): account and
 * password, the phone step of an account without a phone, the picture code window, WeChat, QQ,
 * QQ web connect and one-tap login, each against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    Store store;
    UserPreference preference;
    /**
     * Set by openLogin's callback, and waited for in assertLoggedIn.
     */
    boolean waited;
    /**
     * The value each changed key had before its first change, in change order; when empty,
     * tearDown has nothing to restore.
     */
    Map<String, Object> siteBefore = new LinkedHashMap<>();

    @Before
    public void setUp() {
        preference = AppRun.loggedOut();
        store = AppRun.backend().store();
    }

    @After
    public void tearDown() {
        // Only tests that called site changed the store, so the others skip the restore and the
        // reload.
        if (!siteBefore.isEmpty()) {
            store.object("site_config").putAll(siteBefore);
            refreshSite();
        }
    }

    /** The site's config says key=value, as the app loads it at start. */
    void site(String key, String value) {
        // putIfAbsent keeps the value from before the first change, so changing a key twice still
        // restores the starting value.
        siteBefore.putIfAbsent(key, store.object("site_config").get(key));
        store.object("site_config").put(key, value);
        refreshSite();
    }

    void refreshSite() {
        Ioc.get(SiteConfig.class).refresh();
        JSONObject config = store.object("site_config");
        SiteConfig site = Ioc.get(SiteConfig.class);
        // After refresh, the wait checks every switch, not only the one just changed, so a stale
        // value from an earlier refresh also fails it.
        assertTrue(AppRun.waitFor(() -> config.getString("global_user_security_login").equals(site.isShowLoginCode)
                && config.getString("global_is_weixin_login").equals(site.wxLoginAble)
                && config.getString("global_is_qq_login").equals(site.qqLoginAble)
                && config.getString("global_is_qqwap_login").equals(site.qqWapLoginAble)
                && CacheUtils.getBoolean(AppRun.app(), CacheUtils.youzanConfigKey) == "1".equals(config.getString("youzan_config")), 10000));
    }

    ActivityController<LoginActivity> openLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserApi.afterLogin(host, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                waited = true;
            }
        });
        // afterLogin only starts the login screen, so the test builds that activity from the
        // started intent itself and gets back the controller, with the activity set up through
        // resume.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(AppRun.app()).getNextStartedActivity()).setup();
    }

    void assertLoggedIn(String name) {
        JSONObject user = store.find("users", "name", name);
        // The token is waited for before the other fields, since it is what the finished login
        // writes to the preference.
        assertTrue(AppRun.waitFor(() -> user.getString("token").equals(preference.token), 10000));
        assertEquals(name, preference.name);
        assertEquals(user.getIntValue("user_id"), preference.userId);
        assertEquals(user.getString("phone"), preference.phone);
        // The callback is checked on its own, so a login that saved the user but never called back
        // still fails.
        assertTrue(AppRun.waitFor(() -> waited, 5000));
    }

    /** The phone step: phone, the SMS code read as the user reads it, then bind. */
    void bindPhone(Activity phoneStep, String phone) {
        assertTrue(phoneStep instanceof RegisterPhoneActivity);
        AppRun.phoneAndCode(phoneStep, phone);
        AppRun.tap(phoneStep, R.id.login);
    }

    @Test
    public void accountLogin() {
        LoginActivity login = openLogin().get();
        AppRun.accountLogin(login, "小明", "123456");
        assertLoggedIn("小明");
        // After a login with a phone, the login screen finishes itself.
        assertTrue(login.isFinishing());
    }

    @Test
    public void anAccountWithoutPhoneBindsOneFirst() {
        LoginActivity login = openLogin().get();
        AppRun.accountLogin(login, "小灰", "123456");
        bindPhone(AppRun.next(5000), "13900000101");
        assertLoggedIn("小灰");
        assertEquals("13900000101", preference.phone);
    }

    @Test
    public void anAddedAccountStaysAddedThroughThePhoneStep() {
        String[] added = new String[1];
        // The listener records the first parameter of the ADDACCOUNT event, which the check below
        // expects to be the new user's token.
        Ioc.get(EventBus.class).registerListener(UserApi.ADDACCOUNT, getClass().getName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                added[0] = (String) event.getParams()[0];
                return false;
            }
        });
        // Opening login with account type ADDACCOUNT makes the login add an account; the type must
        // survive the phone step for the event to carry the new user's token.
        UrlSchemeProxy.login(Robolectric.buildActivity(Activity.class).setup().get()).accountType(UserApi.ADDACCOUNT).go();
        Activity login = AppRun.next(5000);
        AppRun.accountLogin(login, "小褐", "123456");
        bindPhone(AppRun.next(5000), "13900000112");
        assertTrue(AppRun.waitFor(() -> "token-user-1112".equals(added[0]), 10000));
        // Unregistering by this class's name keeps the listener from catching events in later
        // tests.
        Ioc.get(EventBus.class).unregisterListener(UserApi.ADDACCOUNT, getClass().getName());
    }

    @Test
    public void thePictureCodeIsAskedInItsWindow() {
        // With the security login switch on, an account login first asks for a picture code in a
        // popup.
        site("global_user_security_login", "1");
        LoginActivity login = openLogin().get();
        AppRun.accountLogin(login, "小红", "123456");
        PopupWindow window = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(window instanceof PicCaptchaWindow && window.isShowing());
        // its picture comes from the backend, which keeps the code that it drew
        // (Robolectric leaves a popup's window hidden, so Fresco would not load; Android shows it)
        ((ViewRootImpl) window.getContentView().getRootView().getParent()).dispatchAppVisibility(true);
        // A stored pic_codes entry shows that the picture was requested and its code kept.
        assertTrue(AppRun.waitFor(() -> !store.list("pic_codes").isEmpty(), 10000));
        View content = window.getContentView();
        ((TextView) content.findViewById(R.id.edit)).setText("abcd");
        content.findViewById(R.id.next).performClick();
        assertTrue(AppRun.waitFor(() -> content.findViewById(R.id.error).getVisibility() == View.VISIBLE, 10000));
        assertTrue(window.isShowing());
        ((TextView) content.findViewById(R.id.edit)).setText(store.list("pic_codes").getJSONObject(0).getString("code"));
        content.findViewById(R.id.next).performClick();
        assertLoggedIn("小红");
        assertTrue(!window.isShowing());
    }

    @Test
    public void weChatLogin() {
        site("global_is_weixin_login", "1");
        // this device's WeChat is the one that 小蓝 has bound
        AppRun.signInAccount("WEIXIN", "wx-openid-1102");
        LoginActivity login = openLogin().get();
        AppRun.tap(login, R.id.wx_login);
        assertLoggedIn("小蓝");
    }

    @Test
    public void aQQUserWithoutPhoneBindsOneFirst() {
        // This QQ account has no phone, so the sign-in goes through the phone step before the
        // login completes.
        site("global_is_qq_login", "1");
        AppRun.signInAccount("QQ", "qq-openid-1103");
        LoginActivity login = openLogin().get();
        AppRun.tap(login, R.id.qq_login);
        bindPhone(AppRun.next(5000), "13900000103");
        assertLoggedIn("小紫");
    }

    @Test
    public void qqWebConnectLogin() throws Exception {
        site("global_is_qqwap_login", "1");
        ActivityController<LoginActivity> controller = openLogin();
        // The QQ web connect button shows only while its switch is on.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.qq_connect_login).getVisibility());
        AppRun.tap(controller.get(), R.id.qq_connect_login);
        Activity page = AppRun.next(5000);
        // the page as the web view loads it: QQ's sign-in ends at the app's login link with a token
        String url = page.getIntent().getStringExtra("url");
        String html;
        // The page is fetched directly, because the shadow web view neither loads it nor follows
        // its link.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The first href on the page is the app link the sign-in ends at, passed on to the link
        // router as the page would.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        UrlScheme.toUrl(page, link.group(1));
        Intent back = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // singleTask: the login screen under the page gets the link
        controller.newIntent(back);
        assertLoggedIn("小黑");
    }

    @Test
    public void oneTapLoginOfAKnownDevice() {
        // the server knows this device as 小橙's
        store.find("users", "name", "小橙").put("device", AppUtil.getDeviceId());
        LoginActivity login = openLogin().get();
        // The one-tap row appears once the server has matched this device ID to a user, and that
        // user's name is put in its tips.
        assertTrue(AppRun.waitFor(() -> login.findViewById(R.id.fast_login).getVisibility() == View.VISIBLE, 10000));
        assertEquals("一键登录 小橙", ((TextView) login.findViewById(R.id.fast_tips)).getText().toString());
        AppRun.tap(login, R.id.fast_login);
        assertLoggedIn("小橙");
    }

    @Test
    public void theShopSessionStartsAtLoginWhereTheSiteHasTheShop() {
        // With the shop switch on, login also creates a shop session, looked up here by
        // open_user_id "1" for the user logged in below.
        site("youzan_config", "1");
        LoginActivity login = openLogin().get();
        AppRun.accountLogin(login, "小明", "123456");
        assertLoggedIn("小明");
        assertTrue(AppRun.waitFor(() -> !store.where("youzan_sessions", "open_user_id", "1").isEmpty(), 10000));
        JSONObject shop = store.where("youzan_sessions", "open_user_id", "1").get(0);
        // The session's access token is cached on the device under yz_access_token.
        assertTrue(AppRun.waitFor(() -> shop.getString("access_token").equals(CacheUtils.getString(AppRun.app(), "yz_access_token")), 10000));
        assertEquals("小明", shop.getString("nick_name"));
    }
}
