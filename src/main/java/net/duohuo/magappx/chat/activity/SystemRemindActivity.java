package net.duohuo.magappx.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 同城提醒: the site's reminders, newest first. A reminder with a link opens it.
 */
@SchemeName("systemRemind")
public class SystemRemindActivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listView;

    private DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatb_list_activity);
        getNavigator().setTitle("同城提醒");
        adapter = new DataPageAdapter(this, API.Chat.remindList, JSONObject.class, RemindDataView.class);
        adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                String link = ((JSONObject) object).getString("link");
                if (!TextUtils.isEmpty(link)) {
                    UrlScheme.toUrl(SystemRemindActivity.this, link);
                }
            }
        });
        adapter.next();
        listView.setAdapter(adapter);
    }

    /**
     * One reminder: picture, title, text and time.
     */
    public static class RemindDataView extends DataView<JSONObject> {
        SimpleDraweeView headV;
        TextView titleV;
        TextView contentV;
        TextView timeV;

        public RemindDataView(Context context) {
            super(context);
            View v = LayoutInflater.from(context).inflate(R.layout.chatb_item_notice, null);
            setView(v);
            headV = (SimpleDraweeView) v.findViewById(R.id.item_head);
            titleV = (TextView) v.findViewById(R.id.item_title);
            contentV = (TextView) v.findViewById(R.id.item_content);
            timeV = (TextView) v.findViewById(R.id.item_time);
        }

        @Override
        public void bindView(JSONObject data) {
            headV.setImageURI(data.getString("pic"));
            titleV.setText(data.getString("title"));
            contentV.setText(data.getString("content"));
            timeV.setText(data.getString("create_time_str"));
        }
    }
}
