/*
 * Drives the SMS login flow under Robolectric against the backend's in-memory store. Each test
 * starts logged out, opens the login screen through UserApi.afterLogin, taps the phone-login link,
 * and submits a phone number with its SMS code. A known phone must leave the preference holding
 * that user's token, name and id. An unknown phone must bring up a register prompt and lead to
 * RegisterActivity, where the new store user's id and token must match the preference. Results are
 * polled with AppRun.waitFor because the login answers arrive asynchronously.
 */
package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS login from the login screen's link: a known phone logs in, an unknown one registers. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    Store store;
    UserPreference preference;

    @Before
    public void setUp() {
        // The assertions read the fields of this object after the login, so it is taken before any
        // login writes to it.
        preference = AppRun.loggedOut();
        store = AppRun.backend().store();
    }

    /** The SMS login screen from the login screen, with the SMS code of the phone typed in. */
    Activity smsLogin(String phone) {
        // The bare host activity and null callback only start the flow; AppRun.next picks up the
        // screen it opens, waiting up to 5000 ms.
        UserApi.afterLogin(Robolectric.buildActivity(Activity.class).setup().get(), null);
        Activity login = AppRun.next(5000);
        AppRun.tap(login, R.id.phone_login);
        Activity sms = AppRun.next(5000);
        assertTrue(sms instanceof PhoneLoginActivity);
        // phoneAndCode fills in the phone and the SMS code that belongs to it, and the login tap
        // then submits both.
        AppRun.phoneAndCode(sms, phone);
        AppRun.tap(sms, R.id.login);
        return sms;
    }

    @Test
    public void aKnownPhoneLogsIn() {
        smsLogin("13800000002");
        // 13800000002 belongs to store user 2, so success means that user's token, name and id in
        // the preference.
        assertTrue(AppRun.waitFor(() -> "token-user-2".equals(preference.token), 10000));
        assertEquals("小红", preference.name);
        assertEquals(2, preference.userId);
    }

    @Test
    public void anUnknownPhoneRegisters() {
        smsLogin("13900000201");
        // No dialog exists until the answer comes back, so null is checked before the
        // AlertDialog's message is read through its shadow.
        assertTrue(AppRun.waitFor(() -> AppRun.latestDialog() != null
                && "该手机号对应的账号不存在,是否立即注册?".equals(String.valueOf(
                shadowOf((AlertDialog) AppRun.latestDialog()).getMessage())), 10000));
        AppRun.confirm();
        Activity register = AppRun.next(5000);
        assertTrue(register instanceof RegisterActivity);
        AppRun.type(register, R.id.name, "短信新人");
        AppRun.type(register, R.id.password, "abc123");
        AppRun.tap(register, R.id.register);
        assertTrue(AppRun.waitFor(() -> "短信新人".equals(preference.name), 10000));
        // The user is looked up by name to prove the registration reached the backend with the SMS
        // phone and the typed password.
        JSONObject user = store.find("users", "name", "短信新人");
        assertEquals("13900000201", user.getString("phone"));
        assertEquals("abc123", user.getString("password"));
        assertEquals(user.getIntValue("user_id"), preference.userId);
        assertEquals(user.getString("token"), preference.token);
    }
}
