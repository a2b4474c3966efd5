package net.duohuo.magappx.circle.circle;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circles: search, a user's circles, one's own circles, the groups, who applauded. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * The backend store that the app's requests read and write; expected counts are computed from
     * its rows instead of being fixed.
     */
    Store store;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
    }

    /** The row (item_view) that shows text. */
    static View row(Activity activity, String text) {
        // Starts at whatever view shows the text and climbs parents until one has the item_view
        // id, so the text must sit inside such a row.
        View view = AppRun.find(activity.getWindow().getDecorView(), text);
        while (view.getId() != R.id.item_view) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger held on the view past the long-press time, then lifted. */
    static void longPress(View view) {
        long now = SystemClock.uptimeMillis();
        // The finger goes down at (5,5) in the view's own coordinates, inside any view of
        // non-trivial size.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advances the main looper one second while the finger is down, so the view's pending
        // long-press check runs as it would on a device; an immediate ACTION_UP would be taken as
        // a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs the work the release posted, such as showing the menu the long press opened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean joined(int circleId, int userId) {
        // True when user userId has a circle_joins row whose circle_id is circleId; a user with no
        // joins gives false.
        return store.where("circle_joins", "user_id", userId).stream().anyMatch(join -> join.getIntValue("circle_id") == circleId);
    }

    @Test
    public void searchShowsTheCirclesWhoseNameHoldsTheText() {
        Activity search = AppRun.open("magapp://search");
        assertTrue(AppRun.waitForTexts(search, "本地论坛", "美食圈", "摄影圈"));
        EditText content = search.findViewById(R.id.content);
        content.setText("美食");
        // With text typed, a heading quotes the query and circles whose names lack it are hidden.
        assertTrue(AppRun.waitForTexts(search, "与\"美食\"相关的圈子", "美食圈"));
        assertFalse(AppRun.shows(search, "摄影圈"));
        content.setText("摄影");
        assertTrue(AppRun.waitForTexts(search, "与\"摄影\"相关的圈子", "摄影圈"));
        assertFalse(AppRun.shows(search, "美食圈"));
        // Clearing the box must bring back the full list and drop the heading.
        content.setText("");
        assertTrue(AppRun.waitForTexts(search, "本地论坛", "美食圈", "摄影圈"));
        assertFalse(AppRun.shows(search, "与\"摄影\"相关的圈子"));
    }

    @Test
    public void anotherUsersCircleIsJoinedAndLeftFromItsRow() {
        AppRun.login("小明", "123456");
        Activity circles = AppRun.open("magapp://showAllCircle?user_id=2");
        // The header count for user 2 is built from the store, e.g. 3 join rows give 共加入了3个圈子.
        assertTrue(AppRun.waitForTexts(circles, "共加入了" + store.where("circle_joins", "user_id", 2).size() + "个圈子", "本地论坛", "摄影圈"));
        View row = row(circles, "摄影圈");
        assertTrue(row.findViewById(R.id.add).isShown());
        row.findViewById(R.id.add).performClick();
        // Circle 22 is the one behind the 摄影圈 row; the join must reach the store within 10 s.
        assertTrue(AppRun.waitFor(() -> joined(22, 1), 10000));
        // After joining, the add button is GONE, not merely disabled, and the exit button takes
        // its place.
        assertEquals(View.GONE, row.findViewById(R.id.add).getVisibility());
        assertTrue(row.findViewById(R.id.exit).isShown());
        row.findViewById(R.id.exit).performClick();
        assertTrue(AppRun.waitFor(() -> !joined(22, 1), 10000));
        assertTrue(row.findViewById(R.id.add).isShown());
    }

    @Test
    public void ownCirclesShowTheirNewsAndArePinnedAndLeft() {
        AppRun.login("小明", "123456");
        Activity circles = AppRun.open("magapp://showAllCircle?user_id=1");
        int joins = store.where("circle_joins", "user_id", 1).size();
        String before = "共加入了" + joins + "个圈子";
        assertTrue(AppRun.waitForTexts(circles, before, "本地论坛", "美食圈", "老街新开的面馆怎么样", "1"));
        // Before pinning, 本地论坛 sits above 美食圈; after 置顶 the order must flip.
        assertTrue(row(circles, "本地论坛").getTop() < row(circles, "美食圈").getTop());

        longPress(row(circles, "美食圈"));
        // The long press must only open the menu and start no other screen.
        assertNull(shadowOf(AppRun.app()).peekNextStartedActivity());
        AppRun.tap(AppRun.popup(), "置顶");
        assertTrue(AppRun.waitFor(() -> row(circles, "美食圈").getTop() < row(circles, "本地论坛").getTop(), 10000));

        // The second menu is opened with performLongClick directly, not with the touch sequence.
        row(circles, "美食圈").performLongClick();
        AppRun.tap(AppRun.popup(), "退出圈子");
        AppRun.confirm();
        // Leaving drops the header count by one; circle 21 is the one behind 美食圈.
        assertTrue(AppRun.waitForTexts(circles, "共加入了" + (joins - 1) + "个圈子"));
        assertFalse(joined(21, 1));
        assertFalse(AppRun.shows(circles, "美食圈"));
    }

    @Test
    public void aGroupShowsItsCircles() {
        Activity groups = AppRun.open("magapp://classifyAddtion");
        assertTrue(AppRun.waitForTexts(groups, "本地生活", "兴趣爱好"));
        AppRun.tap(groups.getWindow().getDecorView(), "兴趣爱好");
        Activity circles = AppRun.next(10000);
        assertTrue(AppRun.waitForTexts(circles, "兴趣爱好", "摄影圈", "用镜头记录城市"));
        assertFalse(AppRun.shows(circles, "美食圈"));
    }

    @Test
    public void applaudersAreCountedAndListed() {
        Activity applauders = AppRun.open("magapp://praiseMember?circle_id=1");
        assertTrue(AppRun.waitForTexts(applauders, "一起点赞的人", "共2人点赞", "小明", "小红"));
    }
}
