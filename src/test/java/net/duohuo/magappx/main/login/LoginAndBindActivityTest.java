/*
 * A Robolectric test signs in with a WeChat account that no user has, goes from the login screen
 * to the phone step, and chooses there to bind an existing account instead. The bind screen logs
 * in to an account without a phone and then asks for one. A too-short phone is refused with a
 * toast before a valid phone and its code finish the bind. The checks read the stored user, which
 * must now hold the WeChat openid and the phone, and the preference, which must hold that user's
 * token, id and name.
 */
package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A WeChat sign-in that no user has yet binds an existing account instead of registering; that
 * account has no phone, so the screen asks for one first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndBindActivityTest {

    @Test
    public void anExistingAccountWithoutPhoneIsBoundToTheWeChatSignInAfterAMistypedPhone() {
        UserPreference preference = AppRun.loggedOut();
        Store store = AppRun.backend().store();
        // A random openid makes sure no stored user has this sign-in yet.
        String openid = "wx-" + UUID.randomUUID();
        AppRun.signInAccount("WEIXIN", openid);
        UserApi.afterLogin(Robolectric.buildActivity(Activity.class).setup().get(), null);
        AppRun.tap(AppRun.next(5000), R.id.wx_login);
        Activity phoneStep = AppRun.next(5000);
        AppRun.tap(phoneStep, R.id.to_apply);
        Activity bind = AppRun.next(5000);
        assertTrue(bind instanceof LoginAndBindActivity);
        AppRun.accountLogin(bind, "小白", "123456");
        // The phone and code row appears only after the account turns out to have no phone.
        assertTrue(AppRun.waitFor(() -> bind.findViewById(R.id.phone_code).getVisibility() == View.VISIBLE, 10000));
        AppRun.type(bind, R.id.phone, "123");
        AppRun.tap(bind, R.id.code_get);
        // "123" is refused before any code is sent, and the screen stays for the valid phone.
        assertTrue(AppRun.waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()), 10000));
        AppRun.phoneAndCode(bind, "13900000106");
        AppRun.tap(bind, R.id.login_bind);
        JSONObject user = store.find("users", "name", "小白");
        // The bind finishes some time later, so the openid is waited for before the phone and the
        // preference are compared.
        assertTrue(AppRun.waitFor(() -> openid.equals(user.getString("weixin_openid")), 10000));
        assertEquals("13900000106", user.getString("phone"));
        assertEquals(user.getString("token"), preference.token);
        assertEquals(user.getIntValue("user_id"), preference.userId);
        assertEquals("小白", preference.name);
    }
}
