/*
 * Binds VisiterDataView's four display views and its itemlayout row from a source view. Taps on
 * itemlayout go to target.toUserHome() through a DebouncingOnClickListener. unbind() nulls the
 * fields, removes the listener from the saved row and clears target; a second call then throws.
 */
package net.duohuo.magappx.chat.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class VisiterDataView_ViewBinding<T extends VisiterDataView> implements Unbinder {
  protected T target;

  /**
   * Holds the itemlayout view beyond the constructor because unbind() needs it to detach the
   * listener.
   */
  private View view2131493718;

  @UiThread
  public VisiterDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.levelV = Utils.findRequiredViewAsType(source, R.id.level, "field 'levelV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.signV = Utils.findRequiredViewAsType(source, R.id.sign, "field 'signV'", TextView.class);
    // itemlayout is stored as a plain View, so unlike the other fields it needs no type cast.
    view = Utils.findRequiredView(source, R.id.itemlayout, "field 'itemlayout' and method 'toUserHome'");
    target.itemlayout = view;
    view2131493718 = view;
    // The anonymous listener captures target, which is why unbind() clears it from the view before
    // dropping target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headV = null;
    target.levelV = null;
    target.nameV = null;
    target.signV = null;
    target.itemlayout = null;

    view2131493718.setOnClickListener(null);
    view2131493718 = null;

    this.target = null;
  }
}
