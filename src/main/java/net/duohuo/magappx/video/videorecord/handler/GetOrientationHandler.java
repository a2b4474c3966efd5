package net.duohuo.magappx.video.videorecord.handler;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.duohuo.magappx.video.videorecord.listener.OrientationSensorListener;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

/**
 * Gets the phone's orientation (0, 90, 180 or 270) from OrientationSensorListener, keeps it for
 * the recorder's orientation hint and turns the given view so that it stays upright.
 */
public class GetOrientationHandler extends Handler {

    private View view;
    private SharedPreferencesUtil sp;

    public GetOrientationHandler(View view) {
        this.view = view;
        sp = new SharedPreferencesUtil();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == OrientationSensorListener.ORIENTATION) {
            int orientation = msg.arg1;
            sp.saveOrientation(orientation);
            view.setRotation(-orientation);
        }
    }
}
