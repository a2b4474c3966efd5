/*
 * Copies the string extras circle_id, des and url from the intent of a PraiseMemberActivity into
 * its fields of the same names. The two event hooks do nothing.
 */
package net.duohuo.magappx.circle.circle;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class PraiseMemberActivity$$Proxy implements IProxy<PraiseMemberActivity> {

  @Override
  public void inject(Context context, final PraiseMemberActivity target) {
     //==========以下代码由注解生成==========
    if (target.getIntent().hasExtra("circle_id")) {
        target.circle_id = target.getIntent().getStringExtra("circle_id");
    } else {
        target.circle_id = target.getIntent().getStringExtra(StrUtil.camel2Underline("circle_id"));
    }
    if (target.getIntent().hasExtra("des")) {
        target.des = target.getIntent().getStringExtra("des");
    } else {
        target.des = target.getIntent().getStringExtra(StrUtil.camel2Underline("des"));
    }
    if (target.getIntent().hasExtra("url")) {
        target.url = target.getIntent().getStringExtra("url");
    } else {
        target.url = target.getIntent().getStringExtra(StrUtil.camel2Underline("url"));
    }
    //==========以上代码由注解生成==========

  }

  @Override
  public void injectEvent(PraiseMemberActivity target) {
  }

  @Override
  public void unInjectEvent(PraiseMemberActivity target) {
  }

}
