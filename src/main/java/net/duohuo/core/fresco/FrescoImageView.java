package net.duohuo.core.fresco;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * A Fresco image view: loadView shows a url, with the default resource while it loads, when it
 * fails and when the url is empty.
 */
public class FrescoImageView extends SimpleDraweeView {

	int width;

	int height;

	ControllerListener controllerListener;

	public FrescoImageView(Context context) {
		super(context);
	}

	public FrescoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadView(String url, int defRes) {
		getHierarchy().setPlaceholderImage(defRes);
		getHierarchy().setFailureImage(defRes);
		if (TextUtils.isEmpty(url)) {
			setController(null);
			return;
		}
		load(Uri.parse(url));
	}

	/**
	 * circle: shown as a circle (e.g. a head).
	 */
	public void loadView(String url, int defRes, boolean circle) {
		if (circle) {
			asCircle();
		}
		loadView(url, defRes);
	}

	/**
	 * Shows an image file of the device.
	 */
	public void loadLocalImage(String path, int defRes) {
		getHierarchy().setPlaceholderImage(defRes);
		getHierarchy().setFailureImage(defRes);
		if (TextUtils.isEmpty(path)) {
			setController(null);
			return;
		}
		load(Uri.fromFile(new File(path)));
	}

	void load(Uri uri) {
		ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
		if (width > 0 && height > 0) {
			request.setResizeOptions(new ResizeOptions(width, height));
		}
		setController(Fresco.newDraweeControllerBuilder()
				.setImageRequest(request.build())
				.setOldController(getController())
				.setControllerListener(controllerListener)
				.build());
	}

	public void asCircle() {
		getHierarchy().setRoundingParams(RoundingParams.asCircle());
	}

	/**
	 * Rounded corners of the given radius in px.
	 */
	public void asCircle(float radius) {
		getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
	}

	/**
	 * The size the images are decoded at.
	 */
	public void setWidthAndHeight(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Told about the next loads' progress.
	 */
	public void setControllerListener(ControllerListener controllerListener) {
		this.controllerListener = controllerListener;
	}
}
