/*
 * Plays the video at the url extra through VideoPicView, passing urlPic as the picture when it is
 * present and an empty string otherwise. When playback finishes, downVideo is called again with
 * the same url and no picture. A playback error shows a toast, and the close icon finishes the
 * activity.
 */
package net.duohuo.magappx.video.videoplay;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Extra;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.video.videoplay.view.VideoPicView;

import okhttp3.Call;

public class VideoPicActivity extends MagBaseActivity {

    /**
     * Both fields are filled from intent extras; the def value applies when the launching intent
     * lacks the extra.
     */
    @Extra(def = "http://112.253.22.157/17/z/z/y/u/zzyuasjwufnqerzvyxgkuigrkcatxr/hc.yinyuetai.com/D046015255134077DDB3ACA0D7E68D45.flv")
    String url;
    @Extra(def = "")
    String urlPic;
    @BindView(R.id.videoPicView)
    VideoPicView videoPicView;
    private Call call;
    private String videoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.videopic_view);
        setSwipeBackEnable(false);

        if (!TextUtils.isEmpty(urlPic)) {
            videoPicView.downVideo(url, urlPic);
        } else {
            videoPicView.downVideo(url, "");
        }

        // Finishing playback calls downVideo again with an empty picture argument rather than
        // closing the screen.
        videoPicView.setOnPlayFinishListener(new VideoPicView.OnPlayFinishListener() {
            @Override
            public void OnFinish() {
                videoPicView.downVideo(url, "");
            }
        });

        videoPicView.setOnPlayErrorListener(new VideoPicView.OnPlayErrorListener() {
            @Override
            public void OnError() {
                showToast("该视频文件暂时无法播放");
            }
        });
    }

    @OnClick(R.id.moive_cancel_photo_iv)
    public void onClick() {
        finish();
    }
}
