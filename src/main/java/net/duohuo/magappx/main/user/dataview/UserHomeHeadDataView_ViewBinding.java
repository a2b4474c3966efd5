/*
 * Binds UserHomeHeadDataView to its inflated layout: the constructor looks up each required view
 * by id, stores it in the target's fields and attaches click handlers that call the target's click
 * methods. The clicked views are also kept in private fields, so unbind can remove their
 * listeners, null every field on the target and drop the target; a second unbind throws.
 */
package net.duohuo.magappx.main.user.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.main.user.view.PicView;

public class UserHomeHeadDataView_ViewBinding<T extends UserHomeHeadDataView> implements Unbinder {
  protected T target;

  /**
   * Each of these holds one clicked view so unbind can detach its listener.
   */
  private View view2131493005;

  private View view2131493977;

  private View view2131493980;

  private View view2131493206;

  private View view2131493982;

  private View view2131493981;

  @UiThread
  public UserHomeHeadDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.head, "field 'headV' and method 'headClick'");
    target.headV = Utils.castView(view, R.id.head, "field 'headV'", PicView.class);
    view2131493005 = view;
    // DebouncingOnClickListener drops quick repeat clicks before passing one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.headBg, "field 'picBgV' and method 'headBgClick'");
    target.picBgV = Utils.castView(view, R.id.headBg, "field 'picBgV'", PicView.class);
    view2131493977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBgClick(p0);
      }
    });
    // These views get fields only, with no listeners.
    target.circleNumberV = Utils.findRequiredViewAsType(source, R.id.circle_number, "field 'circleNumberV'", TextView.class);
    target.topicNumberV = Utils.findRequiredViewAsType(source, R.id.topic_number, "field 'topicNumberV'", TextView.class);
    target.levelV = Utils.findRequiredViewAsType(source, R.id.level, "field 'levelV'", SimpleDraweeView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.signatureV = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signatureV'", TextView.class);
    target.fansCountV = Utils.findRequiredViewAsType(source, R.id.fansCount, "field 'fansCountV'", TextView.class);
    target.attenttionCountV = Utils.findRequiredViewAsType(source, R.id.attentionCount, "field 'attenttionCountV'", TextView.class);
    target.box1V = Utils.findRequiredView(source, R.id.box1, "field 'box1V'");
    // The four count areas get listeners only, with no field on the target.
    view = Utils.findRequiredView(source, R.id.circle_layout, "method 'circleLayoutClick'");
    view2131493980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circleLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_layout, "method 'topicLayoutClick'");
    view2131493206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topicLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_layout, "method 'attentLayoutClick'");
    view2131493982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // attentLayoutClick and fansLayoutClick take no view, so the clicked view is dropped.
        target.attentLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_layout, "method 'fansLayoutClick'");
    view2131493981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fansLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes this check fail on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the target from holding its views once bindings are cleared.
    target.headV = null;
    target.picBgV = null;
    target.circleNumberV = null;
    target.topicNumberV = null;
    target.levelV = null;
    target.nameV = null;
    target.signatureV = null;
    target.fansCountV = null;
    target.attenttionCountV = null;
    target.box1V = null;

    // Listeners are removed so the views stop referring back to the target.
    view2131493005.setOnClickListener(null);
    view2131493005 = null;
    view2131493977.setOnClickListener(null);
    view2131493977 = null;
    view2131493980.setOnClickListener(null);
    view2131493980 = null;
    view2131493206.setOnClickListener(null);
    view2131493206 = null;
    view2131493982.setOnClickListener(null);
    view2131493982 = null;
    view2131493981.setOnClickListener(null);
    view2131493981 = null;

    this.target = null;
  }
}
