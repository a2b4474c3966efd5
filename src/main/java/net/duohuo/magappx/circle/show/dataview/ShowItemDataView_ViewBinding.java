/*
 * Binds the views of a ShowItemDataView from an inflated layout and wires their clicks to its
 * methods, then undoes all of it on unbind. The constructor looks up each required view under
 * `source`, stores it in the matching target field and, for clickable views, attaches a debounced
 * listener that calls `itemClick`, `onClick` or `applaudsClick` on the target. The clickable views
 * are also kept in private fields so that `unbind` can remove their listeners. Call `unbind` once,
 * after construction; a second call throws.
 */
package net.duohuo.magappx.circle.show.dataview;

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

/**
 * `T` lets the same binding serve ShowItemDataView and any subclass whose fields it fills.
 */
public class ShowItemDataView_ViewBinding<T extends ShowItemDataView> implements Unbinder {
  /**
   * Non-null from the constructor until `unbind`; null means the bindings have been cleared.
   */
  protected T target;

  /**
   * These fields exist only so `unbind` can reach each clickable view and remove its listener.
   */
  private View view2131493086;

  private View view2131493380;

  private View view2131493383;

  private View view2131493386;

  private View view2131493395;

  private View view2131493336;

  @UiThread
  public ShowItemDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.content, "field 'contentV' and method 'itemClick'");
    // `castView` checks the found view against the requested class, so a layout that uses another
    // widget type under this id fails during binding.
    target.contentV = Utils.castView(view, R.id.content, "field 'contentV'", TextView.class);
    view2131493086 = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until a runnable posted
    // to the main thread re-enables them, which blocks double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
    // `contentMoreV`, `more` and `commentMore` all route to the same `onClick(View)`, which gets
    // the clicked view so the target can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.content_more, "field 'contentMoreV' and method 'onClick'");
    target.contentMoreV = Utils.castView(view, R.id.content_more, "field 'contentMoreV'", TextView.class);
    view2131493380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    target.locationBox = Utils.findRequiredViewAsType(source, R.id.location_box, "field 'locationBox'", LinearLayout.class);
    // This id is the only one taken from the `net.duohuo.core` resources; all the others come from
    // the app's own R.
    target.time = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    view2131493383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.applaudsCount = Utils.findRequiredViewAsType(source, R.id.applauds_count, "field 'applaudsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.applauds, "field 'applaudboxs' and method 'applaudsClick'");
    target.applaudboxs = Utils.castView(view, R.id.applauds, "field 'applaudboxs'", LinearLayout.class);
    view2131493386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applaudsClick();
      }
    });
    target.firstComment = Utils.findRequiredViewAsType(source, R.id.first_comment, "field 'firstComment'", TextView.class);
    target.secondComment = Utils.findRequiredViewAsType(source, R.id.second_comment, "field 'secondComment'", TextView.class);
    target.thirdComment = Utils.findRequiredViewAsType(source, R.id.third_comment, "field 'thirdComment'", TextView.class);
    target.forthComment = Utils.findRequiredViewAsType(source, R.id.forth_comment, "field 'forthComment'", TextView.class);
    target.fifthComment = Utils.findRequiredViewAsType(source, R.id.fifth_comment, "field 'fifthComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_more, "field 'commentMore' and method 'onClick'");
    target.commentMore = Utils.castView(view, R.id.comment_more, "field 'commentMore'", TextView.class);
    view2131493395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentBox = Utils.findRequiredViewAsType(source, R.id.comment_box, "field 'commentBox'", LinearLayout.class);
    target.commentLineV = Utils.findRequiredView(source, R.id.comment_line, "field 'commentLineV'");
    target.llBoxV = Utils.findRequiredView(source, R.id.ll_box, "field 'llBoxV'");
    target.commentBoxTopV = Utils.findRequiredView(source, R.id.commentboxtop, "field 'commentBoxTopV'");
    // `item_view` is bound only for its click and is not stored in a target field, so `unbind`
    // clears only its listener.
    view = Utils.findRequiredView(source, R.id.item_view, "method 'itemClick'");
    view2131493336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because `target` is read from the field and then nulled at the end, a second call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentV = null;
    target.contentMoreV = null;
    target.locationName = null;
    target.locationBox = null;
    target.time = null;
    target.more = null;
    target.applaudsCount = null;
    target.applaudboxs = null;
    target.firstComment = null;
    target.secondComment = null;
    target.thirdComment = null;
    target.forthComment = null;
    target.fifthComment = null;
    target.commentMore = null;
    target.commentBox = null;
    target.commentLineV = null;
    target.llBoxV = null;
    target.commentBoxTopV = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the released target.
    view2131493086.setOnClickListener(null);
    view2131493086 = null;
    view2131493380.setOnClickListener(null);
    view2131493380 = null;
    view2131493383.setOnClickListener(null);
    view2131493383 = null;
    view2131493386.setOnClickListener(null);
    view2131493386 = null;
    view2131493395.setOnClickListener(null);
    view2131493395 = null;
    view2131493336.setOnClickListener(null);
    view2131493336 = null;

    this.target = null;
  }
}
