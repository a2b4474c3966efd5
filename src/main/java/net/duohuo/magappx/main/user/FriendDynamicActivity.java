/*
 * Lists a user's friend activity feed, opened by the "friendDynamic" scheme with userId and an
 * optional title. onCreate sets a grey background and creates a DataPageAdapter with user_id and
 * type parameters. It enables the adapter's cache and starts loading, then inflates a stub to
 * serve as the list's empty view.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.FriendDynamicDataView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

@SchemeName("friendDynamic")
public class FriendDynamicActivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listView;

    @Extra
    String userId;

    @Extra
    String title;

    List list = new ArrayList<>();

    @BindColor(R.color.grey_bg)
    int grey_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        // Falls back to a default title when the title extra is null or empty.
        setTitle(TextUtils.isEmpty(title) ? "好友动态" : title);
        listView.setBackgroundColor(grey_bg);
        DataPageAdapter adapter = new DataPageAdapter(this, "http://m.app.example/mag/user/v1/User/userActivityPage", FriendDynamicBean.class, FriendDynamicDataView.class);
        adapter.param("user_id", userId);
        adapter.param("type", 2);
        adapter.cache();
        // Parameters and caching are configured before next() starts loading.
        adapter.next();
        listView.setAdapter(adapter);

        ViewStub viewStub = (ViewStub) findViewById(R.id.empty_box);
        viewStub.inflate();
        View emptyV = findViewById(R.id.listview_empty);
        View imageView = findViewById(R.id.list_empty_image);
        // The text view is looked up inside the inflated empty view, while the image is searched
        // from the activity's root view.
        View textView = emptyV.findViewById(R.id.list_empty_text);
        ((ImageView)imageView).setImageResource(R.drawable.defaultpage_friend_status);
        ((TextView)textView).setText("还没有任何好友动态 ");
        listView.setEmptyView(emptyV);
    }
}
