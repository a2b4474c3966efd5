/*
 * Lists nearby users, filtered by sex, once the device position is known. onCreate sets sex 0 on
 * the adapter and attaches it to the list, but the first page is requested only inside the
 * location callback, after lat and lng are set. The more action opens a bottom sheet whose sex
 * choice overwrites the sex param and refreshes the list, keeping the coordinates already set.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.bean.VisiterBean;
import net.duohuo.magappx.chat.dataview.VisiterDataView;
import net.duohuo.magappx.chat.view.dialog.NearByBottomDialog;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.LocationCmp;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 附近的人: users near my position, filtered by sex (0 all, 1 boys, 2 girls) from the sheet
 * behind the more icon, which also clears my position and leaves.
 */
@SchemeName("nearBy")
public class NearByActivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listView;

    private DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatb_list_activity);
        getNavigator().setTitle("附近的人");
        getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet is built on each tap; its listener uses adapter, which onCreate
                // assigns before any tap can happen.
                NearByBottomDialog dialog = new NearByBottomDialog(NearByActivity.this);
                dialog.getSex(new NearByBottomDialog.onSexChosen() {
                    @Override
                    public void setSex(int sex) {
                        // A later choice replaces the earlier one; lat and lng stay as the
                        // location callback set them.
                        adapter.param("sex", sex);
                        adapter.refresh();
                    }
                });
                dialog.show();
            }
        });
        adapter = new DataPageAdapter(this, API.Chat.nearByList, VisiterBean.class, VisiterDataView.class);
        // Set before any request, so the first page is always unfiltered.
        adapter.param("sex", 0);
        listView.setAdapter(adapter);
        Ioc.get(LocationCmp.class).getLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                adapter.param("lat", location.getLatitude());
                adapter.param("lng", location.getLongitude());
                // next() is called only here, so no request goes out without coordinates; each
                // time this listener fires it overwrites them and calls next() again.
                adapter.next();
            }
        });
    }
}
