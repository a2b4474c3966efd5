/*
 * Logs in as 小红, counts the backend sessions that map to user id "2", then logs out from the
 * settings screen and confirms the dialog. The test passes once UserApi.checkLogin is false and
 * exactly one of those sessions is gone, within 10 s.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.main.login.UserApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/** Logging out from the settings: the app forgets the user and the backend ends the session. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutEndsTheSession() {
        AppRun.loggedOut();
        AppRun.login("小红", "123456");
        Map<String, String> sessions = AppRun.backend().store().sessions;
        // This counts rather than requiring zero, because other sessions of user 2 may already be
        // in the store.
        int before = Collections.frequency(sessions.values(), "2");
        Activity settings = AppRun.open("magapp://setting");
        AppRun.tap(settings, R.id.login_out);
        AppRun.confirm();
        assertTrue(AppRun.waitFor(() -> !UserApi.checkLogin() && Collections.frequency(sessions.values(), "2") == before - 1, 10000));
    }
}
