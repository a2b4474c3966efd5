package net.duohuo.magappx.common.comp.picpick;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

import java.io.File;

/**
 * Cuts a picture to a square for an avatar. Shows the picture at "file" (rotated as its EXIF says);
 * "完成" writes its centre square to "topath" as JPEG at quality "compress" (a number, 100 when it
 * is not one) and returns RESULT_OK.
 */
@SchemeName("image_zoom")
public class ImageZoomActivity extends MagBaseActivity {

    @BindView(R.id.zoom_image)
    ImageView imageV;

    @Extra
    String file;
    @Extra
    String topath;
    @Extra
    String compress;

    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_zoom_activity);
        setTitle("裁剪");
        bitmap = PhotoUtil.getLocalImage(new File(file), 1000, 1000);
        if (bitmap != null) {
            bitmap = ImageUtil.rotateBitmap(ImageUtil.getExifOrientation(file), bitmap);
        }
        imageV.setImageBitmap(bitmap);
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onZoom();
            }
        });
    }

    private void onZoom() {
        if (bitmap == null) {
            showToast("文件不存在");
            return;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        int quality = 100;
        try {
            quality = Integer.parseInt(compress);
        } catch (Exception e) {
        }
        PhotoUtil.compressImage(square, new File(topath), quality);
        setResult(RESULT_OK);
        finish();
    }
}
