/*
 * Loads a paged list of activities, renders each one as a row, and routes a tapped row to its
 * link. DataPageAdapter fetches pages from API.Find.find_act_all_list as plain JSONObjects and
 * hands each one to ActivityDataView for drawing. Taps come back to the activity through
 * BeanAdapter's OnItemClickListener. Both the row and the click handler read fields by key from
 * the same JSONObject, so the server's keys "pic", "title", "des" and "link" are the contract
 * between them.
 */
package net.duohuo.magappx.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import butterknife.BindView;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * All activities of the site, without categories (API.Find.find_act_all_list), one row each with
 * its picture, title and description; a tap opens the activity's link.
 */
@SchemeName("activitylist")
public class AllFindActivity extends MagBaseActivity implements BeanAdapter.OnItemClickListener {

    @BindView(R.id.listview)
    MagListView listV;

    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("全部活动");
        // Items are JSONObject.class, which is why onItemClick may cast obj and bindView reads
        // values by key without a model class.
        adapter = new DataPageAdapter(getActivity(), API.Find.find_act_all_list, JSONObject.class, ActivityDataView.class);
        // Registers this activity so that row taps arrive in onItemClick.
        adapter.setOnItemClickListener(this);
        // Starts loading the first page before the adapter is handed to the list view.
        adapter.refresh();
        listV.setAdapter(adapter);
    }

    @Override
    public void onItemClick(Object obj, int position) {
        // A missing "link" key gives null, which TextUtils.isEmpty treats as empty, so such a row
        // ignores taps.
        String link = ((JSONObject) obj).getString("link");
        if (!TextUtils.isEmpty(link)) {
            UrlScheme.toUrl(getActivity(), link);
        }
    }

    /**
     * One activity row: pic, title, des.
     */
    public static class ActivityDataView extends DataView<JSONObject> {

        @BindView(R.id.pic)
        FrescoImageView picV;
        @BindView(R.id.title)
        TextView titleV;
        @BindView(R.id.des)
        TextView desV;

        public ActivityDataView(Context context) {
            super(context);
            // The row layout is inflated without a parent and given to DataView through setView,
            // where the pic, title and des views are found.
            setView(LayoutInflater.from(context).inflate(R.layout.find_activity_item, null));
        }

        @Override
        public void bindView(JSONObject item) {
            // A null item returns early, so the row keeps whatever it showed before.
            if (item == null) {
                return;
            }
            // R.color.image_def is passed to loadView as the default image for the picture.
            picV.loadView(item.getString("pic"), R.color.image_def);
            titleV.setText(item.getString("title"));
            desV.setText(item.getString("des"));
        }
    }
}
