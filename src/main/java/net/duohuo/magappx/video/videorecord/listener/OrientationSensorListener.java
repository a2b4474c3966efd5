package net.duohuo.magappx.video.videorecord.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Turns accelerometer readings into the phone's orientation, snapped to 0, 90, 180 or 270
 * degrees clockwise from portrait, and sends each change to the handler (what ORIENTATION,
 * arg1 the degrees). A phone lying flat keeps the last orientation.
 */
public class OrientationSensorListener implements SensorEventListener {

    public static final int ORIENTATION = 888;

    private Handler handler;
    private int lastOrientation = -1;

    public OrientationSensorListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        // Too flat to tell (tilt below about 30 degrees).
        if ((x * x + y * y) * 4 < z * z) {
            return;
        }
        float angle = (float) Math.toDegrees(Math.atan2(-y, x));
        int degrees = 90 - Math.round(angle);
        while (degrees >= 360) {
            degrees -= 360;
        }
        while (degrees < 0) {
            degrees += 360;
        }
        int orientation = ((degrees + 45) / 90 * 90) % 360;
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            handler.obtainMessage(ORIENTATION, orientation, 0).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
