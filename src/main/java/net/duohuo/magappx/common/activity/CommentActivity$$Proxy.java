/*
 * Fills CommentActivity's intent-driven fields and makes the face icon react to touch with alpha.
 * For each of hint, postUrl, contentKey and picsKey it reads the camel-case extra and, only when
 * that key is absent, the name converted by StrUtil.camel2Underline. A null or empty hint,
 * contentKey or picsKey then falls back to a fixed default. The event hooks do nothing.
 */
package net.duohuo.magappx.common.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class CommentActivity$$Proxy implements IProxy<CommentActivity> {
  @Override
	public void inject(Context context, CommentActivity object) {
		IUtil.touchAlpha(object.faceV);
		if (object.getIntent().hasExtra("hint")) {
			object.hint = object.getIntent().getStringExtra("hint");
		} else {
			object.hint = object.getIntent().getStringExtra(StrUtil.camel2Underline("hint"));
		}
		if (object.hint ==null || object.hint.length() == 0) {
			object.hint = "输入回复内容";
		}
		// postUrl has no default, so it can stay null; CommentActivity treats an empty postUrl as
		// a local reply.
		if (object.getIntent().hasExtra("postUrl")) {
			object.postUrl = object.getIntent().getStringExtra("postUrl");
		} else {
			object.postUrl = object.getIntent().getStringExtra(StrUtil.camel2Underline("postUrl"));
		}
		if (object.getIntent().hasExtra("contentKey")) {
			object.contentKey = object.getIntent().getStringExtra("contentKey");
		} else {
			object.contentKey = object.getIntent().getStringExtra(StrUtil.camel2Underline("contentKey"));
		}
		if (object.contentKey ==null || object.contentKey.length() == 0) {
			object.contentKey = "content";
		}
		if (object.getIntent().hasExtra("picsKey")) {
			object.picsKey = object.getIntent().getStringExtra("picsKey");
		} else {
			object.picsKey = object.getIntent().getStringExtra(StrUtil.camel2Underline("picsKey"));
		}
		if (object.picsKey ==null || object.picsKey.length() == 0) {
			object.picsKey = "pics";
		}
	}

	@Override
	public void injectEvent(CommentActivity object) {
	}

	@Override
	public void unInjectEvent(CommentActivity object) {
	}

}
