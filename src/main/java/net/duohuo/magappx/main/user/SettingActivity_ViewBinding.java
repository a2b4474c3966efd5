/*
 * Connects a SettingActivity's views to its fields and click handlers, and later disconnects them.
 * The constructor finds each required view by id, stores the field views on `target`, and gives
 * the five clickable views DebouncingOnClickListeners that call the activity's @OnClick methods.
 * Those five views are also kept in their own fields. unbind nulls the activity's fields and
 * detaches every listener, and it may run only once.
 */
package net.duohuo.magappx.main.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View view2131493192;

  private View view2131493004;

  private View view2131493196;

  private View view2131493195;

  private View view2131493194;

  /**
   * Must run on the UI thread. A missing id makes Utils.findRequiredView throw, with the quoted
   * text naming the field or method.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // cache_size is a field only and gets no listener.
    target.cacheSizeV = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSizeV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCacheV' and method 'clearCacheClick'");
    target.clearCacheV = view;
    view2131493192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only clearCacheClick takes the clicked view. The other handlers are called with no
        // arguments.
        target.clearCacheClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_layout, "field 'avatarLayoutV' and method 'avatarLayoutClick'");
    target.avatarLayoutV = view;
    view2131493004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarLayoutClick();
      }
    });
    // login_out is stored in the activity field named `view`.
    view = Utils.findRequiredView(source, R.id.login_out, "field 'view' and method 'loginOutClick'");
    target.view = view;
    view2131493196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOutClick();
      }
    });
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    // about_layout and cooperation_layout are click targets only, so the activity holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'aboutLayoutClick'");
    view2131493195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cooperation_layout, "method 'cooperationLayoutClick'");
    view2131493194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cooperationLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cacheSizeV = null;
    target.clearCacheV = null;
    target.avatarLayoutV = null;
    target.view = null;
    target.headV = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131493192.setOnClickListener(null);
    view2131493192 = null;
    view2131493004.setOnClickListener(null);
    view2131493004 = null;
    view2131493196.setOnClickListener(null);
    view2131493196 = null;
    view2131493195.setOnClickListener(null);
    view2131493195 = null;
    view2131493194.setOnClickListener(null);
    view2131493194 = null;

    this.target = null;
  }
}
