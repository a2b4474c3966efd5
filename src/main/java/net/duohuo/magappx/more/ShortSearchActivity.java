/*
 * Reads url and fid from the starting extras, runs search from the search button or the keyboard's
 * search action, and builds the link by appending the encoded words and board before handing it to
 * UrlScheme.toUrl. The cancel button only finishes the screen.
 */
package net.duohuo.magappx.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Search box of the shortcut popup. The search opens url (the site's search page) with the
 * words as "keyword", and the board as "fid" when one is given.
 */
@SchemeName("shortSearch")
public class ShortSearchActivity extends MagBaseActivity {

    /**
     * Both default to "", so url.contains in search never sees null; an empty url gives a link
     * starting "?keyword=".
     */
    @Extra(def = "")
    String url;
    @Extra(def = "")
    String fid;

    @BindView(R.id.content)
    EditText contentV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasNavigatorBar(false);
        setContentView(R.layout.short_search_activity);
        contentV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; other actions return false and
                // keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.search)
    public void search() {
        String keyword = contentV.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return;
        }
        IUtil.hideSoftInput(contentV);
        // The separator follows url: "/s" becomes "/s?keyword=...", and "/s?a=1" becomes
        // "/s?a=1&keyword=..."; URLEncoder turns a space into "+".
        String link = url + (url.contains("?") ? "&" : "?") + "keyword=" + encode(keyword);
        if (!TextUtils.isEmpty(fid)) {
            // Appended with "&" because the line above always leaves a "?" in link.
            link = link + "&fid=" + encode(fid);
        }
        UrlScheme.toUrl(this, link);
    }

    @OnClick(R.id.cacel)
    public void cancel(View v) {
        finish();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback to the raw
            // text should not be reached.
            return text;
        }
    }
}
