/*
 * Builds a picture box in a plain activity with one picture and one video entry, taps the video's
 * cell and checks that LookPictureActivity opens on that item. The pager's pages are told apart by
 * whether their video view is visible. A MediaPlayer reporting 720x960 is prepared against a
 * ShadowMediaPlayer source and handed to the VideoView's prepared listener. After that the loading
 * view is gone and the video measures at screen width with height width*960/720.
 */
package net.duohuo.magappx.common.comp.videopic;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.circle.show.LookPictureActivity;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.model.Pic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture-or-video page, opened from a post's pictures: a portrait video is fitted to the screen's width at its own ratio. */
@RunWith(RobolectricTestRunner.class)
public class VideoAndPicViewTest {

    @Test
    public void aPortraitVideoKeepsItsRatioAndAPictureShowsAsAPicture() throws Exception {
        AppRun.backend();
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout box = new FrameLayout(post);
        post.setContentView(box);
        List<Pic> pics = new ArrayList<>();
        Pic picture = new Pic();
        picture.setUrl("http://m.app.example/seed/lake_400x300.png");
        pics.add(picture);
        Pic video = new Pic();
        video.setUrl("http://m.app.example/seed/clip_720x960.png");
        video.setVideoUrl("http://m.app.example/video/clip.mp4");
        pics.add(video);
        PicBoxDataView picBox = new PicBoxDataView(post, box);
        // The box is laid out for a 600 px width before its data is set.
        picBox.width(600);
        picBox.setData(pics);
        // The box's first child is the picture layout and its first child the row holding both
        // cells; index 1 is the video, matching its place in pics.
        ViewGroup row = (ViewGroup) ((ViewGroup) box.getChildAt(0)).getChildAt(0);
        row.getChildAt(1).performClick();
        LookPictureActivity look = (LookPictureActivity) AppRun.next(5000);
        ViewPager pager = (ViewPager) look.findViewById(R.id.viewpager);
        // The pager opens on index 1, the tapped entry's position in the list.
        assertEquals(1, pager.getCurrentItem());

        View videoPage = null;
        View picturePage = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page whose videoView is visible is the video's; any other page is taken as the
            // picture page.
            if (page.findViewById(R.id.videoView).getVisibility() == View.VISIBLE) {
                videoPage = page;
            } else {
                picturePage = page;
            }
        }
        assertEquals(View.VISIBLE, picturePage.findViewById(R.id.frescoView).getVisibility());
        View videoView = videoPage.findViewById(R.id.videoView);
        // The overrides make the listener see a 720x960 portrait video whatever the data source
        // holds.
        MediaPlayer player = new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 720;
            }

            @Override
            public int getVideoHeight() {
                return 960;
            }
        };
        // ShadowMediaPlayer needs media info registered for a source before setDataSource and
        // prepare; here the duration is 3000 ms and the preparation delay 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        player.setDataSource(video.getVideoUrl());
        player.prepare();
        // Calls the listener the page set on the VideoView directly, as a real prepare would.
        shadowOf((VideoView) videoView).getOnPreparedListener().onPrepared(player);
        assertEquals(View.GONE, videoPage.findViewById(R.id.loading).getVisibility());
        int width = ((WindowManager) look.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // UNSPECIFIED specs leave the view free to choose its own size from the video ratio.
        videoView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(width, videoView.getMeasuredWidth());
        // Integer math: a 480 px screen gives 480*960/720 = 640; one pixel of slack allows for
        // rounding.
        assertTrue(videoView.getMeasuredHeight() + " for " + width, Math.abs(videoView.getMeasuredHeight() - width * 960 / 720) <= 1);
    }
}
