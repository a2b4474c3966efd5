/*
 * Checks the personal center as user 1, reached by tapping the head on the main tabs. Tests change
 * user 1's store row first, so the values they wait for can only come from a fresh request. One
 * test builds a second Application on the same base context and runs its onCreate before opening
 * the center, to show the stored session still authenticates. The other follows the center's
 * dynamic entry to the home page and compares its fan count with the follows rows.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.TestMagApplication;
import net.duohuo.magappx.main.IndexTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import backend.Store;

import static org.junit.Assert.assertTrue;

/** The personal center: reached from the main screen's head, its figures from the backend, one tap to the home page. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    Store store;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
        AppRun.login("小明", "123456");
    }

    /** Taps the head on the main tabs; the personal center that it opens. */
    static Activity centerFromTheHead() {
        // Started without extras; the next started activity must be the personal center.
        IndexTabActivity tabs = AppRun.start(IndexTabActivity.class, new Intent());
        tabs.findViewById(R.id.slide_bar).performClick();
        Activity center = AppRun.next(5000);
        assertTrue(center instanceof UserInfoActivity);
        return center;
    }

    /** The login outlives a restart: a new Application, with its own cookie jar, still sends the session. */
    @Test
    public void theSessionIsKeptAcrossARestart() {
        // A unique sign set in the store just before the restart, so seeing it proves a logged-in
        // request after it.
        String sign = "重启" + System.nanoTime();
        store.find("users", "user_id", 1).put("sign", sign);
        // attach is called by reflection because it is hidden; onCreate follows it, in the order
        // the framework uses.
        Application restarted = new TestMagApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, AppRun.app().getBaseContext()));
        restarted.onCreate();
        Activity center = centerFromTheHead();
        assertTrue(AppRun.waitFor(() -> AppRun.shows(center, sign), 5000));
    }

    @Test
    public void theHeadOpensThePersonalCenterAndItsHomePage() {
        JSONObject me = store.find("users", "user_id", 1);
        // The modulo keeps the score to at most five digits: a nanoTime ending in 123456789 gives
        // "56789".
        String score = String.valueOf(System.nanoTime() % 100000);
        me.put("score", score);
        me.put("sign", "签名" + score);
        Activity center = centerFromTheHead();
        assertTrue(AppRun.waitFor(() -> AppRun.shows(center, "签名" + score) && AppRun.shows(center, score)
                && AppRun.shows(center, "小明") && AppRun.shows(center, "新手上路") && AppRun.shows(center, "金币"), 5000));

        center.findViewById(R.id.dynamic).performClick();
        Activity home = AppRun.next(5000);
        assertTrue(home instanceof UserHomeActivity);
        // Users following user 1 are the follows rows whose follow_id is 1; for example, three
        // such rows must show "3".
        String fans = String.valueOf(store.where("follows", "follow_id", 1).size());
        assertTrue(AppRun.waitFor(() -> AppRun.shows(home, "我的主页") && AppRun.shows(home, "签名" + score)
                && AppRun.shows(home, fans), 5000));
    }
}
