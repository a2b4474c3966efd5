/*
 * Composes and posts a clock-in record to a circle: text with an emoji panel, either pictures or
 * one video, and an optional location. The post button runs toCheck and then toPost, which builds
 * the request from whichever of the picture line or the video layout is showing, plus the text and
 * the location. onActivityResult hands picked pictures to the picture line, starts a video upload
 * through fileUploader, or stores the place chosen in ShowPositionActivity. The video and canPost
 * fields are shared state: video is set when an upload starts and cleared when it fails, and
 * canPost blocks repeat posts while a request is pending.
 */
package net.duohuo.magappx.circle.clockin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.util.List;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.ShowPositionActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.UploadCallBack;
import net.duohuo.magappx.common.service.file.Video;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.PicUploadLine;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.common.view.VideoUploadView;

@SchemeName("recordPost")
public class RecordActivity extends MagBaseActivity {

    @BindView(R.id.content)
    EditText contentV;

    @BindView(R.id.picuploadlayout)
    PicUploadLine picUploadLayoutV;
    
    @BindView(R.id.video_thumbnail)
    VideoUploadView videoThumbnailV;

    @BindView(R.id.video_layout)
    RelativeLayout videoLayoutV;

    @BindView(R.id.locplace)
    TextView locPlaceV;

    @BindView(R.id.facelayout)
    FaceLayout facelayout;

    /**
     * Set together from the location picker result; a null or empty location means no location,
     * lng or lat params are sent.
     */
    private String location;
    Double lng;
    Double lat;
    /**
     * False from the start of a post request until it fails; a successful post finishes the screen
     * instead of resetting it.
     */
    private boolean canPost = true;

