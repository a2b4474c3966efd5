/*
 * Stacks three children in one FrameLayout: the video at the bottom, the preview picture over it,
 * and the spinner on top. downVideo chooses the path. A non-web url goes straight to play; a web
 * url goes to a cache file named by its hash, which is downloaded only when it is missing or
 * empty. play hands the path to the video view, whose prepared, completion and error callbacks
 * (bound to this view in init) finish the job: prepared hides the overlays and sizes the video,
 * while completion and errors reach the two optional listeners. Both error paths, a download that
 * yields no file and a player error, hide the spinner and call OnError.
 */
package net.duohuo.magappx.video.videoplay.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.File;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;

/**
 * Plays one video full size. A local file plays at once; a web address is first downloaded into
 * the app's video folder (kept, so a replay does not load it again). While it loads, the preview
 * picture and a spinner show.
 */
public class VideoPicView extends FrameLayout implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MyVideoView videoView;
    private FrescoImageView picView;
    private ProgressBar progressBar;
    /**
     * Optional; while null, the end of play or an error reaches nobody.
     */
    private OnPlayFinishListener onPlayFinishListener;
    private OnPlayErrorListener onPlayErrorListener;

    public VideoPicView(Context context) {
        super(context);
        init();
    }

    public VideoPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        videoView = new MyVideoView(getContext());
        // Added first, so the picture and spinner, which are added later, draw over the video
        // until onPrepared hides them.
        LayoutParams videoParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(videoView, videoParams);
        picView = new FrescoImageView(getContext());
        addView(picView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(getContext());
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
    }

    /**
     * Shows pic (when given) and plays url, downloading it first when it is a web address.
     */
    public void downVideo(String url, String pic) {
        // With no pic, the picture view keeps its visibility, so after an earlier onPrepared it
        // stays hidden.
        if (!TextUtils.isEmpty(pic)) {
            picView.setVisibility(View.VISIBLE);
            picView.loadView(pic, R.color.black);
        }
        progressBar.setVisibility(View.VISIBLE);
        // null, or any url not starting with "http", is played as a path; "https" urls also start
        // with "http", so they are downloaded.
        if (url == null || !url.startsWith("http")) {
            play(url);
            return;
        }
        // The same url always names the same file, e.g. a hashCode of -5 names 5.mp4, so a second
        // call for that url finds the file.
        final File file = new File(FileUtil.getDirVideo(".MagVideo"), Math.abs(url.hashCode()) + ".mp4");
        // An empty file does not count and is fetched again.
        if (file.exists() && file.length() > 0) {
            play(file.getAbsolutePath());
            return;
        }
        Net.url(url).download(file.getAbsolutePath(), new Task<File>() {
            @Override
            public void onResult(File result) {
                // A null result is taken as a failed download: the spinner goes and OnError is
                // called, while the picture stays up.
                if (result == null) {
                    progressBar.setVisibility(View.GONE);
                    if (onPlayErrorListener != null) {
                        onPlayErrorListener.OnError();
                    }
                    return;
                }
                play(result.getAbsolutePath());
            }
        });
    }

    private void play(String path) {
        // null becomes an empty string, so Uri.parse is never handed null.
        videoView.setVideoURI(Uri.parse(path == null ? "" : path));
        videoView.start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        progressBar.setVisibility(View.GONE);
        picView.setVisibility(View.GONE);
        // getWidth is 0 before layout; the check below then leaves the video size alone, as it
        // does for a video that reports no size.
        int width = getWidth();
        int videoW = mp.getVideoWidth();
        int videoH = mp.getVideoHeight();
        // Fitted to this view's width, keeping the video's aspect.
        if (width > 0 && videoW > 0 && videoH > 0) {
            // E.g. a view 1080 wide and a 640x360 video give 1080*360/640 = 607 in integer math.
            videoView.setVideoWH(width, width * videoH / videoW);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (onPlayFinishListener != null) {
            onPlayFinishListener.OnFinish();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        progressBar.setVisibility(View.GONE);
        if (onPlayErrorListener != null) {
            onPlayErrorListener.OnError();
        }
        // true marks the error as handled for the player.
        return true;
    }

    public void setOnPlayFinishListener(OnPlayFinishListener onPlayFinishListener) {
        this.onPlayFinishListener = onPlayFinishListener;
    }

    public void setOnPlayErrorListener(OnPlayErrorListener onPlayErrorListener) {
        this.onPlayErrorListener = onPlayErrorListener;
    }

    public interface OnPlayFinishListener {
        void OnFinish();
    }

    public interface OnPlayErrorListener {
        void OnError();
    }
}
