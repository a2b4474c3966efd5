/*
 * Fills FilterActivity's four string extras from its launch intent and gives the submit and reset
 * views touch-alpha feedback. Each extra is read under its camel-case name first, and otherwise
 * under the name StrUtil.camel2Underline produces from it; if neither key is present,
 * getStringExtra leaves the field null. Views must already be bound when inject runs, since it
 * uses submitV and resetV. injectEvent and unInjectEvent do nothing.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class FilterActivity$$Proxy implements IProxy<FilterActivity> {
    @Override
    public void inject(Context context, FilterActivity object) {
        IUtil.touchAlpha(object.submitV);
        IUtil.touchAlpha(object.resetV);
        // hasExtra decides which key is used, so an extra sent under the camel-case name is
        // preferred even when the underline form is also present.
        if (object.getIntent().hasExtra("secondJsonStr")) {
            object.secondJsonStr = object.getIntent().getStringExtra("secondJsonStr");
        } else {
            object.secondJsonStr = object.getIntent().getStringExtra(StrUtil.camel2Underline("secondJsonStr"));
        }
        if (object.getIntent().hasExtra("fid")) {
            object.fid = object.getIntent().getStringExtra("fid");
        } else {
            object.fid = object.getIntent().getStringExtra(StrUtil.camel2Underline("fid"));
        }
        if (object.getIntent().hasExtra("sortid")) {
            object.sortid = object.getIntent().getStringExtra("sortid");
        } else {
            object.sortid = object.getIntent().getStringExtra(StrUtil.camel2Underline("sortid"));
        }
        if (object.getIntent().hasExtra("firstJsonStr")) {
            object.firstJsonStr = object.getIntent().getStringExtra("firstJsonStr");
        } else {
            object.firstJsonStr = object.getIntent().getStringExtra(StrUtil.camel2Underline("firstJsonStr"));
        }
    }

    @Override
    public void injectEvent(FilterActivity object) {
    }

    @Override
    public void unInjectEvent(FilterActivity object) {
    }
}
