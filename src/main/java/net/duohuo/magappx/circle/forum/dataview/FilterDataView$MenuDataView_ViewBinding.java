/*
 * Connects a FilterDataView.MenuDataView to views in its inflated layout. The constructor finds
 * the line, title, first-menu, more and second-menu views in the source view and assigns them to
 * the target's fields. It also routes taps on the more view to setMoreView through a debouncing
 * listener. unbind undoes this by nulling those fields and the listener, and works once; a second
 * call throws IllegalStateException.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class FilterDataView$MenuDataView_ViewBinding<T extends FilterDataView.MenuDataView> implements Unbinder {
  protected T target;

  /**
   * Keeps the more view so that unbind can detach its click listener after the target's moreV
   * field has been nulled.
   */
  private View view2131493383;

  @UiThread
  public FilterDataView$MenuDataView_ViewBinding(final T target, View source) {
    this.target = target;

    target.lineV = Utils.findRequiredView(source, R.id.line, "field 'lineV'");
    target.titleV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.title, "field 'titleV'", TextView.class);
    target.firstMenuV = Utils.findRequiredViewAsType(source, R.id.first_menu, "field 'firstMenuV'", ViewGroup.class);
    // findRequiredView throws if the id is not in source; the description string names the field
    // and method that needed it in that error.
    View view = Utils.findRequiredView(source, R.id.more, "field 'moreV' and method 'setMoreView'");
    target.moreV = view;
    view2131493383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreView(p0);
      }
    });
    target.secondMenuV = Utils.findRequiredViewAsType(source, R.id.second_menu, "field 'secondMenuV'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineV = null;
    target.titleV = null;
    target.firstMenuV = null;
    target.moreV = null;
    target.secondMenuV = null;

    // The listener holds the target, so removing it stops the view from holding on to the menu
    // after unbinding.
    view2131493383.setOnClickListener(null);
    view2131493383 = null;

    this.target = null;
  }
}
