/*
 * Runs a camera capture screen: a short press on the centre button takes a photo, and holding it
 * records video. While the finger is down, a 100 ms Timer advances touchTime. At 0.5 s the buttons
 * animate, and from 0.8 s recording starts once and the progress ring fills, with the UI work
 * posted to the main thread. On release, sliderTouchEvent either captures a photo or stops
 * recording, then mHandler switches to a preview with confirm and back buttons. Confirm returns
 * the file path to the caller through setResult. The accelerometer listener follows onResume and
 * onPause.
 */
package net.duohuo.magappx.video.videorecord;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.util.DimenUtils;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.video.videorecord.handler.GetOrientationHandler;
import net.duohuo.magappx.video.videorecord.listener.OrientationSensorListener;
import net.duohuo.magappx.video.videorecord.util.SavePhotoLocal;
import net.duohuo.magappx.video.videorecord.view.CircleProgressBar;
import net.duohuo.magappx.video.videorecord.view.SurfaceCameraView;

@SchemeName("videoRecord")
public class VideoRecordActivity extends MagBaseActivity {
    /**
     * These codes are internal, not MotionEvent constants. TYPE_PHOTO shares the value 2 with
     * ACTION_UP, but each is compared only within its own method.
     */
    private final static int ACTION_DOWN = 1;
    private final static int ACTION_UP = 2;
    private final static int TYPE_PHOTO = 2;
    private final static int TYPE_RECORD = 3;

    private Timer timer;
    private TimerTask task;
    private OrientationSensorListener listener;
    /**
     * touchTime counts the seconds held in steps of 0.1. firstTime and lastTime record its value
     * at press and at the latest tick.
     */
    private float touchTime = 0;
    private float firstTime = 0;
    private float lastTime = 0;
    /**
     * isRecord becomes true once a hold passes 0.8 s. isRecording stops startRecord from running
     * twice in one press.
     */
    private boolean isRecord;
    private boolean isRecording;
    /**
     * recordTimes caps startRecord at once until mHandler resets it to 0.
     */
    private int recordTimes = 0;
    /**
     * recordingTime counts the seconds recorded, rising 0.1 per UI tick. Progress is
     * 100*recordingTime/17, so the ring reads full at 17 s.
     */
    private float recordingTime = 0;

    private String recordPath = null;
    private String photoPath = null;

    private Sensor sensor;
    private SensorManager sensorManager;
    /**
     * Set by the camera's onFinished callback; when it is true, release skips stopRecord.
     */
    private boolean hasFinished;
    private boolean touching;
    /**
     * Guards touching and touchTime between the Timer thread and the release handling on the UI
     * thread.
     */
    private final Object tickLock = new Object();

