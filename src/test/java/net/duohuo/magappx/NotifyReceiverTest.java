/*
 * Starts a bare activity so the app is in front, then delivers a push whose JSON payload sets
 * addToHistory to 1 and carries a link. It checks that a shown dialog holds the push title. It
 * then taps the dialog's view button and checks that CommonWebActivity is started with the payload
 * link as its url extra.
 */
package net.duohuo.magappx;

import android.app.Activity;
import android.content.Intent;

import net.duohuo.magappx.common.web.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A kept push message (addToHistory 1) that arrives while the app is in front asks to be viewed. */
@RunWith(RobolectricTestRunner.class)
public class NotifyReceiverTest {

    @Test
    public void aKeptMessageAsksOverTheScreenAndOpensItsLink() {
        Robolectric.buildActivity(Activity.class).setup();
        AppRun.push("停水通知", "{\"addToHistory\":\"1\",\"link\":\"http://m.app.example/mag/page/notice\"}");
        // The dialog is raised after push returns, so latestDialog is polled for up to 5000 ms
        // until it exists and is showing.
        assertTrue(AppRun.waitFor(() -> AppRun.latestDialog() != null && AppRun.latestDialog().isShowing(), 5000));
        assertTrue(AppRun.texts(AppRun.dialog()).contains("停水通知"));
        AppRun.tap(AppRun.dialog(), "查看");
        // peekNextStartedActivity leaves the intent in place, so the poll does not consume it;
        // getNextStartedActivity then takes it off the queue for the checks.
        assertTrue(AppRun.waitFor(() -> shadowOf(AppRun.app()).peekNextStartedActivity() != null, 5000));
        Intent opened = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.app.example/mag/page/notice", opened.getStringExtra("url"));
    }
}
