/*
 * Connects a CommentBar to its layout. The constructor looks up each required view by id and
 * stores it in the bar's field. For the four tappable views it also sets a click listener that
 * calls the matching handler, and unbind reverses all of it. The view references are kept here so
 * that unbind can detach those listeners.
 */
package net.duohuo.magappx.common.web;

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

public class CommentBar_ViewBinding<T extends CommentBar> implements Unbinder {
  protected T target;

  private View commentView;

  private View pageView;

  private View applaudsIconView;

  private View iconShareView;

  @UiThread
  public CommentBar_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is absent, so
    // the layout must hold all five ids.
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onComment'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", TextView.class);
    commentView = view;
    // The debouncing listener filters rapid repeated clicks before they reach onComment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.page, "field 'page' and method 'selectPage'");
    target.page = Utils.castView(view, R.id.page, "field 'page'", TextView.class);
    pageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.applauds_icon, "field 'applaudsIcon' and method 'onApplauds'");
    target.applaudsIcon = Utils.castView(view, R.id.applauds_icon, "field 'applaudsIcon'", ImageView.class);
    applaudsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplauds();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_share, "field 'iconShare' and method 'share'");
    target.iconShare = Utils.castView(view, R.id.icon_share, "field 'iconShare'", ImageView.class);
    iconShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // The container gets no listener, so it is only looked up by type.
    target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.comment = null;
    target.page = null;
    target.applaudsIcon = null;
    target.iconShare = null;
    target.commentBar = null;

    commentView.setOnClickListener(null);
    commentView = null;
    pageView.setOnClickListener(null);
    pageView = null;
    applaudsIconView.setOnClickListener(null);
    applaudsIconView = null;
    iconShareView.setOnClickListener(null);
    iconShareView = null;

    // The target is cleared last, so the null check above catches any repeat call.
    this.target = null;
  }
}
