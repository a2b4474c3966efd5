/*
 * Robolectric tests open the phone bind screen by its link. Without parameters, a phone and its
 * SMS code log in the user who has that phone, and the phone field's clear button follows its
 * text. With type=qq and a key naming a QQ openid, the same steps bind the phone to the user with
 * that openid.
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
import org.robolectric.RobolectricTestRunner;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The phone bind screen from its link: the SMS code of the phone logs its user in, or binds the phone to the QQ user the link names. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindActivityTest {

    @Test
    public void thePhoneAndItsCodeLogIn() {
        UserPreference preference = AppRun.loggedOut();
        Activity bind = AppRun.open("magapp://phoneBind");
        assertTrue(bind instanceof PhoneBindActivity);
        AppRun.phoneAndCode(bind, "13800000001");
        AppRun.tap(bind, R.id.login);
        // Both the saved token and the closing screen are waited for before the other fields are
        // read.
        assertTrue(AppRun.waitFor(() -> "token-user-1".equals(preference.token) && bind.isFinishing(), 10000));
        assertEquals("小明", preference.name);
        assertEquals("13800000001", preference.phone);
    }

    @Test
    public void thePhonesClearButtonShowsOnlyWhenThePhoneHasText() {
        AppRun.loggedOut();
        Activity bind = AppRun.open("magapp://phoneBind");
        // The clear button starts hidden and shows as soon as the phone field has text.
        assertEquals(View.GONE, bind.findViewById(R.id.phone_clear).getVisibility());
        AppRun.type(bind, R.id.phone, "13800000001");
        assertEquals(View.VISIBLE, bind.findViewById(R.id.phone_clear).getVisibility());
    }

    @Test
    public void aQQUserOpenedWithItsOpenidGetsThePhoneBound() {
        Store store = AppRun.backend().store();
        // The new user is cloned from an existing one, and its id is removed before add, which is
        // given user_id as the id field.
        JSONObject user = (JSONObject) store.find("users", "user_id", 1103).clone();
        user.remove("user_id");
        // The user gets its own name, token and QQ openid, and an empty phone for the bind to
        // fill.
        user.fluentPut("name", "小橙").fluentPut("token", "token-user-bind").fluentPut("qq_openid", "qq-openid-bind").fluentPut("phone", "");
        store.add("users", "user_id", user);
        UserPreference preference = AppRun.loggedOut();
        Activity bind = AppRun.open("magapp://phoneBind?type=qq&key=qq-openid-bind&value=qq-token");
        AppRun.phoneAndCode(bind, "13900000777");
        AppRun.tap(bind, R.id.login);
        assertTrue(AppRun.waitFor(() -> "token-user-bind".equals(preference.token) && bind.isFinishing(), 10000));
        // The bind must set the phone on the added user record.
        assertEquals("13900000777", user.getString("phone"));
    }
}
