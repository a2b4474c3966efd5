/*
 * Robolectric tests start the app from its welcome screen and follow it to the main tab screen,
 * which must show the backend's tabs and the first tab's items. setUp resets the stored
 * preferences, and each test then decides whether the guide was already seen. The first test goes
 * through the guide and checks that the flag was saved. The second sets the flag and sees the
 * countdown. The third reaches the tabs through a tapped notification and then opens that
 * notification's link.
 */
package net.duohuo.magappx.main;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.web.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher to the main tabs, with the tabs and the first tab's items from the backend. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppRun.backend();
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // After the reset, each test sets hasShowGuide itself where it needs the guide skipped.
        Ioc.get(AppPreference.class).reset();
    }

    static void assertTabs(Activity tabs) {
        assertTrue(tabs instanceof IndexTabActivity);
        // The tabs and the first tab's list load separately, so each has its own wait.
        assertTrue(AppRun.waitFor(() -> AppRun.shows(tabs, "资讯") && AppRun.shows(tabs, "同城秀") && AppRun.shows(tabs, "关于"), 10000));
        assertTrue(AppRun.waitFor(() -> AppRun.shows(tabs, "本地资讯") && AppRun.shows(tabs, "城区主干道今起分段施工"), 10000));
    }

    @Test
    public void firstStartShowsTheGuideThenTheTabs() {
        AppRun.start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity guide = AppRun.next(10000);
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.guide_start).performClick();
        assertTabs(AppRun.next(10000));
        // A fresh AppPreference loaded from storage shows that the flag was committed, not only
        // held in memory.
        AppPreference preference = new AppPreference();
        preference.load();
        assertTrue(preference.hasShowGuide);
    }

    @Test
    public void laterStartsCountDownToTheTabs() {
        AppPreference preference = Ioc.get(AppPreference.class);
        preference.hasShowGuide = true;
        preference.commit();
        WelcomeActivity welcome = AppRun.start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        TextView close = welcome.findViewById(R.id.close);
        // The skip label ends in "s跳过" only on the countdown path, which shows the guide was
        // skipped.
        assertTrue(AppRun.waitFor(() -> close.getText().toString().endsWith("s跳过"), 5000));
        assertTabs(AppRun.next(10000));
    }

    @Test
    public void aTappedPushNotificationOpensTheSplashThenItsLinkOverTheTabs() throws Exception {
        AppPreference preference = Ioc.get(AppPreference.class);
        preference.hasShowGuide = true;
        preference.commit();
        // With the app in the background, the push is expected to post a notification, which is
        // read next.
        AppRun.background();
        AppRun.push("停水通知", "{\"link\":\"http://m.app.example/mag/page/notice\"}");
        NotificationManager notifications = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the first posted notification, which in this test is the one from this
        // push.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("停水通知", notification.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent acts as the tap. The splash opens first, then the tabs with
        // the link in toUrl, then the web screen with the link in url.
        notification.contentIntent.send();
        assertTrue(AppRun.next(10000) instanceof WelcomeActivity);
        Activity tabs = AppRun.next(10000);
        assertEquals("http://m.app.example/mag/page/notice", tabs.getIntent().getStringExtra("toUrl"));
        Activity web = AppRun.next(10000);
        assertTrue(web instanceof CommonWebActivity);
        assertEquals("http://m.app.example/mag/page/notice", web.getIntent().getStringExtra("url"));
    }
}
