package net.duohuo.magappx.main.login;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Binding QQ and WeChat to the logged-in user from account security: the sign-in's account is kept on
 * the user, and the user's info then shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {

    /** Taps the account security row of the platform and waits until its bind screen is done. */
    JSONObject bind(int row, Class<? extends Activity> screen, String platform, String openid) {
        AppRun.loggedOut();
        AppRun.login("小绿", "123456");
        AppRun.signInAccount(platform, openid);
        AppRun.tap(AppRun.open("magapp://accountSecurity"), row);
        Activity bind = AppRun.next(5000);
        assertTrue(screen.isInstance(bind));
        assertTrue(AppRun.waitFor(bind::isFinishing, 10000));
        new UserApi(AppRun.app()).getUserInfor();
        return AppRun.backend().store().find("users", "name", "小绿");
    }

    @Test
    public void bindQQ() {
        String openid = "qq-" + UUID.randomUUID();
        JSONObject user = bind(R.id.qq_layout, QQBindActivity.class, "QQ", openid);
        assertEquals(openid, user.getString("qq_openid"));
        UserPreference preference = Ioc.get(UserPreference.class);
        assertTrue(AppRun.waitFor(() -> preference.hasBindQQ && user.getString("qq_name").equals(preference.qqname), 10000));
    }

    @Test
    public void bindWeChat() {
        String openid = "wx-" + UUID.randomUUID();
        JSONObject user = bind(R.id.wx_layout, WxBindActivity.class, "WEIXIN", openid);
        assertEquals(openid, user.getString("weixin_openid"));
        UserPreference preference = Ioc.get(UserPreference.class);
        assertTrue(AppRun.waitFor(() -> preference.hasBindWX && user.getString("weixin_name").equals(preference.wxname), 10000));
    }
}
