/*
 * Lists the users the viewer has exchanged letters with, each row showing that user's last letter.
 * Rows are the parsed JSONObjects from the userMsgList endpoint, drawn by the nested
 * LetterUserDataView from the keys head, name, content and create_time_str. Tapping a row reads
 * user_id and name from the same object and opens the letterChat screen with them as uid and name.
 * These keys tie this list to LetterChatActivity.
 */
package net.duohuo.magappx.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 站内信: one row per user I exchanged letters with, showing the last letter. A row opens the
 * letters with that user.
 */
@SchemeName("onSiteLetter")
public class OnSiteLetterActivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listView;

    private DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatb_list_activity);
        getNavigator().setTitle("站内信");
        // With JSONObject as the row type each item stays the parsed object, which is why the
        // click listener casts it back.
        adapter = new DataPageAdapter(this, API.Chat.userMsgList, JSONObject.class, LetterUserDataView.class);
        adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                JSONObject item = (JSONObject) object;
                // fastjson's getString gives null for a missing key, so a row without user_id
                // opens the chat with a null uid.
                UrlSchemeProxy.letterChat(OnSiteLetterActivity.this)
                        .uid(item.getString("user_id")).name(item.getString("name")).go();
            }
        });
        adapter.next();
        listView.setAdapter(adapter);
    }

    /**
     * One user: avatar, name, last letter and its time.
     */
    public static class LetterUserDataView extends DataView<JSONObject> {
        SimpleDraweeView headV;
        TextView titleV;
        TextView contentV;
        TextView timeV;

        /**
         * Inflates the row once and keeps its four views, so bindView only has to set their
         * values.
         */
        public LetterUserDataView(Context context) {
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
            headV.setImageURI(data.getString("head"));
            titleV.setText(data.getString("name"));
            contentV.setText(data.getString("content"));
            // The time text is shown as the server sends it; no formatting happens here.
            timeV.setText(data.getString("create_time_str"));
        }
    }
}
