/*
 * Connects PraiseDataView's annotated fields to views found in a source hierarchy and sends row
 * clicks to memberClick. unbind reverses the wiring. Every view is looked up as required, so a
 * layout without one of these ids fails at construction. The row view is also kept privately so
 * unbind can detach its listener after the target's field is cleared.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class PraiseDataView_ViewBinding<T extends PraiseDataView> implements Unbinder {
  /**
   * Stays non-null until unbind runs, and is the marker that makes a second unbind fail.
   */
  protected T target;

  private View itemVView;

  @UiThread
  public PraiseDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is typed, so a view of the wrong class also fails here, with the quoted field
    // name in the message.
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameV'", TextView.class);
    target.sexV = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sexV'", ImageView.class);
    // One view serves both the itemV field and the click method, so a single lookup feeds both.
    view = Utils.findRequiredView(source, R.id.item_member, "field 'itemV' and method 'memberClick'");
    target.itemV = view;
    itemVView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before memberClick is
    // reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headV = null;
    target.nameV = null;
    target.sexV = null;
    target.itemV = null;

    // The listener is detached because it holds the target, which keeps the data view reachable
    // from the row view.
    itemVView.setOnClickListener(null);
    itemVView = null;

    this.target = null;
  }
}
