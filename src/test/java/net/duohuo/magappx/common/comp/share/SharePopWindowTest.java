/*
 * Drives a web page's share sheet through its bridge and checks each result in the backend store,
 * on the page, or in the next activity. Each test opens a CommonWebActivity on a page link, hands
 * a config JSON through sheet() and taps a labelled item. Sharing, collecting and reporting are
 * checked against rows in the "shares", "collects" and "reports" tables, and managing against the
 * page that opens. setUp logs in first, and the rows it leads to carry user_id 1. Random UUIDs in
 * titles, keys and links make the row found by find belong to this run.
 */
package net.duohuo.magappx.common.comp.share;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.common.web.CommonWebActivity;
import net.duohuo.magappx.main.user.SimpleEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import backend.Store;

import static net.duohuo.magappx.common.web.CommonWebActivityTest.bridge;
import static net.duohuo.magappx.common.web.CommonWebActivityTest.open;
import static net.duohuo.magappx.common.web.CommonWebActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The share sheet of a web page, as its page config makes it: share, collect, report, manage. */
@RunWith(RobolectricTestRunner.class)
public class SharePopWindowTest {

    /**
     * Store of the backend replacement, taken in setUp; tests read the rows the app's requests
     * leave there.
     */
    Store store;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
        AppRun.login("小明", "123456");
    }

    /** The page hands its config and asks for the sheet, as its share button does. */
    static View sheet(CommonWebActivity web, String config) {
        bridge(web).config(config);
        bridge(web).share("ALL");
        // A zero wait lets queued main-thread work run, so the sheet is up before popup() reads
        // it.
        AppRun.waitFor(() -> true, 0);
        return AppRun.popup();
    }

    @Test
    public void aShareIsReportedToTheBackendAndThePage() {
        CommonWebActivity web = open("http://m.app.example/mag/page/info?id=23");
        String title = "天气 " + UUID.randomUUID();
        // An empty picurl still lets the share go through; the unique title is the key used to
        // find the row.
        View sheet = sheet(web, "{\"shareData\":{\"title\":\"" + title + "\",\"picurl\":\"\"}}");
        AppRun.tap(sheet, "微信");
        // The share is recorded asynchronously, so the row is polled for up to 5 seconds.
        assertTrue(AppRun.waitFor(() -> store.find("shares", "title", title) != null, 5000));
        assertEquals("http://m.app.example/mag/page/info?id=23", store.find("shares", "title", title).getString("url"));
        assertEquals(1, store.find("shares", "title", title).getIntValue("user_id"));
        // Tapping "微信" makes the page receive a shareSuccess call naming the WEIXIN channel, which
        // shows in the page source.
        assertTrue(page(web).contains("(\"shareSuccess\",\"WEIXIN\")"));
    }

    @Test
    public void aCollectedPageShowsAsCollectedUntilItIsTakenBack() {
        String link = "http://m.app.example/mag/page/info?id=22";
        String key = "info-" + UUID.randomUUID();
        // Config fields map onto the collect row: key to key, cateName to cat_name, toUserId to
        // to_user_id, shareData.title to title, shareData.picurl to pic; the row's link is the
        // page address, not a config field.
        String config = "{\"key\":\"" + key + "\",\"cateName\":\"本地资讯\",\"toUserId\":\"2\",\"shareData\":{\"title\":\"公交线路调整\",\"picurl\":\"http://m.app.example/seed/bus.png\"}}";
        CommonWebActivity web = open(link);
        View sheet = sheet(web, config);
        // The collect item is only tapped once its label has appeared.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(sheet.findViewById(R.id.collect)).contains("收藏"), 5000));
        AppRun.tap(sheet, "收藏");
        assertTrue(AppRun.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        JSONObject row = store.find("collects", "key", key);
        assertEquals(1, row.getIntValue("user_id"));
        assertEquals("公交线路调整", row.getString("title"));
        assertEquals(link, row.getString("link"));
        assertEquals("本地资讯", row.getString("cat_name"));
        assertEquals("http://m.app.example/seed/bus.png", row.getString("pic"));
        assertEquals("2", row.getString("to_user_id"));

        // A second sheet with the same config now shows the collected state and offers "取消收藏".
        View again = sheet(web, config);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(again.findViewById(R.id.collect)).contains("取消收藏"), 5000));
        AppRun.tap(again, "取消收藏");
        assertTrue(AppRun.waitFor(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Taking the collect back deletes the row, so find returns null.
        assertNull(store.find("collects", "key", key));
    }

    @Test
    public void aReportedPageReachesTheBackendWithItsAddress() {
        // The random r parameter makes the link unique to this run, so the url checked on the
        // report is this test's.
        String link = "http://m.app.example/mag/page/info?id=21&r=" + UUID.randomUUID();
        CommonWebActivity web = open(link);
        // An empty config "{}" still gives a sheet with the report item.
        AppRun.tap(sheet(web, "{}"), "举报");
        Activity edit = AppRun.next(5000);
        assertTrue(edit instanceof SimpleEditActivity);
        assertTrue(AppRun.shows(edit, "举报"));
        String why = "虚假信息 " + UUID.randomUUID();
        ((EditText) edit.findViewById(R.id.content)).setText(why);
        AppRun.tap(edit.getWindow().getDecorView(), "完成");
        // Both the stored report and the edit screen finishing are awaited, since the save is
        // asynchronous.
        assertTrue(AppRun.waitFor(() -> store.find("reports", "des", why) != null && edit.isFinishing(), 5000));
        JSONObject report = store.find("reports", "des", why);
        // A web page is reported with type "3", and type_value is a JSON string whose url is the
        // page address.
        assertEquals("3", report.getString("type"));
        assertEquals(link, JSON.parseObject(report.getString("type_value")).getString("url"));
        assertEquals(1, report.getIntValue("user_id"));
        assertEquals("已举报", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdminOpensTheManagePageOfTheThread() {
        CommonWebActivity web = open("http://m.app.example/mag/page/thread?tid=1");
        // shouldmanage "1" makes the manage item visible; managedata's type and tid become the
        // query of the manage page.
        View sheet = sheet(web, "{\"shouldmanage\":\"1\",\"managedata\":{\"type\":\"thread\",\"tid\":\"1\"}}");
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.manage).getVisibility());
        AppRun.tap(sheet, "管理");
        Activity manage = AppRun.next(5000);
        assertTrue(manage instanceof CommonWebActivity);
        // type and tid from managedata appear as query parameters in that order after the manage
        // path.
        assertEquals("http://m.app.example//mag/circle/v1/adminCircle/wapManage?type=thread&tid=1", page((CommonWebActivity) manage));
    }
}
