/*
 * Tests the board (forum) screens of circles 20 and 22, opened by link. It covers the detail page
 * and a sub-board, the join bar, the member list, the thread list's category, hot, order and area
 * filters, and posting a thread through the category picker. Results are checked on screen and in
 * the Store tables circle_joins, threads and attachments. row climbs to the direct child of a
 * ListView, and above compares those rows' top positions, so both texts must be on screen; the
 * h1280dp screen leaves room for those rows to be laid out.
 */
package net.duohuo.magappx.circle.forum;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.net.Requests;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.common.view.RichContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Boards (forums): detail, join bar, members, the thread list and its filters, posting a thread. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class ForumTest {

    Store store;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
    }

    static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The list row that shows text. */
    static View row(Activity activity, String text) {
        View view = AppRun.find(decor(activity), text);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static boolean above(Activity activity, String upper, String lower) {
        // False when either text is missing, so row is only asked for texts that are shown.
        return AppRun.shows(activity, upper) && AppRun.shows(activity, lower) && row(activity, upper).getTop() < row(activity, lower).getTop();
    }

    @Test
    public void boardDetailShowsItsCircleAndOpensASubBoard() {
        Activity detail = AppRun.open("magapp://threadInfo?fid=1&circleId=20");
        // The fan count is expected as the number of circle_joins rows for circle 20, turned into
        // a string.
        String fans = "" + store.where("circle_joins", "circle_id", 20).size();
        assertTrue(AppRun.waitForTexts(detail, "详情", "本地论坛", "本地生活", "本地大小事，大家一起聊", fans, "二手市场", "闲置好物换新主人"));
        // The sub-board lists only its own threads.
        AppRun.tap(decor(detail), "二手市场");
        Activity board = AppRun.next(10000);
        assertTrue(AppRun.waitForTexts(board, "二手市场", "二手相机出售"));
        assertFalse(AppRun.shows(board, "城西出闲置书桌"));
    }

    @Test
    public void joinBarJoinsAndLeavesTheCircle() {
        AppRun.login("小明", "123456");
        Activity detail = AppRun.open("magapp://threadInfo?fid=4&circleId=22");
        assertTrue(AppRun.waitForTexts(detail, "摄影圈", "加入圈子"));
        // Joining must store exactly one row for user 1 in circle 22; leaving needs a confirmation
        // and removes that row.
        AppRun.tap(decor(detail), "加入圈子");
        assertTrue(AppRun.waitForTexts(detail, "退出圈子"));
        assertEquals(1, store.where("circle_joins", "circle_id", 22).stream().filter(join -> join.getIntValue("user_id") == 1).count());
        AppRun.tap(decor(detail), "退出圈子");
        AppRun.confirm();
        assertTrue(AppRun.waitForTexts(detail, "加入圈子"));
        assertEquals(0, store.where("circle_joins", "circle_id", 22).stream().filter(join -> join.getIntValue("user_id") == 1).count());
    }

    @Test
    public void membersOfTheBoardsCircle() {
        Activity detail = AppRun.open("magapp://threadInfo?fid=1&circleId=20");
        assertTrue(AppRun.waitForTexts(detail, "本地论坛"));
        detail.findViewById(R.id.member).performClick();
        Activity members = AppRun.next(10000);
        assertTrue(AppRun.waitForTexts(members, "成员", "小明", "小红"));
    }

    @Test
    public void threadListByCategoryHotAndOrder() {
        Activity list = AppRun.open("magapp://forumThreadList?fid=1&circleId=20");
        assertTrue(AppRun.waitForTexts(list, "本地论坛", "本版版规，发帖前必读", "城东两室出租", "城西出闲置书桌", "最新发表"));
        // The 求助 category hides other threads; tapping it again clears it before 二手闲置 is chosen,
        // which also shows the 筛选 entry.
        AppRun.tap(decor(list), "求助");
        assertTrue(AppRun.waitFor(() -> !AppRun.shows(list, "城西出闲置书桌") && AppRun.shows(list, "求推荐靠谱的搬家公司"), 10000));
        AppRun.tap(decor(list), "求助");
        AppRun.tap(decor(list), "二手闲置");
        assertTrue(AppRun.waitFor(() -> !AppRun.shows(list, "城东两室出租") && AppRun.shows(list, "城西出闲置书桌") && AppRun.shows(list, "筛选"), 10000));
        // 热门 narrows the 二手闲置 list further.
        AppRun.tap(decor(list), "热门");
        assertTrue(AppRun.waitFor(() -> !AppRun.shows(list, "城西出闲置书桌") && AppRun.shows(list, "城东转让九成新自行车"), 10000));
        // A second tap on 二手闲置 drops the category while 热门 stays, so 城东两室出租 is still hidden.
        AppRun.tap(decor(list), "二手闲置");
        assertTrue(AppRun.waitFor(() -> above(list, "求推荐靠谱的搬家公司", "城东转让九成新自行车") && !AppRun.shows(list, "城东两室出租"), 10000));
        // Switching the order menu from 最新发表 to 最新回复 swaps the two threads and relabels the menu.
        AppRun.tap(decor(list), "最新发表");
        AppRun.tap(AppRun.popup(), "最新回复");
        assertTrue(AppRun.waitFor(() -> above(list, "城东转让九成新自行车", "求推荐靠谱的搬家公司") && AppRun.shows(list, "最新回复"), 10000));
    }

    @Test
    public void filterPicksAndResets() {
        Activity list = AppRun.open("magapp://forumThreadList?fid=1&circleId=20");
        assertTrue(AppRun.waitForTexts(list, "二手闲置"));
        AppRun.tap(decor(list), "二手闲置");
        AppRun.tap(decor(list), "筛选");
        Activity filter = AppRun.next(10000);
        assertTrue(AppRun.waitForTexts(filter, "筛选", "区域", "不限", "城东", "城西"));
        AppRun.tap(decor(filter), "城东");
        AppRun.tap(decor(filter), "确定");
        // AppRun.back returns from the filter screen to the list before the list is checked.
        AppRun.back(list, filter);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(list, "城东转让九成新自行车") && !AppRun.shows(list, "城西出闲置书桌"), 10000));

        AppRun.tap(decor(list), "筛选");
        Activity again = AppRun.next(10000);
        assertTrue(AppRun.waitForTexts(again, "城东"));
        // 城东 is still offered after 重置, and confirming brings back threads from both areas.
        AppRun.tap(decor(again), "重置");
        assertTrue(AppRun.waitForTexts(again, "城东"));
        AppRun.tap(decor(again), "确定");
        AppRun.back(list, again);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(list, "城东转让九成新自行车") && AppRun.shows(list, "城西出闲置书桌"), 10000));
    }

    @Test
    public void aThreadPostedThroughTheCategoryPickerLeadsItsBoard() throws Exception {
        AppRun.login("小明", "123456");
        Activity board = AppRun.open("magapp://forumThreadList?fid=1&circleId=20");
        assertTrue(AppRun.waitForTexts(board, "本地论坛", "二手闲置"));
        AppRun.tap(decor(board), "发帖");
        Activity sorts = AppRun.next(10000);
        assertTrue(AppRun.waitForTexts(sorts, "选择发布类别", "二手闲置", "房屋租赁"));
        ListView listView = sorts.findViewById(R.id.listview);
        View row = row(sorts, "二手闲置");
        int position = listView.getPositionForView(row);
        // The category is picked through the list's item click; the picker must close and the form
        // for 二手闲置 opens.
        listView.performItemClick(row, position, listView.getItemIdAtPosition(position));
        Activity post = AppRun.next(10000);
        assertTrue(sorts.isFinishing());
        assertTrue(AppRun.waitForTexts(post, "区域*", "价格", "求助", "分享"));
        EditText title = post.findViewById(net.duohuo.core.R.id.title);
        title.setText("城西转让婴儿车");
        View box = post.findViewById(R.id.rich_content_box);
        ((EditText) box.findViewById(R.id.content)).setText("九成新，自提。");
        box.findViewById(R.id.pic_upload).performClick();
        // AppRun.answerAlbum answers the album pick, and the form must then hold one pic with an
        // aid.
        AppRun.answerAlbum(post);
        ViewGroup pics = box.findViewById(R.id.pic_box);
        assertTrue(AppRun.waitFor(() -> pics.getChildCount() == 1 && ((RichContent.Pic) pics.getChildAt(0).getTag()).aid != null, 10000));
        ((ViewGroup) AppRun.find(decor(post), "区域*").getParent()).getChildAt(1).performClick();
        AppRun.tap(AppRun.popup(), "城西");
        AppRun.tap(decor(post), "分享");
        View publish = AppRun.find(decor(post), "发布");
        publish.performClick();
        // Publish is tapped twice, and the store must still hold exactly one thread with this
        // title.
        publish.performClick();
        assertTrue(AppRun.waitFor(post::isFinishing, 10000));
        // Waits for Requests to report every call answered before the store is read.
        assertTrue(AppRun.waitFor(Requests::answered, 10000));
        assertEquals(1, store.where("threads", "title", "城西转让婴儿车").size());
        JSONObject thread = store.find("threads", "title", "城西转让婴儿车");
        assertEquals("九成新，自提。", thread.getString("content"));
        assertEquals("城西", thread.getString("area"));
        // type_id 2 comes from choosing 分享 and sortid 1 from the 二手闲置 category.
        assertEquals(2, thread.getIntValue("type_id"));
        assertEquals(1, thread.getIntValue("sortid"));
        assertEquals(1, thread.getIntValue("user_id"));
        assertEquals(1, thread.getJSONArray("pics").size());
        // The thread's pic url must match a stored attachment.
        assertNotNull(store.find("attachments", "url", thread.getJSONArray("pics").getString(0)));

        // After posting, a ThreadListActivity opens with the new thread above 城东两室出租.
        Activity list = AppRun.next(10000);
        assertTrue(list instanceof ThreadListActivity);
        assertTrue(AppRun.waitFor(() -> above(list, "城西转让婴儿车", "城东两室出租"), 10000));
    }
}
