/*
 * Wires an IndexTabActivity to its layout: the constructor finds views under source, stores them
 * in the target's fields and attaches click handlers, and unbind undoes all of it. The three view
 * fields keep the clickable views, so unbind can detach their listeners after the target fields
 * are cleared. Call unbind only once; a second call throws.
 */
package net.duohuo.magappx.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class IndexTabActivity_ViewBinding<T extends IndexTabActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null here means the bindings were
   * already released.
   */
  protected T target;

  private View view2131493219;

  private View view2131493221;

  private View view2131493222;

  @UiThread
  public IndexTabActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Optional lookup, so slideBarUserHead stays null when the layout lacks that view; the other
    // three views are required lookups.
    target.slideBarUserHead = Utils.findOptionalViewAsType(source, R.id.slide_bar_user_head, "field 'slideBarUserHead'", FrescoImageView.class);
    view = Utils.findRequiredView(source, R.id.slide_bar, "field 'slideBar' and method 'headClick'");
    target.slideBar = Utils.castView(view, R.id.slide_bar, "field 'slideBar'", LinearLayout.class);
    view2131493219 = view;
    // Clicks go through DebouncingOnClickListener, which drops rapid repeat taps before calling
    // the target's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_post, "field 'circlePostV' and method 'circlePostClick'");
    target.circlePostV = view;
    view2131493221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circlePostClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_post, "field 'sharepostV' and method 'setAction'");
    target.sharepostV = view;
    view2131493222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAction();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slideBarUserHead = null;
    target.slideBar = null;
    target.circlePostV = null;
    target.sharepostV = null;

    view2131493219.setOnClickListener(null);
    view2131493219 = null;
    view2131493221.setOnClickListener(null);
    view2131493221 = null;
    view2131493222.setOnClickListener(null);
    view2131493222 = null;

    this.target = null;
  }
}
