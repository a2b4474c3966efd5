/*
 * Shows one paged topic list, chosen once in onCreate from the intent extras: either the topics
 * userId has joined or every topic of circleId. Both choices use the same row type. A tap on a row
 * hands that topic's link to UrlScheme.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.IconName;
import net.duohuo.magappx.common.view.MagListView;

/**
 * A list of topics: with isMyTopic "true" the topics userId has joined, otherwise all topics of
 * circleId. A tap opens the topic's link.
 */
@SchemeName("showAllTopic")
public class ShowAllTopicActivity extends MagBaseActivity {
    @Extra
    String circleId;
    @Extra
    String userId;
    @Extra(def = "false")
    String isAllTopic;
    @Extra(def = "false")
    String isMyTopic;

    @BindView(R.id.listview)
    MagListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        // Only the exact string "true" picks the joined list. The default "false", a null, or any
        // other text falls back to the circle's topics.
        boolean myTopic = "true".equals(isMyTopic);
        setTitle(myTopic ? "参与的话题" : "全部话题");
        listView.setBackgroundResource(R.color.white);
        DataPageAdapter adapter;
        if (myTopic) {
            // Both branches use the "icon_name_line" row, so every item is an IconName, which is
            // what the click listener below casts to.
            adapter = new DataPageAdapter(getActivity(), API.User.joinTopic, "icon_name_line");
            adapter.param("user_id", userId);
        } else {
            adapter = new DataPageAdapter(getActivity(), API.Show.topicAll, "icon_name_line");
            // This branch sends only circle_id, so userId is ignored here.
            adapter.param("circle_id", circleId);
        }
        adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                UrlScheme.toUrl(getActivity(), ((IconName) object).getLink());
            }
        });
        // The first page is requested with next() before the list gets the adapter.
        adapter.next();
        listView.setAutoLoad();
        listView.setAdapter(adapter);
    }
}
