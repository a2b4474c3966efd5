/*
 * Tests the album picker reached from a web page's picture pick. A Media content provider
 * registered under the authority "media" serves three picture paths with their album names; the
 * page's picPick bridge call opens a popup whose 从手机选择 item starts the picker for a result. The
 * test starts the picker with that intent, switches to the Camera album, ticks two pictures and
 * checks that the result lists their paths in tick order.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.common.web.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.UUID;

import static net.duohuo.magappx.common.web.CommonWebActivityTest.bridge;
import static net.duohuo.magappx.common.web.CommonWebActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album picker, opened by a page's picture pick: the phone's pictures by album, two ticked and handed back. */
@RunWith(RobolectricTestRunner.class)
public class PicPickAlbumActivityTest {

    /** The phone's media store: its pictures, newest first, with their albums. */
    public static class Media extends ContentProvider {
        /**
         * Columns are _data, the picture's file path, and bucket_display_name, its album; the test
         * adds rows before registering the provider.
         */
        final MatrixCursor rows = new MatrixCursor(new String[]{"_data", "bucket_display_name"});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only URIs whose path contains "images" get the rows; any other query gets null.
            return uri.getPath().contains("images") ? rows : null;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing: no type, no insert, zero rows deleted or
            // updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a 40x30 JPEG under a random name in the cache directory and returns its absolute path
     * for the _data column.
     */
    static String picture() throws Exception {
        File file = new File(AppRun.app().getCacheDir(), UUID.randomUUID() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void twoTickedPicturesGoBackInTheOrderTicked() throws Exception {
        AppRun.backend();
        AppRun.login("小明", "123456");
        Media media = new Media();
        String[] pics = {picture(), picture(), picture()};
        // Two pictures are in Camera and one in 微信, so 所有图片 shows three and Camera shows two,
        // labelled 2张.
        media.rows.addRow(new Object[]{pics[0], "Camera"});
        media.rows.addRow(new Object[]{pics[1], "微信"});
        media.rows.addRow(new Object[]{pics[2], "Camera"});
        // Registering under the authority "media" makes the picker's queries reach this provider.
        ShadowContentResolver.registerProviderInternal("media", media);

        CommonWebActivity web = open("http://m.app.example/mag/page/info?id=20");
        bridge(web).picPick();
        AppRun.waitFor(() -> true, 0);
        AppRun.tap(AppRun.popup(), "从手机选择");
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        // The picker is started with the very intent the web page asked for, so it gets the page's
        // options.
        PicPickAlbumActivity album = AppRun.start(PicPickAlbumActivity.class, pick.intent);
        GridView grid = (GridView) album.findViewById(R.id.gridview);
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() == 3, 5000));
        assertTrue(AppRun.shows(album, "所有图片"));

        AppRun.tap(album.getWindow().getDecorView(), "相册");
        assertTrue(AppRun.shows(album, "2张"));
        ListView albums = (ListView) album.findViewById(R.id.listView);
        // Position 1 of the album list is expected to be Camera, as the next assertion checks.
        albums.performItemClick(albums.getChildAt(1), 1, 1);
        assertTrue(AppRun.shows(album, "Camera"));
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() == 2, 5000));
        // Ticking child 1 and then child 0 must yield pics[2] and then pics[0], matching the
        // expected result order.
        grid.getChildAt(1).performClick();
        grid.getChildAt(0).performClick();
        assertTrue(AppRun.shows(album, "完成(2/9)"));
        AppRun.tap(album.getWindow().getDecorView(), "完成(2/9)");

        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // The result extra is a JSON array of the ticked paths, sent with mediatype 1.
        assertEquals(Arrays.asList(pics[2], pics[0]), JSON.parseArray(shadowOf(album).getResultIntent().getStringExtra("result"), String.class));
        assertEquals(1, shadowOf(album).getResultIntent().getIntExtra("mediatype", 0));
    }
}
