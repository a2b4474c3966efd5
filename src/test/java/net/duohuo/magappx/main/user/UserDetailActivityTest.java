/*
 * Edits 小明's profile from the personal center and checks each change both in the store's user 1
 * record (me) and on screen. setUp sets sex to 1 before the login, so openDetail can wait for 男 as
 * a sign that the detail has loaded. pickDate sets the latest date picker and confirms it. The
 * first test changes the sex, sets a birth date, has a future date refused, and edits the
 * signature through the simple editor. The second picks an album image, confirms it in the zoom
 * screen, and expects a square .jpg attachment as the new head.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.common.comp.picpick.ImageZoomActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing the profile from the personal center: sex, birth date, signature and avatar, each kept by the backend. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    Store store;
    JSONObject me;
    UserInfoActivity center;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
        me = store.find("users", "user_id", 1);
        // Sex 1 is shown as 男, the text openDetail waits for.
        me.put("sex", 1);
        AppRun.login("小明", "123456");
        center = AppRun.start(UserInfoActivity.class, new Intent());
    }

    UserDetailActivity openDetail() {
        center.findViewById(R.id.userlayout).performClick();
        Activity detail = AppRun.next(5000);
        assertTrue(detail instanceof UserDetailActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(detail, "男"), 5000));
        return (UserDetailActivity) detail;
    }

    void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so a month of 2 means March.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void sexBirthAndSignatureAreKept() {
        UserDetailActivity detail = openDetail();
        detail.findViewById(R.id.sex_line).performClick();
        AppRun.tap(AppRun.popup(), "女");
        assertTrue(AppRun.waitFor(() -> me.getIntValue("sex") == 2 && AppRun.shows(detail, "女"), 5000));

        // A year from 1980 to 1999 that varies between runs, so a birth stored by an earlier run
        // is unlikely to match.
        int year = 1980 + (int) (System.nanoTime() % 20);
        detail.findViewById(R.id.birth_layout).performClick();
        pickDate(year, 2, 7);
        // The zero-based month comes back one higher: 1985, 2, 7 is stored and shown as 1985-3-7.
        assertTrue(AppRun.waitFor(() -> (year + "-3-7").equals(me.getString("birth")) && AppRun.shows(detail, year + "-3-7"), 5000));
        detail.findViewById(R.id.birth_layout).performClick();
        // January 1 of next year lies in the future, so it is refused and the stored birth keeps
        // its earlier value.
        pickDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        // A refusal changes nothing that could be polled, so this waits a fixed 300 ms before
        // reading the toast.
        AppRun.waitFor(() -> false, 300);
        assertEquals("选择时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals(year + "-3-7", me.getString("birth"));

        String sign = "签名" + System.nanoTime();
        detail.findViewById(R.id.signature_layout).performClick();
        Activity edit = AppRun.next(5000);
        ((EditText) edit.findViewById(R.id.content)).setText(sign);
        AppRun.tap(edit.getWindow().getDecorView(), "完成");
        assertTrue(AppRun.waitFor(edit::isFinishing, 5000));
        assertEquals(sign, me.getString("sign"));
        // edit has finished, so detail is brought back before its signature text is checked.
        AppRun.back(detail, edit);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(detail, sign), 5000));
        detail.finish();
        AppRun.back(center, detail);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(center, sign), 5000));
    }

    @Test
    public void aNewAvatarIsUploadedAndShown() throws Exception {
        UserDetailActivity detail = openDetail();
        detail.findViewById(R.id.avatar_layout).performClick();
        AppRun.pickFromAlbum(detail);
        Activity zoom = AppRun.next(5000);
        assertTrue(zoom instanceof ImageZoomActivity);
        AppRun.tap(zoom.getWindow().getDecorView(), "完成");
        AppRun.back(detail, zoom);

        UserPreference preference = Ioc.get(UserPreference.class);
        // The upload is done once the stored head is a .jpg URL and equals the preference's head.
        assertTrue(AppRun.waitFor(() -> me.getString("head").endsWith(".jpg") && me.getString("head").equals(preference.getHead()), 5000));
        assertEquals("图片上传成功!", ShadowToast.getTextOfLatestToast());
        JSONObject picture = store.find("attachments", "url", me.getString("head"));
        assertTrue(picture.getIntValue("width") > 0);
        // Equal width and height means the uploaded picture is square.
        assertEquals(picture.getIntValue("width"), picture.getIntValue("height"));
    }
}
