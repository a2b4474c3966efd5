package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.user.AccountSecurityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding QQ and WeChat to the logged-in user from account security: the sign-in's account is kept on
 * the user, and the security row shows it when the screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {

    /**
     * Binds the platform's account (store keys KEY_openid, KEY_name) from its account security row:
     * the bind screen opens and closes, and account security, back on screen, shows the account's
     * name in the row, which opens no bind again.
     */
    void bind(int row, int text, Class<? extends Activity> screen, String platform, String key) {
        AppRun.loggedOut();
        AppRun.login("小绿", "123456");
        String openid = key + "-" + UUID.randomUUID();
        AppRun.signInAccount(platform, openid);
        UrlScheme.toUrl(Robolectric.buildActivity(Activity.class).setup().get(), "magapp://accountSecurity");
        ActivityController<?> security = Robolectric.buildActivity(AccountSecurityActivity.class, shadowOf(AppRun.app()).getNextStartedActivity()).setup();
        TextView shown = security.get().findViewById(text);
        assertEquals("未绑定", shown.getText().toString());
        AppRun.tap(security.get(), row);
        security.pause().stop();
        Activity bind = AppRun.next(5000);
        assertTrue(screen.isInstance(bind));
        assertTrue(AppRun.waitFor(bind::isFinishing, 10000));
        security.restart().resume();
        JSONObject user = AppRun.backend().store().find("users", "name", "小绿");
        assertEquals(openid, user.getString(key + "_openid"));
        assertTrue(AppRun.waitFor(() -> shown.getText().toString().equals(user.getString(key + "_name")), 10000));
        AppRun.tap(security.get(), row);
        assertNull(shadowOf(AppRun.app()).peekNextStartedActivity());
    }

    @Test
    public void bindQQ() {
        bind(R.id.qq_layout, R.id.qq_text, QQBindActivity.class, "QQ", "qq");
    }

    @Test
    public void bindWeChat() {
        bind(R.id.wx_layout, R.id.wx_text, WxBindActivity.class, "WEIXIN", "weixin");
    }
}
