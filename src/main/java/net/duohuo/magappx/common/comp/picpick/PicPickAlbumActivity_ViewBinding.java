/*
 * Binds the views of the album picker layout into the fields of a PicPickAlbumActivity and wires
 * three of them to the activity's click handlers. The constructor does every lookup and attaches
 * every listener in one pass. unbind then nulls the same fields and detaches those listeners, and
 * it may run only once for each binding.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class PicPickAlbumActivity_ViewBinding<T extends PicPickAlbumActivity> implements Unbinder {
  protected T target;

  /**
   * Kept beside the target's field so that unbind can still remove the listener after it has
   * nulled the target's fields.
   */
  private View backVView;

  private View prevView;

  private View pickvView;

  @UiThread
  public PicPickAlbumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if source lacks the id or the view has another type. The quoted
    // text names the field in that error.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.navi_back, "field 'backV' and method 'onChangeView'");
    target.backV = view;
    backVView = view;
    // Tapping the back view calls onChangeView. The debouncing listener stops a fast double tap
    // from firing the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeView();
      }
    });
    target.backTextV = Utils.findRequiredViewAsType(source, R.id.navi_back_text, "field 'backTextV'", TextView.class);
    // prev and pickv are first found as plain Views so that one object can hold the listener. They
    // are then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.preview_view, "field 'prev' and method 'preView'");
    target.prev = Utils.castView(view, R.id.preview_view, "field 'prev'", TextView.class);
    prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preView();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick, "field 'pickv' and method 'PickClick'");
    target.pickv = Utils.castView(view, R.id.pick, "field 'pickv'", TextView.class);
    pickvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PickClick();
      }
    });
    target.naviTitleV = Utils.findRequiredViewAsType(source, R.id.navi_title, "field 'naviTitleV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of reaching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridView = null;
    target.viewSwitcher = null;
    target.listView = null;
    target.backV = null;
    target.backTextV = null;
    target.prev = null;
    target.pickv = null;
    target.naviTitleV = null;

    // Listeners are removed through the saved views, because the target's fields were nulled just
    // above.
    backVView.setOnClickListener(null);
    backVView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    pickvView.setOnClickListener(null);
    pickvView = null;

    this.target = null;
  }
}
