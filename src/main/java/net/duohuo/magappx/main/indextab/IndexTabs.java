package net.duohuo.magappx.main.indextab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * Builds the bottom tabs from the page config "index_fragment", a JSON array of
 * {name, link, icon, icon_checked}. Each tab's page is the fragment of its link. TabView takes
 * drawable ids, so icon and icon_checked are not read: every tab has the app's two tab icons.
 */
public class IndexTabs {

    /**
     * Adds one tab view per entry to tabBox and returns the tabs in the same order. An entry whose
     * link gives no tab page is left out.
     */
    public static List<TabView> build(Context context, ViewGroup tabBox, String indexFragment) {
        List<TabView> tabs = new ArrayList<>();
        if (TextUtils.isEmpty(indexFragment)) {
            return tabs;
        }
        JSONArray items = JSONArray.parseArray(indexFragment);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            String link = item.getString("link");
            Fragment fragment = UrlScheme.urlToFragment(link);
            if (!(fragment instanceof TabFragment)) {
                continue;
            }
            View view = inflater.inflate(R.layout.index_tab_item, tabBox, false);
            tabBox.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            TabView tabView = new TabView(view, ((TabFragment) fragment).getClass());
            // The fragment made from the link keeps the link's params as its arguments.
            tabView.tabFragment = (TabFragment) fragment;
            tabView.needLogin = "1".equals(UrlScheme.getParamMap(link).getString("needlogin"));
            tabView.setIconAndText(R.drawable.index_tab_icon_n, R.drawable.index_tab_icon_f, item.getString("name"));
            tabView.setUnReadCount(0);
            tabs.add(tabView);
        }
        return tabs;
    }
}
