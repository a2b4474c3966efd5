/*
 * Shows one site notice, held as a raw JSON object, in the same row layout as the conversation
 * list. It reads the keys pic, title, content and create_time_str. The time is the server's
 * ready-made string, not milliseconds formatted on the device.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

/**
 * One notice or reminder of the site: picture, title, text and time.
 */
public class NoticeDataView extends DataView<JSONObject> {
    SimpleDraweeView headV;
    TextView titleV;
    TextView contentV;
    TextView timeV;

    public NoticeDataView(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.chatb_item_notice, null);
        setView(v);
        // Views are looked up once here and reused on each bindView, instead of through bindings.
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
