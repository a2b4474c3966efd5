/*
 * Walks through the settings screens reached from the personal center. Each test starts with open,
 * which logs in, clicks the settings entry, and can tap a row by its text to return the next
 * screen. Effects are checked in the backend store, in the preferences held by Ioc, and on screen.
 * Clearing the cache resets a packet's receive flag and shows 0.0M. The weather push is saved off
 * in AppPreference. Account security masks the phone and changes it with an SMS code. Privacy
 * choices reach the store and come back at the next login. The block list loses entries by long
 * press and by its remove button.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Requests;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings reached from the personal center: cache, notifications, account security with the phone, privacy, the block list. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    Store store;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
    }

    /** Logs in as account, opens the personal center, its settings, then the settings row named row (null: none). */
    Activity open(String account, String row) {
        // Every account used by these tests has the password 123456.
        AppRun.login(account, "123456");
        UserInfoActivity center = AppRun.start(UserInfoActivity.class, new Intent());
        center.findViewById(R.id.settinglayout).performClick();
        Activity setting = AppRun.next(5000);
        assertTrue(setting instanceof SettingActivity);
        // A null row returns the settings screen itself.
        if (row == null) {
            return setting;
        }
        AppRun.tap(setting.getWindow().getDecorView(), row);
        return AppRun.next(5000);
    }

    @Test
    public void clearingTheCacheForgetsOpenedPackets() {
        Activity setting = open("小明", null);
        // Marks packet msg-1 as received, so the clear can be seen to reset it.
        Ioc.get(SharedPreferencesUtil.class).setReceiveState("msg-1", true);
        setting.findViewById(R.id.clear_cache).performClick();
        AppRun.tap(AppRun.dialog(), "确定");
        assertTrue(AppRun.waitFor(() -> "清除成功!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(AppRun.shows(setting, "0.0M"));
        assertFalse(Ioc.get(SharedPreferencesUtil.class).getReceiveState("msg-1"));
    }

    @Test
    public void theWeatherPushIsSwitchedOff() {
        Activity notification = open("小明", "消息提醒");
        assertTrue(notification instanceof InfoNotificationActivity);
        ToggleButton weather = notification.findViewById(R.id.weather_push);
        // The weather push starts checked, so one click turns it off; a fresh AppPreference is
        // loaded to read the saved value back.
        assertTrue(weather.isChecked());
        weather.performClick();
        AppPreference saved = new AppPreference();
        saved.load();
        assertFalse(saved.weatherPush);
    }

    @Test
    public void accountSecurityShowsThePhoneAndChangesIt() {
        JSONObject shop = store.find("users", "name", "小明的店");
        Activity security = open("小明的店", "账号与安全");
        assertTrue(security instanceof AccountSecurityActivity);
        String old = shop.getString("phone");
        TextView phone = security.findViewById(R.id.phone_text);
        // The phone is masked as its first three digits, four asterisks, then the digits from
        // index 7: 13812345678 shows as 138****5678.
        assertEquals(old.substring(0, 3) + "****" + old.substring(7), phone.getText().toString());
        assertEquals("未绑定", ((TextView) security.findViewById(R.id.qq_text)).getText().toString());

        security.findViewById(R.id.phone_layout).performClick();
        Activity change = AppRun.next(5000);
        assertTrue(AppRun.shows(change, "更换手机号"));
        // A fresh 11-digit number beginning with 139: nanoTime modulo 100000000, padded to eight
        // digits, so a remainder of 42 gives 13900000042.
        String number = "139" + String.format("%08d", System.nanoTime() % 100000000);
        ((EditText) change.findViewById(R.id.phone)).setText(number);
        change.findViewById(R.id.code_get).performClick();
        // The code the request produced is read straight from the store's sms_codes list and typed
        // in.
        assertTrue(AppRun.waitFor(() -> store.find("sms_codes", "phone", number) != null, 5000));
        ((EditText) change.findViewById(R.id.code)).setText(store.find("sms_codes", "phone", number).getString("code"));
        // The condition is always false, so this simply waits 100 ms before submitting.
        AppRun.waitFor(() -> false, 100);
        change.findViewById(R.id.change_phone).performClick();
        assertTrue(AppRun.waitFor(change::isFinishing, 5000));
        assertEquals(number, shop.getString("phone"));
        assertEquals(number, Ioc.get(UserPreference.class).phone);
    }

    @Test
    public void privacySettingsAreReadBackAtTheNextLogin() {
        JSONObject user = store.find("users", "name", "小明家的");
        // Starting from privacy 0 with chat on, each click's change can be seen in the store.
        user.put("privacy", 0);
        user.put("is_chat", 1);
        Activity privacy = open("小明家的", "隐私设置");
        assertTrue(privacy instanceof PrivacySettingActivity);
        privacy.findViewById(R.id.fans_see_layout).performClick();
        assertTrue(AppRun.waitFor(() -> user.getIntValue("privacy") == 1, 5000));
        AppRun.waitFor(() -> false, 100);
        privacy.findViewById(R.id.chat_apply).performClick();
        assertTrue(AppRun.waitFor(() -> user.getIntValue("is_chat") == 0, 5000));

        UserPreference preference = Ioc.get(UserPreference.class);
        // The local preference is reset to the old values before the next login, so only that
        // login can bring back privacy 1 and chat off.
        preference.setPrivacy(0);
        preference.setChat(true);
        preference.commit();
        AppRun.login("小明家的", "123456");
        assertTrue(AppRun.waitFor(() -> preference.getPrivacy() == 1 && !preference.isChat(), 5000));
        PrivacySettingActivity again = AppRun.start(PrivacySettingActivity.class, new Intent());
        // Privacy 1 shows as the fans-only icon visible and the everyone icon invisible.
        assertEquals(View.VISIBLE, again.fansSeeIcon.getVisibility());
        assertEquals(View.INVISIBLE, again.allSeeIcon.getVisibility());
        assertFalse(again.chatApplyV.isChecked());
    }

    @Test
    public void blockedUsersAreTakenOffTheBlockList() {
        // Resets 小明's (user 1) block list to users 2 and 101, which are shown as 小红 and 小明家的.
        store.list("blacks").removeIf(b -> ((JSONObject) b).getIntValue("user_id") == 1);
        store.list("blacks").add(new JSONObject().fluentPut("user_id", 1).fluentPut("black_id", 2));
        store.list("blacks").add(new JSONObject().fluentPut("user_id", 1).fluentPut("black_id", 101));
        Activity privacy = open("小明", "隐私设置");
        privacy.findViewById(R.id.blacklist_layout).performClick();
        Activity blacks = AppRun.next(5000);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(blacks, "小红") && AppRun.shows(blacks, "小明家的"), 5000));

        ListView list = blacks.findViewById(R.id.listview);
        // This is the position of the second item after the list headers, passed to the listener
        // directly as both position and id; it is 小明家的.
        int last = list.getHeaderViewsCount() + 1;
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(last), last, last);
        AppRun.tap(AppRun.dialog(), "确定");
        assertTrue(AppRun.waitFor(() -> !AppRun.shows(blacks, "小明家的") && AppRun.shows(blacks, "小红"), 5000));
        assertEquals(1, store.where("blacks", "user_id", 1).size());
        // the list's reload after the removal is answered before the next tap
        assertTrue(AppRun.waitFor(Requests::answered, 5000));
        // Runs the main looper's pending tasks, so the reloaded list is in place before the 移除
        // text is searched for.
        shadowOf(Looper.getMainLooper()).idle();

        // The remaining entry, 小红, is removed with its 移除 button, after which the empty list shows
        // 暂无拉黑用户.
        AppRun.tap(blacks.getWindow().getDecorView(), "移除");
        AppRun.tap(AppRun.dialog(), "确定");
        assertTrue(AppRun.waitFor(() -> AppRun.shows(blacks, "暂无拉黑用户"), 5000));
        assertEquals(0, store.where("blacks", "user_id", 1).size());
    }
}
