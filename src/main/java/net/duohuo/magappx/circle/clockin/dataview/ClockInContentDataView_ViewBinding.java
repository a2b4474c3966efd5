/*
 * Connects ClockInContentDataView to its layout in the Butter Knife style. The constructor looks
 * up each required view in source by id, stores it in the target's package-private fields, and
 * attaches debouncing click listeners that call itemClick or onClick. Views that carry listeners
 * are also kept here so unbind can detach them. unbind clears the fields and listeners and may be
 * called once; a second call throws.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ClockInContentDataView_ViewBinding<T extends ClockInContentDataView> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and the null check there turns a second unbind
   * into an exception.
   */
  protected T target;

  /**
   * Views that received listeners, kept only so unbind can remove those listeners.
   */
  private View contentView;

  private View contentMoreView;

  private View commentMoreView;

  private View moreView;

  private View itemView;

  @UiThread
  public ClockInContentDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // content is both a bound field and an itemClick target, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'itemClick'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", TextView.class);
    contentView = view;
    // DebouncingOnClickListener ignores taps that arrive too soon after a previous tap, so quick
    // double taps do not run itemClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
    // content_more, comment_more and more all route to the same onClick, which switches on the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.content_more, "field 'contentMore' and method 'onClick'");
    target.contentMore = Utils.castView(view, R.id.content_more, "field 'contentMore'", TextView.class);
    contentMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    target.locationBox = Utils.findRequiredViewAsType(source, R.id.location_box, "field 'locationBox'", LinearLayout.class);
    // This id comes from the core library's R class, not the app's.
    target.time = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.time, "field 'time'", TextView.class);
    target.commentboxtop = Utils.findRequiredViewAsType(source, R.id.commentboxtop, "field 'commentboxtop'", ImageView.class);
    target.applaudsCount = Utils.findRequiredViewAsType(source, R.id.applauds_count, "field 'applaudsCount'", TextView.class);
    target.applaudbox = Utils.findRequiredViewAsType(source, R.id.applauds, "field 'applaudbox'", LinearLayout.class);
    target.commentLine = Utils.findRequiredView(source, R.id.comment_line, "field 'commentLine'");
    target.firstComment = Utils.findRequiredViewAsType(source, R.id.first_comment, "field 'firstComment'", TextView.class);
    target.secondComment = Utils.findRequiredViewAsType(source, R.id.second_comment, "field 'secondComment'", TextView.class);
    target.thirdComment = Utils.findRequiredViewAsType(source, R.id.third_comment, "field 'thirdComment'", TextView.class);
    target.forthComment = Utils.findRequiredViewAsType(source, R.id.forth_comment, "field 'forthComment'", TextView.class);
    target.fifthComment = Utils.findRequiredViewAsType(source, R.id.fifth_comment, "field 'fifthComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_more, "field 'commentMore' and method 'onClick'");
    target.commentMore = Utils.castView(view, R.id.comment_more, "field 'commentMore'", TextView.class);
    commentMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentBox = Utils.findRequiredViewAsType(source, R.id.comment_box, "field 'commentBox'", LinearLayout.class);
    target.llBox = Utils.findRequiredViewAsType(source, R.id.ll_box, "field 'llBox'", LinearLayout.class);
    // more and item_view have no field on the target; they are looked up only to attach listeners.
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_view, "method 'itemClick'");
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Uses a local copy so the fields can be cleared before this.target itself is set to null at
    // the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.contentMore = null;
    target.locationName = null;
    target.locationBox = null;
    target.time = null;
    target.commentboxtop = null;
    target.applaudsCount = null;
    target.applaudbox = null;
    target.commentLine = null;
    target.firstComment = null;
    target.secondComment = null;
    target.thirdComment = null;
    target.forthComment = null;
    target.fifthComment = null;
    target.commentMore = null;
    target.commentBox = null;
    target.llBox = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // data view reachable after unbind.
    contentView.setOnClickListener(null);
    contentView = null;
    contentMoreView.setOnClickListener(null);
    contentMoreView = null;
    commentMoreView.setOnClickListener(null);
    commentMoreView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    itemView.setOnClickListener(null);
    itemView = null;

    this.target = null;
  }
}
