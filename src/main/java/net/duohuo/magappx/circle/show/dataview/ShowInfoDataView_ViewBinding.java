/*
 * Connects a ShowInfoDataView to its layout. The constructor finds each required view by id,
 * stores it in the matching field, and gives the member view a click listener that forwards to
 * memberClick. unbind undoes this by nulling every field and removing the listener. It can run
 * only once, because a second call finds target cleared and throws IllegalStateException.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;
import net.duohuo.core.fresco.FrescoImageView;

public class ShowInfoDataView_ViewBinding<T extends ShowInfoDataView> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still detach the listener after target.memberV has been cleared.
   */
  private View memberView;

  @UiThread
  public ShowInfoDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The icon id comes from the core R imported in this file, while the other ids are qualified
    // with the app's R.
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    target.groupV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.group, "field 'groupV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TextView.class);
    target.countV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.count, "field 'countV'", TextView.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.member, "field 'memberV' and method 'memberClick'");
    target.memberV = view;
    memberView = view;
    // The debouncing listener drops a click that arrives before the previous one has finished
    // being handled, so memberClick is not started twice by a double tap.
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
    // target is null only after an earlier unbind, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconV = null;
    target.nameV = null;
    target.groupV = null;
    target.desV = null;
    target.countV = null;
    target.memberV = null;

    memberView.setOnClickListener(null);
    memberView = null;

    this.target = null;
  }
}
