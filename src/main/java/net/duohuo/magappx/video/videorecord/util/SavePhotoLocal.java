package net.duohuo.magappx.video.videorecord.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.duohuo.core.util.FileUtil;

/**
 * Saves a photo of the record screen as a JPEG in the app's picture folder.
 */
public class SavePhotoLocal {

    /**
     * The saved file's path, or null when there is no bitmap or it cannot be written.
     */
    public static String savePicture(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(FileUtil.getImageDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
