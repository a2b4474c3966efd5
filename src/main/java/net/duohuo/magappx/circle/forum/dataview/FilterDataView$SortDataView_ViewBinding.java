/*
 * Connects a FilterDataView.SortDataView to views in its inflated layout. The constructor assigns
 * the order box, title, order item and order text views, and sends taps on the order box to
 * orderClick through a debouncing listener. unbind clears those fields and the listener and then
 * drops the target, so only the first call succeeds. Any later call throws IllegalStateException.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class FilterDataView$SortDataView_ViewBinding<T extends FilterDataView.SortDataView> implements Unbinder {
  protected T target;

  /**
   * Holds the order box separately so its listener can still be removed after target.orderBox is
   * nulled.
   */
  private View view2131493575;

  @UiThread
  public FilterDataView$SortDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.order_box, "field 'orderBox' and method 'orderClick'");
    // castView checks that the found view is a LinearLayout, and fails with the field description
    // if it is not.
    target.orderBox = Utils.castView(view, R.id.order_box, "field 'orderBox'", LinearLayout.class);
    view2131493575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderClick(p0);
      }
    });
    target.titleV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.title, "field 'titleV'", TextView.class);
    target.orderItemV = Utils.findRequiredViewAsType(source, R.id.order_item, "field 'orderItemV'", LinearLayout.class);
    target.orderTextV = Utils.findRequiredViewAsType(source, R.id.order_text, "field 'orderTextV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderBox = null;
    target.titleV = null;
    target.orderItemV = null;
    target.orderTextV = null;

    // Detaching the listener drops its reference to the target before the binding itself lets go
    // of the target.
    view2131493575.setOnClickListener(null);
    view2131493575 = null;

    this.target = null;
  }
}
