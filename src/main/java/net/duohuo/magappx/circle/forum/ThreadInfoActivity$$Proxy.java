/*
 * Copies the fid and circleId string extras from ThreadInfoActivity's launch intent, trying the
 * camel-case name first and the StrUtil.camel2Underline form second; when neither key is present,
 * the field is null. The event hooks do nothing.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class ThreadInfoActivity$$Proxy implements IProxy<ThreadInfoActivity>{
  @Override
  public void inject(Context context, ThreadInfoActivity object) {
     if (object.getIntent().hasExtra("fid")) {
       object.fid = object.getIntent().getStringExtra("fid");
     } else {
        object.fid = object.getIntent().getStringExtra(StrUtil.camel2Underline("fid"));
     }
 if (object.getIntent().hasExtra("circleId")) {
       object.circleId = object.getIntent().getStringExtra("circleId");
     } else {
        object.circleId = object.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
     }
 }
  @Override
  public void injectEvent(ThreadInfoActivity object) {
   }
  @Override
  public void unInjectEvent(ThreadInfoActivity object) {
  }
}
