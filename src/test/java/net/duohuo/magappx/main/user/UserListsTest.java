/*
 * Exercises two list screens of the user area through the app's URL scheme and direct starts. The
 * dynamics test posts a show as user 1, then logs in as user 2 and finds the post in the friends'
 * dynamics list. Its row then opens the show detail. The collections test adds a collects row to
 * the store and opens it from the personal center. Unique texts from nanoTime tie each check to
 * rows this run created.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.circle.show.ShowDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lists of the user area: friends' dynamics (their shows and threads) and the user's collections. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    Store store;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
        AppRun.login("小明", "123456");
    }

    /** 小明 posts a show; 小红, who follows him, finds it in her friends' dynamics and opens it from its row. */
    @Test
    public void aPostedShowIsAmongTheFriendsDynamicsAndItsRowOpensIt() {
        String text = "小明的新动态" + System.nanoTime();
        // Posting into circle 100 runs through the app's own URL scheme, as a link in the app
        // would.
        Activity post = AppRun.open("magapp://showPost?circle_id=100");
        ((EditText) post.findViewById(R.id.content)).setText(text);
        AppRun.tap(post.getWindow().getDecorView(), "发布");
        // Finishing is taken as the post being done; 10 s allow for the upload.
        assertTrue(AppRun.waitFor(post::isFinishing, 10000));
        // Drops the activities queued by the post flow, so they are not taken for the ones started
        // below.
        shadowOf(AppRun.app()).clearNextStartedActivities();
        AppRun.login("小红", "123456");
        Activity dynamics = AppRun.open("magapp://friendDynamic?userId=2");
        assertTrue(dynamics instanceof FriendDynamicActivity);
        assertTrue(AppRun.waitForTexts(dynamics, "好友动态", text, "小明", "发布了同城秀", "晒美食"));
        // The row is found by the post's unique text; the tap goes to its inner box, which handles
        // the click.
        AppRun.tap(AppRun.row(dynamics.findViewById(R.id.listview), text).findViewById(R.id.friend_dynamic_box));
        Activity show = AppRun.next(5000);
        assertTrue(show instanceof ShowDetailActivity);
        assertTrue(AppRun.waitForTexts(show, text));
    }

    @Test
    public void collectionsAreOpenedFromThePersonalCenter() {
        String title = "收藏的资讯" + System.nanoTime();
        // The row belongs to user 1 and names user 2 as the owner, so the list must show user 2's
        // name.
        store.add("collects", "id", new JSONObject().fluentPut("user_id", 1).fluentPut("to_user_id", 2).fluentPut("title", title)
                .fluentPut("cat_name", "本地资讯").fluentPut("link", "http://m.app.example/mag/page/info?id=1").fluentPut("create_time_str", "刚刚"));
        // Started directly, without the head tap, since only the collect entry is under test.
        UserInfoActivity center = AppRun.start(UserInfoActivity.class, new Intent());
        center.findViewById(R.id.collect).performClick();
        Activity collects = AppRun.next(5000);
        assertTrue(collects instanceof UserCollectActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(collects, "我的收藏") && AppRun.shows(collects, title) && AppRun.shows(collects, "小红"), 5000));
    }
}
