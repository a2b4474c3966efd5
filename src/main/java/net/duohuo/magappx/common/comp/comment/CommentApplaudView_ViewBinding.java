/*
 * Connects a CommentApplaudView to its layout. The constructor looks up each required view by id,
 * stores it in the target's field and attaches a debouncing click listener that calls the target's
 * handler. The page counter and share icon both call onClick. Each view is also kept in a private
 * field so unbind can detach the listeners and clear every reference, after which a second unbind
 * throws.
 */
package net.duohuo.magappx.common.comp.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class CommentApplaudView_ViewBinding<T extends CommentApplaudView> implements Unbinder {
  protected T target;

  private View view2131493615;

  private View view2131493344;

  private View view2131493489;

  private View view2131493616;

  @UiThread
  public CommentApplaudView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised if the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.comment, "field 'commentV' and method 'setCommentClick'");
    target.commentV = Utils.castView(view, R.id.comment, "field 'commentV'", TextView.class);
    view2131493615 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap triggers one handler
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCommentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page, "field 'pageV' and method 'onClick'");
    target.pageV = Utils.castView(view, R.id.page, "field 'pageV'", TextView.class);
    view2131493344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applauds_icon, "field 'applaudsIconV' and method 'setApplaudIconVClick'");
    target.applaudsIconV = Utils.castView(view, R.id.applauds_icon, "field 'applaudsIconV'", ImageView.class);
    view2131493489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setApplaudIconVClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_share, "field 'iconShareV' and method 'onClick'");
    target.iconShareV = Utils.castView(view, R.id.icon_share, "field 'iconShareV'", ImageView.class);
    view2131493616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled at the end, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentV = null;
    target.pageV = null;
    target.applaudsIconV = null;
    target.iconShareV = null;

    // Listeners are removed so the views no longer reach the target after unbinding.
    view2131493615.setOnClickListener(null);
    view2131493615 = null;
    view2131493344.setOnClickListener(null);
    view2131493344 = null;
    view2131493489.setOnClickListener(null);
    view2131493489 = null;
    view2131493616.setOnClickListener(null);
    view2131493616 = null;

    this.target = null;
  }
}
