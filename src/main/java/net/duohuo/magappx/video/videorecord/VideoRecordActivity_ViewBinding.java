/*
 * Binds the twelve view fields of a VideoRecordActivity to views found by id under a source view,
 * and clears them again on unbind. The constructor fills every field at once. unbind() sets each
 * field back to null and drops the target, so calling unbind() a second time throws
 * IllegalStateException.
 */
package net.duohuo.magappx.video.videorecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.video.videorecord.view.CircleProgressBar;
import net.duohuo.magappx.video.videorecord.view.SurfaceCameraView;

public class VideoRecordActivity_ViewBinding<T extends VideoRecordActivity> implements Unbinder {
  /**
   * The activity whose fields are bound. It stays set until unbind(), and null afterwards marks
   * the bindings as cleared.
   */
  protected T target;

  @UiThread
  public VideoRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, or if the view is not of the given
    // class. The quoted text names the field in that error, so the layout must contain all twelve
    // ids with matching view types.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.moive_rv, "field 'cameraView'", SurfaceCameraView.class);
    target.videoCameraChanger = Utils.findRequiredViewAsType(source, R.id.video_camera_changer, "field 'videoCameraChanger'", ImageView.class);
    target.videoCameraTip = Utils.findRequiredViewAsType(source, R.id.video_camera_tip, "field 'videoCameraTip'", TextView.class);
    target.videoCameraSlider = Utils.findRequiredViewAsType(source, R.id.video_camera_slider, "field 'videoCameraSlider'", ImageView.class);
    target.videoCameraCollapse = Utils.findRequiredViewAsType(source, R.id.video_camera_collapse, "field 'videoCameraCollapse'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.video_camera_progress, "field 'progressBar'", CircleProgressBar.class);
    target.videoCameraView = Utils.findRequiredViewAsType(source, R.id.video_camera_view, "field 'videoCameraView'", RelativeLayout.class);
    target.videoCameraBack = Utils.findRequiredViewAsType(source, R.id.video_camera_back, "field 'videoCameraBack'", ImageView.class);
    target.videoCameraConfirm = Utils.findRequiredViewAsType(source, R.id.video_camera_confirm, "field 'videoCameraConfirm'", ImageView.class);
    target.videoShowView = Utils.findRequiredViewAsType(source, R.id.video_show_view, "field 'videoShowView'", RelativeLayout.class);
    target.rlButton = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'rlButton'", RelativeLayout.class);
    target.videoCameraLl = Utils.findRequiredViewAsType(source, R.id.video_camera_ll, "field 'videoCameraLl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since the target reference is gone after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's references to its views so they are not held
    // after unbinding.
    target.cameraView = null;
    target.videoCameraChanger = null;
    target.videoCameraTip = null;
    target.videoCameraSlider = null;
    target.videoCameraCollapse = null;
    target.progressBar = null;
    target.videoCameraView = null;
    target.videoCameraBack = null;
    target.videoCameraConfirm = null;
    target.videoShowView = null;
    target.rlButton = null;
    target.videoCameraLl = null;

    // Clearing the target last makes any later unbind() fail on the guard above.
    this.target = null;
  }
}
