package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.UrlScheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

import static org.junit.Assert.assertTrue;

/** The lists of the user area: friends' dynamics and the user's collections. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    Store store;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
        AppRun.login("小明", "123456");
    }

    @Test
    public void friendsDynamicsAreThoseOfTheFollowedUsers() {
        if (store.where("follows", "user_id", 1).stream().noneMatch(f -> f.getIntValue("follow_id") == 2)) {
            store.list("follows").add(new JSONObject().fluentPut("user_id", 1).fluentPut("follow_id", 2));
        }
        String title = "小红的新动态" + System.nanoTime();
        store.add("dynamics", "id", new JSONObject().fluentPut("user_id", 2).fluentPut("type", "show").fluentPut("type_info", "发布了同城秀")
                .fluentPut("title", title).fluentPut("create_time_str", "刚刚").fluentPut("applaud_count", 0));
        UrlScheme.toUrl(AppRun.start(Activity.class, new Intent()), "magapp://friendDynamic?userId=1");
        Activity dynamics = AppRun.next(5000);
        assertTrue(dynamics instanceof FriendDynamicActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(dynamics, "好友动态") && AppRun.shows(dynamics, title)
                && AppRun.shows(dynamics, "小红") && AppRun.shows(dynamics, "发布了同城秀"), 5000));
    }

    @Test
    public void collectionsAreOpenedFromThePersonalCenter() {
        String title = "收藏的资讯" + System.nanoTime();
        store.add("collects", "id", new JSONObject().fluentPut("user_id", 1).fluentPut("to_user_id", 2).fluentPut("title", title)
                .fluentPut("cat_name", "本地资讯").fluentPut("link", "http://m.app.example/mag/page/info?id=1").fluentPut("create_time_str", "刚刚"));
        UserInfoActivity center = AppRun.start(UserInfoActivity.class, new Intent());
        center.findViewById(R.id.collect).performClick();
        Activity collects = AppRun.next(5000);
        assertTrue(collects instanceof UserCollectActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(collects, "我的收藏") && AppRun.shows(collects, title) && AppRun.shows(collects, "小红"), 5000));
    }
}
