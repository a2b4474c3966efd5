/*
 * Runs DataPageAdapter against the backend replacement, which AppRun.backend starts and points Net
 * at. For category 1 the pages hold 20 items, then 5, then none. Each next asks for the following
 * page and appends it; an empty page ends paging, so later next calls load nothing, and refresh
 * starts again from the first page, replacing the list. singlePage stops paging after the first
 * load.
 */
package net.duohuo.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.API;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.info.model.InfoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pages of an info category from the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class DataPageAdapterTest {

    public static class TitleRow extends DataView<InfoItem> {
        TextView title;

        public TitleRow(Context context) {
            super(context);
            title = new TextView(context);
            setView(title);
        }

        @Override
        public void bindView(InfoItem item) {
            title.setText(item.getTitle());
        }
    }

    Activity activity;

    @Before
    public void setUp() {
        AppRun.backend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pagesAreAppendedUntilAnEmptyPage() {
        DataPageAdapter adapter = new DataPageAdapter(activity, API.Info.list, InfoItem.class, TitleRow.class);
        adapter.param("cat_id", 1);
        final AtomicInteger loads = new AtomicInteger();
        // Counts successful loads; waitFor turns the main looper, which delivers them.
        adapter.addOnLoadSuccessCallBack((task, page) -> loads.incrementAndGet());
        adapter.refresh();
        assertTrue(AppRun.waitFor(() -> loads.get() == 1, 10000));
        assertEquals(20, adapter.getCount());
        // The row is the TextView given to setView, holding item 0's title.
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals(((InfoItem) adapter.getItem(0)).getTitle(), ((TextView) row).getText().toString());

        adapter.next();
        assertTrue(AppRun.waitFor(() -> loads.get() == 2, 10000));
        // 20 + 5.
        assertEquals(25, adapter.getCount());
        adapter.next();
        assertTrue(AppRun.waitFor(() -> loads.get() == 3, 10000));
        adapter.next();
        // Gives a wrongly started load 300 ms to show up; the false result is ignored.
        AppRun.waitFor(() -> false, 300);
        // The third, empty page still counted as a load; the fourth next made none.
        assertEquals(3, loads.get());
        assertEquals(25, adapter.getCount());

        adapter.refresh();
        assertTrue(AppRun.waitFor(() -> loads.get() == 4, 10000));
        // 20, not 45: refresh replaces the list.
        assertEquals(20, adapter.getCount());
    }

    @Test
    public void typeKeysMakeTheRegisteredRows() {
        // registerType ties the key to the bean and row classes that the key constructor below
        // uses.
        DataPageAdapter.registerType("info_title", InfoItem.class, TitleRow.class);
        DataPageAdapter adapter = new DataPageAdapter(activity, API.Info.list, "info_title");
        adapter.param("cat_id", 1);
        // One page only, so the next call below loads nothing.
        adapter.singlePage();
        final AtomicInteger loads = new AtomicInteger();
        adapter.addOnLoadSuccessCallBack((task, page) -> loads.incrementAndGet());
        adapter.refresh();
        assertTrue(AppRun.waitFor(() -> loads.get() == 1, 10000));
        adapter.next();
        AppRun.waitFor(() -> false, 300);
        assertEquals(1, loads.get());
        assertEquals(20, adapter.getCount());
    }
}
