/*
 * loadPic gives the view a Fresco controller for the url after API.fixUrl, with animations
 * auto-playing and a listener that waits for the final image. The listener reads the view's height
 * and sets its width to that height times the image's width-to-height ratio.
 */
package net.duohuo.magappx.common.util;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import net.duohuo.magappx.API;

/**
 * Loads a picture whose shape is not known beforehand (level badges, captcha) into a view of fixed
 * height: once the picture has come, the view's width is set to keep the picture's proportions.
 */
public class FrescoResizeUtil {

    public static void loadPic(final SimpleDraweeView view, String url) {
        // With no view or no url, nothing is loaded and the view keeps whatever it showed.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Passing the current controller as the old one lets Fresco reuse it when the view is
        // bound again.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(API.fixUrl(url)))
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // A zero height would divide by zero at the width step.
                        if (imageInfo == null || imageInfo.getHeight() <= 0) {
                            return;
                        }
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        // Layout params give a fixed height; wrap_content or match_parent are
                        // negative, so the measured height is used.
                        int height = params != null && params.height > 0 ? params.height : view.getHeight();
                        if (params == null || height <= 0) {
                            return;
                        }
                        // Multiplying before dividing keeps integer precision: height 60, image
                        // 120x40 gives 60*120/40 = 180.
                        params.width = height * imageInfo.getWidth() / imageInfo.getHeight();
                        view.setLayoutParams(params);
                    }
                })
                .build());
    }
}