    @BindView(R.id.moive_rv)
    SurfaceCameraView cameraView;
    @BindView(R.id.video_show_view)
    RelativeLayout videoShowView;
    @BindView(R.id.video_camera_ll)
    RelativeLayout videoCameraLl;
    @BindView(R.id.video_camera_progress)
    CircleProgressBar progressBar;
    @BindView(R.id.video_camera_confirm)
    ImageView videoCameraConfirm;
    @BindView(R.id.video_camera_back)
    ImageView videoCameraBack;
    @BindView(R.id.video_camera_changer)
    ImageView videoCameraChanger;
    @BindView(R.id.video_camera_slider)
    ImageView videoCameraSlider;
    @BindView(R.id.video_camera_tip)
    TextView videoCameraTip;
    @BindView(R.id.video_camera_view)
    RelativeLayout videoCameraView;
    @BindView(R.id.video_camera_collapse)
    ImageView videoCameraCollapse;
    @BindView(R.id.rl_button)
    RelativeLayout rlButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setViewSize();
        initSensor();
        initViews();
    }

    private void setViewSize() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int densityDpi = metric.densityDpi;

        // Example: 480 dpi gives midSize 160, so the button row is 170 dp, the progress ring 160
        // dp and the slider 150 dp. The ring's bar size is set to 140.
        int midSize = densityDpi / 3;
        progressBar.setBarSize(midSize - 20);
        setLayoutParams(rlButton, midSize + 10);
        setLayoutParams(progressBar, midSize);
        setLayoutParams(videoCameraSlider, midSize - 10);
    }

    /**
     * Sets width and height to the same dp value converted to pixels, so each view is square.
     */
    private void setLayoutParams(View view, int size) {
        ViewGroup.LayoutParams linearParams = view.getLayoutParams();
        linearParams.height = DimenUtils.dip2px(this, size);
        linearParams.width = DimenUtils.dip2px(this, size);
        view.setLayoutParams(linearParams);
    }

    private void initSensor() {
        // The orientation handler receives accelerometer-derived orientation and acts on the
        // camera-switch icon.
        Handler mHandler = new GetOrientationHandler(videoCameraChanger);//获取手机方向
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(mHandler);
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    private void initViews() {
        setSwipeBackEnable(false);
        defaultAnimator();
        showTipView();

        videoCameraCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        videoCameraChanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.changeCamera();  //切换摄像头
            }
        });

        videoCameraSlider.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.e("手势动作：","按下");
                    sliderTouchEvent(ACTION_DOWN);
                }
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    //抬起
                    sliderTouchEvent(ACTION_UP);
                    Log.e("手势动作：","抬起");
                }
                // Consuming the touch ensures ACTION_UP reaches this listener after ACTION_DOWN.
                return true;
            }
        });
    }

    private void showTipView(){
        videoCameraTip.setVisibility(View.VISIBLE);

        // The tip hides 3000 ms after each call; each call posts its own hide.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoCameraTip.setVisibility(View.INVISIBLE);
            }
        }, 3000);
    }

    /**
     * Returns the launching intent with a "photo" or "video" extra, then closes the screen.
     */
    private void sendOperation(int what, String path) {
        Intent it = getIntent();
        if (what == TYPE_PHOTO) {
            it.putExtra("photo", path);
        }
        if (what == TYPE_RECORD) {
            it.putExtra("video", path);
        }
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * Rebinds the back button: it resets to live camera view and deletes the recorded file if one
     * exists at recordPath.
     */
    private void cancelClick(int what){
        showTipView();

        videoCameraBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                if (recordPath != null && new File(recordPath).exists()) {
                    if (new File(recordPath).delete()) {
                        Log.e("视频取消状态", "取消成功");
                    } else {
                        Log.e("视频取消状态", "取消失败");
                    }
                }
            }
        });
    }

    //重置
    private void reset(){
        videoCameraChanger.setVisibility(View.VISIBLE);
        videoCameraView.setVisibility(View.VISIBLE);
        videoShowView.setVisibility(View.GONE);
        defaultAnimator();
        // Resets the camera and empties the progress ring as part of returning to capture mode.
        cameraView.resetCamera();
        progressBar.setProgress(0);
    }

    //默认操作按钮缩放
    private void defaultAnimator(){
        //进度条缩放动画
        ObjectAnimator.ofFloat(progressBar, "scaleX", 0.7f).setDuration(0).start();
        ObjectAnimator.ofFloat(progressBar, "scaleY", 0.7f).setDuration(0).start();
        //中间按钮缩放动画
        ObjectAnimator.ofFloat(videoCameraSlider, "scaleX", 0.9f).setDuration(100).start();
        ObjectAnimator.ofFloat(videoCameraSlider, "scaleY", 0.9f).setDuration(100).start();
    }

    //手指按下操作按钮缩放
    private void touchAnimator(){
        //进度条缩放动画
        ObjectAnimator.ofFloat(progressBar, "scaleX", 1.0f).setDuration(100).start();
        ObjectAnimator.ofFloat(progressBar, "scaleY", 1.0f).setDuration(100).start();
        //中间按钮缩放动画
        ObjectAnimator.ofFloat(videoCameraSlider, "scaleX", 0.7f).setDuration(100).start();
        ObjectAnimator.ofFloat(videoCameraSlider, "scaleY", 0.7f).setDuration(100).start();
    }

    //处理按钮按下与抬起：按下计时并开始录像，抬起时拍照或结束录像
    private void sliderTouchEvent(int what){
        // Cleared on every press and release so a new press can start a recording.
        isRecording = false;
        if (what == ACTION_DOWN) {
            // A fresh Timer per press; release or the lifecycle callbacks cancel it.
            timer = new Timer();
            touching = true;
            // firstTime keeps touchTime at press. touchTime is cleared to 0 after
            // a photo or recording.
            firstTime = touchTime;
            hasFinished = false;
            task = new TimerTask() {
                public void run() {
                    synchronized (tickLock) {
                    // Once release clears touching, any tick already queued does nothing.
                    if (!touching) {
                        return;
                    }
                    touchTime += 0.1;
                    lastTime = touchTime;
                    Log.e("手势动作：", touchTime + "");
                    // After about five ticks the press animation runs; after about eight,
                    // recording mode begins.
                    if (touchTime >= 0.5) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                touchAnimator();
                            }
                        });
                    }
                    if (touchTime >= 0.8) {
                        isRecord = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Rechecked on the UI thread because release may already have
                                // cleared isRecord before this runnable runs.
                                if (!isRecord) {
                                    return;
                                }
                                // Starts recording once per press. The callback stores the output
                                // path for confirm and back, and reports when recording ends by
                                // itself.
                                if (!isRecording && recordTimes < 1) {
                                    cameraView.startRecord(new SurfaceCameraView.onRecordFilePath() {
                                        @Override
                                        public void onPath(String path) {
                                            recordPath = path;
                                        }

                                        @Override
                                        public void onFinished(boolean finished) {
                                            hasFinished = finished;
                                        }
                                    });
                                    recordTimes ++;
                                    Log.e("操作", "录像开始");
                                    isRecording = true;
                                }

                                progressBar.setProgress(100 * recordingTime / 17);
                                recordingTime += 0.1;
                                Log.e("录像时间：", recordingTime + "");
                            }
                        });
                    }
                    }
                }
            };
            // The first tick runs immediately and then every 100 ms at a fixed rate.
            timer.scheduleAtFixedRate(task, 0, 100);
        } else if (what == ACTION_UP) {
            // Clearing touching under the lock keeps a concurrent tick from advancing touchTime
            // after release.
            synchronized (tickLock) {
                touching = false;
            }
            defaultAnimator();
            //拍照
            if (!isRecord) {
                Log.e("操作：", "拍照");
                cameraView.takePhoto(new SurfaceCameraView.onBitmapResult() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        Message message = new Message();
                        message.obj = bitmap;
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }
                });
                touchTime = 0;
                timer.cancel();
                task.cancel();
            }
            //录像
            if (isRecord) {
                // A recording shorter than 1 s is dropped: the screen resets, the recorder stops,
                // and a photo is taken instead.
                if (recordingTime < 1.0f) {
                    reset();
                    cameraView.stopOnlyRecord();
                    cameraView.takePhoto(new SurfaceCameraView.onBitmapResult() {
                        @Override
                        public void onResult(Bitmap bitmap) {
                            Message message = new Message();
                            message.obj = bitmap;
                            message.what = 1;
                            mHandler.sendMessage(message);
                        }
                    });
                } else {
                    progressBar.setProgress(0);
                    Log.e("操作", "录像结束");
                    // When hasFinished is true the camera has already ended recording, so
                    // stopRecord is skipped.
                    if (!hasFinished) {
                        cameraView.stopRecord();
                    }
                    // what=2 shows the video preview with confirm and back.
                    mHandler.sendEmptyMessage(2);
                }
                // Clears the timing and mode fields so the next press starts from zero.
                recordingTime = 0;
                touchTime = 0;
                task.cancel();
                timer.cancel();
                isRecord = false;
            }
        }
    }

    /**
     * Created on the main thread during construction, so handleMessage runs on the UI thread. It
     * switches from camera to preview, allows one new recording, and binds confirm per message
     * type.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            videoCameraView.setVisibility(View.GONE);
            videoShowView.setVisibility(View.VISIBLE);
            videoCameraChanger.setVisibility(View.GONE);
            recordTimes = 0;

            if (msg.what == 1) {
                final Bitmap bitmap = (Bitmap) msg.obj;
                cancelClick(TYPE_PHOTO);
                videoCameraConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm saves the bitmap; a null path sends no result, and the view
                        // resets either way.
                        photoPath = SavePhotoLocal.savePicture(bitmap);
                        if (photoPath != null) {
                            sendOperation(TYPE_PHOTO, photoPath);
                        }
                        reset();
                    }
                });
            }
            if (msg.what == 2) {
                cancelClick(TYPE_RECORD);
                videoCameraConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sendOperation finishes the activity, so reset runs first to restore the
                        // views.
                        reset();
                        sendOperation(TYPE_RECORD, recordPath);
                    }
                });
            }
            return true;
        }
    });

    @Override
    protected void onDestroy() {
        cameraView.releaseRecord();
        // Stops ticking if the screen is destroyed mid-press, so no runnables are posted to a
        // destroyed activity.
        if (timer != null && task != null) { //录像时页面销毁，停止定时器
            timer.cancel();
            task.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the sensor only runs while the screen is
        // visible.
        sensorManager.unregisterListener(listener);
        if (timer != null && task != null) { //录像时页面调整，停止定时器
            timer.cancel();
            task.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        super.onResume();
    }
}
