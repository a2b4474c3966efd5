/*
 * Drives the user home screen in Robolectric against the in-process backend's in-memory store,
 * logged in as user 1. Each test seeds or clears rows in the shared store directly, acts on the
 * screen, then asserts both on what the screen shows and on the rows that the app's requests leave
 * behind. open() starts the screen for a user id and returns only once its head view holds data,
 * so callers can click right away.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's home page: another user's (follow, unfollow, ask to chat, block) and one's own (a new cover). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class UserHomeActivityTest {

    /**
     * The backend's live store: tests seed it before acting and read the app's writes from it
     * afterwards.
     */
    Store store;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
        AppRun.login("小明", "123456");
    }

    UserHomeActivity open(String userId) {
        UserHomeActivity home = AppRun.start(UserHomeActivity.class, new Intent().putExtra("userId", userId));
        // Waiting for the head view's data, not just for the start, means the page's first answer
        // has arrived; a failed wait fails the test here.
        assertTrue(AppRun.waitFor(() -> home.userHomeHeadDataView.getData() != null, 5000));
        return home;
    }

    static String attention(Activity home) {
        // The follow button's label, the screen's own view of whether it follows the user.
        return ((TextView) home.findViewById(R.id.attention_text)).getText().toString();
    }

    boolean follows(int user, int other) {
        // Reads the store, not the screen, so it shows what the backend actually saved.
        return store.find("follows", "user_id", user, "follow_id", other) != null;
    }

    @Test
    public void anotherUsersPageFollowsAsksToChatAndBlocks() {
        // Removes any follow from 1 to 2, so the first tap below follows, and the second one
        // brings up the unfollow popup.
        store.list("follows").removeIf(f -> ((JSONObject) f).getIntValue("user_id") == 1 && ((JSONObject) f).getIntValue("follow_id") == 2);
        // With user 1's blocks cleared, find at the end can only return the row that the block
        // step creates.
        store.list("blacks").removeIf(b -> ((JSONObject) b).getIntValue("user_id") == 1);
        UserHomeActivity home = open("2");
        assertTrue(AppRun.waitFor(() -> AppRun.shows(home, "TA的主页") && AppRun.shows(home, "小红")
                && AppRun.shows(home, "#早餐# 巷口的豆浆油条，还是小时候的味道") && attention(home).equals("关注"), 5000));

        home.findViewById(R.id.attention).performClick();
        assertTrue(AppRun.waitFor(() -> follows(1, 2) && attention(home).equals("已关注"), 5000));
        home.findViewById(R.id.attention).performClick();
        AppRun.tap(AppRun.popup(), "取消关注");
        assertTrue(AppRun.waitFor(() -> !follows(1, 2) && attention(home).equals("关注"), 5000));

        // The chat entry asks for confirmation first; the apply screen is the next activity
        // started.
        home.findViewById(R.id.chat_layout).performClick();
        AppRun.tap(AppRun.dialog(), "确定");
        Activity apply = AppRun.next(5000);
        assertTrue(AppRun.shows(apply, "申请聊天"));
        // The nanoTime suffix makes the message unique, so find matches only this run's row.
        String message = "你好，我是小明" + System.nanoTime();
        ((EditText) apply.findViewById(R.id.content)).setText(message);
        AppRun.tap(apply.getWindow().getDecorView(), "完成");
        assertTrue(AppRun.waitFor(() -> store.find("friend_applies", "apply_message", message) != null, 5000));
        // The stored apply's friend_id must be 1, the logged-in user's id.
        assertEquals(1, store.find("friend_applies", "apply_message", message).getIntValue("friend_id"));

        // Block runs through the menu, then its popup, then a confirming dialog; it must leave a
        // row with black_id 2.
        home.findViewById(R.id.navi_action).performClick();
        AppRun.tap(AppRun.popup(), "拉黑");
        AppRun.tap(AppRun.dialog(), "继续拉黑");
        assertTrue(AppRun.waitFor(() -> store.find("blacks", "user_id", 1) != null, 5000));
        assertEquals(2, store.find("blacks", "user_id", 1).getIntValue("black_id"));
    }

    @Test
    public void aNewCoverOfOnesOwnPageShowsAfterTheUpload() throws Exception {
        UserHomeActivity home = open("1");
        assertTrue(AppRun.shows(home, "我的主页"));
        home.findViewById(R.id.headBg).performClick();
        AppRun.pickFromAlbum(home);
        // me is the live store row, so each check inside the wait sees the backend's update; the
        // 10 s allow for the upload and the refresh.
        JSONObject me = store.find("users", "user_id", 1);
        assertTrue(AppRun.waitFor(() -> me.getString("headpic").endsWith("temp.jpg")
                && me.getString("headpic").equals(home.userHomeHeadDataView.getData().getHeadpic()), 10000));
    }

    @Test
    public void theCountersOfAnUnknownUsersPageOpenNothing() {
        // open() is not used, since for an unknown id the head data never arrives; the toast shows
        // that the lookup failed.
        UserHomeActivity home = AppRun.start(UserHomeActivity.class, new Intent().putExtra("userId", "99999"));
        assertTrue(AppRun.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        AppRun.tap(home, R.id.attention_layout);
        AppRun.tap(home, R.id.fans_layout);
        // Tapping the counters of a failed page must start no activity at all.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }
}
