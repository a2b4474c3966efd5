/*
 * A Robolectric test opens the user tools screen by its link twice, changes the user's own list in
 * between, and checks that the second opening shows the saved list. open returns only after the
 * list of all tools has loaded, so the taps and reads that follow see a filled screen. mine
 * returns the texts of the user's list, where each tool's name is followed by its remove label.
 */
package net.duohuo.magappx.find;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.activity.NearByActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's tools: the server's defaults first, then the user's own choice, kept when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class UserToolActivityTest {

    /** Opens the tools page by its link and waits until both lists show. */
    Activity open() {
        AppRun.backend();
        UrlScheme.toUrl(Robolectric.buildActivity(Activity.class).setup().get(), "magapp://user_tools");
        Activity tools = AppRun.next(5000);
        assertTrue(tools instanceof UserToolActivity);
        // The full list comes from the backend; waiting for one known entry keeps the later taps
        // from hitting an empty list.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(tools.findViewById(R.id.all_box)).contains("活动"), 10000));
        return tools;
    }

    List<String> mine(Activity tools) {
        return AppRun.texts(tools.findViewById(R.id.mine_box));
    }

    @Test
    public void theSavedChoiceShowsWhenReopened() {
        Activity tools = open();
        // The server's defaults put two tools in the user's list.
        assertEquals(Arrays.asList("天气", "移除", "便民电话", "移除"), mine(tools));
        View all = tools.findViewById(R.id.all_box);
        // The test adds the first addable tool, removes the first tool of the user's list, and
        // then taps done, which saves the choice and closes the screen.
        AppRun.tap(all, "添加");
        AppRun.tap(tools.findViewById(R.id.mine_box), "移除");
        AppRun.tap(tools.getWindow().getDecorView(), "完成");
        assertTrue(tools.isFinishing());

        Activity again = open();
        assertEquals(Arrays.asList("便民电话", "移除", "附近的人", "移除"), mine(again));
        AppRun.tap(again.findViewById(R.id.mine_box), "附近的人");
        // Tapping a tool in the user's list starts that tool's own screen.
        Intent opened = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(NearByActivity.class.getName(), opened.getComponent().getClassName());
    }
}
