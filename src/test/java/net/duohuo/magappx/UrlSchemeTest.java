/*
 * Feeds links to UrlScheme.toUrl from a bare resumed activity and checks the intent that each link
 * starts, read back from the application's shadow. The open helper pairs each call with
 * getNextStartedActivity, which consumes that intent. Each assertion therefore sees the start
 * caused by its own link.
 */
package net.duohuo.magappx;

import android.app.Activity;
import android.content.Intent;

import net.duohuo.magappx.circle.forum.ThreadListActivity;
import net.duohuo.magappx.common.web.CommonWebActivity;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links: app routes with their params, fragment routes, web pages, other schemes (the dialer), and posting behind the login. */
@RunWith(RobolectricTestRunner.class)
public class UrlSchemeTest {

    Activity activity;

    @Before
    public void setUp() {
        // A plain Activity is enough to serve as the context that toUrl starts from.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns null when the link started nothing, and the assertions that follow would then throw.
     */
    Intent open(String link) {
        UrlScheme.toUrl(activity, link);
        return shadowOf(AppRun.app()).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheirScreens() {
        // Query parameters come back as string extras, so fid=12 is read as "12".
        Intent route = open("magapp://forumThreadList?fid=12&circleId=3");
        assertEquals(ThreadListActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("12", route.getStringExtra("fid"));
        assertEquals("3", route.getStringExtra("circleId"));

        // The token value ends in '='. The check shows it reaches the url extra whole and followed
        // by '&', rather than cut at the '='.
        Intent fragment = open("magapp://infolist?cat_id=1&token=YWJj=");
        assertEquals(FragmentDisplayActivity.class.getName(), fragment.getComponent().getClassName());
        assertTrue(fragment.getStringExtra("url").contains("token=YWJj=&"));

        Intent web = open("http://m.app.example/mag/page/about");
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.app.example/mag/page/about", web.getStringExtra("url"));

        // A scheme with no app route comes out as an ACTION_VIEW intent that carries the link as
        // its data.
        Intent dial = open("tel:10086");
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void postingWithoutALoginAsksForIt() {
        // No account logs in within this test, so the route must start LoginActivity instead of
        // the posting screen.
        Intent post = open("magapp://showPost?circle_id=1");
        assertEquals(LoginActivity.class.getName(), post.getComponent().getClassName());
    }
}
