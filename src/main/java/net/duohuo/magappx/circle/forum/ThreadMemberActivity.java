/*
 * Shows one paged list that loads from API.Forum.forumMember, with a row view per member. The two
 * extras, circle_id and fid, are sent as request params.
 */
package net.duohuo.magappx.circle.forum;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.forum.dataview.ForumMemeberDataView;
import net.duohuo.magappx.circle.forum.model.ForumMemberItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * The members (fans) of a board; a row opens the member's home page.
 */
@SchemeName("threadMember")
public class ThreadMemberActivity extends MagBaseActivity {

    /**
     * Either extra may be absent. Its param is then set with a null value, and what that does
     * depends on DataPageAdapter.
     */
    @Extra
    String circle_id;

    @Extra
    String fid;

    @BindView(R.id.listview)
    MagListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("成员");
        listView.setBackgroundResource(R.color.white);
        DataPageAdapter adapter = new DataPageAdapter(this, API.Forum.forumMember, ForumMemberItem.class, ForumMemeberDataView.class);
        adapter.param("circle_id", circle_id);
        adapter.param("fid", fid);
        // next() requests the first page, and the rows appear once it loads into the adapter
        // attached below.
        adapter.next();
        listView.setAdapter(adapter);
    }
}
