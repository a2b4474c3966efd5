package net.duohuo.magappx.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.view.RichContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.UUID;

import backend.UploadApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/** The photo pager's save: an uploaded picture comes back from the backend through Net.download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPagerActivityTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    @Test
    public void savingDownloadsThePicture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        File file = new File(AppRun.app().getCacheDir(), UUID.randomUUID() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RichContent.Pic pic = new RichContent.Pic();
        pic.url = file.getAbsolutePath();
        Ioc.get(FileUploader.class).upload(pic, null);
        assertTrue(AppRun.waitFor(() -> pic.isUpload, 10000));
        String url = UploadApi.attachment(AppRun.backend().store(), pic.aid).getString("url");

        PhotoPagerActivity pager = AppRun.start(PhotoPagerActivity.class, new Intent(AppRun.app(), PhotoPagerActivity.class)
                .putExtra("pics", new String[]{url}));
        pager.findViewById(R.id.save).performClick();
        assertTrue(AppRun.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        String asked = pager.getWaterMarkPicUrl(url);
        File saved = new File(FileUtil.getCacheDir(), asked.substring(asked.lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(saved.toPath()));
    }
}
