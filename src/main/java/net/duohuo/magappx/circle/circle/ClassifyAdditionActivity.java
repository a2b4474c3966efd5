/*
 * Shows the circle groups as a list for adding circles, reached by the "classifyAddtion" scheme. A
 * single paged adapter loads the group API into CircleClassifyItem rows drawn by
 * CircleClassifyView. The screen has no extras, no empty view and no logic beyond starting the
 * first page.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.circle.dataview.CircleClassifyView;
import net.duohuo.magappx.circle.circle.model.CircleClassifyItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * Adding circles by category: the categories (circle groups); a row opens that category's
 * circles (CircleSortActivity), where they are joined.
 */
@SchemeName("classifyAddtion")
public class ClassifyAdditionActivity extends MagBaseActivity {

    @BindView(R.id.listview)
    MagListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("添加圈子");
        listView.setBackgroundResource(R.color.white);
        // The list takes no params. Every user gets the same groups from circleGroup.
        DataPageAdapter adapter = new DataPageAdapter(this, API.Circle.circleGroup, CircleClassifyItem.class, CircleClassifyView.class);
        // Loading starts before the adapter is attached to the list, as in the other list screens.
        adapter.next();
        listView.setAdapter(adapter);
    }
}
