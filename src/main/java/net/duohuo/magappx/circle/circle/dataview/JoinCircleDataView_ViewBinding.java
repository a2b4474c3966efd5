/*
 * Connects JoinCircleDataView to its layout: it fills iconV, msgDotV, nameV, desV, addV, exitV and
 * itemV, and attaches three debounced click listeners. The add and exit views both call addClick,
 * so either icon toggles membership, while the item view calls onClick. unbind clears all seven
 * fields and all three listeners, and may run only once.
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

import net.duohuo.core.R;
import net.duohuo.core.fresco.FrescoImageView;

public class JoinCircleDataView_ViewBinding<T extends JoinCircleDataView> implements Unbinder {
  protected T target;

  private View addView;

  private View exitView;

  private View itemView;

  @UiThread
  public JoinCircleDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // iconV and addV use ids from net.duohuo.core.R and the rest use net.duohuo.magapp.R, matching
    // the ids in the fields' annotations.
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    // msgDotV is kept as a plain View, so no type check or cast is applied.
    target.msgDotV = Utils.findRequiredView(source, net.duohuo.magapp.R.id.msg_dot, "field 'msgDotV'");
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'addV' and method 'addClick'");
    // castView checks that the found view is an ImageView and throws, naming the field, if it is
    // not.
    target.addV = Utils.castView(view, R.id.add, "field 'addV'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    // The local view variable is reused for each clickable view, while the private fields keep
    // each one for unbind.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.exit, "field 'exitV' and method 'addClick'");
    target.exitV = Utils.castView(view, net.duohuo.magapp.R.id.exit, "field 'exitV'", ImageView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.item_view, "field 'itemV' and method 'onClick'");
    target.itemV = view;
    itemView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iconV = null;
    target.msgDotV = null;
    target.nameV = null;
    target.desV = null;
    target.addV = null;
    target.exitV = null;
    target.itemV = null;

    // Each listener is removed before its view reference is dropped, so none of the three views
    // can call into the cleared target.
    addView.setOnClickListener(null);
    addView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    itemView.setOnClickListener(null);
    itemView = null;

    this.target = null;
  }
}
