/*
 * Binds FilterActivity's bottom container and its reset and submit views, and routes clicks on the
 * last two to reSet and submit through debouncing listeners. The two clickable views are kept in
 * this object's fields so that unbind can remove their listeners before dropping the references.
 * unbind nulls the target's three view fields and throws IllegalStateException if it is called
 * again.
 */
package net.duohuo.magappx.circle.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;

public class FilterActivity_ViewBinding<T extends FilterActivity> implements Unbinder {
  protected T target;

  private View view2131493095;

  private View view2131493096;

  @UiThread
  public FilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // bottomV is looked up with net.duohuo.core.R, while reset and submit use net.duohuo.magapp.R,
    // matching the activity's own annotations.
    target.bottomV = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottomV'", LinearLayout.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.reset, "field 'resetV' and method 'reSet'");
    // These views are stored as plain View with no cast, because the activity declares them as
    // View.
    target.resetV = view;
    view2131493095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSet(p0);
      }
    });
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.submit, "field 'submitV' and method 'submit'");
    target.submitV = view;
    view2131493096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomV = null;
    target.resetV = null;
    target.submitV = null;

    view2131493095.setOnClickListener(null);
    view2131493095 = null;
    view2131493096.setOnClickListener(null);
    view2131493096 = null;

    this.target = null;
  }
}
