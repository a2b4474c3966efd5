/*
 * Records camera video with MediaRecorder into a new file and reports progress to a listener.
 * record() creates the output file, then configures and starts the recorder through initRecord(),
 * then schedules a one-second timer. Each tick reports the path, and the timer calls stop() once
 * the tick count reaches the configured maximum. stop() and stopRecord() cancel the timer and stop
 * the recorder, and releaseRecord() then frees it. Recorder errors reach onError(), which cancels
 * the timer, reports failure and resets the recorder. The lockTime counter keeps initRecord from
 * unlocking the camera and building a second recorder between a start and the next tick.
 */
package net.duohuo.magappx.video.videorecord.control;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import net.duohuo.magappx.chat.util.MakeFilePath;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;
import net.duohuo.magappx.video.videorecord.util.VideoRecordConfig;

public class RecordVideoControl implements MediaRecorder.OnErrorListener {
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaRecorder mMediaRecorder;
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * mTimeCount counts timer ticks since record(). Recording stops when it equals mRecordMaxTime,
     * which comes from VideoRecordConfig.RECORD_MAX_TIME (17).
     */
    private int mTimeCount, mRecordMaxTime;
    private File mVecordFile = null;
    /**
     * 0 lets initRecord set up a recorder. It becomes 1 right after the camera is unlocked.
     */
    private int lockTime = 0;
    private CamcorderProfile mProfile ;
    private OnRecordFinishListener mOnRecordFinishListener;
    private SharedPreferencesUtil sp;

    public RecordVideoControl(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        mSurfaceHolder = mSurfaceView.getHolder();
        mRecordMaxTime = VideoRecordConfig.RECORD_MAX_TIME;
        sp = new SharedPreferencesUtil();
    }

    private void createRecordDir() {
        // Each call picks a fresh output path from MakeFilePath. record() calls this before
        // initRecord so that setOutputFile has a target.
        mVecordFile = new File(MakeFilePath.createFilePath(770));
        Log.e("Path:",mVecordFile.getAbsolutePath());
    }

    /**
     * The body runs only while lockTime is below 1. The timer task resets lockTime to 0 on every
     * tick, and record() does when the start fails.
     */
    private void initRecord(Camera mCamera, boolean isFront) throws IOException {
        if (lockTime < 1) {
            // The camera must be unlocked before MediaRecorder.setCamera can use it.
            mCamera.unlock();
            lockTime ++;

            // The 480p profile supplies the container, codecs, frame size, frame rate and audio
            // settings. Only the video bit rate is overridden, to 1024 * 1024 = 1,048,576 bits per
            // second.
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOnErrorListener(this);

            // MediaRecorder requires the sources to be set before the output format, and the
            // format before the encoders and sizes, so this order matters.
            mMediaRecorder.setOutputFormat(mProfile.fileFormat);
            mMediaRecorder.setVideoEncoder(mProfile.videoCodec);
            mMediaRecorder.setAudioEncoder(mProfile.audioCodec);

            mMediaRecorder.setVideoSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight);
            mMediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);
            mMediaRecorder.setVideoEncodingBitRate(1024 * 1024);

            mMediaRecorder.setAudioEncodingBitRate(mProfile.audioBitRate);
            mMediaRecorder.setAudioChannels(mProfile.audioChannels);
            mMediaRecorder.setAudioSamplingRate(mProfile.audioSampleRate);

            mMediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());

            // Turns the saved sensor orientation into a rotation hint. Back camera: a stored 0
            // gives 90, and 270 gives 360, which becomes 0. Front camera: a stored 0 gives 270,
            // and 180 gives 90.
            int i = sp.getOrientation();
            if (!isFront) {
                mMediaRecorder.setOrientationHint(i + 90 != 360 ? i + 90 : 0);
            } else {
                mMediaRecorder.setOrientationHint(360 - (i + 90) != 360 ? 360 - (i + 90) : 0);
            }
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());

            // An IOException from prepare() or an IllegalStateException here leaves record()
            // without a timer.
            try {
                // 准备、开始
                mMediaRecorder.prepare();
                mMediaRecorder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // Wrapping the exception lets record() handle both kinds of start failure through
                // its single IOException catch.
                throw new IOException(e);
            }
        }
    }

    // 开始录制视频
    public void record(final Camera mCamera, boolean isFront, final OnRecordFinishListener onRecordFinishListener) {
        mOnRecordFinishListener = onRecordFinishListener;
        // 创建录制视频的文件夹
        createRecordDir();

        try {
            // 创建录制
            initRecord(mCamera, isFront);
            // The counter restarts at zero for each recording.
            mTimeCount = 0;// 时间计数器重新赋值
            mTimer = new Timer();
            mTask = new TimerTask() {
                @Override
                public void run() {
                    // Each tick clears lockTime, which allows a later initRecord to build a
                    // recorder again.
                    lockTime = 0;
                    mTimeCount++;
                    if (mOnRecordFinishListener != null) {
                        // The path is reported on every tick, not only when recording ends.
                        mOnRecordFinishListener.onRecordPath(mVecordFile.getAbsolutePath());
                    }
                    Log.e("正在录制：", mTimeCount + "秒");
                    // With a delay of 0 and a period of 1000 ms, the first tick runs at once. A
                    // count of 17 is therefore reached about 16 seconds after the start.
                    if (mTimeCount == mRecordMaxTime) {// 达到指定时间，停止拍摄
                        // This runs on the Timer thread. stop() cancels this same timer, so no
                        // further ticks follow.
                        stop(mCamera);
                        if (mOnRecordFinishListener != null) {
                            mOnRecordFinishListener.onRecordFinished(true);
                        }
                    }
                }
            };
            mTimer.scheduleAtFixedRate(mTask, 0, 1000);

        } catch (IOException e) {
            e.printStackTrace();
            // Resetting lockTime lets a later record() call build a new recorder after the
            // failure.
            lockTime = 0;
            if (mOnRecordFinishListener != null) {
                mOnRecordFinishListener.onRecordFinished(false);
            }
        }
    }

    // 停止拍摄
    public void stop(final Camera camera) {
        // The recorder is stopped before the camera preview so that recording ends while frames
        // are still arriving.
        stopRecord();// 停止录像
        camera.stopPreview();
    }

    // 停止拍摄
    public void stopRecord() {
        // 停止计时器
        if (mTimer != null && mTask != null) {
            // Both the Timer and its task are cancelled so that no more ticks run. This is skipped
            // when record() never got as far as creating them.
            mTimer.cancel();
            mTask.cancel();
        }
        // 停止录像
        if (mMediaRecorder != null) {
            // Removing the listener first keeps onError() from reporting a failure for errors
            // raised while stopping.
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                // Every exception from stop() is logged and swallowed, so the caller gets no
                // signal that stopping failed.
                mMediaRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * * 释放资源
     */
    public void releaseRecord() {
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(this);
            try {
                mMediaRecorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The field is nulled even if release() threw. Later stopRecord() and releaseRecord()
        // calls then skip the recorder.
        mMediaRecorder = null;
    }

    /**
     * onRecordPath fires on each tick. onRecordFinished(true) fires when the time limit is
     * reached, and onRecordFinished(false) fires on a start failure or a recorder error.
     */
    public interface OnRecordFinishListener {
        void onRecordPath(String path);
        void onRecordFinished(boolean isOk);
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // The timer is cancelled first, so no tick reports a path after the failure.
        if (mTimer != null && mTask != null) {
            mTimer.cancel();
            mTask.cancel();
        }
        if (mOnRecordFinishListener != null) {
            mOnRecordFinishListener.onRecordFinished(false);
        }
        if (mr != null) {
            try {
                // reset() returns the recorder to its initial state. Exceptions are logged and
                // ignored.
                mr.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
