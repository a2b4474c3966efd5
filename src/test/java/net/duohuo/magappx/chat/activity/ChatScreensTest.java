/*
 * Drives the chat screens end to end under Robolectric against an in-memory backend store, with a
 * login before each test. Each test opens a screen by deep link, waits for fixture text to render,
 * taps views, and then checks both the UI and the store rows the action should have changed.
 * Navigation is checked by reading the next intent the application started, through the opened
 * helper. The store reference set in setUp is the only state the tests share, and its queries use
 * user id 1 as the signed-in account.
 */
package net.duohuo.magappx.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.chat.view.dialog.NearByBottomDialog;
import net.duohuo.magappx.chat.view.dialog.SystemNotifyDialog;
import net.duohuo.magappx.main.user.UserHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The people around me (chat applications, my friends' counts with fans and follows, search, visitors,
 * nearby) and the messages from the site and between users (service chat, letters, system notices, reminders).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /**
     * Backend data store, read directly so a test can see what a screen action wrote and can seed
     * extra rows before a screen loads.
     */
    Store store;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
        // Login runs before every test because each screen loads data for the signed-in account.
        AppRun.login("小明", "123456");
    }

    /**
     * Pops the next intent started from the application context, checks its target class and
     * returns one string extra. Each call consumes one intent, so two calls check two separate
     * launches; if nothing was started, the intent is null and getComponent throws.
     */
    static String opened(String activity, String extra) {
        Intent intent = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(activity, intent.getComponent().getClassName());
        return intent.getStringExtra(extra);
    }

    @Test
    public void chatApplicationsAreAgreedToAndDeleted() {
        Activity applies = AppRun.open("demoapp://chatApply");
        assertTrue(AppRun.waitForTexts(applies, "你好，想和你聊聊徒步"));
        ListView list = applies.findViewById(R.id.listSlideView);
        View first = AppRun.row(list, "阿杰");
        AppRun.tap(first.findViewById(R.id.tv_agree));
        // Agreeing finishes asynchronously, so the test polls the same row view for up to 5000 ms
        // until the agreed label shows.
        assertTrue(AppRun.waitFor(() -> first.findViewById(R.id.tv_agreed).getVisibility() == View.VISIBLE, 5000));
        // The stored apply with id 1 must now have status 1.
        assertEquals(1, store.find("friend_applies", "id", 1).getIntValue("status"));
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        shadowOf(getMainLooper()).idle();
        View agreed = AppRun.row(list, "阿杰");
        assertEquals(View.GONE, agreed.findViewById(R.id.tv_agree).getVisibility());
        assertEquals(View.VISIBLE, agreed.findViewById(R.id.tv_agreed).getVisibility());

        AppRun.tap(AppRun.row(list, "小雨").findViewById(R.id.tvDelete));
        // The deleted row must leave the list, and the apply with id 2 must be gone from the
        // store.
        assertTrue(AppRun.waitFor(() -> AppRun.row(list, "小雨") == null, 5000));
        assertNull(store.find("friend_applies", "id", 2));

        View old = AppRun.row(list, "老周");
        // getPositionForView supplies the row's adapter position, so the click listener resolves
        // the same item that was found by text; the friend opened is user 303.
        list.performItemClick(old, list.getPositionForView(old), 0);
        assertEquals("303", opened(UserHomeActivity.class.getName(), "userId"));
    }

    @Test
    public void aRowOfTheFirstPageOpensItsFriendAfterTheSecondPageCame() {
        // Seeds 20 more applies for user 1 with ids 1000 to 1019 and friend ids 400 to 419, all
        // with status 1.
        for (int i = 0; i < 20; i++) {
            JSONObject apply = new JSONObject();
            apply.put("id", 1000 + i);
            apply.put("user_id", 1);
            apply.put("friend_id", 400 + i);
            apply.put("apply_message", "申请" + i);
            apply.put("status", 1);
            store.list("friend_applies").add(apply);
        }
        Activity applies = AppRun.open("demoapp://chatApply");
        ListView list = applies.findViewById(R.id.listSlideView);
        // The first load must show exactly 20 rows; next() then asks the paging adapter for
        // another page, and the count must rise past 20.
        assertTrue(AppRun.waitFor(() -> list.getCount() == 20, 5000));
        ((DataPageAdapter) list.getAdapter()).next();
        assertTrue(AppRun.waitFor(() -> list.getCount() > 20, 5000));
        // Position 0 is clicked after the second page arrived, and the expected friend id is the
        // one on the first stored apply for user 1, so appending a page must not shift what the
        // first row opens.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(store.where("friend_applies", "user_id", 1).get(0).getString("friend_id"),
                opened(UserHomeActivity.class.getName(), "userId"));
    }

    @Test
    public void theFriendHeaderCountsLeadToFansAndFollows() {
        // Header texts are built from the store: fans are follows rows whose follow_id is 1,
        // follows are rows whose user_id is 1; two fan rows would give 粉丝(2).
        String fansCount = "粉丝(" + store.where("follows", "follow_id", 1).size() + ")";
        String followCount = "关注(" + store.where("follows", "user_id", 1).size() + ")";
        Activity index = AppRun.open("demoapp://searchPeopleIndex");
        assertTrue(AppRun.waitForTexts(index, fansCount));
        assertTrue(AppRun.waitForTexts(index, followCount));
        assertTrue(AppRun.waitForTexts(index, "群聊(5)"));
        assertTrue(AppRun.waitForTexts(index, "小红"));
        // row returns null when no row in the list contains the text.
        assertNull(AppRun.row(index.findViewById(R.id.listview), "老周"));

        AppRun.tap(index.findViewById(R.id.friend_fans));
        Activity fans = AppRun.next(5000);
        assertTrue(AppRun.waitForTexts(fans, "阿杰"));
        assertTrue(AppRun.waitForTexts(fans, "小雨"));
        // The fans screen must repeat the same count as the header.
        assertTrue(AppRun.texts(fans.getWindow().getDecorView()).contains(fansCount));
        // The index activity is still usable after fans opened, so its follow header can be tapped
        // directly.
        AppRun.tap(index.findViewById(R.id.friend_follow));
        Activity follows = AppRun.next(5000);
        assertTrue(AppRun.waitForTexts(follows, "老周"));
        assertTrue(AppRun.texts(follows.getWindow().getDecorView()).contains(followCount));
    }

    @Test
    public void searchFindsUsersByName() {
        Activity search = AppRun.open("demoapp://searchPeople");
        EditText input = search.findViewById(R.id.search_input);
        // Searching is started by the button, not by typing.
        input.setText("小");
        AppRun.tap(search.findViewById(R.id.search_btn));
        assertTrue(AppRun.waitForTexts(search, "小明"));
        assertTrue(AppRun.waitForTexts(search, "小红"));
        input.setText("老");
        AppRun.tap(search.findViewById(R.id.search_btn));
        assertTrue(AppRun.waitForTexts(search, "老周"));
        // That name matched the first query, so its absence shows the second search replaces the
        // results rather than appending to them.
        assertFalse(AppRun.texts(search.getWindow().getDecorView()).contains("小雨"));
    }

    @Test
    public void visitorsOpenTheirHomes() {
        Activity visitors = AppRun.open("demoapp://ResentVisit");
        assertTrue(AppRun.waitForTexts(visitors, "晓晓"));
        assertTrue(AppRun.waitForTexts(visitors, "周末一起爬山"));
        // The click is handled on the row's inner layout, so that view is tapped instead of the
        // row itself; the visitor opened is user 304.
        AppRun.tap(AppRun.row(visitors.findViewById(R.id.listview), "晓晓").findViewById(R.id.itemlayout));
        assertEquals("304", opened(UserHomeActivity.class.getName(), "userId"));
    }

    @Test
    public void nearbyFiltersBySexAndLeaving() {
        Activity nearby = AppRun.open("demoapp://nearBy");
        assertTrue(AppRun.waitForTexts(nearby, "阿杰"));
        assertTrue(AppRun.waitForTexts(nearby, "晓晓"));
        // Opening the nearby screen stores a latitude on user 1.
        assertEquals("30.274085", store.find("users", "user_id", 1).getString("lat"));

        AppRun.tap(nearby.findViewById(R.id.navi_action));
        AppRun.tap(AppRun.shown(NearByBottomDialog.class).findViewById(R.id.dialog_only_girl));
        // The filter chosen in the dialog hides one listed user and then shows another.
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(nearby.getWindow().getDecorView()).contains("阿杰"), 5000));
        assertTrue(AppRun.waitForTexts(nearby, "小雨"));

        AppRun.tap(nearby.findViewById(R.id.navi_action));
        // The clean-exit option asks for confirmation; once confirmed, the screen finishes and the
        // latitude key is removed, so get returns null.
        AppRun.tap(AppRun.shown(NearByBottomDialog.class).findViewById(R.id.dialog_clean_exit));
        AppRun.confirm();
        assertTrue(AppRun.waitFor(nearby::isFinishing, 5000));
        assertNull(store.find("users", "user_id", 1).get("lat"));
    }

    /**
     * Types text into the letter input and presses send; used by both the service chat and user
     * letters.
     */
    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.letter_input)).setText(text);
        AppRun.tap(chat.findViewById(R.id.letter_send));
    }

    @Test
    public void theServiceChatShowsAndSends() {
        Activity service = AppRun.open("demoapp://serviceChat?name=客服消息");
        assertTrue(AppRun.waitForTexts(service, "客服消息"));
        assertTrue(AppRun.waitForTexts(service, "您好，有什么可以帮您？"));
        send(service, "怎么修改头像");
        assertTrue(AppRun.waitForTexts(service, "怎么修改头像"));
        // The input is cleared after a send.
        assertEquals("", ((EditText) service.findViewById(R.id.letter_input)).getText().toString());
        // The first service chat row stored for user 1 must hold the sent text.
        assertEquals("怎么修改头像", store.where("service_chats", "user_id", 1).get(0).getString("content"));
    }

    @Test
    public void lettersOpenPerUserSendAndDelete() {
        Activity letters = AppRun.open("demoapp://onSiteLetter");
        assertTrue(AppRun.waitForTexts(letters, "下周的书单发你了"));
        ListView list = letters.findViewById(R.id.listview);
        // Tapping a conversation row opens the chat with that user, here user 303.
        AppRun.tap(AppRun.row(list, "老周"));
        Activity chat = AppRun.next(5000);
        assertTrue(AppRun.waitForTexts(chat, "读书会改到周日"));
        assertTrue(AppRun.texts(chat.getWindow().getDecorView()).contains("老周"));
        send(chat, "周日见");
        assertTrue(AppRun.waitForTexts(chat, "周日见"));

        // The action text deletes the conversation after confirmation; letters in both directions
        // with user 303 must be removed.
        AppRun.tap(chat.findViewById(R.id.navi_action_text));
        AppRun.confirm();
        assertTrue(AppRun.waitFor(chat::isFinishing, 5000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(store.where("letters", "from_id", 303).isEmpty());
        assertTrue(store.where("letters", "to_id", 303).isEmpty());
    }

    @Test
    public void systemNoticesAreKeptUntilClearedAndRemindersListed() {
        Activity notices = AppRun.open("demoapp://systemNotify");
        assertTrue(AppRun.waitForTexts(notices, "账号安全提醒"));
        assertTrue(AppRun.waitForTexts(notices, "欢迎加入"));
        ListView list = notices.findViewById(R.id.listview);
        AppRun.tap(AppRun.row(list, "欢迎加入"));
        // Tapping a notice starts a web screen whose url extra comes from the notice.
        Intent web = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals("http://m.app.example/mag/page/about", web.getStringExtra("url"));

        // Reopening the screen shows that notices persist until they are cleared.
        Activity again = AppRun.open("demoapp://systemNotify");
        assertTrue(AppRun.waitForTexts(again, "账号安全提醒"));
        AppRun.tap(again.findViewById(R.id.navi_action));
        AppRun.tap(AppRun.shown(SystemNotifyDialog.class).findViewById(R.id.panel_clearNotify));
        AppRun.confirm();
        // The cleared entry is checked without waiting, so it must vanish as soon as the
        // confirmation is accepted.
        assertFalse(AppRun.texts(again.getWindow().getDecorView()).contains("账号安全提醒"));
        Activity cleared = AppRun.open("demoapp://systemNotify");
        // A fixed 500 ms pause lets the reopened screen load; polling for absence would pass at
        // once, before any data arrived.
        AppRun.waitFor(() -> false, 500);
        assertFalse(AppRun.texts(cleared.getWindow().getDecorView()).contains("账号安全提醒"));

        // Reminders come from a separate screen with their own title and body.
        Activity reminders = AppRun.open("demoapp://systemRemind");
        assertTrue(AppRun.waitForTexts(reminders, "停水通知"));
        assertTrue(AppRun.waitForTexts(reminders, "城南片区周三停水"));
    }
}
