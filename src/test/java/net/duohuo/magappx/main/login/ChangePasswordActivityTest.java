/*
 * Robolectric tests set a new password through the change-password screen, reached from two
 * places. One is forgot-password on the login screen, where an unregistered phone is refused
 * before the right one is used. The other is the password row in account security for a logged-in
 * user. newPassword fills the same form both times: it requests a code, types the code sent to the
 * phone, enters the new password twice and waits for the screen to close. setUp logs out and keeps
 * the preference and store that the checks read.
 */
package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A forgotten password set anew from the login screen (after a refused phone), and a password changed from account security. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    Store store;
    UserPreference preference;

    @Before
    public void setUp() {
        preference = AppRun.loggedOut();
        store = AppRun.backend().store();
    }

    /** The SMS code of the phone and the new password twice, then submit. */
    void newPassword(Activity change, String phone) {
        assertTrue(change instanceof ChangePasswordActivity);
        // The code is requested first; only then is the code sent to that phone typed in.
        AppRun.tap(change, R.id.code_get);
        AppRun.type(change, R.id.code, AppRun.sms(phone));
        AppRun.type(change, R.id.password, "654321");
        AppRun.type(change, R.id.new_password, "654321");
        AppRun.tap(change, R.id.change_password);
        assertTrue(AppRun.waitFor(change::isFinishing, 10000));
    }

    @Test
    public void aForgottenPasswordIsSetAnewAndLogsIn() {
        // With nobody logged in, afterLogin opens the login screen; the null callback means
        // nothing runs after the login.
        UserApi.afterLogin(Robolectric.buildActivity(Activity.class).setup().get(), null);
        Activity login = AppRun.next(5000);
        AppRun.tap(login, R.id.forget);
        Activity forget = AppRun.next(5000);
        // a phone with no account is refused; the corrected phone gets its code on the same screen
        AppRun.type(forget, R.id.phone, "13800009999");
        AppRun.tap(forget, R.id.code_get);
        // The refusal shows as a toast, and the screen stays open so the phone can be corrected in
        // place.
        assertTrue(AppRun.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 10000));
        AppRun.type(forget, R.id.phone, "13800001107");
        newPassword(forget, "13800001107");
        // The new password is checked on the backend's user record, then used for a real login.
        assertEquals("654321", store.find("users", "name", "小青").getString("password"));
        AppRun.accountLogin(login, "小青", "654321");
        assertTrue(AppRun.waitFor(() -> "小青".equals(preference.name) && "token-user-1107".equals(preference.token), 10000));
    }

    @Test
    public void aChangedPasswordEndsTheSession() {
        AppRun.login("小金", "123456");
        Activity security = AppRun.open("magapp://accountSecurity");
        AppRun.tap(security, R.id.password_layout);
        Activity change = AppRun.next(5000);
        // The phone is shown masked, with the middle four digits hidden.
        assertEquals("138****1108", ((TextView) change.findViewById(R.id.phone)).getText().toString());
        newPassword(change, "13800001108");
        JSONObject user = store.find("users", "name", "小金");
        assertEquals("654321", user.getString("password"));
        // Changing the password clears the local token right away; the backend's session for that
        // user goes soon after.
        assertNull(preference.token);
        assertTrue(AppRun.waitFor(() -> !store.sessions.containsValue("1108"), 10000));
    }
}
