package net.duohuo.magappx.chat.util;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Loads pictures of the chat bubbles into Fresco views.
 */
public class FrescoUtils {

    /**
     * Loads the picture at url ("file://..." or a web address) and, once it has come, sizes the view
     * to the picture's proportions with its longer side maxPx long, e.g. a 400x200 picture with
     * maxPx 360 gives 360x180.
     */
    public static void setControllerListener(final SimpleDraweeView view, String url, final int maxPx) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo == null) {
                            return;
                        }
                        int width = imageInfo.getWidth();
                        int height = imageInfo.getHeight();
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        if (width >= height) {
                            params.width = maxPx;
                            params.height = maxPx * height / width;
                        } else {
                            params.height = maxPx;
                            params.width = maxPx * width / height;
                        }
                        view.setLayoutParams(params);
                    }
                })
                .build();
        view.setController(controller);
    }

    /**
     * Shows a drawable of the app (res) in the view through Fresco's "res://" addresses.
     */
    public static void loadResPic(Context context, SimpleDraweeView view, int res) {
        view.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + res));
    }
}
