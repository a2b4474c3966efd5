package net.duohuo.magappx.chat.util.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.io.IOException;

import net.duohuo.magappx.chat.util.MakeFilePath;

/**
 * The "hold to talk" button of the chat input bar: pressing it starts recording a voice message
 * into a new file, releasing it stops and hands the length and the file to the callback.
 */
public class AudioRecorderButton extends Button {

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";

    private AudioFinishRecorderCallBack finishRecorderCallBack;
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setFinishRecorderCallBack(AudioFinishRecorderCallBack finishRecorderCallBack) {
        this.finishRecorderCallBack = finishRecorderCallBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                stopRecord(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                stopRecord(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecord() {
        filePath = MakeFilePath.createFilePath(MakeFilePath.TYPE_VOICE);
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // No microphone or no permission: nothing is recorded.
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            return;
        }
        startTime = System.currentTimeMillis();
        setText(TEXT_RECORDING);
    }

    /**
     * Stops the recording; when send is true and the file was written, the callback gets it.
     * Otherwise the file is deleted.
     */
    private void stopRecord(boolean send) {
        setText(TEXT_NORMAL);
        if (mediaRecorder == null) {
            return;
        }
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        boolean written = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder throws here when it stopped before any sound was taken.
            written = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        if (send && written && finishRecorderCallBack != null) {
            finishRecorderCallBack.onFinish(seconds, filePath);
        } else {
            new File(filePath).delete();
        }
    }

    public interface AudioFinishRecorderCallBack {
        void onFinish(float seconds, String filePath);
    }
}
