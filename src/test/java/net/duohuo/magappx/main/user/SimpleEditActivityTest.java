/*
 * Opens the simple editor through UrlSchemeProxy with a title, the content 老同学 and a max of 5,
 * asking for a result with request code 7, then taps 完成 with different texts. An empty text, a
 * six-character text and the unchanged text each give their own toast and leave the editor open. A
 * changed text finishes it with RESULT_OK and hands the text back in the content extra.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The text editor without a url: empty, too long and unchanged texts are refused, a new one is handed back. */
@RunWith(RobolectricTestRunner.class)
public class SimpleEditActivityTest {

    @Test
    public void checksTheTextThenHandsItBack() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlSchemeProxy.simple_edit(caller).title("修改备注").content("老同学").max("5").goForResult(7);
        Activity edit = AppRun.next(5000);
        EditText content = edit.findViewById(R.id.content);
        View root = edit.getWindow().getDecorView();

        content.setText("");
        AppRun.tap(root, "完成");
        assertEquals("输入内容不可为空", ShadowToast.getTextOfLatestToast());
        // Six characters against a max of 5, so the length check refuses it.
        content.setText("六个字的备注");
        AppRun.tap(root, "完成");
        assertEquals("输入内容过长,最多输入5个字符", ShadowToast.getTextOfLatestToast());
        content.setText("老同学");
        AppRun.tap(root, "完成");
        // The unchanged text is refused even though it passes the empty and length checks.
        assertEquals("没有修改哈!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Four characters, within the limit and different from 老同学, so the editor accepts it.
        content.setText("大学同学");
        AppRun.tap(root, "完成");
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("大学同学", shadowOf(edit).getResultIntent().getStringExtra("content"));
    }
}
