/*
 * Tests the account-management screen's child accounts against the store's child_accounts rows,
 * each of which pairs parent_id 1 (小明) with a child user_id. children resets those rows before
 * each login so the list starts from a known state. name reads a row's name text, and
 * sessionCookies counts the cookies the shared SimpleCookieJar would send to the backend's base
 * URL. One test reaches the screen through the personal center and settings, then pins, deletes
 * and switches to a child. The other starts the screen directly, removes the child on the server,
 * and checks that the refused switch leaves the user, stored notices, session and login marker
 * unchanged.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.SimpleCookieJar;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.MagUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sub-accounts from the settings: the host's children listed, one pinned, one deleted, then a switch to the other; a refused switch changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest {

    /**
     * Row 0 is the host. getChildAt returns null past the last row, so an out-of-range row ends in
     * a NullPointerException.
     */
    static String name(ViewGroup accounts, int row) {
        return ((TextView) accounts.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    /** Makes the given users the host 小明's (user 1) only children on the server. */
    static void children(Store store, int... userIds) {
        // Only rows with parent_id 1 are removed, so other hosts' children stay; with no ids, 小明
        // is left with no children at all.
        store.list("child_accounts").removeIf(c -> ((JSONObject) c).getIntValue("parent_id") == 1);
        for (int userId : userIds) {
            store.list("child_accounts").add(new JSONObject().fluentPut("parent_id", 1).fluentPut("user_id", userId));
        }
    }

    /** The cookies the app sends with its next request to the backend: its session. */
    static int sessionCookies() {
        // This casts whatever Ioc holds for CookieJar to SimpleCookieJar, so it relies on that
        // implementation being registered.
        return ((SimpleCookieJar) Ioc.get(CookieJar.class)).loadForRequest(HttpUrl.parse(AppRun.backend().baseUrl())).size();
    }

    @Test
    public void childAccountsArePinnedDeletedAndSwitchedTo() {
        Store store = AppRun.backend().store();
        children(store, 101, 102);
        AppRun.login("小明", "123456");
        // Waiting for user 1 to appear in the local MagUser table makes sure the login has
        // finished before any screen is opened.
        assertTrue(AppRun.waitFor(() -> Ioc.get(DhDB.class).queryFrist(MagUser.class, "userId=?", 1) != null, 5000));
        UserInfoActivity center = AppRun.start(UserInfoActivity.class, new Intent());
        center.findViewById(R.id.settinglayout).performClick();
        Activity setting = AppRun.next(5000);
        AppRun.tap(setting.getWindow().getDecorView(), "账号管理");
        Activity manage = AppRun.next(5000);
        ViewGroup accounts = manage.findViewById(R.id.account_layout);
        // Two children give four rows; the first three are checked by name and the fourth is not.
        assertTrue(AppRun.waitFor(() -> accounts.getChildCount() == 4, 5000));
        assertEquals("小明", name(accounts, 0));
        assertEquals("小明家的", name(accounts, 1));
        assertEquals("小明的店", name(accounts, 2));

        // Long-pressing row 2 (小明的店, user 102) opens a popup; 置顶 moves it to row 1 and to the head
        // of the store's list for parent 1.
        accounts.getChildAt(2).performLongClick();
        AppRun.tap(AppRun.popup(), "置顶");
        assertTrue(AppRun.waitFor(() -> "小明的店".equals(name(accounts, 1)), 5000));
        assertEquals(102, store.where("child_accounts", "parent_id", 1).get(0).getIntValue("user_id"));

        // After the pin, row 2 holds 小明家的 (101), so this deletes user 101 and leaves 102 as the
        // only child in the store.
        accounts.getChildAt(2).performLongClick();
        AppRun.tap(AppRun.popup(), "删除");
        assertTrue(AppRun.waitFor(() -> accounts.getChildCount() == 3, 5000));
        List<JSONObject> children = store.where("child_accounts", "parent_id", 1);
        assertEquals(1, children.size());
        assertEquals(102, children.get(0).getIntValue("user_id"));

        // Row 1 is now 小明的店; the switch counts as done once the preference reports user 102 and
        // that name.
        accounts.getChildAt(1).performClick();
        UserPreference preference = Ioc.get(UserPreference.class);
        assertTrue(AppRun.waitFor(() -> preference.getUserId() == 102 && "小明的店".equals(preference.getName()), 5000));
        // isLoginImg marks the current account: it is visible on the new one and hidden on the
        // host.
        assertEquals(View.VISIBLE, accounts.getChildAt(1).findViewById(R.id.isLoginImg).getVisibility());
        assertEquals(View.GONE, accounts.getChildAt(0).findViewById(R.id.isLoginImg).getVisibility());
        // the switch's own session is kept for the requests that follow
        assertEquals(1, sessionCookies());
    }

    @Test
    public void aSwitchTheServerRefusesLeavesTheCurrentAccountAsItWas() {
        Store store = AppRun.backend().store();
        children(store, 101);
        AppRun.login("小明", "123456");
        DhDB db = Ioc.get(DhDB.class);
        assertTrue(AppRun.waitFor(() -> db.queryFrist(MagUser.class, "userId=?", 1) != null, 5000));
        // A saved notice gives a count to compare after the refused switch, showing that local
        // data was not cleared.
        db.save(new SystemNotifyDbBean());
        int notices = db.queryAll(SystemNotifyDbBean.class).size();
        AccountManageActivity manage = AppRun.start(AccountManageActivity.class, new Intent());
        ViewGroup accounts = manage.findViewById(R.id.account_layout);
        // One child gives three rows.
        assertTrue(AppRun.waitFor(() -> accounts.getChildCount() == 3, 5000));
        // the child was taken off on another device: the server no longer knows it
        children(store);
        accounts.getChildAt(1).performClick();
        // After the refusal toast, the user id, the notice count, the single session cookie and
        // the login marker must all be as they were before the tap.
        assertTrue(AppRun.waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, Ioc.get(UserPreference.class).getUserId());
        assertEquals(notices, db.queryAll(SystemNotifyDbBean.class).size());
        assertEquals(1, sessionCookies());
        assertEquals(View.VISIBLE, accounts.getChildAt(0).findViewById(R.id.isLoginImg).getVisibility());
        assertEquals(View.GONE, accounts.getChildAt(1).findViewById(R.id.isLoginImg).getVisibility());
    }
}
