/*
 * ButterKnife binding for CommentPopWindow. The constructor finds contentV, faceV, faceLayout and
 * send in source, and the Utils lookups throw if a view is missing or of the wrong type. It
 * attaches debouncing click listeners that route faceV to onFace, send to onSend and the blank
 * area to onClick. unbind nulls the four fields, detaches the three listeners and drops target.
 */
package net.duohuo.magappx.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.FaceLayout;

public class CommentPopWindow_ViewBinding<T extends CommentPopWindow> implements Unbinder {
  protected T target;

  /**
   * faceVView, sendView and blankView are kept only so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View faceVView;

  private View sendView;

  private View blankView;

  @UiThread
  public CommentPopWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentV = Utils.findRequiredViewAsType(source, R.id.contentV, "field 'contentV'", EditText.class);
    view = Utils.findRequiredView(source, R.id.faceV, "field 'faceV' and method 'onFace'");
    target.faceV = Utils.castView(view, R.id.faceV, "field 'faceV'", ImageView.class);
    faceVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFace();
      }
    });
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.faceLayout, "field 'faceLayout'", FaceLayout.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onSend'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    // The blank area has no field on the target; only its click listener is bound, and only its
    // listener reference is held.
    view = Utils.findRequiredView(source, R.id.blank, "method 'onClick'");
    blankView = view;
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
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.contentV = null;
    target.faceV = null;
    target.faceLayout = null;
    target.send = null;

    faceVView.setOnClickListener(null);
    faceVView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    blankView.setOnClickListener(null);
    blankView = null;

    this.target = null;
  }
}
