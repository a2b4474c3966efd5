/*
 * Exercises the comment parts of a check-in's detail page while logged in as 小明 (user 1):
 * applauding and replying to a comment row, deleting that reply, applauding the check-in from the
 * bottom bar, and the quick box's empty-text refusal and kept draft. It borrows open, row and
 * texts from ClockInTest. Each action is checked on screen and in the Store's punch_comments and
 * punch_contents records. Replies and drafts carry a random UUID, so a store lookup by content
 * finds only this run's row.
 */
package net.duohuo.magappx.circle.clockin;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.common.activity.CommentPopWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import backend.Store;

import static net.duohuo.magappx.circle.clockin.ClockInTest.open;
import static net.duohuo.magappx.circle.clockin.ClockInTest.row;
import static net.duohuo.magappx.circle.clockin.ClockInTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shared comment parts on a check-in's page: the comment rows' actions, the bottom bar's applaud, the quick comment box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class ClockInCommentsTest {

    Store store;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
        AppRun.login("小明", "123456");
    }

    /**
     * Opens the detail page for check-in id, requires ClockInContentDetailActivity, and waits up
     * to 10 s for the given text before returning it.
     */
    static Activity detail(int id, String shows) {
        Activity detail = open("magapp://punchCardContentView?id=" + id);
        assertTrue(detail instanceof ClockInContentDetailActivity);
        assertTrue(AppRun.waitFor(() -> texts(detail).contains(shows), 10000));
        return detail;
    }

    static JSONArray applauds(JSONObject row) {
        // A record without an applauds key reads as an empty array, so contains checks also work
        // before the first applaud.
        return row.getJSONArray("applauds") == null ? new JSONArray() : row.getJSONArray("applauds");
    }

    @Test
    public void aCommentIsApplaudedRepliedToAndTheReplyDeleted() {
        Activity detail = detail(1, "一起加油");
        // Fetched once before the tap; the waits below poll this same object, so they pass only if
        // the store changes it in place.
        JSONObject theirs = store.find("punch_comments", "id", 2);
        row(detail, "一起加油").findViewById(R.id.applauds_icon).performClick();
        assertTrue(AppRun.waitFor(() -> applauds(theirs).contains(1), 5000));
        // The row's count shows 1 after user 1 applauds.
        assertTrue(texts(row(detail, "一起加油")).contains("1"));
        row(detail, "一起加油").findViewById(R.id.applauds_icon).performClick();
        assertTrue(AppRun.waitFor(() -> !applauds(theirs).contains(1), 5000));

        // Tapping the comment row opens a reply box addressed to its author, shown as the hint
        // @小红.
        row(detail, "一起加油").findViewById(R.id.item_view).performClick();
        Activity box = AppRun.next(5000);
        assertTrue(box instanceof CommentPopWindow);
        assertEquals("@小红", ((EditText) box.findViewById(R.id.contentV)).getHint().toString());
        String reply = "同去 " + UUID.randomUUID();
        ((EditText) box.findViewById(R.id.contentV)).setText(reply);
        AppRun.tap(box.getWindow().getDecorView(), "发送");
        assertTrue(AppRun.waitFor(() -> texts(detail).contains(reply), 10000));
        // reply_to stores the id of the answered comment, here 2, the row fetched above.
        assertEquals(2, store.find("punch_comments", "content", reply).getIntValue("reply_to"));
        // The reply row quotes the answered comment with its author, using a full-width colon.
        assertTrue(texts(row(detail, reply)).contains("小红：一起加油"));

        // The reply is removed through its more menu and a confirmation, then must be gone from
        // both screen and store.
        row(detail, reply).findViewById(R.id.more).performClick();
        AppRun.tap(AppRun.popup(), "删除");
        AppRun.confirm();
        assertTrue(AppRun.waitFor(() -> !texts(detail).contains(reply), 10000));
        assertEquals(null, store.find("punch_comments", "content", reply));
    }

    @Test
    public void theBottomBarApplaudsTheCheckInAndTakesItBack() {
        Activity detail = detail(3, "坚持第二天");
        JSONObject mine = store.find("punch_contents", "id", 3);
        assertFalse(applauds(mine).contains(1));
        View icon = detail.findViewById(R.id.comment_bar).findViewById(R.id.applauds_icon);
        icon.performClick();
        assertTrue(AppRun.waitFor(() -> applauds(mine).contains(1), 5000));
        // The bottom bar label starts with the count followed by 赞, e.g. 1赞.
        assertTrue(AppRun.waitFor(() -> texts(detail).stream().anyMatch(text -> text.startsWith("1赞")), 5000));
        icon.performClick();
        assertTrue(AppRun.waitFor(() -> !applauds(mine).contains(1), 5000));
        AppRun.waitFor(() -> true, 0);
    }

    @Test
    public void theQuickBoxKeepsADraftAndRefusesNothing() {
        Activity detail = detail(2, "晨跑打卡");
        detail.findViewById(R.id.comment).performClick();
        Activity box = AppRun.next(5000);
        // Sending with no text shows a toast and leaves the box open.
        AppRun.tap(box.getWindow().getDecorView(), "发送");
        assertEquals("评论不可为空", ShadowToast.getTextOfLatestToast());
        assertFalse(box.isFinishing());
        String draft = "还没写完 " + UUID.randomUUID();
        ((EditText) box.findViewById(R.id.contentV)).setText(draft);
        // Tapping outside the input closes the box without sending, so nothing is stored.
        box.findViewById(R.id.blank).performClick();
        AppRun.waitFor(() -> true, 0);
        assertTrue(box.isFinishing());
        assertEquals(null, store.find("punch_comments", "content", draft));

        detail.findViewById(R.id.comment).performClick();
        Activity again = AppRun.next(5000);
        // Reopening the box restores the unsent draft.
        assertEquals(draft, ((EditText) again.findViewById(R.id.contentV)).getText().toString());
        AppRun.waitFor(() -> true, 0);
    }
}
