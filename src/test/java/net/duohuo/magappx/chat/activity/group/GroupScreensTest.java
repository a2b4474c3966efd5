/*
 * Exercises the group chat screens against the backend store after a login. Each test opens a
 * screen by deep link, passing group id and manager flag as query parameters, waits for fixture
 * text, and checks either the next started intent or the group's row in chat_groups. The group
 * helper reads that row again on each call, so assertions see what the screen just wrote.
 */
package net.duohuo.magappx.chat.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.chat.activity.ChatActivity;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group screens: my groups, a group's detail, its members, its black room, its announcement. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    @Before
    public void setUp() {
        // The result is discarded; the call is made only for its effect, ahead of login.
        AppRun.backend();
        AppRun.login("小明", "123456");
    }

    /**
     * Finds a group by its string groupId and returns the store's current row.
     */
    static JSONObject group(String id) {
        return AppRun.backend().store().find("chat_groups", "groupId", id);
    }

    @Test
    public void myGroupsOpenTheirChats() {
        Activity groups = AppRun.open("demoapp://groupList");
        assertTrue(AppRun.waitForTexts(groups, "羽毛球群"));
        assertTrue(AppRun.texts(groups.getWindow().getDecorView()).contains("周末徒步群"));
        ListView list = groups.findViewById(R.id.listview);
        AppRun.tap(AppRun.row(list, "羽毛球群").findViewById(R.id.group_list_layout));
        // The chat intent carries the group id, its name and a true group flag.
        Intent chat = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20190001003", chat.getStringExtra("id"));
        assertEquals("羽毛球群", chat.getStringExtra("name"));
        assertTrue(chat.getBooleanExtra("group", false));
    }

    @Test
    public void theDetailShowsTheAnnouncementAndTheMembersAndKeepsTheNotifySwitch() {
        ChatActivity chat = (ChatActivity) AppRun.open("demoapp://chat?id=20190001001&name=周末徒步群&group=true");
        AppRun.tap(chat.findViewById(R.id.navi_action));
        // The action button starts the detail screen for result; the test launches that recorded
        // intent itself as GroupDetailActivity.
        Activity detail = AppRun.start(GroupDetailActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent);
        assertTrue(AppRun.waitForTexts(detail, "群聊详情"));
        assertTrue(AppRun.waitForTexts(detail, "周六早上八点西湖边集合"));
        // A loose check that the member count, 4, appears somewhere on the detail screen.
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains("4"));
        // Turning the switch off must also persist through the injected preferences helper, keyed
        // by group id.
        AppRun.tap(detail.findViewById(R.id.group_notify_tb));
        assertFalse(((ToggleButton) detail.findViewById(R.id.group_notify_tb)).isChecked());
        assertFalse(Ioc.get(SharedPreferencesUtil.class).groupNotify("20190001001"));
        AppRun.tap(detail.findViewById(R.id.group_member_layout));
        Intent members = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(GroupMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("20190001001", members.getStringExtra("group_id"));
    }

    @Test
    public void theMembersAreCountedAndLeadToTheBlackRoom() {
        // isManager travels as the string "true" and is forwarded as a string extra to the black
        // room.
        Activity members = AppRun.open("demoapp://groupMember?group_id=20190001001&isManager=true");
        assertTrue(AppRun.waitForTexts(members, "成员(4)"));
        assertTrue(AppRun.waitForTexts(members, "阿杰"));
        AppRun.tap(members.findViewById(R.id.black_list_layout));
        Intent black = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(GroupBlackListActivity.class.getName(), black.getComponent().getClassName());
        assertEquals("true", black.getStringExtra("isManager"));
    }

    @Test
    public void aManagerUnmutesFromTheBlackRoom() {
        Activity room = AppRun.open("demoapp://groupBlack?group_id=20190001004&isManager=true");
        assertTrue(AppRun.waitForTexts(room, "小黑屋(2)"));
        assertTrue(AppRun.waitForTexts(room, "阿杰"));
        ListView list = room.findViewById(R.id.group_black_list_lv);
        android.view.View row = AppRun.row(list, "阿杰");
        // The long-click listener is invoked directly, because performItemClick only triggers
        // plain clicks.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        AppRun.confirm();
        assertTrue(AppRun.waitFor(() -> "取消禁言成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(room.getWindow().getDecorView()).contains("阿杰"), 5000));
        assertTrue(AppRun.texts(room.getWindow().getDecorView()).contains("老周"));
        // Unmuting removes one of the two blocked users, leaving 303 as the only entry in the
        // group's blocks array.
        assertEquals("[303]", group("20190001004").getJSONArray("blocks").toJSONString());
    }

    @Test
    public void aManagerEditsTheAnnouncement() {
        // A group without an announcement shows the empty text, and no text 管理 appears on its
        // screen.
        Activity plain = AppRun.open("demoapp://groupAnnouncement?group_id=20190001002");
        assertTrue(AppRun.waitForTexts(plain, "暂无群公告"));
        assertFalse(AppRun.texts(plain.getWindow().getDecorView()).contains("管理"));

        Activity announcement = AppRun.open("demoapp://groupAnnouncement?group_id=20190001005");
        assertTrue(AppRun.waitForTexts(announcement, "六一亲子游报名中"));
        // The announcement screen shows who published it.
        assertTrue(AppRun.texts(announcement.getWindow().getDecorView()).contains("小明"));
        AppRun.tap(announcement.findViewById(R.id.navi_action_text));
        Activity edit = AppRun.next(5000);
        EditText text = edit.findViewById(R.id.group_edit_announcement);
        assertEquals("六一亲子游报名中", text.getText().toString());
        text.setText("六一亲子游改到植物园");
        AppRun.tap(edit.findViewById(R.id.navi_action_text));
        AppRun.confirm();
        // Publishing finishes both the editor and the announcement screen behind it, stores the
        // new text and records user 1 as publisher.
        assertTrue(AppRun.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(edit.isFinishing());
        assertTrue(announcement.isFinishing());
        assertEquals("六一亲子游改到植物园", group("20190001005").getString("announcement"));
        assertEquals(1, group("20190001005").getIntValue("public_user_id"));
    }
}
