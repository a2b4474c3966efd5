/*
 * Lists a circle's popular posts by time window. Four header tabs pick the window, and onTabChange
 * maps the tab index to the adapter's "type" parameter and reloads. onCreate starts with type 3,
 * the value for tab 0, so the first load matches the first tab.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("showHotList")
public class ShowHotListActivity extends MagBaseActivity implements ShowListHeadTab.OnTabChangeListener{
    @Extra
    String circleId;
    @BindView(R.id.listview)
    MagListView listview;
    ShowListHeadTab tabs;
    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;

    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_list_hot);
        setTitle("热门推荐");
        tabs = new ShowListHeadTab(getActivity(),"24小时","本周","本月","全部");
        tabs.setOnTabChangeListener(this);
        tabs.tabsAddTo(tabsLayout);
        listview.addHeaderView(tabs.getRootView());
        listview.setBackgroundResource(R.color.white);
        adapter = new DataPageAdapter(getActivity(), "http://m.mag-portal.example/mag/circle/v1/show/contentHot","show_item");
        // Every page request carries the circle id; only "type" changes between tabs.
        adapter.param("circle_id",circleId);
        adapter.param("type",3);
        adapter.refresh();
        listview.setAdapter(adapter);
    }

    @Override
    public void onTabChange(int tab) {
        // Tab index runs opposite to type: 0 gives 3, 1 gives 2, 2 gives 1, and tab 3 sets type to
        // null; any other index keeps the previous type.
        if(tab ==0){
            adapter.param("type",3);
        }else if(tab ==1){
            adapter.param("type",2);
        }else if(tab ==2){
            adapter.param("type",1);
        }else if(tab ==3){
            adapter.param("type",null);
        }
        listview.autoRefresh();
        // Jumps the list to its last header row so the reloaded results start just below the
        // header area.
        listview.setSelection(listview.getHeaderViewsCount()-1);
    }
}
