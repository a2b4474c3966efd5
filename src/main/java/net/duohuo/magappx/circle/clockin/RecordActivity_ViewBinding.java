/*
 * Connects RecordActivity's annotated fields and click handlers to views under a given root. The
 * constructor looks up six views into the target's fields and wires four clickable views to the
 * target's methods through debouncing listeners, keeping each of those views in a field. unbind
 * reverses this by nulling the fields and removing the listeners; because it clears target at the
 * end, a second call throws IllegalStateException.
 */
package net.duohuo.magappx.circle.clockin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.PicUploadLine;
import net.duohuo.magappx.common.view.VideoUploadView;

public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated unbind.
   */
  protected T target;

  /**
   * These four fields hold the clickable views so unbind can later remove their listeners.
   */
  private View view2131493814;

  private View view2131493815;

  private View view2131493207;

  private View view2131493089;

  @UiThread
  public RecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field if the id is missing or the view has a
    // different type.
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", EditText.class);
    target.picUploadLayoutV = Utils.findRequiredViewAsType(source, R.id.picuploadlayout, "field 'picUploadLayoutV'", PicUploadLine.class);
    target.videoThumbnailV = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnailV'", VideoUploadView.class);
    target.videoLayoutV = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayoutV'", RelativeLayout.class);
    target.locPlaceV = Utils.findRequiredViewAsType(source, R.id.locplace, "field 'locPlaceV'", TextView.class);
    target.facelayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'facelayout'", FaceLayout.class);
    // tv_cancel and tv_action both call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131493814 = view;
    // DebouncingOnClickListener drops a click that arrives too soon after a click it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    view2131493815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location, "method 'locationClick'");
    view2131493207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.face, "method 'onFace'");
    view2131493089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFace(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentV = null;
    target.picUploadLayoutV = null;
    target.videoThumbnailV = null;
    target.videoLayoutV = null;
    target.locPlaceV = null;
    target.facelayout = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // target.
    view2131493814.setOnClickListener(null);
    view2131493814 = null;
    view2131493815.setOnClickListener(null);
    view2131493815 = null;
    view2131493207.setOnClickListener(null);
    view2131493207 = null;
    view2131493089.setOnClickListener(null);
    view2131493089 = null;

    this.target = null;
  }
}
