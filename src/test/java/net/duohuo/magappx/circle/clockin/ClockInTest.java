package net.duohuo.magappx.circle.clockin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.activity.CommentPopWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Store;
import backend.UploadApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The clock-in circle's screens, started from their links and driven by taps, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockInTest {

    Store store;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
        AppRun.login("小明", "123456");
    }

    /**
     * The host is a plain Activity built and set up by Robolectric, used only to resolve the link.
     * The result is the next screen started within 5 s, and callers check its class.
     */
    static Activity open(String link) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.toUrl(host, link);
        return AppRun.next(5000);
    }

    static List<String> texts(View view) {
        return AppRun.texts(view);
    }

    static List<String> texts(Activity activity) {
        // Reads the whole window from its decor view, so popups attached to other windows are not
        // included.
        return texts(activity.getWindow().getDecorView());
    }

    /** true once first shows above second on the screen. */
    static boolean above(Activity activity, String first, String second) {
        // Both texts must be present, and indexOf compares their first occurrences. For texts [a,
        // b, c], above(a, c) is true and above(c, a) is false.
        List<String> texts = texts(activity);
        return texts.contains(first) && texts.contains(second) && texts.indexOf(first) < texts.indexOf(second);
    }

    /** The list row that shows this text. */
    static View row(Activity activity, String text) {
        View view = AppRun.find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof ListView)) view = (View) view.getParent();
        return view;
    }

    static void tapRow(Activity activity, String text) {
        View row = row(activity, text);
        ListView list = (ListView) row.getParent();
        // performItemClick with the row's position and id reaches the list's item-click listener,
        // which a click on the row view alone would not.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppRun.waitFor(() -> true, 0);
    }

    static PopupWindow window() {
        // The popup window shown most recently anywhere in the app, or null if none has been
        // shown.
        return shadowOf(AppRun.app()).getLatestPopupWindow();
    }

    /** Writes text in the comment box that the app opened and sends it. */
    static void comment(String text) {
        // The app must have opened a CommentPopWindow within 5 s; contentV is its input and send
        // submits it.
        Activity box = AppRun.next(5000);
        assertTrue(box instanceof CommentPopWindow);
        ((EditText) box.findViewById(R.id.contentV)).setText(text);
        box.findViewById(R.id.send).performClick();
    }

    int checkIns(int userId) {
        int n = 0;
        // Counts circle 200's punch_records for userId, so expected counters follow whatever the
        // store holds.
        for (JSONObject record : store.where("punch_records", "circle_id", 200)) {
            if (record.getIntValue("user_id") == userId) n++;
        }
        return n;
    }

    static Activity circlePage() {
        Activity page = open("magapp://punchCardList?circleId=200");
        assertTrue(page instanceof ClockinActivity);
        // The page counts as loaded only once both sample posts are listed.
        assertTrue(AppRun.waitFor(() -> texts(page).contains("早起打卡") && texts(page).contains("坚持第二天"), 10000));
        return page;
    }

    /** The screen that a header entry of the circle page opens. */
    static Activity fromCirclePage(int entry, Class<?> screen) {
        // entry is the id of a header view; the screen it opens must be an instance of the given
        // class.
        circlePage().findViewById(entry).performClick();
        Activity next = AppRun.next(5000);
        assertTrue(screen.isInstance(next));
        return next;
    }

    @Test
    public void theCirclePageShowsTheCircleAndBothTabs() {
        Activity page = circlePage();
        assertTrue(texts(page).contains("每天六点前起床，坚持七天"));
        // The participant line uses user 1's own count over a seven-day goal, e.g. 3 records give
        // 已打卡3/7.
        assertTrue(texts(page).contains("2人参与  已打卡" + checkIns(1) + "/7"));
        // The default tab lists the newest post first, and the 心得 tab must reverse that order.
        assertTrue(above(page, "坚持第二天", "第一天早起，空气真好"));
        assertTrue(texts(page).contains("小红回复小明: 一起加油"));
        AppRun.tap(page.getWindow().getDecorView(), "心得");
        assertTrue(AppRun.waitFor(() -> above(page, "第一天早起，空气真好", "坚持第二天"), 10000));
    }

    @Test
    public void checkingInFromATaskShowsTheCounts() {
        int before = checkIns(1);
        Activity tasks = fromCirclePage(R.id.clock_in, ClockInTaskActivity.class);
        assertTrue(AppRun.waitFor(() -> texts(tasks).contains("六点前起床"), 10000));
        tapRow(tasks, "六点前起床");
        Activity task = AppRun.next(5000);
        assertTrue(task instanceof TaskDetailsActivity);
        task.findViewById(R.id.task_clock_in).performClick();
        assertTrue(AppRun.waitFor(() -> window() != null && window().isShowing(), 10000));
        // The popup reports the new total, e.g. 3 records before give 打卡完成4/7, and names one
        // finisher.
        assertEquals("打卡完成" + (before + 1) + "/7,目前已有1人完成打卡任务",
                ((TextView) window().getContentView().findViewById(R.id.clock_text)).getText().toString());
        // Checking in stores one record and closes the task screen.
        assertEquals(before + 1, checkIns(1));
        assertTrue(task.isFinishing());
    }

    @Test
    public void aFeedRowIsApplaudedAndCommented() {
        Activity page = circlePage();
        row(page, "晨跑打卡").findViewById(R.id.more).performClick();
        AppRun.tap(AppRun.popup(), "赞");
        // The row is kept for the second menu, while the waits find the row again on each poll.
        View row = row(page, "晨跑打卡");
        assertTrue(AppRun.waitFor(() -> texts(row(page, "晨跑打卡")).contains("1赞"), 10000));
        // User 1 is added to check-in 2's applauds.
        assertTrue(store.find("punch_contents", "id", 2).getJSONArray("applauds").contains(1));

        row.findViewById(R.id.more).performClick();
        AppRun.tap(AppRun.popup(), "评论");
        comment("跑得真快");
        // A new comment shows in the feed row as name, colon, text.
        assertTrue(AppRun.waitFor(() -> texts(row(page, "晨跑打卡")).contains("小明: 跑得真快"), 10000));
        assertTrue(AppRun.waitFor(() -> store.find("punch_comments", "content", "跑得真快") != null, 10000));
    }

    @Test
    public void theContentDetailTakesACommentAndShares() {
        Activity detail = open("magapp://punchCardContentView?id=1");
        assertTrue(detail instanceof ClockInContentDetailActivity);
        assertTrue(AppRun.waitFor(() -> texts(detail).contains("第一天早起，空气真好") && texts(detail).contains("早起的人最棒"), 10000));
        detail.findViewById(R.id.comment).performClick();
        comment("明天继续");
        // The new comment is listed above the older one.
        assertTrue(AppRun.waitFor(() -> above(detail, "明天继续", "早起的人最棒"), 10000));

        // The navi_action button opens a sheet that includes 收藏.
        detail.findViewById(R.id.navi_action).performClick();
        PopupWindow sheet = window();
        assertTrue(sheet.isShowing());
        assertTrue(texts(sheet.getContentView()).contains("收藏"));
    }

    /** Writes a check-in from the circle page's header, with the picture files picked in the album; the page once it leads the feed. */
    static void post(Activity page, String text, String... pictures) {
        // The header's record entry opens RecordActivity, where the text goes into content.
        page.findViewById(R.id.record).performClick();
        RecordActivity record = (RecordActivity) AppRun.next(5000);
        ((EditText) record.findViewById(R.id.content)).setText(text);
        if (pictures.length > 0) {
            record.findViewById(R.id.pic_upload).performClick();
            // The album screen is not run: the request pic_upload started for a result is answered
            // directly, with a JSON array of file paths as result and mediatype 1.
            ShadowActivity.IntentForResult pick = shadowOf(record).getNextStartedActivityForResult();
            shadowOf(record).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("result", JSON.toJSONString(pictures)).putExtra("mediatype", 1));
            // Publishing waits until there is one pic per path and every pic has an aid.
            assertTrue(AppRun.waitFor(() -> record.picUploadLayoutV.getPics().size() == pictures.length
                    && record.picUploadLayoutV.getPics().stream().allMatch(pic -> pic.aid != null), 10000));
        }
        // tv_action publishes; success must close the screen, show 发布成功 and put the post above
        // 坚持第二天.
        record.findViewById(R.id.tv_action).performClick();
        assertTrue(AppRun.waitFor(record::isFinishing, 10000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.waitFor(() -> above(page, text, "坚持第二天"), 10000));
    }

    @Test
    public void aPostedCheckInLeadsTheFeed() throws Exception {
        Activity page = circlePage();
        post(page, "今天五点半就起了");
        // A text-only post hides its picture box.
        assertEquals(View.GONE, row(page, "今天五点半就起了").findViewById(R.id.pic_box).getVisibility());

        // A 300x200 solid yellow bitmap is written as sunrise.jpg in the cache directory at JPEG
        // quality 90.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        File file = new File(AppRun.app().getCacheDir(), "sunrise.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        post(page, "日出", file.getAbsolutePath());
        assertEquals(View.VISIBLE, row(page, "日出").findViewById(R.id.pic_box).getVisibility());
        JSONObject pic = store.find("punch_contents", "content", "日出").getJSONArray("pics_arr").getJSONObject(0);
        // The stored attachment, looked up by the pic's id, must keep width 300 and height 200.
        assertEquals("300x200", UploadApi.attachment(store, pic.get("id")).getString("width") + "x"
                + UploadApi.attachment(store, pic.get("id")).getString("height"));
    }

    @Test
    public void choosingATaskOpensItAndClosesTheList() {
        // With typeV=1 the list holds 晨跑三公里 and 六点前起床 but not 睡前读书半小时.
        Activity tasks = open("magapp://clockInTask?circleId=200&typeV=1");
        assertTrue(AppRun.waitFor(() -> texts(tasks).contains("晨跑三公里"), 10000));
        assertTrue(texts(tasks).contains("六点前起床"));
        assertFalse(texts(tasks).contains("睡前读书半小时"));
        tapRow(tasks, "晨跑三公里");
        Activity task = AppRun.next(5000);
        // The chosen task reaches its screen as the string extra taskId, here 2.
        assertEquals("2", task.getIntent().getStringExtra("taskId"));
        assertEquals("晨跑三公里", ((TextView) task.findViewById(R.id.navi_title)).getText().toString());
        // Answering the task screen with RESULT_OK must close the task list.
        shadowOf(tasks).receiveResult(task.getIntent(), Activity.RESULT_OK, null);
        assertTrue(tasks.isFinishing());
    }

    @Test
    public void theRankListHasBothPeriods() {
        Activity rank = fromCirclePage(R.id.rank, RankListActivtiy.class);
        // 小红 ranks 1 with 7 check-ins and 35 points. User 1's line uses 5 per check-in, e.g. 3
        // gives 打卡3次，获得15.
        assertTrue(AppRun.waitFor(() -> texts(row(rank, "小红")).contains("打卡7次，获得35"), 10000));
        assertTrue(texts(row(rank, "小红")).contains("1"));
        assertTrue(texts(rank).contains("打卡" + checkIns(1) + "次，获得" + checkIns(1) * 5));
        AppRun.tap(rank.getWindow().getDecorView(), "周榜");
        // The week list shows 小红 with 4 check-ins and 20 points, and hides the user's own rank
        // number.
        assertTrue(AppRun.waitFor(() -> texts(row(rank, "小红")).contains("打卡4次，获得20"), 10000));
        assertEquals(View.GONE, rank.findViewById(R.id.tv_rankNum).getVisibility());
    }

    @Test
    public void theFinishListShowsWhoFinished() {
        Activity finish = fromCirclePage(R.id.finish, FinishListActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(finish, "小红"), 10000));
        // The second text in 小红's row ends with 打卡完成7/7.
        assertTrue(texts(row(finish, "小红")).get(1).endsWith("打卡完成7/7"));
        assertTrue(((TextView) finish.findViewById(R.id.tv_content)).getText().toString().endsWith("打卡完成" + checkIns(1) + "/7"));
    }

    @Test
    public void theReminderShowsTheDefaultTimeOnAFirstVisit() {
        Activity remind = fromCirclePage(R.id.remind, ClockInRemindActivity.class);
        // A fresh reminder screen shows 07:30.
        assertEquals("07:30", ((TextView) remind.findViewById(R.id.tv_remind)).getText().toString());
    }
}
