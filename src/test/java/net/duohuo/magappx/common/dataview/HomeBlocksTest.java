/*
 * Renders one home block at a time through a DataPageAdapter chosen by type key, inside a
 * FrameLayout set as the activity's content, and taps its parts. row() builds, attaches and waits
 * for the laid-out row, and opened() reads the url extra of the next started activity's intent.
 * Blocks are parsed from JSON into their models with fastjson, so the keys in the strings must
 * match the model's fields for the values to arrive.
 */
package net.duohuo.magappx.common.dataview;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.common.dataview.model.CombPicItem;
import net.duohuo.magappx.common.dataview.model.IconNavigatorScrollItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page blocks, as a list given their type keys shows them: pictures and icons that open their links. */
@RunWith(RobolectricTestRunner.class)
public class HomeBlocksTest {

    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The block's row of a list given its type key, shown on the screen. */
    View row(String key, Object block) {
        // The type key passed here selects which block view the adapter builds.
        DataPageAdapter adapter = new DataPageAdapter(activity, null, key);
        adapter.addAll(Collections.singletonList(block));
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        // The row is attached to the content view so it gets laid out; waiting for a non-zero
        // height means visibilities and clicks reflect a real layout.
        View row = adapter.getView(0, null, list);
        list.addView(row);
        AppRun.waitFor(() -> row.getHeight() > 0, 5000);
        return row;
    }

    /** The link that the last tap opened; the looper runs, so that the next tap counts. */
    String opened() {
        AppRun.waitFor(() -> true, 0);
        // getNextStartedActivity removes the intent it returns, so each call yields the next link;
        // if no activity was started it returns null and the next line throws.
        Intent it = shadowOf(AppRun.app()).getNextStartedActivity();
        return it.getStringExtra("url");
    }

    @Test
    public void aBigAndTwoSmallPicturesOpenTheirLinks() {
        // Style 3 with three items puts the first in the big slot and the other two in small ones;
        // a non-zero top_blank shows the top gap.
        CombPicItem block = JSON.parseObject("{\"style\":3,\"top_blank\":\"2\",\"items\":["
                + "{\"pic\":\"http://m.app.example/seed/big.png\",\"link\":\"http://m.app.example/mag/page/a\"},"
                + "{\"pic\":\"http://m.app.example/seed/b.png\",\"link\":\"http://m.app.example/mag/page/b\"},"
                + "{\"pic\":\"http://m.app.example/seed/c.png\",\"link\":\"http://m.app.example/mag/page/c\"}]}", CombPicItem.class);
        View row = row("comb_pic", block);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_first).getVisibility());
        // This style hides the second layout entirely.
        assertEquals(View.GONE, row.findViewById(R.id.rl_second).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.top_blank).getVisibility());
        row.findViewById(R.id.rl_first_pic).performClick();
        assertEquals("http://m.app.example/mag/page/a", opened());
        // fourthPic holds the third item, so it opens link c.
        row.findViewById(R.id.fourthPic).performClick();
        assertEquals("http://m.app.example/mag/page/c", opened());
    }

    @Test
    public void tenIconsInTwoLinesOfFourMakeTwoPages() {
        StringBuilder items = new StringBuilder();
        // Ten items named 服务1 to 服务10, linking s1 to s10.
        for (int i = 1; i <= 10; i++) {
            items.append(i > 1 ? "," : "").append("{\"name\":\"服务").append(i).append("\",\"pic\":\"http://m.app.example/seed/i")
                    .append(i).append(".png\",\"link\":\"http://m.app.example/mag/page/s").append(i).append("\"}");
        }
        IconNavigatorScrollItem block = JSON.parseObject("{\"top_blank\":\"0\",\"title_show\":\"true\",\"title\":\"便民服务\","
                + "\"more_show\":\"false\",\"line\":\"2\",\"line_item_count\":\"4\",\"items\":[" + items + "]}", IconNavigatorScrollItem.class);
        View row = row("icon_navigator_scroll", block);
        assertTrue(AppRun.texts(row).contains("便民服务"));
        ViewPager pager = (ViewPager) row.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        GridView first = (GridView) pager.getChildAt(0);
        assertEquals(8, first.getAdapter().getCount());
        assertEquals(4, first.getNumColumns());
        assertTrue(AppRun.texts(first).contains("服务8"));
        // The third cell, index 2, is 服务3 and opens s3.
        ViewGroup cell = (ViewGroup) first.getChildAt(2);
        cell.performClick();
        assertEquals("http://m.app.example/mag/page/s3", opened());
    }
}
