/*
 * Shows one Pic either as a zoomable image loaded through Fresco or as a playing video, depending
 * on whether the Pic carries a video URL. loadView chooses the mode and shows the matching child
 * views. In image mode a Fresco controller is built, and its listener hides the progress bar and
 * passes the decoded size to the photo view. In video mode the URI is set, the loading circle is
 * animated and playback is requested. onPrepared is registered as the player's prepared listener:
 * it hides the circle, starts the player and sizes the video view. Taps on the photo go to an
 * optional PicClickListener.
 */
package net.duohuo.magappx.common.comp.videopic;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.view.LoadingCircleView;
import net.duohuo.magappx.common.view.PhotoDraweeView;
import net.duohuo.magappx.video.videoplay.view.MyVideoView;

import uk.co.senab.photoview.lately.OnPhotoTapListener;

/**
 * 视频和图片公用的view
 */

public class VideoAndPicView extends FrameLayout implements MediaPlayer.OnPreparedListener, OnPhotoTapListener {

  private MyVideoView videoView;//播放view
  private PhotoDraweeView frescoImageView;//图片

  private LoadingCircleView loadingCircleView;//加载中
  private ProgressBar progressBar;//加载大图的进度条
  private Context mcontext;
  private int itemWidth;
  private PicClickListener picClickListener;


  public VideoAndPicView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * True when the last Pic passed to loadView had a null or empty video URL, meaning the view is
   * in image mode.
   */
  private boolean isEmptyVideo;

  public VideoAndPicView(Context context) {
    super(context);
    mcontext = context;

    itemWidth = IUtil.getDisplayWidth();

    // Inflated without a parent, so the root's XML layout attributes are dropped and addView gives
    // it this FrameLayout's default parameters.
    View view = LayoutInflater.from(mcontext).inflate(R.layout.video_pic_view, null);


    videoView = (MyVideoView) view.findViewById(R.id.videoView);
    frescoImageView = (PhotoDraweeView) view.findViewById(R.id.frescoView);
    loadingCircleView = (LoadingCircleView) view.findViewById(R.id.loading);
    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    addView(view);
  }

  public void loadView(Pic pic) {
    // A null pic leaves the view exactly as the previous call set it.
    if (pic!=null){
      pic.getUrl();
      String videoUrl=pic.getVideoUrl();
      isEmptyVideo=TextUtils.isEmpty(videoUrl);
      // Video mode shows videoView with loadingCircleView, and image mode shows frescoImageView
      // with progressBar; each pair is always toggled together.
      videoView.setVisibility(isEmptyVideo?GONE: VISIBLE);
      frescoImageView.setVisibility(isEmptyVideo? VISIBLE: GONE);
      loadingCircleView.setVisibility(isEmptyVideo?GONE: VISIBLE);
      progressBar.setVisibility(isEmptyVideo? VISIBLE: GONE);
      // Registered again on every call; the player's prepared listener is replaced, not added.
      videoView.setOnPreparedListener(this);
      frescoImageView.setOnPhotoTapListener(this);
      if (isEmptyVideo){
        setPicLayout(pic);
        // Pauses any video left playing by an earlier video Pic now that only the image is shown.
        setVideoPause();
      }else {
        videoView.setVideoURI(Uri.parse(videoUrl));
        loadingCircleView.setProgerss(videoView.getDuration(),true);
        // The circle keeps animating until onPrepared stops it.
        loadingCircleView.startAnimAutomatic(true);
        // Playback is requested before the player is ready; onPrepared also calls mp.start() once
        // it is.
        startVideo();
      }
    }
  }

  /**
   * Passing the photo view's current controller lets Fresco reuse it across repeated loads;
   * animated images start on their own.
   */
  private void setPicLayout(Pic pic) {
    PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
    controller.setUri(Uri
            .parse(pic.getUrl()));
    controller.setAutoPlayAnimations(true);
    controller.setOldController(frescoImageView.getController());
    controller
            .setControllerListener(new BaseControllerListener<ImageInfo>() {
              @Override
              public void onFinalImageSet(String id,
                                          ImageInfo imageInfo,
                                          Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // With no image info there is no size to apply, so the progress bar stays visible.
                if (imageInfo == null) {
                  return;
                }
                progressBar.setVisibility(View.GONE);
                // The photo view is given the real pixel size of the decoded image.
                frescoImageView.update(imageInfo.getWidth(), imageInfo.getHeight());
                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                LogUtil.e("TAG", "getWidth=" + imageInfo.getWidth() + "getHeight" + imageInfo.getHeight() + "getQuality=" + qualityInfo.getQuality() + "isOfGoodEnoughQuality=" + qualityInfo.isOfGoodEnoughQuality() + "isOfFullQuality=" + qualityInfo.isOfFullQuality());
              }

              @Override
              public void onIntermediateImageSet(String id,
                                                 @Nullable ImageInfo imageInfo) {
                LogUtil.e("TAG", "id=" + id + ",imageInfo=" + imageInfo);
              }

              @Override
              public void onFailure(String id, Throwable throwable) {
                // A failed load is only logged, and the progress bar stays visible.
                LogUtil.e("TAG", "Error loading %s" + id);
              }

            });
    frescoImageView.setController(controller.build());
  }

  public void setVideoPause() {
    videoView.pause();
  }

  public void startVideo() {
    videoView.start();
  }


  @Override
  public void onPrepared(MediaPlayer mp) {
    loadingCircleView.setVisibility(View.GONE);
    loadingCircleView.stopAnimAutomatic();
    mp.start();
    int mVideoW = mp.getVideoWidth();
    int mVideoH = mp.getVideoHeight();
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    int width = wm.getDefaultDisplay().getWidth();
    int height = wm.getDefaultDisplay().getHeight();
    // The video's own width to height ratio.
    float flag = (float) mVideoW / mVideoH;
    // If either dimension is zero, no size is applied and the video view keeps its current size.
    if (mVideoW != 0 && mVideoH != 0) {
      // Portrait videos are fitted to the display width at their own ratio, and all others keep
      // their native pixel size.
      if (mVideoH > mVideoW) {//高大于宽
        mVideoW = width;
        mVideoH = (int) (width / flag);
        videoView.setVideoWH(mVideoW, mVideoH);
      } else {
        videoView.setVideoWH(mVideoW, mVideoH);
      }
    }
  }

  @Override
  public void onPhotoTap(View view, float x, float y) {
    if (picClickListener != null)
      picClickListener.picClick();
  }

  public void setPicClickListener(PicClickListener picClickListener) {
    this.picClickListener = picClickListener;
  }

  public interface PicClickListener {
    void picClick();//图片点击回调
  }
}
