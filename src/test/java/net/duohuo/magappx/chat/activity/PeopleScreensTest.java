package net.duohuo.magappx.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.chat.view.dialog.NearByBottomDialog;
import net.duohuo.magappx.main.user.UserHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The people around me: chat applications, my friends' counts with fans and follows, search, visitors, nearby. */
@RunWith(RobolectricTestRunner.class)
public class PeopleScreensTest {

    Store store;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
        AppRun.login("小明", "123456");
    }

    static String opened(String activity, String extra) {
        Intent intent = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(activity, intent.getComponent().getClassName());
        return intent.getStringExtra(extra);
    }

    @Test
    public void chatApplicationsAreAgreedToAndDeleted() {
        Activity applies = AppRun.open("demoapp://chatApply");
        assertTrue(AppRun.shows(applies, "你好，想和你聊聊徒步"));
        ListView list = applies.findViewById(R.id.listSlideView);
        View first = AppRun.row(list, "阿杰");
        AppRun.tap(first.findViewById(R.id.tv_agree));
        assertTrue(AppRun.waitFor(() -> first.findViewById(R.id.tv_agreed).getVisibility() == View.VISIBLE, 5000));
        assertEquals(1, store.find("friend_applies", "id", 1).getIntValue("status"));

        AppRun.tap(AppRun.row(list, "小雨").findViewById(R.id.tvDelete));
        assertTrue(AppRun.waitFor(() -> AppRun.row(list, "小雨") == null, 5000));
        assertNull(store.find("friend_applies", "id", 2));

        View old = AppRun.row(list, "老周");
        list.performItemClick(old, list.getPositionForView(old), 0);
        assertEquals("303", opened(UserHomeActivity.class.getName(), "userId"));
    }

    @Test
    public void theFriendHeaderCountsLeadToFansAndFollows() {
        String fansCount = "粉丝(" + store.where("follows", "follow_id", 1).size() + ")";
        String followCount = "关注(" + store.where("follows", "user_id", 1).size() + ")";
        Activity index = AppRun.open("demoapp://searchPeopleIndex");
        assertTrue(AppRun.shows(index, fansCount));
        assertTrue(AppRun.shows(index, followCount));
        assertTrue(AppRun.shows(index, "群聊(5)"));
        assertTrue(AppRun.shows(index, "小红"));
        assertNull(AppRun.row(index.findViewById(R.id.listview), "老周"));

        AppRun.tap(index.findViewById(R.id.friend_fans));
        Activity fans = AppRun.next(5000);
        assertTrue(AppRun.shows(fans, "阿杰"));
        assertTrue(AppRun.shows(fans, "小雨"));
        assertTrue(AppRun.texts(fans.getWindow().getDecorView()).contains(fansCount));
        AppRun.tap(index.findViewById(R.id.friend_follow));
        Activity follows = AppRun.next(5000);
        assertTrue(AppRun.shows(follows, "老周"));
        assertTrue(AppRun.texts(follows.getWindow().getDecorView()).contains(followCount));
    }

    @Test
    public void searchFindsUsersByName() {
        Activity search = AppRun.open("demoapp://searchPeople");
        EditText input = search.findViewById(R.id.search_input);
        input.setText("小");
        AppRun.tap(search.findViewById(R.id.search_btn));
        assertTrue(AppRun.shows(search, "小雨"));
        assertTrue(AppRun.shows(search, "小红"));
        input.setText("老");
        AppRun.tap(search.findViewById(R.id.search_btn));
        assertTrue(AppRun.shows(search, "老周"));
        assertFalse(AppRun.texts(search.getWindow().getDecorView()).contains("小雨"));
    }

    @Test
    public void visitorsOpenTheirHomes() {
        Activity visitors = AppRun.open("demoapp://ResentVisit");
        assertTrue(AppRun.shows(visitors, "晓晓"));
        assertTrue(AppRun.shows(visitors, "周末一起爬山"));
        AppRun.tap(AppRun.row(visitors.findViewById(R.id.listview), "晓晓").findViewById(R.id.itemlayout));
        assertEquals("304", opened(UserHomeActivity.class.getName(), "userId"));
    }

    @Test
    public void nearbyFiltersBySexAndLeaving() {
        Activity nearby = AppRun.open("demoapp://nearBy");
        assertTrue(AppRun.shows(nearby, "阿杰"));
        assertTrue(AppRun.shows(nearby, "晓晓"));
        assertEquals("30.274085", store.find("users", "user_id", 1).getString("lat"));

        AppRun.tap(nearby.findViewById(R.id.navi_action));
        AppRun.tap(AppRun.shown(NearByBottomDialog.class).findViewById(R.id.dialog_only_girl));
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(nearby.getWindow().getDecorView()).contains("阿杰"), 5000));
        assertTrue(AppRun.shows(nearby, "小雨"));

        AppRun.tap(nearby.findViewById(R.id.navi_action));
        AppRun.tap(AppRun.shown(NearByBottomDialog.class).findViewById(R.id.dialog_clean_exit));
        AppRun.confirm();
        assertTrue(AppRun.waitFor(nearby::isFinishing, 5000));
        assertNull(store.find("users", "user_id", 1).get("lat"));
    }
}
