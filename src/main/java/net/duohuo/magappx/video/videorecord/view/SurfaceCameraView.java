package net.duohuo.magappx.video.videorecord.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import net.duohuo.magappx.video.videorecord.control.RecordVideoControl;

/**
 * The camera preview of the record screen. It owns the camera (back first, front after
 * changeCamera), takes photos and records through RecordVideoControl.
 */
public class SurfaceCameraView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private boolean isFront = false;
    private RecordVideoControl recordControl;

    public SurfaceCameraView(Context context) {
        super(context);
        init();
    }

    public SurfaceCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
        recordControl = new RecordVideoControl(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Opens the camera facing the current way and starts its preview on this surface. A device
     * without such a camera leaves camera null.
     */
    private void openCamera() {
        if (camera != null) {
            return;
        }
        int wanted = isFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
            return;
        }
        camera.setDisplayOrientation(90);
        startPreview();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Switches between the back and the front camera.
     */
    public void changeCamera() {
        releaseCamera();
        isFront = !isFront;
        openCamera();
    }

    /**
     * Starts recording; the path of the file is reported every second, and onFinished(true) when
     * the longest recording time is reached.
     */
    public void startRecord(final onRecordFilePath callback) {
        openCamera();
        if (camera == null) {
            return;
        }
        recordControl.record(camera, isFront, new RecordVideoControl.OnRecordFinishListener() {
            @Override
            public void onRecordPath(String path) {
                callback.onPath(path);
            }

            @Override
            public void onRecordFinished(boolean isOk) {
                callback.onFinished(isOk);
            }
        });
    }

    /**
     * Takes a picture, turned upright for the portrait screen (mirrored back for the front
     * camera), and hands it over as a Bitmap (null when it cannot be decoded).
     */
    public void takePhoto(final onBitmapResult callback) {
        openCamera();
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(isFront ? 270 : 90);
                    if (isFront) {
                        matrix.postScale(-1, 1);
                    }
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                callback.onResult(bitmap);
            }
        });
    }

    /**
     * Stops a recording and keeps the camera live, e.g. to take a photo instead.
     */
    public void stopOnlyRecord() {
        recordControl.stopRecord();
        recordControl.releaseRecord();
        lockCamera();
    }

    /**
     * Stops a recording and the preview; the recorded file is kept.
     */
    public void stopRecord() {
        if (camera != null) {
            recordControl.stop(camera);
        } else {
            recordControl.stopRecord();
        }
        recordControl.releaseRecord();
        lockCamera();
    }

    /**
     * Back to the live preview after a photo or a recording.
     */
    public void resetCamera() {
        if (camera == null) {
            openCamera();
            return;
        }
        lockCamera();
        startPreview();
    }

    /**
     * Frees the recorder and the camera, when the screen goes.
     */
    public void releaseRecord() {
        recordControl.releaseRecord();
        releaseCamera();
    }

    /**
     * The recorder unlocks the camera; it is taken back before this view uses it again.
     */
    private void lockCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.lock();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public interface onRecordFilePath {
        void onPath(String path);

        void onFinished(boolean finished);
    }

    public interface onBitmapResult {
        void onResult(Bitmap bitmap);
    }
}
