/*
 * Robolectric tests that drive the show screens, each opened by a scheme address or an activity
 * start, against the in-process backend. Every test polls with AppRun.waitFor until the expected
 * texts appear, then taps views and checks either the order of texts on screen or the rows the
 * backend's Store holds in tables such as shows, applauds, show_comments and circle_joins.
 * Expected counts are read from the same Store, so they follow whatever data it holds rather than
 * fixed numbers. Static helpers find a comment row, a header recommendation or a poster's post
 * count by id, so tests do not depend on list positions.
 */
package net.duohuo.magappx.circle.show;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowRecomment;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.LoginActivity;
import net.duohuo.magappx.main.user.UserHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The show feed against the backend replacement: seed circle 100 晒美食 and the home tab's circle 101 同城秀. A tall screen shows whole lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ShowFeedTest {

    static final String BREAKFAST = "#早餐# 巷口的豆浆油条，还是小时候的味道";
    static final String DUMPLINGS = "#早餐# #家常菜# 周末早上在家煎了饺子";
    static final String NOODLES = "#探店# 新开的面馆，牛肉面分量很足";

    /**
     * Taken from the backend before each test; tests read its tables with where, find and list to
     * derive expectations and to check what the screens wrote.
     */
    Store store;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
    }

    /**
     * Collects the texts of the whole window's view tree; tests compare indexOf positions in it to
     * check display order, and wait until both strings show first, since a missing one gives -1.
     */
    static List<String> texts(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /** Opens circle 100's feed, taps the header's text and returns the screen that it opens. */
    static Activity fromCircleFeed(String text) {
        Activity feed = AppRun.open("magapp://showList?circleId=100");
        // The feed loads asynchronously, so the header text must show before the tap can find it.
        assertTrue(AppRun.waitFor(() -> AppRun.shows(feed, text), 10000));
        AppRun.tap(feed.getWindow().getDecorView(), text);
        return AppRun.next(5000);
    }

    @Test
    public void theShowTabShowsTheHomeCirclesPosts() {
        // Site config and page config are reloaded, and the wait below needs both the
        // index_fragment page and tabcontent, so the tab activity is built with its tabs present.
        Ioc.get(SiteConfig.class).refresh();
        Ioc.get(ConfigService.class).loadPage();
        assertTrue(AppRun.waitFor(() -> Ioc.get(ConfigService.class).loadPage("index_fragment") != null
                && Ioc.get(SiteConfig.class).tabcontent != null, 10000));
        Activity tabs = AppRun.start(IndexTabActivity.class, new Intent());
        AppRun.tap(tabs.getWindow().getDecorView(), "同城秀");
        assertTrue(AppRun.waitFor(() -> AppRun.shows(tabs, "城里的好去处和新鲜事。")
                && AppRun.shows(tabs, "#周末去哪儿# 市民公园的樱花开了") && AppRun.shows(tabs, "城南菜市场改造完，干净多了"), 10000));
        // The breakfast post belongs to circle 100, so its absence shows that the tab lists only
        // the home circle's posts.
        assertFalse(AppRun.shows(tabs, BREAKFAST));
    }

    @Test
    public void aCircleLinkOpensThatCirclesFeed() {
        Activity feed = AppRun.open("magapp://showList?circleId=100");
        TextView title = feed.findViewById(R.id.navi_title);
        // The title, the two posts and the description all come from the async load, so they are
        // awaited together.
        assertTrue(AppRun.waitFor(() -> "晒美食".equals(title.getText().toString()) && AppRun.shows(feed, BREAKFAST) && AppRun.shows(feed, NOODLES), 10000));
        assertTrue(AppRun.shows(feed, "分享身边的美味"));
        // Checks that BREAKFAST is laid out above NOODLES.
        assertTrue(texts(feed).indexOf(BREAKFAST) < texts(feed).indexOf(NOODLES));
        assertNotNull(feed.findViewById(R.id.navi_back));
    }

    @Test
    public void theHotListRanksByPeriod() {
        Activity hot = fromCircleFeed("热门推荐 >");
        assertTrue(hot instanceof ShowHotListActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(hot, BREAKFAST), 10000));
        // The default period leaves DUMPLINGS out; tapping 全部 widens the period, which then ranks
        // NOODLES, DUMPLINGS and BREAKFAST in that order.
        assertFalse(AppRun.shows(hot, DUMPLINGS));
        AppRun.tap(hot.getWindow().getDecorView(), "全部");
        assertTrue(AppRun.waitFor(() -> AppRun.shows(hot, NOODLES) && AppRun.shows(hot, DUMPLINGS), 10000));
        assertTrue(texts(hot).indexOf(NOODLES) < texts(hot).indexOf(DUMPLINGS));
        assertTrue(texts(hot).indexOf(DUMPLINGS) < texts(hot).indexOf(BREAKFAST));
    }

    @Test
    public void aTopicPageListsItsNewestAndHottestPosts() {
        Activity topic = fromCircleFeed("#早餐#");
        assertTrue(topic instanceof ShowTopicContentListActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(topic, "一天从早餐开始") && AppRun.shows(topic, BREAKFAST) && AppRun.shows(topic, DUMPLINGS), 10000));
        // NOODLES carries only the #探店# topic, so it must not appear on the #早餐# page.
        assertFalse(AppRun.shows(topic, NOODLES));
        // The default tab lists BREAKFAST above DUMPLINGS; after tapping 热门 the order flips.
        assertTrue(texts(topic).indexOf(BREAKFAST) < texts(topic).indexOf(DUMPLINGS));
        AppRun.tap(topic.getWindow().getDecorView(), "热门");
        assertTrue(AppRun.waitFor(() -> AppRun.shows(topic, BREAKFAST) && texts(topic).indexOf(DUMPLINGS) < texts(topic).indexOf(BREAKFAST), 10000));
    }

    @Test
    public void thePostPageShowsCommentsAndTakesApplaudsAndDeletes() {
        AppRun.login("小明", "123456");
        Activity detail = AppRun.open("magapp://showView?id=2");
        assertTrue(AppRun.waitFor(() -> AppRun.shows(detail, "这家我也去过") && AppRun.shows(detail, "周五晚上人最多"), 10000));
        // The reply count line is awaited separately, after both comments show.
        assertTrue(AppRun.waitFor(() -> AppRun.shows(detail, "已有2条回复,参与互动"), 10000));

        // The applaud icon of the comment bar applauds the post itself; the store check looks for
        // the logged-in user's id 1 among post 2's applauds.
        detail.findViewById(R.id.comment_bar).findViewById(R.id.applauds_icon).performClick();
        assertTrue(AppRun.waitFor(() -> store.where("applauds", "content_id", 2).stream().anyMatch(a -> a.getIntValue("user_id") == 1), 10000));

        // Applauding comment 5 must add exactly one row for it to show_comment_applauds.
        row(detail, 5).findViewById(R.id.applauds_icon).performClick();
        assertTrue(AppRun.waitFor(() -> store.where("show_comment_applauds", "comment_id", 5).size() == 1, 10000));

        AppRun.waitFor(() -> true, 0);
        // Comment 6's more button opens a popup whose 删除 item asks for confirmation; the comment
        // must vanish from both the store and the screen.
        row(detail, 6).findViewById(R.id.more).performClick();
        AppRun.tap(AppRun.popup(), "删除");
        AppRun.confirm();
        assertTrue(AppRun.waitFor(() -> store.find("show_comments", "id", 6) == null && !AppRun.shows(detail, "周五晚上人最多"), 10000));
        // Deleting comment 6 leaves the other comment in place.
        assertTrue(AppRun.shows(detail, "这家我也去过"));
    }

    /** The comment row of the post page that shows comment id. */
    static View row(Activity detail, int id) {
        ListView list = detail.findViewById(R.id.listview);
        // Only the list's current children are scanned; each row's tag is a DataView, and a row
        // matches when its data is a Comment with the given id.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof DataView && ((DataView) tag).getData() instanceof Comment && ((Comment) ((DataView) tag).getData()).getId() == id) {
                return list.getChildAt(i);
            }
        }
        // Failing with the id names the comment that never showed.
        throw new AssertionError("no comment " + id);
    }

    @Test
    public void theCircleInfoLeadsToItsMembers() {
        // The expected member count is the number of circle_joins rows for circle 100, so it
        // tracks the data instead of a fixed number.
        int members = store.where("circle_joins", "circle_id", 100).size();
        Activity info = AppRun.open("magapp://showInfodetail?circle_id=100");
        assertTrue(AppRun.waitFor(() -> AppRun.shows(info, "晒美食") && AppRun.shows(info, "生活") && AppRun.shows(info, "" + members), 10000));
        info.findViewById(R.id.member).performClick();
        Activity list = AppRun.next(5000);
        assertTrue(list instanceof ShowMemberActivity);
        // The member list's header embeds the same count, for example 共有3名成员(按照成员活跃度排名) for three
        // joins.
        assertTrue(AppRun.waitFor(() -> AppRun.shows(list, "共有" + members + "名成员(按照成员活跃度排名)") && AppRun.shows(list, "阿杰") && AppRun.shows(list, "小雨"), 10000));
    }

    @Test
    public void aCircleInfoShowsTheGroupsAfterAnUnnamedFirstGroup() {
        // The store is edited before the screen opens, so its load sees groups whose first entry
        // has an empty name; the group label must still contain the second group's name.
        store.find("circles", "id", 101).put("groups", JSON.parseArray("[{\"id\":1,\"name\":\"\"},{\"id\":2,\"name\":\"生活\"}]"));
        Activity info = AppRun.open("magapp://showInfodetail?circle_id=101");
        TextView groups = info.findViewById(R.id.group);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(info, "同城秀") && groups.getText().toString().contains("生活"), 10000));
    }

    @Test
    public void searchingTopicsAndClearingTheKeyword() {
        Activity search = AppRun.open("magapp://search_topic?circle_id=100");
        // Before any typing, the circle's topics are listed.
        assertTrue(AppRun.waitFor(() -> AppRun.shows(search, "#早餐#") && AppRun.shows(search, "#夜宵#") && AppRun.shows(search, "#探店#"), 10000));
        EditText content = search.findViewById(R.id.content);
        content.setText("夜");
        assertTrue(AppRun.waitFor(() -> AppRun.shows(search, "#夜宵#") && !AppRun.shows(search, "#早餐#"), 10000));
        content.setText("咖啡");
        // #咖啡# only appears once 咖啡 is typed, so typing searches beyond the first list.
        assertTrue(AppRun.waitFor(() -> AppRun.shows(search, "#咖啡#") && !AppRun.shows(search, "#夜宵#"), 10000));
        // Clearing the keyword brings the first list back and drops the search result.
        search.findViewById(R.id.search_clear).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.shows(search, "#早餐#") && AppRun.shows(search, "#夜宵#") && !AppRun.shows(search, "#咖啡#"), 10000));
        AppRun.tap(search.getWindow().getDecorView(), "#夜宵#");
        // Tapping a topic ends the screen with RESULT_OK and the topic's name in the name extra.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("#夜宵#", shadowOf(search).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void typingASearchOpenedWithoutACircleKeepsTheScreen() {
        // Opened with no circle_id, typing still shows the clear button and the screen stays open.
        Activity search = AppRun.open("magapp://search_topic");
        ((EditText) search.findViewById(R.id.content)).setText("夜");
        AppRun.waitFor(() -> true, 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_clear).getVisibility());
        assertFalse(search.isFinishing());
    }

    @Test
    public void aPlaceIsPickedForAShow() {
        AppRun.login("小明", "123456");
        Activity post = AppRun.open("magapp://showPost?circle_id=100");
        assertTrue(post instanceof ShowPostActivity);
        post.findViewById(R.id.location).performClick();
        Activity picker = AppRun.next(5000);
        assertTrue(picker instanceof ShowPositionActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(picker, "附近地点1"), 10000));
        ListView list = picker.findViewById(R.id.listview);
        // The list position is resolved from the row view showing the place name; the click passes
        // a null view and id 0.
        list.performItemClick(null, list.getPositionForView(AppRun.find(list, "附近地点1")), 0);
        assertTrue(picker.isFinishing());
        // Returns from the picker to the post screen, whose locplace label must then hold the
        // picked name.
        AppRun.back(post, picker);
        assertEquals("附近地点1", ((TextView) post.findViewById(R.id.locplace)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPostedShowWithAPictureLeadsItsCirclesFeed() throws Exception {
        AppRun.login("小明", "123456");
        // The feed is started from a bare activity, and its FragmentDisplayActivity is built from
        // the next started intent through an ActivityController, so the test can stop it and bring
        // it back later.
        UrlScheme.toUrl(Robolectric.buildActivity(Activity.class).setup().get(), "magapp://showList?circleId=100");
        ActivityController<FragmentDisplayActivity> feedRun = Robolectric.buildActivity(FragmentDisplayActivity.class,
                shadowOf(AppRun.app()).getNextStartedActivity()).setup();
        Activity feed = feedRun.get();
        assertTrue(AppRun.waitFor(() -> AppRun.shows(feed, BREAKFAST), 10000));
        // The feed's action button opens a popup whose 从相册选择 item starts ShowPostActivity.
        feed.findViewById(R.id.navi_action).performClick();
        AppRun.tap(AppRun.popup(), "从相册选择");
        // Pausing and stopping the feed mirrors leaving it, so the restart and resume at the end
        // run its return to the foreground, where the new post must show.
        feedRun.pause().stop();
        ShowPostActivity post = (ShowPostActivity) AppRun.next(5000);
        // Stands in for the album picker's answer: a JSON array holding one 300x200 picture path,
        // with mediatype 1.
        shadowOf(post).receiveResult(new Intent(post, PicPickAlbumActivity.class), Activity.RESULT_OK, new Intent()
                .putExtra("result", "[\"" + AppRun.picture(300, 200, Color.GREEN) + "\"]").putExtra("mediatype", 1));
        // Posting waits for the topic chip and for the single picture to finish uploading.
        assertTrue(AppRun.waitFor(() -> AppRun.shows(post, "#夜宵#")
                && post.picUploadLayoutV.getPics().size() == 1 && post.picUploadLayoutV.checkUploadOk(), 10000));
        AppRun.tap(post.getWindow().getDecorView(), "#夜宵#");
        // The text starts " #夜宵# " (six characters: space, #, 夜, 宵, #, space), which tapping the
        // chip put in the field, so substring(6) appends only the rest; the stored content must
        // then equal the whole text, and nanoTime keeps it unique.
        String text = " #夜宵# 新来的煎饼摊" + System.nanoTime();
        ((EditText) post.findViewById(R.id.content)).append(text.substring(6));
        AppRun.tap(post.getWindow().getDecorView(), "发布");
        assertTrue(AppRun.waitFor(post::isFinishing, 10000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The first entry of the shows table is read as the new post; its picture width 300
        // matches the picture made above.
        JSONObject show = store.list("shows").getJSONObject(0);
        assertEquals(text, show.getString("content"));
        assertEquals(1, show.getIntValue("user_id"));
        assertEquals(300, show.getJSONArray("pics_arr").getJSONObject(0).getIntValue("width"));
        feedRun.restart().resume();
        // After the feed returns to the foreground, the new post must be listed above BREAKFAST.
        assertTrue(AppRun.waitFor(() -> AppRun.shows(feed, text) && texts(feed).indexOf(text) < texts(feed).indexOf(BREAKFAST), 10000));
    }

    @Test
    public void aUsersTopicsAreThoseOfTheirPosts() {
        Activity topics = AppRun.open("magapp://showAllTopic?isMyTopic=true&userId=2");
        assertTrue(AppRun.waitFor(() -> AppRun.shows(topics, "#早餐#") && AppRun.shows(topics, "#家常菜#") && AppRun.shows(topics, "#周末去哪儿#"), 10000));
        // User 2 has no post carrying #探店#, so that topic is not among theirs.
        assertFalse(AppRun.shows(topics, "#探店#"));
    }

    /** The recommended post of the feed's header that shows post id; null until it shows. */
    static View recomment(Activity feed, int id) {
        ViewGroup line = feed.findViewById(R.id.recomments);
        // The header may not be laid out yet; a missing container gives null so that waitFor keeps
        // polling.
        for (int i = 0; line != null && i < line.getChildCount(); i++) {
            // Each header item keeps its ShowRecomment on the zan view's tag, which is matched by
            // id.
            if (((ShowRecomment) line.getChildAt(i).findViewById(R.id.zan).getTag()).id == id) {
                return line.getChildAt(i);
            }
        }
        return null;
    }

    boolean applauded(int post, int user) {
        // True when any applauds row of the post has the given user_id.
        return store.where("applauds", "content_id", post).stream().anyMatch(a -> a.getIntValue("user_id") == user);
    }

    static int posts(Store store, int circle, int user) {
        // Counts the user's rows in the circle's shows; the stream count is a long, cast to int.
        return (int) store.where("shows", "circle_id", circle).stream().filter(s -> s.getIntValue("user_id") == user).count();
    }

    @Test
    public void theCircleFriendsAreItsPosters() {
        Activity feed = AppRun.open("magapp://showList?circleId=100");
        assertTrue(AppRun.waitFor(() -> AppRun.shows(feed, "圈友"), 10000));
        AppRun.tap(feed.getWindow().getDecorView(), "圈友");
        ListView list = feed.findViewById(R.id.listview);
        // Each poster's row shows the name followed by a 条动态 count taken from the store; requiring
        // indexOfSubList above 0 means some text comes before that pair in the list.
        List<String> mine = Arrays.asList("小明", posts(store, 100, 1) + "条动态");
        List<String> hers = Arrays.asList("小红", posts(store, 100, 2) + "条动态");
        assertTrue(AppRun.waitFor(() -> Collections.indexOfSubList(AppRun.texts(list), mine) > 0 && Collections.indexOfSubList(AppRun.texts(list), hers) > 0, 10000));
        assertTrue(AppRun.texts(list).contains("1") && AppRun.texts(list).contains("2"));
        // Switching to 圈友 replaces the posts, so BREAKFAST no longer shows.
        assertFalse(AppRun.shows(feed, BREAKFAST));
        // Taps the row holding user 2's pair, which must open UserHomeActivity with userId "2" as
        // a string extra.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Collections.indexOfSubList(AppRun.texts(list.getChildAt(i)), hers) >= 0) {
                AppRun.tap(list.getChildAt(i));
            }
        }
        Activity home = AppRun.next(5000);
        assertTrue(home instanceof UserHomeActivity);
        assertEquals("2", home.getIntent().getStringExtra("userId"));
    }

    @Test
    public void joiningACircleFromItsFeedHeader() {
        AppRun.login("小红", "123456");
        Activity feed = AppRun.open("magapp://showList?circleId=100");
        View add = feed.findViewById(R.id.add);
        // A visible add button means user 2 has not joined circle 100 yet.
        assertTrue(AppRun.waitFor(() -> AppRun.shows(feed, "分享身边的美味") && add.getVisibility() == View.VISIBLE, 10000));
        AppRun.tap(add);
        assertTrue(AppRun.waitFor(() -> add.getVisibility() == View.GONE, 10000));
        // Exactly one join row for user 2 after the tap, so joining adds a single row.
        assertEquals(1, store.where("circle_joins", "circle_id", 100).stream().filter(j -> j.getIntValue("user_id") == 2).count());
    }

    @Test
    public void oneTapOnTheFeedHeadersJoinOpensTheLoginOnce() {
        AppRun.loggedOut();
        Activity feed = AppRun.open("magapp://showList?circleId=100");
        View add = feed.findViewById(R.id.add);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(feed, "分享身边的美味") && add.getVisibility() == View.VISIBLE, 10000));
        AppRun.tap(add);
        // getNextStartedActivity consumes each started intent, so the null that follows shows the
        // one tap started the login screen only once.
        assertEquals(LoginActivity.class.getName(), shadowOf(AppRun.app()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }

    /** 小明 applauds post 1 in the seed: the header's thumbnail and the post's row each take the applaud back and give it again. */
    @Test
    public void applaudsFromTheHeaderAndFromAPost() {
        AppRun.login("小明", "123456");
        // The applaud count before any taps; the row texts below are checked against it, for
        // example 3赞 going to 2赞 after 取消 and back to 3赞 after 赞.
        int count = store.where("applauds", "content_id", 1).size();
        Activity feed = AppRun.open("magapp://showList?circleId=100");
        // Waits until post 1's header item is laid out and its data says the user has already
        // applauded.
        assertTrue(AppRun.waitFor(() -> AppRun.shows(feed, BREAKFAST) && recomment(feed, 1) != null
                && ((ShowRecomment) recomment(feed, 1).findViewById(R.id.zan).getTag()).is_applaud, 10000));
        ImageView zan = recomment(feed, 1).findViewById(R.id.zan);
        AppRun.tap(zan);
        assertTrue(AppRun.waitFor(() -> !applauded(1, 1), 10000));
        // Un-applauding switches the thumbnail's icon to recommend_zan_n; applauding again
        // switches it to recommend_zan_f.
        assertEquals(R.drawable.recommend_zan_n, shadowOf(zan.getDrawable()).getCreatedFromResId());
        AppRun.tap(zan);
        assertTrue(AppRun.waitFor(() -> applauded(1, 1), 10000));
        assertEquals(R.drawable.recommend_zan_f, shadowOf(zan.getDrawable()).getCreatedFromResId());

        View row = AppRun.row(feed.findViewById(R.id.listview), BREAKFAST);
        // The post row's more button opens a popup whose 取消 item withdraws the applaud and whose 赞
        // item gives it again.
        AppRun.tap(row.findViewById(R.id.more));
        AppRun.tap(AppRun.popup(), "取消");
        assertTrue(AppRun.waitFor(() -> !applauded(1, 1) && AppRun.texts(row).contains((count - 1) + "赞"), 10000));
        AppRun.tap(row.findViewById(R.id.more));
        AppRun.tap(AppRun.popup(), "赞");
        assertTrue(AppRun.waitFor(() -> applauded(1, 1) && AppRun.texts(row).contains(count + "赞"), 10000));
    }

    @Test
    public void theHeaderLeadsToARecommendedPostAndToTheCircleInfo() {
        Activity feed = AppRun.open("magapp://showList?circleId=100");
        assertTrue(AppRun.waitFor(() -> recomment(feed, 3) != null, 10000));
        // Post 3's header picture opens its detail page, which shows DUMPLINGS and a comment on
        // it.
        AppRun.tap(recomment(feed, 3).findViewById(R.id.pic));
        Activity detail = AppRun.next(5000);
        assertTrue(detail instanceof ShowDetailActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(detail, DUMPLINGS) && AppRun.shows(detail, "饺子皮自己擀的吗"), 10000));
        // The header's show_box opens the circle info screen.
        AppRun.tap(feed, R.id.show_box);
        Activity info = AppRun.next(5000);
        assertTrue(info instanceof ShowInfoActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(info, "晒美食") && AppRun.shows(info, "生活"), 10000));
    }

    @Test
    public void allTopicsOfACircleFromItsHeader() {
        Activity topics = fromCircleFeed("更多");
        assertTrue(topics instanceof ShowAllTopicActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(topics, "#早餐#") && AppRun.shows(topics, "#夜宵#")
                && AppRun.shows(topics, "#家常菜#") && AppRun.shows(topics, "#探店#"), 10000));
        // #周末去哪儿# is not listed among circle 100's topics.
        assertFalse(AppRun.shows(topics, "#周末去哪儿#"));
        AppRun.tap(topics.getWindow().getDecorView(), "#探店#");
        Activity topic = AppRun.next(5000);
        // Tapping #探店# opens its topic list with the topic id passed as the string "4".
        assertTrue(topic instanceof ShowTopicContentListActivity && "4".equals(topic.getIntent().getStringExtra("topicId")));
    }

    @Test
    public void thePostPageListsItsRewards() {
        AppRun.login("小明", "123456");
        Activity detail = AppRun.open("magapp://showView?id=4");
        assertTrue(AppRun.waitFor(() -> AppRun.shows(detail, "吃过，确实好") && AppRun.shows(detail, "收藏了"), 10000));
        assertTrue(AppRun.shows(detail, "探店不易，打赏支持一下") && AppRun.shows(detail, "20积分") && AppRun.shows(detail, "5天前"));
        // Only one reward carries the 榜首 label, and the 20积分 reward is listed above the 5积分 one.
        assertEquals(1, Collections.frequency(texts(detail), "榜首"));
        assertTrue(texts(detail).indexOf("20积分") < texts(detail).indexOf("5积分"));
        // The 赞赏 button opens a dialog that asks for 打赏积分.
        AppRun.tap(detail.getWindow().getDecorView(), "赞赏");
        assertTrue(AppRun.texts(AppRun.dialog()).contains("打赏积分"));
    }

    @Test
    public void aPostsPictureOpensFullScreen() {
        Activity feed = AppRun.open("magapp://showList?circleId=100");
        assertTrue(AppRun.waitFor(() -> AppRun.row(feed.findViewById(R.id.listview), DUMPLINGS) != null, 10000));
        ViewGroup box = AppRun.row(feed.findViewById(R.id.listview), DUMPLINGS).findViewById(R.id.pic_box);
        // The first picture's view sits three levels below pic_box, each level taken through child
        // 0.
        AppRun.tap(((ViewGroup) ((ViewGroup) box.getChildAt(0)).getChildAt(0)).getChildAt(0));
        Activity viewer = AppRun.next(5000);
        assertTrue(viewer instanceof LookPictureActivity);
        assertTrue(AppRun.shows(viewer, DUMPLINGS));
        // The viewer's applaud and comment counts must equal post 3's rows in applauds and
        // show_comments.
        assertEquals("" + store.where("applauds", "content_id", 3).size(), ((TextView) viewer.findViewById(R.id.applaudCount)).getText().toString());
        assertEquals("" + store.where("show_comments", "content_id", 3).size(), ((TextView) viewer.findViewById(R.id.commentCount)).getText().toString());
        // The viewer's bottom bar opens the post's detail page with id "3".
        AppRun.tap(viewer, R.id.bottom);
        Activity post = AppRun.next(5000);
        assertTrue(post instanceof ShowDetailActivity);
        assertEquals("3", post.getIntent().getStringExtra("id"));
    }
}
