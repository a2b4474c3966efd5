package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.view.ViewGroup;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.main.login.LoginActivity;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.MagUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Family accounts: an account added through the login screen is listed under the host and becomes the current one,
 * with its own session (a refused one leaves the host's); switching back to the host brings the host's.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManageTest {

    /** The accounts kept on the device form one family; a later test starts without this one. */
    @After
    public void tearDown() {
        Ioc.get(DhDB.class).deleteAll(MagUser.class);
    }

    /** Opens the personal center; true once it shows the text (the current account's data from the backend). */
    boolean centerShows(String text) {
        Activity center = AppRun.open("magapp://userInfo");
        return AppRun.waitFor(() -> AppRun.shows(center, text), 5000);
    }

    @Test
    public void anAccountAddedThroughTheLoginScreen() {
        UserPreference preference = AppRun.loggedOut();
        String sign = "签名" + System.nanoTime();
        AppRun.backend().store().find("users", "user_id", 1110).put("sign", "银" + sign);
        AppRun.backend().store().find("users", "user_id", 1111).put("sign", "铜" + sign);
        AppRun.login("小银", "123456");
        assertTrue(AppRun.waitFor(() -> Ioc.get(DhDB.class).queryFrist(MagUser.class, "userId=?", 1110) != null, 10000));
        Activity manage = AppRun.open("magapp://accountManage");
        assertTrue(AppRun.waitFor(() -> manage.findViewById(R.id.addAccount_layout) != null, 10000));
        AppRun.tap(manage, R.id.addAccount_layout);
        Activity login = AppRun.next(5000);
        assertTrue(login instanceof LoginActivity);
        // a mistyped password is refused and leaves the host's session as it is
        AppRun.accountLogin(login, "小铜", "wrong");
        assertTrue(AppRun.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(centerShows("银" + sign));
        AppRun.accountLogin(login, "小铜", "123456");
        ViewGroup accounts = manage.findViewById(R.id.account_layout);
        assertTrue(AppRun.waitFor(() -> "小铜".equals(preference.name) && AppRun.texts(accounts).contains("小铜"), 10000));
        assertEquals(1111, preference.userId);
        assertEquals(1111, AppRun.backend().store().find("child_accounts", "parent_id", 1110).getIntValue("user_id"));
        assertTrue(centerShows("铜" + sign));

        AppRun.tap(accounts.getChildAt(0));
        assertTrue(AppRun.waitFor(() -> preference.userId == 1110, 10000));
        assertTrue(centerShows("银" + sign));
    }
}
