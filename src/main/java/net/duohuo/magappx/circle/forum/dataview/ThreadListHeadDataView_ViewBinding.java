/*
 * Binds a ThreadListHeadDataView's view fields and click handlers to the layout under a source
 * view, and reads three theme colors and one dimension into the target. The constructor finds each
 * required view, assigns it to the target, and for five clickable views keeps the view in a
 * private field and installs a debouncing listener that calls a target method. unbind undoes this:
 * it nulls the target's view fields, detaches the five listeners and drops the target. The binding
 * can therefore be unbound only once.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;
import net.duohuo.core.fresco.FrescoImageView;

/**
 * T may be ThreadListHeadDataView or any subclass, so one binding serves all of them and calls
 * their handlers through the same field and method names.
 */
public class ThreadListHeadDataView_ViewBinding<T extends ThreadListHeadDataView> implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind tests it for null to tell whether the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can later remove the join view's click listener; the four fields below do
   * the same for the order, filter, hot and circle views.
   */
  private View view2131493084;

  private View view2131493575;

  private View view2131493584;

  private View view2131493587;

  private View view2131493582;

  @UiThread
  public ThreadListHeadDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted field description in the message. The icon and info ids come from the core
    // module's R, while the other ids come from the app's R.
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    target.infoV = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoV'", TextView.class);
    // This view is both a field and a click target, so it is found once, then cast and stored
    // separately. The description names the field and the method so that a failure message points
    // at both.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.join, "field 'joinV' and method 'joinClick'");
    target.joinV = Utils.castView(view, net.duohuo.magapp.R.id.join, "field 'joinV'", ImageView.class);
    view2131493084 = view;
    // The debouncing listener drops a second click that arrives before the main thread has handled
    // the first, so a fast double tap calls joinClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinClick(p0);
      }
    });
    target.typeBox = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.type_box, "field 'typeBox'", LinearLayout.class);
    target.sortBox = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.sort_box, "field 'sortBox'", LinearLayout.class);
    target.orderTextV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.order_text, "field 'orderTextV'", TextView.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.order_box, "field 'orderBox' and method 'orderClick'");
    target.orderBox = Utils.castView(view, net.duohuo.magapp.R.id.order_box, "field 'orderBox'", LinearLayout.class);
    view2131493575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderClick(p0);
      }
    });
    target.filterTextV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.filter_text, "field 'filterTextV'", TextView.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.filter_box, "field 'filterBox' and method 'onFilterClick'");
    target.filterBox = Utils.castView(view, net.duohuo.magapp.R.id.filter_box, "field 'filterBox'", LinearLayout.class);
    view2131493584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick(p0);
      }
    });
    target.filterIconV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.filte_icon, "field 'filterIconV'", ImageView.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.filter_hot, "field 'filterHotV' and method 'hotClick'");
    target.filterHotV = Utils.castView(view, net.duohuo.magapp.R.id.filter_hot, "field 'filterHotV'", TextView.class);
    view2131493587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotClick(p0);
      }
    });
    target.topsBox = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.tops_box, "field 'topsBox'", LinearLayout.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.circle_box, "field 'circleBox' and method 'circleBoxClick'");
    target.circleBox = Utils.castView(view, net.duohuo.magapp.R.id.circle_box, "field 'circleBox'", LinearLayout.class);
    view2131493582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circleBoxClick(p0);
      }
    });
    target.typeScrollView = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.type_scroll_view, "field 'typeScrollView'", HorizontalScrollView.class);
    // The colors are resolved against the source context's theme, so themed color resources give
    // the values for that theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // This overload of getColor, which takes a theme, exists only from API 23 onward.
    target.grey_dark = res.getColor(net.duohuo.magapp.R.color.grey_dark, theme);
    target.link = res.getColor(net.duohuo.magapp.R.color.link, theme);
    target.greyLight = res.getColor(net.duohuo.magapp.R.color.grey_light, theme);
    // getDimensionPixelSize rounds the dimension to whole pixels and returns at least 1 for any
    // non-zero value.
    target.text_content = res.getDimensionPixelSize(net.duohuo.magapp.R.dimen.text_content);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields lets the view tree be collected even if the target outlives it. The
    // color and dimension ints are left as they are.
    target.iconV = null;
    target.nameV = null;
    target.infoV = null;
    target.joinV = null;
    target.typeBox = null;
    target.sortBox = null;
    target.orderTextV = null;
    target.orderBox = null;
    target.filterTextV = null;
    target.filterBox = null;
    target.filterIconV = null;
    target.filterHotV = null;
    target.topsBox = null;
    target.circleBox = null;
    target.typeScrollView = null;

    // Each listener is removed before its reference is nulled, because after that the view could
    // no longer be reached. Removing the listener also drops the anonymous listener's reference to
    // target.
    view2131493084.setOnClickListener(null);
    view2131493084 = null;
    view2131493575.setOnClickListener(null);
    view2131493575 = null;
    view2131493584.setOnClickListener(null);
    view2131493584 = null;
    view2131493587.setOnClickListener(null);
    view2131493587 = null;
    view2131493582.setOnClickListener(null);
    view2131493582 = null;

    // Cleared last, so the null check at the top of unbind catches any later call.
    this.target = null;
  }
}
