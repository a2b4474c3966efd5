/*
 * Raises group_level in the backend's row for user 1 and sets upgrade_des, then calls getUserInfor
 * so the app compares the fetched level with the one kept at login and shows GradeUpWindow. The
 * row is restored in a finally block so later tests see the seed values. Tapping the description
 * closes the window and opens the group page in CommonWebActivity.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.common.web.CommonWebActivity;
import net.duohuo.magappx.main.login.UserApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The grade-up notice: the user's info from the backend names a higher group than the one kept at login. */
@RunWith(RobolectricTestRunner.class)
public class GradeUpWindowTest {

    JSONObject me;

    @Before
    public void setUp() {
        // me is the store's row itself, so editing it changes what the backend answers.
        me = AppRun.backend().store().find("users", "user_id", 1);
        // Login happens with the seeded level, so that is the level kept.
        AppRun.login("小明", "123456");
    }

    @Test
    public void aRaisedGroupIsAnnouncedAndLeadsToTheGroupPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String level = me.getString("group_level");
        String des = "恭喜升到二级 " + UUID.randomUUID();
        // One level higher, e.g. "1" becomes "2".
        me.put("group_level", String.valueOf(Integer.parseInt(level) + 1));
        me.put("upgrade_des", des);
        try {
            new UserApi(activity).getUserInfor();
            assertTrue(AppRun.waitFor(() -> shadowOf(AppRun.app()).getLatestPopupWindow() instanceof GradeUpWindow, 5000));
        } finally {
            me.put("group_level", level);
            me.remove("upgrade_des");
        }
        PopupWindow notice = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        assertTrue(AppRun.texts(notice.getContentView()).contains(des));
        notice.getContentView().findViewById(R.id.gradedes).performClick();
        AppRun.waitFor(() -> true, 0);
        assertFalse(notice.isShowing());
        Intent page = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // The opened url ends in the group page path with its themecolor parameter.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("mag/user/v1/user/aboutusergroup?themecolor=2A90D7"));
    }
}
