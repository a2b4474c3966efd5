package net.duohuo.magappx.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.chat.view.dialog.SystemNotifyDialog;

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

/** The messages from the site and between users: the service chat, letters, system notices and reminders. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    Store store;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
        AppRun.login("小明", "123456");
    }

    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.letter_input)).setText(text);
        AppRun.tap(chat.findViewById(R.id.letter_send));
    }

    @Test
    public void theServiceChatShowsAndSends() {
        Activity service = AppRun.open("demoapp://serviceChat?name=客服消息");
        assertTrue(AppRun.shows(service, "客服消息"));
        assertTrue(AppRun.shows(service, "您好，有什么可以帮您？"));
        send(service, "怎么修改头像");
        assertTrue(AppRun.shows(service, "怎么修改头像"));
        assertEquals("", ((EditText) service.findViewById(R.id.letter_input)).getText().toString());
        assertEquals("怎么修改头像", store.where("service_chats", "user_id", 1).get(0).getString("content"));
    }

    @Test
    public void lettersOpenPerUserSendAndDelete() {
        Activity letters = AppRun.open("demoapp://onSiteLetter");
        assertTrue(AppRun.shows(letters, "下周的书单发你了"));
        ListView list = letters.findViewById(R.id.listview);
        AppRun.tap(AppRun.row(list, "老周"));
        Activity chat = AppRun.next(5000);
        assertTrue(AppRun.shows(chat, "读书会改到周日"));
        assertTrue(AppRun.texts(chat.getWindow().getDecorView()).contains("老周"));
        send(chat, "周日见");
        assertTrue(AppRun.shows(chat, "周日见"));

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
        assertTrue(AppRun.shows(notices, "账号安全提醒"));
        assertTrue(AppRun.shows(notices, "欢迎加入"));
        ListView list = notices.findViewById(R.id.listview);
        AppRun.tap(AppRun.row(list, "欢迎加入"));
        Intent web = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals("http://m.app.example/mag/page/about", web.getStringExtra("url"));

        Activity again = AppRun.open("demoapp://systemNotify");
        assertTrue(AppRun.shows(again, "账号安全提醒"));
        AppRun.tap(again.findViewById(R.id.navi_action));
        AppRun.tap(AppRun.shown(SystemNotifyDialog.class).findViewById(R.id.panel_clearNotify));
        AppRun.confirm();
        assertFalse(AppRun.texts(again.getWindow().getDecorView()).contains("账号安全提醒"));
        Activity cleared = AppRun.open("demoapp://systemNotify");
        AppRun.waitFor(() -> false, 500);
        assertFalse(AppRun.texts(cleared.getWindow().getDecorView()).contains("账号安全提醒"));

        Activity reminders = AppRun.open("demoapp://systemRemind");
        assertTrue(AppRun.shows(reminders, "停水通知"));
        assertTrue(AppRun.shows(reminders, "城南片区周三停水"));
    }
}
