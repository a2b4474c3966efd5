package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.widget.PopupWindow;

import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.user.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-use guide over the personal center: it shows below the top of the screen and closes on a tap. */
@RunWith(RobolectricTestRunner.class)
public class TipTopPopWinTest {

    @Before
    public void setUp() {
        AppRun.backend();
        AppRun.login("小明", "123456");
    }

    @Test
    public void theGuideShowsOnceOverThePersonalCenter() {
        // The scheme link starts UserInfoActivity, which next() returns.
        UrlScheme.toUrl(Robolectric.buildActivity(Activity.class).setup().get(), "magapp://userInfo");
        Activity center = AppRun.next(5000);
        assertTrue(center instanceof UserInfoActivity);
        assertTrue(AppRun.waitFor(() -> shadowOf(AppRun.app()).getLatestPopupWindow() instanceof TipTopPopWin
                && shadowOf(AppRun.app()).getLatestPopupWindow().isShowing(), 5000));
        PopupWindow guide = shadowOf(AppRun.app()).getLatestPopupWindow();
        // The tap closes the guide at once, with no looper wait before the check.
        AppRun.tap(guide.getContentView(), "点击任意处关闭");
        assertFalse(guide.isShowing());
    }
}
