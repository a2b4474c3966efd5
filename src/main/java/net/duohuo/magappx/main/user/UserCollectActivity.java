/*
 * Shows the current user's paged list of collected items and reloads it whenever a "collect" event
 * arrives on the event bus. onCreate builds the adapter, starts loading, attaches the adapter and
 * an empty-state view, then registers a listener keyed by this class's simple name. onDestroy
 * removes that same registration, so registration and removal must use the same event name and
 * key.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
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
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.UserCollectDataView;
import net.duohuo.magappx.main.user.model.UserCollectItem;

@SchemeName("userCollect")
public class UserCollectActivity extends MagBaseActivity {

    @Extra
    String userId;

    @BindColor(R.color.grey_bg)
    int grey_bg;

    @BindView(R.id.listview)
    MagListView listView;

    @Inject
    EventBus bus;

    List list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        getNavigator().setNaviBackTitle("首页");
        setTitle("我的收藏");
        listView.setBackgroundColor(grey_bg);
        final DataPageAdapter adapter = new DataPageAdapter(this, "http://m.app.example/mag/user/v1/User/userCollectList", UserCollectItem.class, UserCollectDataView.class);

        // Starts the first page request before the adapter is handed to the list view.
        adapter.next();

        listView.setAdapter(adapter);
        ViewStub stub = (ViewStub)findViewById(R.id.empty_box);
        stub.inflate();
        View view1 = findViewById(R.id.listview_empty);
        ImageView emptyImageV = (ImageView) findViewById(R.id.list_empty_image);
        TextView emptyTextV = (TextView) findViewById(R.id.list_empty_text);
        emptyImageV.setImageResource(R.drawable.defaultpage_collection);
        emptyTextV.setText("看到喜欢的内容可以收藏起来哦");
        listView.setEmptyView(view1);
        // The listener is keyed by getClass().getSimpleName(), and adapter is final so the
        // callback can capture it. Each "collect" event hides the adapter's progress indicator and
        // reloads the list through refresh(), then returns the base doInUI result.
        bus.registerListener("collect", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.hideProgress();
                adapter.refresh();
                return super.doInUI(event);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bus arrives by injection; the null check keeps onDestroy from calling into a bus that
        // was never set.
        if (bus != null) {
            bus.unregisterListener("collect", getClass().getSimpleName());
        }
    }


}
