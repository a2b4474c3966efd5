/*
 * Binds UserHomeActivity's layout to its fields and click methods when built with the activity and
 * its root view. It looks up the views that must be present, resolves the grey_bg color using the
 * theme, and routes the chat and attention taps through ButterKnife's DebouncingOnClickListener,
 * which drops rapid repeat taps. unbind nulls the bound fields and detaches both listeners. It can
 * run only once: a second call throws.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class UserHomeActivity_ViewBinding<T extends UserHomeActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the chat_layout view so unbind can remove its listener.
   */
  private View view2131493161;

  /**
   * Keeps the attention view so unbind can remove its listener.
   */
  private View view2131493238;

  @UiThread
  public UserHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, naming the field in the message.
    target.attentionChatLayoutV = Utils.findRequiredView(source, R.id.attention_chat_layout, "field 'attentionChatLayoutV'");
    target.attentionTextV = Utils.findRequiredViewAsType(source, R.id.attention_text, "field 'attentionTextV'", TextView.class);
    target.attentionImg = Utils.findRequiredViewAsType(source, R.id.attention_img, "field 'attentionImg'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.chat_layout, "method 'chatLayoutClick'");
    view2131493161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention, "method 'attentionClick'");
    view2131493238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attentionClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Sets the color resource that onCreate uses as the list background.
    target.grey_bg = res.getColor(R.color.grey_bg, theme);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attentionChatLayoutV = null;
    target.attentionTextV = null;
    target.attentionImg = null;
    target.listView = null;

    // Removing the listeners stops taps from reaching the activity after unbinding.
    view2131493161.setOnClickListener(null);
    view2131493161 = null;
    view2131493238.setOnClickListener(null);
    view2131493238 = null;

    this.target = null;
  }
}
