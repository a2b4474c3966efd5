package net.duohuo.magappx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.web.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message: kept ones ask to be viewed, the others refresh the message count. */
@RunWith(RobolectricTestRunner.class)
public class NotifyReceiverTest {

    static Intent push(int addToHistory) {
        return new Intent(AppRun.app(), NotifyReceiver.class)
                .putExtra("msg", "{\"title\":\"停水通知\"}")
                .putExtra("ummessage", "{\"msg_id\":\"m1\",\"body\":{\"extra\":{\"addToHistory\":" + addToHistory + "}}}")
                .putExtra("link", "http://m.app.example/mag/page/notice");
    }

    @Test
    public void keptMessageAsksAndOpensItsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new NotifyReceiver().onReceive(AppRun.app(), push(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> false, 100);
        Intent opened = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.app.example/mag/page/notice", opened.getStringExtra("url"));
        activity.finish();
    }

    @Test
    public void otherMessagesRefreshTheCount() {
        final AtomicBoolean fired = new AtomicBoolean();
        Ioc.get(EventBus.class).registerListener("refresh_msg_count", "test", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                fired.set(true);
                return super.doInUI(event);
            }
        });
        AppRun.app().sendBroadcast(push(0));
        assertTrue(AppRun.waitFor(fired::get, 5000));
        Ioc.get(EventBus.class).unregisterListener("refresh_msg_count", "test");
    }
}