    @Inject
    FileUploader fileUploader;
    /**
     * Path of the picked video file, read by uploadVideo.
     */
    String videoPath;
    /**
     * Handle returned by displayVideo; non-null means the post carries this video, and onPicFail
     * clears it.
     */
    Video video;
    /**
     * Defaults to an empty string when the intent has no such extra, and is sent as circle_id.
     */
    @Extra(def = "")
    String circleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        hasNavigatorBar(false);
        setContentView(R.layout.record_activity);
        // Must follow setContentView, because binding looks up views in the layout that was just
        // set.
        ButterKnife.bind(this);
        facelayout.setShowPost(true);
        // Ties the emoji panel to the text field it edits.
        facelayout.bindContentView(contentV);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_action})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                Ioc.get(IDialog.class).showDialog(this, "提示：", "是否取消发布？", new DialogCallBack() {
                    @Override
                    public void onClick(int what) {
                        // Only the value -1 closes the screen; any other button value keeps the
                        // draft.
                        if (what == -1) {
                            finish();
                        }
                    }
                });
                break;
            case R.id.tv_action:
                boolean isChecked = toCheck();
                if (isChecked) {
                    toPost();
                }
                break;
        }
    }

    /**
     * Refuses a post with no text, no picture in the picture line and no video, or while the video
     * is still uploading; otherwise returns canPost.
     */
    private boolean toCheck() {
        // Only an empty string is refused, so text made of spaces still counts as content.
        if (TextUtils.isEmpty(contentV.getText().toString()) && picUploadLayoutV.getPics().size() < 1 && video == null) {
            showToast("请添加内容或图片!");
            return false;
        }
        // A video that is still uploading blocks the post even when text is present.
        if (video != null && !videoThumbnailV.checkUploadVideoOk()) {
            showToast("视频正在上传中…请稍后");
            return false;
        }
        // Returns false while a request is pending, so a second tap on post does nothing.
        return canPost;
    }

    @OnClick(R.id.location)
    public void locationClick() {
        Intent intent = new Intent(this, ShowPositionActivity.class);
        // 4100 is the request code that onActivityResult matches to read the chosen place.
        startActivityForResult(intent, 4100);
    }

    @OnClick(R.id.face)
    public void onFace(View view) {
        if (facelayout.isShow()) {
            facelayout.hide();
        } else {
            facelayout.show();
            // The keyboard is hidden when the panel opens; closing the panel leaves the keyboard
            // alone.
            IUtil.hideSoftInput(contentV);
        }
    }

    private void toPost() {
        // Set before the request is sent, so toCheck refuses further taps until the result
        // arrives.
        canPost = false;
        Net net = Net.url("http://m.sample.example/mag/circle/v1/PunchCard/contentAdd");
        net.param("circle_id",circleId);
        // uploadVideo hides the picture line, so a visible picture line means picture mode and a
        // hidden one means video mode.
        if (picUploadLayoutV.getVisibility() == View.VISIBLE) {
            net.param("pics", picUploadLayoutV.getPicAids());
        } else {
            net.param("pics", videoThumbnailV.getValues());
        }
        net.param("content", contentV.getText().toString());
        // Coordinates are sent only together with an address.
        if (!TextUtils.isEmpty(location)) {
            net.param("location", location);
            net.param("lng", lng);
            net.param("lat", lat);
        }
        // In video mode, the video aid and its thumbnail aid are added after the earlier pics
        // param.
        if (video != null) {
            net.param("video", video.videoAid);
            net.param("pics", video.thumbAid);
        }

        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // On success, returns RESULT_OK to the caller and fires the "recordOk" event
                    // before closing; the server message is shown as a toast in both cases.
                    RecordActivity.this.setResult(RESULT_OK);
                    Ioc.get(EventBus.class).fireEvent("recordOk");
                    finish();
                } else {
                    canPost = true;
                }
                showToast(result.msg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 4097 || requestCode == 4098) {
                // media type 2 means a video was picked
                if (data != null && data.getIntExtra("mediatype", 0) == 2) {
                    // The result extra is parsed as a JSON array, and its first entry is used as
                    // the video path.
                    JSONArray array = JSONArray.parseArray(data.getStringExtra("result"));
                    videoPath = array.getString(0);
                    uploadVideo();
                } else {
                    // Any other picked media goes to the picture line with the same request code.
                    picUploadLayoutV.onActivityResult(requestCode, resultCode, data);
                }
            } else if (requestCode == 4100) {
                int type = data.getIntExtra("type", 0);
                // Type 0 clears the location and restores the placeholder label. Type 1 stores the
                // address and coordinates, with 0 used when a coordinate is missing.
                if (type == 0) {
                    location = null;
                    lng = null;
                    lat = null;
                    locPlaceV.setText("所在位置");
                } else if (1 == type) {
                    location = data.getStringExtra("address");
                    lng = data.getDoubleExtra("lng", 0);
                    lat = data.getDoubleExtra("lat", 0);
                    locPlaceV.setText(location);
                }
            } else if (requestCode == 4099) {
                // The extras may hold a photo, a video or both; a photo switches to picture mode,
                // and a video then switches back to video mode through uploadVideo.
                String photo = data.getStringExtra("photo");
                if (!TextUtils.isEmpty(photo)) {
                    videoLayoutV.setVisibility(View.GONE);
                    picUploadLayoutV.setVisibility(View.VISIBLE);
                    picUploadLayoutV.setPicFilePath(photo);
                    picUploadLayoutV.addPicFile();
                }

                videoPath = data.getStringExtra("video");
                if (!TextUtils.isEmpty(videoPath)) {
                    uploadVideo();
                }
            }
        }
    }

    private void uploadVideo() {
        picUploadLayoutV.setVisibility(View.GONE);
        videoLayoutV.setVisibility(View.VISIBLE);
        // Stored before the upload starts, so toCheck sees a video and refuses to post until the
        // thumbnail view reports the upload finished.
        video = videoThumbnailV.displayVideo(new File(videoPath));
        fileUploader.uploadVideo(video, new UploadCallBack() {
            @Override
            public void onUploaded() {
                videoThumbnailV.uploadOk();
                showToast("视频上传成功");
            }

            @Override
            public void onPicFail(List<RichContent.Pic> failPics) {
                // The uploader may call this from its own worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        video = null;
                        videoLayoutV.setVisibility(View.GONE);
                        picUploadLayoutV.setVisibility(View.VISIBLE);
                        showToast("视频上传失败");
                    }
                });
            }
        });
    }

}
