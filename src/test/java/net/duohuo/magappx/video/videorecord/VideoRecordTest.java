/*
 * Tests the camera screen under Robolectric. setUp registers one back camera and a 480p profile so
 * the screen can start, then opens it through the URL scheme. press() holds the record button for
 * a given time while the looper runs. confirm() waits for the preview, confirms, and returns the
 * named result extra.
 */
package net.duohuo.magappx.video.videorecord;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.UrlScheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera screen: a tap takes a photo, a long press records a video; confirming hands the file back. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest {

    Activity camera;

    @Before
    public void setUp() {
        // Without a registered camera and a profile at index 0, Robolectric offers no camera and
        // no recording settings.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_480P, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.toUrl(host, "magapp://videoRecord");
        camera = AppRun.next(5000);
        assertTrue(camera instanceof VideoRecordActivity);
    }

    /** Presses the record button for about millis, the main looper running meanwhile. */
    void press(long millis) {
        View slider = camera.findViewById(R.id.video_camera_slider);
        // The same down time is reused in the up event, so both belong to one gesture.
        long down = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The wait ends by the predicate once millis have passed; its timeout is a second longer:
        // 2500 gives 3500.
        long end = System.currentTimeMillis() + millis;
        AppRun.waitFor(() -> System.currentTimeMillis() > end, millis + 1000);
        slider.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Confirms what was taken; the extra that the screen hands back. */
    String confirm(String extra) {
        // The preview becomes visible once the photo or video is ready.
        assertTrue(AppRun.waitFor(() -> camera.findViewById(R.id.video_show_view).getVisibility() == View.VISIBLE, 5000));
        camera.findViewById(R.id.video_camera_confirm).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        return shadowOf(camera).getResultIntent().getStringExtra(extra);
    }

    @Test
    public void aTapTakesAPhoto() {
        // A 100 ms press must count as a tap, and so give the "photo" extra.
        press(100);
        String photo = confirm("photo");
        assertTrue(new File(photo).length() > 0);
    }

    @Test
    public void aLongPressRecordsAVideo() {
        // A 2500 ms press must count as a long press, and so record a video.
        press(2500);
        String video = confirm("video");
        // The path is the message, so a failure shows the returned value.
        assertTrue(video, video.endsWith(".mp4"));
    }
}
