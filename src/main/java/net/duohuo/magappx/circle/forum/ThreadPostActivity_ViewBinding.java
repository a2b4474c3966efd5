/*
 * Attaches the views of an inflated post-thread layout to fields of a ThreadPostActivity, wires
 * three click handlers to its methods, and reads two theme colors into it. The constructor does
 * all lookups and listener setup at once, and unbind reverses it by nulling the view fields and
 * detaching the listeners. The constructor must run before unbind, and unbind may run only once
 * per binding.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.RichContentEditBox;

/**
 * Kept so unbind can clear the same activity's fields; it is null once bindings are cleared.
 */
public class ThreadPostActivity_ViewBinding<T extends ThreadPostActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the face view so unbind can detach its listener; the next two fields do the same for the
   * addContent and navi_back views.
   */
  private View view2131493089;

  private View view2131493220;

  private View view2131493121;

  @UiThread
  public ThreadPostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is absent or the view has the wrong
    // type, and the quoted text names the field in that error.
    target.sortBox = Utils.findRequiredViewAsType(source, R.id.sort_box, "field 'sortBox'", LinearLayout.class);
    target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", LayoutChangeLayout.class);
    target.facelayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'facelayout'", FaceLayout.class);
    // The title id comes from the core library's resources, not the app's own.
    target.titleV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.title, "field 'titleV'", TextView.class);
    target.blankV = Utils.findRequiredView(source, R.id.blank, "field 'blankV'");
    target.classifyV = Utils.findRequiredViewAsType(source, R.id.classify, "field 'classifyV'", LinearLayout.class);
    target.postLayoutV = Utils.findRequiredViewAsType(source, R.id.post_layout, "field 'postLayoutV'", LinearLayout.class);
    // The face view is both a field and a click source, so it is stored on the target and also
    // kept here for unbinding.
    View view = Utils.findRequiredView(source, R.id.face, "field 'faceV' and method 'onFace'");
    target.faceV = view;
    view2131493089 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFace(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_item, "field 'scrollView'", ScrollView.class);
    target.titleBlankV = Utils.findRequiredView(source, R.id.title_blank, "field 'titleBlankV'");
    target.toolIconAddV = Utils.findRequiredView(source, R.id.tool_icon_add, "field 'toolIconAddV'");
    target.richContentBox = Utils.findRequiredViewAsType(source, R.id.rich_content_box, "field 'richContentBox'", RichContentEditBox.class);
    // The addContent view has only a handler and no field, so this binding holds the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.addContent, "method 'addRichContent'");
    view2131493220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRichContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'naviBackClick'");
    view2131493121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviBackClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Colors are resolved against the activity's theme and stored as plain color ints.
    target.grey_dark = res.getColor(R.color.grey_dark, theme);
    target.white = res.getColor(R.color.white, theme);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sortBox = null;
    target.commentBar = null;
    target.facelayout = null;
    target.titleV = null;
    target.blankV = null;
    target.classifyV = null;
    target.postLayoutV = null;
    target.faceV = null;
    target.scrollView = null;
    target.titleBlankV = null;
    target.toolIconAddV = null;
    target.richContentBox = null;

    // Listeners are removed because the anonymous listeners capture the target, and the views
    // would otherwise keep the activity reachable.
    view2131493089.setOnClickListener(null);
    view2131493089 = null;
    view2131493220.setOnClickListener(null);
    view2131493220 = null;
    view2131493121.setOnClickListener(null);
    view2131493121 = null;

    // Clearing target is what makes the check above reject later calls.
    this.target = null;
  }
}
