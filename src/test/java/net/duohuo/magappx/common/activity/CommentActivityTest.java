package net.duohuo.magappx.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

import backend.UploadApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The show reply composer, opened as the show detail's comment bar opens it: text and picked pictures reach the backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentActivityTest {

    @Before
    public void setUp() {
        AppRun.backend();
        AppRun.login("小明", "123456");
    }

    static CommentActivity open(String contentId) {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        UrlSchemeProxy.Comment comment = UrlSchemeProxy.comment(detail)
                .postUrl("http://m.mag-portal.example/mag/circle/v1/show/contentAddComment")
                .picsKey("pics").hint("输入回复内容").contentKey("content");
        comment.data("content_id", contentId);
        comment.go();
        return (CommentActivity) AppRun.next(5000);
    }

    static void send(CommentActivity activity, String text) {
        activity.contentV.setText(text);
        ArrayList<View> action = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(action, "发布", View.FIND_VIEWS_WITH_TEXT);
        action.get(0).performClick();
    }

    static JSONObject reply(String text) {
        return AppRun.backend().store().find("show_comments", "content", text);
    }

    static String picture(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(AppRun.app().getCacheDir(), UUID.randomUUID() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void twoPickedPicturesGoWithTheReply() throws Exception {
        CommentActivity activity = open("7");
        activity.findViewById(R.id.pic_upload).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PicPickAlbumActivity.class.getName(), pick.intent.getComponent().getClassName());
        JSONArray paths = new JSONArray();
        paths.add(picture(400, 300, Color.RED));
        paths.add(picture(200, 500, Color.BLUE));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", paths.toJSONString()).putExtra("mediatype", 1));
        assertTrue(AppRun.waitFor(() -> activity.picuploadlayout.getPics().size() == 2
                && activity.picuploadlayout.checkUploadOk(), 10000));

        String text = "两张图 " + UUID.randomUUID();
        send(activity, text);
        assertTrue(AppRun.waitFor(() -> reply(text) != null && activity.isFinishing(), 10000));
        JSONObject reply = reply(text);
        assertEquals("7", reply.getString("content_id"));
        assertEquals(1, reply.getJSONObject("user").getIntValue("id"));
        JSONArray pics = reply.getJSONArray("pics");
        assertEquals(2, pics.size());
        JSONObject first = UploadApi.attachment(AppRun.backend().store(), pics.getJSONObject(0).get("id"));
        assertEquals(pics.getJSONObject(0).getString("url"), first.getString("url"));
        assertEquals("400x300", pics.getJSONObject(0).get("width") + "x" + pics.getJSONObject(0).get("height"));
        assertEquals("200x500", pics.getJSONObject(1).get("width") + "x" + pics.getJSONObject(1).get("height"));
    }

    @Test
    public void aTextOnlyReplyIsSentOnceThereIsText() {
        CommentActivity activity = open("8");
        int before = AppRun.backend().store().list("show_comments").size();
        send(activity, "");
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppRun.backend().store().list("show_comments").size());

        String text = "只有字 " + UUID.randomUUID();
        send(activity, text);
        assertTrue(AppRun.waitFor(() -> reply(text) != null, 10000));
        assertEquals("8", reply(text).getString("content_id"));
        assertTrue(reply(text).getJSONArray("pics").isEmpty());
    }
}
