/*
 * Checks the IDialog that Ioc hands out. It is a DialogImpl, and its button callbacks get
 * Dialog.BUTTON_POSITIVE (-1) and BUTTON_NEGATIVE (-2), the codes callers compare with.
 * showToastShort shows a short toast, except for an empty message.
 */
package net.duohuo.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Toast;

import net.duohuo.core.ioc.Ioc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dialog that the Application binds: button codes as the callers test them, toasts of messages. */
@RunWith(RobolectricTestRunner.class)
public class DialogImplTest {

    @Test
    public void buttonsAnswerMinusOneAndMinusTwo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IDialog dialogs = Ioc.get(IDialog.class);
        assertTrue(dialogs instanceof DialogImpl);
        final List<Integer> clicks = new ArrayList<>();
        // The three-argument form offers a positive button; clicks::add records the code each
        // press passes.
        Dialog dialog = dialogs.showDialog(activity, "提示", "配置加载中，请稍等...", clicks::add);
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted before the next dialog is made.
        ShadowLooper.idleMainLooper();
        dialog = dialogs.showDialog(activity, "提示", "msg", "取消", "查看", clicks::add);
        dialog.show();
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // One code per press, in press order.
        assertEquals(2, clicks.size());
        assertEquals(Dialog.BUTTON_POSITIVE, (int) clicks.get(0));
        assertEquals(Dialog.BUTTON_NEGATIVE, (int) clicks.get(1));
    }

    @Test
    public void emptyMessagesAreNotToasted() {
        IDialog dialogs = Ioc.get(IDialog.class);
        dialogs.showToastShort(Ioc.getApplicationContext(), "");
        ShadowLooper.idleMainLooper();
        // An empty message makes no toast at all.
        assertNull(ShadowToast.getLatestToast());
        dialogs.showToastShort(Ioc.getApplicationContext(), "已发布");
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("已发布", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }
}
