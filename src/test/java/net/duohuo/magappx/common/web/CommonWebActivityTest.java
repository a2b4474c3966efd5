/*
 * Robolectric tests open the in-app web screen the way a tapped link does. Each test then acts as
 * the page by calling methods on the JavaScript bridge object the screen registered, and reads
 * back what the screen sent to its web view as the app's answer. The shared helpers work as
 * follows: open starts the screen through the link router and takes the next started activity,
 * bridge fetches the registered interface, and page returns the last loaded URL. That URL holds
 * the first page load and then each javascript: call the screen made. Each test covers one
 * exchange: the share sheet, the comment bar, and a picture pick with and without a result.
 */
package net.duohuo.magappx.common.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.forum.CommentPostWindow;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.UUID;

import backend.UploadApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page, opened from a link, and what its page asks through the MagAndroidClient bridge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonWebActivityTest {

    /**
     * Each test starts with the backend replacement ready and a user logged in, so the comment
     * post and the upload below run as that user.
     */
    @Before
    public void setUp() {
        AppRun.backend();
        AppRun.login("小明", "123456");
    }

    /** Opens the link as a tap on it does. */
    public static CommonWebActivity open(String link) {
        // A plain activity, fully set up, serves only as the context the link router starts the
        // web screen from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.toUrl(from, link);
        // The cast fails if the link opened any other screen; the argument is the wait limit for
        // that screen to start.
        return (CommonWebActivity) AppRun.next(5000);
    }

    /** The object the screen hands its page as window.MagAndroidClient. */
    public static WebObj bridge(CommonWebActivity web) {
        // Robolectric's shadow web view records each object added with addJavascriptInterface
        // under its name, so this is the instance the page would call as window.MagAndroidClient.
        return (WebObj) shadowOf(web.webView).getJavascriptInterface("MagAndroidClient");
    }

    /** What the app last called on the page. */
    public static String page(CommonWebActivity web) {
        // The shadow web view runs no JavaScript, so the screen's calls into the page are only
        // recorded, as javascript: URLs passed to loadUrl; the latest one is what the tests read.
        return shadowOf(web.webView).getLastLoadedUrl();
    }

    @Test
    public void theMoreButtonAsksThePageWhichAsksForTheShareSheet() {
        CommonWebActivity web = open("http://m.app.example/mag/page/about");
        // Before anything else happens, the recorded load is the link itself.
        assertEquals("http://m.app.example/mag/page/about", page(web));
        // The more button does not open a sheet itself; it asks the page for its share data by
        // calling share('ALL') in the page.
        web.findViewById(R.id.navi_action).performClick();
        assertEquals("javascript:window.MagAndroidClient.share('ALL');", page(web));

        // Acting as the page, the test first supplies the share data through config, then answers
        // with share('ALL') as the page would; the random key keeps each run's config distinct.
        bridge(web).config("{\"shareData\":{\"title\":\"关于我们\",\"picurl\":\"\"},\"key\":\"about-" + UUID.randomUUID() + "\"}");
        bridge(web).share("ALL");
        // The always-true condition with a zero limit is called for its effect of letting the app
        // advance, not for its result, before the popup is read.
        AppRun.waitFor(() -> true, 0);
        View sheet = AppRun.popup();
        assertTrue(shadowOf(AppRun.app()).getLatestPopupWindow().isShowing());
        // For the 'ALL' variant, the sheet shows the collect entry and the share targets but keeps
        // the manage entry hidden.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.collect).getVisibility());
        assertTrue(AppRun.texts(sheet).contains("微信"));
        assertEquals(View.GONE, sheet.findViewById(R.id.manage).getVisibility());
    }

    @Test
    public void thePageShowsItsCommentBarWhichAnswersIt() {
        CommonWebActivity web = open("http://m.app.example/mag/page/info?id=25");
        View bar = web.findViewById(R.id.comment_bar);
        // The comment bar stays hidden until the page sends its settings through commentBar.
        assertEquals(View.GONE, bar.getVisibility());
        // currentPage 1 of totalPage 3 is shown as "1/3", bottomHint becomes the bar's text, hint
        // becomes the post box's hint, and showShare false keeps the share icon hidden.
        bridge(web).commentBar("{\"hint\":\"说说你的看法\",\"bottomHint\":\"写评论\",\"showPage\":true,\"currentPage\":1,"
                + "\"totalPage\":3,\"showApplaud\":true,\"applaud\":false,\"showShare\":false}");
        AppRun.waitFor(() -> true, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(AppRun.texts(bar).contains("写评论"));
        assertTrue(AppRun.texts(bar).contains("1/3"));
        assertEquals(View.GONE, web.findViewById(R.id.icon_share).getVisibility());

        web.findViewById(R.id.comment).performClick();
        // Tapping comment opens the post box as its own activity, carrying the page's hint.
        CommentPostWindow box = (CommentPostWindow) AppRun.next(5000);
        assertEquals("说说你的看法", ((TextView) box.findViewById(R.id.content)).getHint().toString());
        String text = "写得好 " + UUID.randomUUID();
        ((TextView) box.findViewById(R.id.content)).setText(text);
        box.findViewById(R.id.post).performClick();
        // The post is done when the box finishes; another 200 ms of main looper time lets the
        // answer reach the web view before it is read.
        assertTrue(AppRun.waitFor(box::isFinishing, 10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        String answer = page(web);
        assertTrue(answer, answer.startsWith("javascript:window.MagAndroidClientCallBack&&window.MagAndroidClientCallBack(\"commentBar\","));
        // The answer looks like MagAndroidClientCallBack("commentBar",{...}). The JSON is cut from
        // after the first comma to the last closing parenthesis, which holds while the callback
        // name has no comma.
        JSONObject reply = JSON.parseObject(answer.substring(answer.indexOf(',') + 1, answer.lastIndexOf(')')));
        assertEquals(text, reply.getString("content"));

        // Picking "第2页" from the page popup does two things: it tells the page through pageSelect,
        // with the page as the string "2", and it updates the bar to "2/3".
        web.findViewById(R.id.page).performClick();
        AppRun.tap(AppRun.popup(), "第2页");
        assertTrue(page(web).contains("(\"pageSelect\",{\"page\":\"2\"})"));
        assertTrue(AppRun.texts(bar).contains("2/3"));

        AppRun.waitFor(() -> true, 0);
        web.findViewById(R.id.applauds_icon).performClick();
        AppRun.waitFor(() -> true, 0);
        // The applaud callback carries no data, so its argument is null.
        assertTrue(page(web).contains("(\"applaud\",null)"));
    }

    @Test
    public void aPicturePickedForThePageIsPreviewedAndUploaded() throws Exception {
        CommonWebActivity web = open("http://m.app.example/mag/page/info?id=24");
        // picPick shows a chooser popup. Choosing the album starts PicPickAlbumActivity for a
        // result, which the test answers itself.
        bridge(web).picPick();
        AppRun.waitFor(() -> true, 0);
        AppRun.tap(AppRun.popup(), "从手机选择");
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(PicPickAlbumActivity.class.getName(), pick.intent.getComponent().getClassName());

        // A 300 by 200 JPEG is written to the cache directory as the picked file; its size is
        // checked again on the uploaded attachment.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        File file = new File(AppRun.app().getCacheDir(), UUID.randomUUID() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The album's result carries the paths as a JSON array string under result, and the media
        // type under mediatype.
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "[\"" + file.getAbsolutePath() + "\"]").putExtra("mediatype", 1));
        // The upload finishes some time after the result arrives, so the test waits for
        // picPickSuccess to reach the page.
        assertTrue(AppRun.waitFor(() -> page(web).contains("(\"picPickSuccess\","), 10000));
        String answer = page(web);
        JSONObject done = JSON.parseObject(answer.substring(answer.indexOf(',') + 1, answer.lastIndexOf(')')));
        // The aid the page received must name an attachment the backend stored, with the same key
        // the page got and the picture's 300x200 size.
        JSONObject attachment = UploadApi.attachment(AppRun.backend().store(), done.get("aid"));
        assertEquals(done.getString("key"), attachment.getString("key"));
        assertEquals("300x200", attachment.get("width") + "x" + attachment.get("height"));
        assertEquals(2, done.getIntValue("typeFrom"));
    }

    @Test
    public void backingOutOfTheAlbumLeavesThePageWithoutAPicture() {
        CommonWebActivity web = open("http://m.app.example/mag/page/info?id=24");
        bridge(web).picPick();
        AppRun.waitFor(() -> true, 0);
        AppRun.tap(AppRun.popup(), "从手机选择");
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        // A cancelled pick with no data must neither close the screen nor send picPickSuccess to
        // the page.
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // The never-true condition turns this into a fixed wait of 500, giving a late answer time
        // to appear before the checks.
        AppRun.waitFor(() -> false, 500);
        assertFalse(web.isFinishing());
        assertFalse(page(web).contains("picPickSuccess"));
    }
}
