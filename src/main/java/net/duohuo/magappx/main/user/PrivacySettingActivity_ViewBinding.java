/*
 * Connects a PrivacySettingActivity's views to its fields and click handlers, and later
 * disconnects them. The constructor finds each required view in `source` by id and stores it on
 * `target`. Clickable views also get a DebouncingOnClickListener that calls a method on `target`,
 * and each of these views is kept in its own field so unbind can detach it. Five visibility rows
 * share `setSeeClick` and pass it the tapped view. Calling unbind a second time throws
 * IllegalStateException.
 */
package net.duohuo.magappx.main.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

/**
 * Holds the activity and its seven clickable views from the constructor until unbind, which clears
 * them all.
 */
public class PrivacySettingActivity_ViewBinding<T extends PrivacySettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these View fields keeps one clickable view only so that unbind can remove its
   * listener.
   */
  private View view2131493162;

  private View view2131493160;

  private View view2131493165;

  private View view2131493163;

  private View view2131493167;

  private View view2131493169;

  private View view2131493171;

  /**
   * Must run on the UI thread. Utils.findRequiredView throws when an id is absent from `source`,
   * and the quoted text names the field or method in that error.
   */
  @UiThread
  public PrivacySettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // chat_apply is both a field and a click target, so the one view is cast to ToggleButton for
    // the field and also kept in view2131493162 for unbind.
    view = Utils.findRequiredView(source, R.id.chat_apply, "field 'chatApplyV' and method 'chatApplyClick'");
    target.chatApplyV = Utils.castView(view, R.id.chat_apply, "field 'chatApplyV'", ToggleButton.class);
    view2131493162 = view;
    // The debouncing listener drops a click that comes before the previous click's handling has
    // finished, so a quick double tap calls chatApplyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatApplyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.blacklist_layout, "field 'blacklistLayout' and method 'blackClick'");
    target.blacklistLayout = Utils.castView(view, R.id.blacklist_layout, "field 'blacklistLayout'", LinearLayout.class);
    view2131493160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blackClick();
      }
    });
    // These five icons are fields only, with no listener, so unbind nulls them but keeps no
    // separate view field for them.
    target.selfSeeIcon = Utils.findRequiredViewAsType(source, R.id.self_see_icon, "field 'selfSeeIcon'", ImageView.class);
    target.allSeeIcon = Utils.findRequiredViewAsType(source, R.id.all_see_icon, "field 'allSeeIcon'", ImageView.class);
    target.fansSeeIcon = Utils.findRequiredViewAsType(source, R.id.fans_see_icon, "field 'fansSeeIcon'", ImageView.class);
    target.attentionSeeIcon = Utils.findRequiredViewAsType(source, R.id.attention_see_icon, "field 'attentionSeeIcon'", ImageView.class);
    target.eachotherSeeIcon = Utils.findRequiredViewAsType(source, R.id.eachother_see_icon, "field 'eachotherSeeIcon'", ImageView.class);
    // The five *_see_layout rows are click targets only. They all call setSeeClick with the
    // clicked view `p0`, which is what lets that one handler tell the rows apart.
    view = Utils.findRequiredView(source, R.id.self_see_layout, "method 'setSeeClick'");
    view2131493165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSeeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_see_layout, "method 'setSeeClick'");
    view2131493163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSeeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_see_layout, "method 'setSeeClick'");
    view2131493167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSeeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_see_layout, "method 'setSeeClick'");
    view2131493169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSeeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eachother_see_layout, "method 'setSeeClick'");
    view2131493171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSeeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind has already run.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chatApplyV = null;
    target.blacklistLayout = null;
    target.selfSeeIcon = null;
    target.allSeeIcon = null;
    target.fansSeeIcon = null;
    target.attentionSeeIcon = null;
    target.eachotherSeeIcon = null;

    // Removing each listener drops the anonymous class that captured `target`, so these views no
    // longer reach the activity.
    view2131493162.setOnClickListener(null);
    view2131493162 = null;
    view2131493160.setOnClickListener(null);
    view2131493160 = null;
    view2131493165.setOnClickListener(null);
    view2131493165 = null;
    view2131493163.setOnClickListener(null);
    view2131493163 = null;
    view2131493167.setOnClickListener(null);
    view2131493167 = null;
    view2131493169.setOnClickListener(null);
    view2131493169 = null;
    view2131493171.setOnClickListener(null);
    view2131493171 = null;

    // Clearing target last marks the binding as finished, so any later unbind call fails at the
    // null check.
    this.target = null;
  }
}
