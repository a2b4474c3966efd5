/*
 * Fills TaskDetailsActivity's link, title, taskId and circleId from its launching intent. For each
 * field it reads the extra under the camel-case key if the intent has that key, and otherwise
 * under the key converted by StrUtil.camel2Underline. The event hooks do nothing.
 */
package net.duohuo.magappx.circle.clockin;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class TaskDetailsActivity$$Proxy implements IProxy<TaskDetailsActivity> {
  @Override
  public void inject(Context context, TaskDetailsActivity target) {
    // If neither key is present, getStringExtra returns null and the field ends up null.
    if (target.getIntent().hasExtra("link")) {
      target.link = target.getIntent().getStringExtra("link");
    } else {
      target.link = target.getIntent().getStringExtra(StrUtil.camel2Underline("link"));
    }
    if (target.getIntent().hasExtra("title")) {
      target.title = target.getIntent().getStringExtra("title");
    } else {
      target.title = target.getIntent().getStringExtra(StrUtil.camel2Underline("title"));
    }
    if (target.getIntent().hasExtra("taskId")) {
      target.taskId = target.getIntent().getStringExtra("taskId");
    } else {
      target.taskId = target.getIntent().getStringExtra(StrUtil.camel2Underline("taskId"));
    }
    if (target.getIntent().hasExtra("circleId")) {
      target.circleId = target.getIntent().getStringExtra("circleId");
    } else {
      target.circleId = target.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
    }
  }

  /**
   * This activity has no event bindings to add or remove.
   */
  @Override
  public void injectEvent(TaskDetailsActivity target) {
  }

  @Override
  public void unInjectEvent(TaskDetailsActivity target) {
  }
}
