/*
 * Opens each entry of the main screen's shortcut popup and checks the screen it starts. The
 * entry() helper clicks the bar action, takes the latest popup from Robolectric and clicks an
 * entry in it. Search submits a keyword and must open a web page whose URL carries the keyword
 * encoded.
 */
package net.duohuo.magappx.more;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zxing.activity.CaptureActivity;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.common.web.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shortcut popup of the main screen's bar: search, scan and help. */
@RunWith(RobolectricTestRunner.class)
public class ShortPopuViewTest {

    /** Opens the popup from the bar's action and taps the entry; the screen that it opens. */
    static Activity entry(Activity tabs, int id) {
        tabs.findViewById(R.id.navi_action).performClick();
        // The popup is taken from the application's shadow; it must be showing before its content
        // is used.
        PopupWindow popup = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        return AppRun.next(5000);
    }

    @Test
    public void theBarActionOpensSearchScanAndHelp() {
        // Called only to have the backend ready before the app launches and sends requests.
        AppRun.backend();
        Activity tabs = AppRun.launch();

        Activity search = entry(tabs, R.id.short_search_layout);
        assertTrue(search instanceof ShortSearchActivity);
        ((EditText) search.findViewById(R.id.content)).setText("早起");
        search.findViewById(R.id.search).performClick();
        Activity page = AppRun.next(5000);
        assertTrue(page instanceof CommonWebActivity);
        // The keyword arrives UTF-8 percent-encoded in the URL's query.
        assertEquals("http://m.app.example/mag/page/search?keyword=%E6%97%A9%E8%B5%B7", page.getIntent().getStringExtra("url"));

        assertTrue(entry(tabs, R.id.short_scan_layout) instanceof CaptureActivity);

        Activity help = entry(tabs, R.id.short_help_layout);
        assertTrue(help instanceof CommonWebActivity);
        assertEquals("http://m.app.example/mag/page/about", help.getIntent().getStringExtra("url"));
    }
}
