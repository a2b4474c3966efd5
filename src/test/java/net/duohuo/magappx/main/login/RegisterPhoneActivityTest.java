/*
 * Exercises registration, a phone step followed by a profile step, from two entry points.
 * openLogin opens the login screen. phoneStep checks that it is on RegisterPhoneActivity, submits
 * a phone with its SMS code, and returns the RegisterActivity that follows. register fills in a
 * name, the password abc123 and the woman option, waits until the preference carries that name,
 * and checks that the store's new user matches the preference's id and token. The WeChat test
 * first signs in a WEIXIN account with a fresh openid, so the WeChat button leads to the phone
 * step.
 */
package net.duohuo.magappx.main.login;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Registering: the phone step (SMS code), then the profile. From the login screen's 注册, and from a
 * WeChat sign-in that no user has yet, which also offers to bind an existing account instead.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterPhoneActivityTest {

    Store store;
    UserPreference preference;

    @Before
    public void setUp() {
        preference = AppRun.loggedOut();
        store = AppRun.backend().store();
    }

    Activity openLogin() {
        UserApi.afterLogin(Robolectric.buildActivity(Activity.class).setup().get(), null);
        return AppRun.next(5000);
    }

    /** The phone step with the SMS code typed in, then 下一步 to the profile. */
    Activity phoneStep(Activity phoneStep, String phone) {
        assertTrue(phoneStep instanceof RegisterPhoneActivity);
        AppRun.phoneAndCode(phoneStep, phone);
        AppRun.tap(phoneStep, R.id.login);
        // The profile screen is given up to 10000 ms, twice the wait used for the login screens.
        Activity profile = AppRun.next(10000);
        assertTrue(profile instanceof RegisterActivity);
        return profile;
    }

    JSONObject register(Activity profile, String name) {
        AppRun.type(profile, R.id.name, name);
        AppRun.type(profile, R.id.password, "abc123");
        // Choosing woman shows up in the store as sex 2, which registerFromTheLoginScreen asserts.
        AppRun.tap(profile, R.id.sex_woman);
        AppRun.tap(profile, R.id.register);
        assertTrue(AppRun.waitFor(() -> name.equals(preference.name), 10000));
        JSONObject user = store.find("users", "name", name);
        assertEquals(user.getIntValue("user_id"), preference.userId);
        assertEquals(user.getString("token"), preference.token);
        return user;
    }

    @Test
    public void registerFromTheLoginScreen() {
        Activity login = openLogin();
        // navi_action_text is the login screen's 注册 action, which opens the phone step.
        AppRun.tap(login, R.id.navi_action_text);
        JSONObject user = register(phoneStep(AppRun.next(5000), "13900000301"), "新来的");
        assertEquals("13900000301", user.getString("phone"));
        assertEquals(2, user.getIntValue("sex"));
    }

    @Test
    public void aNewWeChatUserRegistersWithAPhone() {
        // A random openid on every run means no stored user has this WeChat identity.
        String openid = "wx-" + UUID.randomUUID();
        AppRun.signInAccount("WEIXIN", openid);
        Activity login = openLogin();
        AppRun.tap(login, R.id.wx_login);
        JSONObject user = register(phoneStep(AppRun.next(5000), "13900000302"), "微信新人");
        // The new user must carry the WeChat openid as well as the phone, so the sign-in is bound
        // to the account created here.
        assertEquals(openid, user.getString("weixin_openid"));
        // The preference also takes the phone entered in the phone step.
        assertEquals("13900000302", preference.phone);
    }
}
