package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.view.ViewGroup;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.login.LoginActivity;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.MagUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Family accounts: an account added through the login screen becomes current, then a tap switches back. */
@RunWith(RobolectricTestRunner.class)
public class AccountManageTest {

    @Test
    public void addAnAccountAndSwitch() {
        UserPreference preference = AppRun.loggedOut();
        AppRun.login("小银", "123456");
        assertTrue(AppRun.waitFor(() -> Ioc.get(DhDB.class).queryFrist(MagUser.class, "userId=?", 110) != null, 10000));
        UrlScheme.toUrl(Robolectric.buildActivity(Activity.class).setup().get(), "magapp://accountManage");
        Activity manage = AppRun.next(5000);
        assertTrue(AppRun.waitFor(() -> manage.findViewById(R.id.addAccount_layout) != null, 10000));
        AppRun.tap(manage, R.id.addAccount_layout);
        Activity login = AppRun.next(5000);
        assertTrue(login instanceof LoginActivity);
        AppRun.accountLogin(login, "小铜", "123456");
        ViewGroup accounts = manage.findViewById(R.id.account_layout);
        assertTrue(AppRun.waitFor(() -> "小铜".equals(preference.name) && AppRun.texts(accounts).contains("小铜"), 10000));
        assertTrue(AppRun.backend().store().find("users", "name", "小银").getJSONArray("children").contains(111));
        accounts.getChildAt(0).performClick();
        assertTrue(AppRun.waitFor(() -> "小银".equals(preference.name) && "token-user-110".equals(preference.token), 10000));
        assertEquals(110, preference.userId);
    }
}
