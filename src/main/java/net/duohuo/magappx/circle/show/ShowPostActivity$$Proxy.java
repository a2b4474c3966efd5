/*
 * Fills a ShowPostActivity's fields before use: it takes the FileUploader from Ioc and copies
 * string extras from the activity's launching Intent into the matching fields. Each extra is
 * looked up by its camel-case key first. Only if that key is absent is the key passed through
 * StrUtil.camel2Underline used, so callers may use either spelling. Several fields then fall back
 * to the def values declared on the activity's @Extra fields when the result is null or empty. The
 * activity's onCreate reads these fields, so inject has to be called before it.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.common.service.file.FileUploader;

public class ShowPostActivity$$Proxy implements IProxy<ShowPostActivity> {

	@Override
	public void inject(Context context, final ShowPostActivity target) {
		// The uploader is obtained from the Ioc container by its class rather than constructed
		// here.
		target.fileUploader = Ioc.get(context, FileUploader.class);
		// hasExtra picks the key, not the value: if the camel-case key is present even with a null
		// value, the underscore form is never consulted.
		if (target.getIntent().hasExtra("topicTitle")) {
			target.topicTitle = target.getIntent().getStringExtra("topicTitle");
		} else {
			target.topicTitle = target.getIntent().getStringExtra(StrUtil.camel2Underline("topicTitle"));
		}
		if (target.getIntent().hasExtra("addVideoFromCamera")) {
			target.addVideoFromCamera = target.getIntent().getStringExtra("addVideoFromCamera");
		} else {
			target.addVideoFromCamera = target.getIntent().getStringExtra(StrUtil.camel2Underline("addVideoFromCamera"));
		}
		// Empty strings count as missing, so an extra of "" becomes "false" and the activity's
		// "true".equals checks see an explicit off.
		if (target.addVideoFromCamera == null || target.addVideoFromCamera.length() == 0) {
			target.addVideoFromCamera = "false";
		}
		if (target.getIntent().hasExtra("addPicFromPick")) {
			target.addPicFromPick = target.getIntent().getStringExtra("addPicFromPick");
		} else {
			target.addPicFromPick = target.getIntent().getStringExtra(StrUtil.camel2Underline("addPicFromPick"));
		}
		if (target.addPicFromPick == null || target.addPicFromPick.length() == 0) {
			target.addPicFromPick = "false";
		}
		if (target.getIntent().hasExtra("addVideoFromLocal")) {
			target.addVideoFromLocal = target.getIntent().getStringExtra("addVideoFromLocal");
		} else {
			target.addVideoFromLocal = target.getIntent().getStringExtra(StrUtil.camel2Underline("addVideoFromLocal"));
		}
		if (target.addVideoFromLocal == null || target.addVideoFromLocal.length() == 0) {
			target.addVideoFromLocal = "false";
		}
		if (target.getIntent().hasExtra("addPicFromCamera")) {
			target.addPicFromCamera = target.getIntent().getStringExtra("addPicFromCamera");
		} else {
			target.addPicFromCamera = target.getIntent().getStringExtra(StrUtil.camel2Underline("addPicFromCamera"));
		}
		if (target.addPicFromCamera == null || target.addPicFromCamera.length() == 0) {
			target.addPicFromCamera = "false";
		}
		// No fallback is applied to token, circle_id, circleTitle, topicTitle or topicContentStr,
		// so each stays null when neither key is present.
		if (target.getIntent().hasExtra("token")) {
			target.token = target.getIntent().getStringExtra("token");
		} else {
			target.token = target.getIntent().getStringExtra(StrUtil.camel2Underline("token"));
		}
		if (target.getIntent().hasExtra("circle_id")) {
			target.circle_id = target.getIntent().getStringExtra("circle_id");
		} else {
			target.circle_id = target.getIntent().getStringExtra(StrUtil.camel2Underline("circle_id"));
		}
		if (target.getIntent().hasExtra("circleTitle")) {
			target.circleTitle = target.getIntent().getStringExtra("circleTitle");
		} else {
			target.circleTitle = target.getIntent().getStringExtra(StrUtil.camel2Underline("circleTitle"));
		}
		if (target.getIntent().hasExtra("jumpTo")) {
			target.jumpTo = target.getIntent().getStringExtra("jumpTo");
		} else {
			target.jumpTo = target.getIntent().getStringExtra(StrUtil.camel2Underline("jumpTo"));
		}
		if (target.jumpTo == null || target.jumpTo.length() == 0) {
			target.jumpTo = "false";
		}
		if (target.getIntent().hasExtra("hint")) {
			target.hint = target.getIntent().getStringExtra("hint");
		} else {
			target.hint = target.getIntent().getStringExtra(StrUtil.camel2Underline("hint"));
		}
		// hint falls back to the same default text the activity declares, and setData later uses
		// it as the EditText hint.
		if (target.hint == null || target.hint.length() == 0) {
			target.hint = "内容";
		}
		if (target.getIntent().hasExtra("topicContentStr")) {
			target.topicContentStr = target.getIntent().getStringExtra("topicContentStr");
		} else {
			target.topicContentStr = target.getIntent().getStringExtra(StrUtil.camel2Underline("topicContentStr"));
		}
	}

	/**
	 * Both event hooks are empty, so this proxy attaches no listeners; the activity's setListener
	 * and setData attach their own.
	 */
	@Override
	public void injectEvent(final ShowPostActivity target) {
	}

	@Override
	public void unInjectEvent(final ShowPostActivity target) {
	}

}
