/*
 * Opens the check-in list of circle 200 through the URL scheme and finds the post by its text. It
 * then climbs up to the post's list row and clicks the first picture there. The player that starts
 * must have fetched the video to a local file identical to the seed's resource, and must be
 * playing it.
 */
package net.duohuo.magappx.video.videoplay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.UrlScheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A check-in post's video (a file of the seed): its picture opens the player, which fetches the video and plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class VideoPicActivityTest {

    @Test
    public void aPostsVideoIsFetchedAndPlayed() throws Exception {
        AppRun.backend();
        // A bare activity serves only as the context that UrlScheme needs to start the list.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.toUrl(host, "magapp://punchCardList?circleId=200");
        Activity page = AppRun.next(5000);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(page, "晨跑打卡"), 10000));
        View row = AppRun.find(page.getWindow().getDecorView(), "晨跑打卡");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ViewGroup pics = row.findViewById(R.id.pic_box);
        ((ViewGroup) pics.getChildAt(0)).getChildAt(0).performClick();

        Activity player = AppRun.next(5000);
        assertTrue(player instanceof VideoPicActivity);
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.videoPicView)).getChildAt(0);
        ShadowVideoView shadow = shadowOf(video);
        // The URI is set only once the fetch is done; 10 s allow for the download.
        assertTrue(AppRun.waitFor(() -> shadow.getVideoURIString() != null, 10000));
        byte[] clip = getClass().getClassLoader().getResourceAsStream("backend/seed/clockin-run.mp4").readAllBytes();
        // A byte-for-byte match shows that the played file is the seed's video, not some other
        // file.
        assertArrayEquals(clip, Files.readAllBytes(new File(shadow.getVideoURIString()).toPath()));
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }
}
