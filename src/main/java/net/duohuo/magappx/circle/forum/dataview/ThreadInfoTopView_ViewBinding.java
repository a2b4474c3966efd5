/*
 * Connects a ThreadInfoTopView's fields to views found under a source view and routes taps on the
 * member view to forumMemberClick. The constructor does all the lookups, and unbind reverses them.
 * The icon id comes from the core R class, and the other ids come from the app's R.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;
import net.duohuo.core.fresco.FrescoImageView;

public class ThreadInfoTopView_ViewBinding<T extends ThreadInfoTopView> implements Unbinder {
  protected T target;

  /**
   * Keeps the member view so unbind can remove its click listener after target.memberV has been
   * cleared.
   */
  private View view2131493080;

  @UiThread
  public ThreadInfoTopView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A "required" lookup fails at bind time if the id is missing or has the wrong type, so a
    // broken layout shows up immediately rather than as a null later.
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    target.groupV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.group, "field 'groupV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TextView.class);
    target.countV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.count, "field 'countV'", TextView.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.member, "field 'memberV' and method 'forumMemberClick'");
    target.memberV = view;
    view2131493080 = view;
    // A debouncing listener collapses rapid repeat taps, so the member page is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forumMemberClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconV = null;
    target.nameV = null;
    target.groupV = null;
    target.desV = null;
    target.countV = null;
    target.memberV = null;

    view2131493080.setOnClickListener(null);
    view2131493080 = null;

    this.target = null;
  }
}
