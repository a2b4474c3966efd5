/*
 * Connects CircleSortView to its layout: it fills iconV, nameV, desV and itemV by id and sends
 * debounced taps on the item view to onClick. unbind clears those fields and the listener, and may
 * run only once.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;
import net.duohuo.core.fresco.FrescoImageView;

public class CircleSortView_ViewBinding<T extends CircleSortView> implements Unbinder {
  protected T target;

  private View itemView;

  @UiThread
  public CircleSortView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws, naming the quoted field, if the id is missing from the
    // source or the view has the wrong type.
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TextView.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.item_view, "field 'itemV' and method 'onClick'");
    target.itemV = view;
    itemView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // cleared, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeating unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iconV = null;
    target.nameV = null;
    target.desV = null;
    target.itemV = null;

    // Removing the listener drops the anonymous class's reference to target.
    itemView.setOnClickListener(null);
    itemView = null;

    this.target = null;
  }
}
