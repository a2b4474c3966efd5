/*
 * Exercises the FileUploader from Ioc against the backend's upload routes: files are written to
 * the app's cache dir and uploaded, then the ids the uploader sets are looked up as attachment
 * rows. Done records whichever callback fires, so each test waits until it is uploaded or has a
 * failed list. The cases are a video with its thumbnail, a batch with one missing picture, and a
 * refused token followed by an upload that goes through. NATIVE graphics mode makes
 * Bitmap.compress write real JPEG data, so picture sizes can be read back.
 */
package net.duohuo.magappx.common.service.file;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.common.view.RichContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.UploadApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The build's FileUploader (OSS) against the backend replacement: its token, the SDK's put, the attachment ids. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OssUploaderTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /**
     * Random names keep files from different tests apart in the shared cache dir.
     */
    static File file(String suffix, byte[] bytes) throws Exception {
        File file = new File(AppRun.app().getCacheDir(), UUID.randomUUID() + suffix);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    static File jpeg(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The colour does not matter; only the dimensions are checked later.
        bitmap.eraseColor(Color.GREEN);
        File file = new File(AppRun.app().getCacheDir(), UUID.randomUUID() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * failed stays null until onPicFail, and a null list is stored as an empty copy, so failed !=
     * null always marks a failure callback.
     */
    static class Done implements UploadCallBack {
        boolean uploaded;
        List<RichContent.Pic> failed;

        @Override
        public void onUploaded() {
            uploaded = true;
        }

        @Override
        public void onPicFail(List<RichContent.Pic> failPics) {
            failed = new ArrayList<>(failPics == null ? new ArrayList<>() : failPics);
        }
    }

    static JSONObject attachment(String aid) {
        return UploadApi.attachment(AppRun.backend().store(), aid);
    }

    @Test
    public void aVideoAndItsThumbnailGetTheirIds() throws Exception {
        // The bytes are no real mp4; the stored size must equal their length.
        byte[] clip = ("not really an mp4 " + UUID.randomUUID()).getBytes("UTF-8");
        Video video = new Video();
        video.videoFile = file(".mp4", clip);
        video.thumbFile = jpeg(160, 90);
        Done done = new Done();
        Ioc.get(FileUploader.class).uploadVideo(video, done);
        assertTrue(AppRun.waitFor(() -> done.uploaded || done.failed != null, 10000));
        assertTrue(done.uploaded);
        JSONObject clipRow = attachment(video.videoAid);
        assertEquals("video", clipRow.getString("type"));
        assertTrue(clipRow.getString("key").endsWith(".mp4"));
        assertEquals(clip.length, clipRow.getIntValue("size"));
        // The thumbnail is stored as a pic with its 160x90 size.
        JSONObject thumb = attachment(video.thumbAid);
        assertEquals("pic", thumb.getString("type"));
        assertEquals(160, thumb.getIntValue("width"));
        assertEquals(90, thumb.getIntValue("height"));
    }

    @Test
    public void aPictureThatIsGoneFailsAloneAndTheRestUpload() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        RichContent.Pic good = new RichContent.Pic();
        good.url = jpeg(300, 200).getAbsolutePath();
        RichContent.Pic gone = new RichContent.Pic();
        // This path is never written, so the file is absent.
        gone.url = new File(AppRun.app().getCacheDir(), UUID.randomUUID() + ".jpg").getAbsolutePath();
        List<RichContent.Pic> pics = new ArrayList<>();
        pics.add(good);
        pics.add(gone);
        Done done = new Done();
        Ioc.get(FileUploader.class).upload(pics, done);
        assertTrue(AppRun.waitFor(() -> done.uploaded || done.failed != null, 10000));
        // A zero wait lets the toast post before it is read.
        AppRun.waitFor(() -> true, 0);
        // The toast counts the failed pictures: 1 of the 2.
        assertEquals("1张图片上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, done.failed.size());
        assertEquals(gone.url, done.failed.get(0).url);
        assertTrue(good.isUpload);
        assertNotNull(attachment(good.aid));
        // The size the uploader set on the Pic must equal the stored one, alongside 300x200.
        assertArrayEquals(new int[]{300, 200, good.size},
                new int[]{good.width, good.height, attachment(good.aid).getIntValue("size")});
    }

    @Test
    public void aRefusedTokenFailsThePicturesAndTheNextUploadGoesThrough() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        String route = "core/attachment/Attachment/getOssStsInfo";
        JSONObject token;
        // A real token is fetched once straight from the backend, to be replayed after the
        // refusal.
        try (InputStream in = new URL(AppRun.backend().baseUrl() + "/" + route).openStream()) {
            token = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        AtomicInteger refusals = new AtomicInteger(1);
        // getAndDecrement returns 1 on the first request, which gets a 500 failure, then 0, so
        // every later request gets the saved token.
        AppRun.backend().route(route, request -> refusals.getAndDecrement() > 0 ? BackendServer.fail("500", "") : token);
        RichContent.Pic refused = new RichContent.Pic();
        refused.url = jpeg(300, 200).getAbsolutePath();
        List<RichContent.Pic> pics = new ArrayList<>();
        pics.add(refused);
        Done done = new Done();
        Ioc.get(FileUploader.class).upload(pics, done);
        assertTrue(AppRun.waitFor(() -> done.uploaded || done.failed != null, 10000));
        // With the token refused, the picture is reported as failed.
        assertEquals(1, done.failed.size());
        assertEquals(refused.url, done.failed.get(0).url);

        RichContent.Pic next = new RichContent.Pic();
        next.url = jpeg(300, 200).getAbsolutePath();
        List<RichContent.Pic> again = new ArrayList<>();
        again.add(next);
        Done later = new Done();
        // The next upload's token request is answered, so it succeeds after the refusal.
        Ioc.get(FileUploader.class).upload(again, later);
        assertTrue(AppRun.waitFor(() -> later.uploaded || later.failed != null, 10000));
        assertTrue(later.uploaded);
        assertNotNull(attachment(next.aid));
    }
}
