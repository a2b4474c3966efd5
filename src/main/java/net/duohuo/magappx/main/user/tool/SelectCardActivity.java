/*
 * Lists the user's current cards page by page through a DataPageAdapter and turns a tap on one
 * into a SendTicketActivity launch. The screen is driven by the fields title, api, bean, row,
 * emptyText and type, which SelectTicketActivity overwrites in its constructor; Java runs field
 * initialisers and that constructor before onCreate, so onCreate sees the ticket values there. An
 * event-bus listener, registered in onCreate and removed in onDestroy, finishes the screen once
 * the gift is sent.
 */
package net.duohuo.magappx.main.user.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

import butterknife.BindView;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.model.Card;
import net.duohuo.magappx.main.user.view.CardView;

/**
 * Picks one of the user's current cards to give away in a chat. The pick opens SendTicketActivity
 * with the same "from" ("single" or "group"); this screen closes when the gift is sent.
 */
public class SelectCardActivity extends MagBaseActivity implements BeanAdapter.OnItemClickListener {

    @BindView(R.id.listview)
    MagListView listV;

    DataPageAdapter adapter;

    /**
     * Taken from the starting Intent and passed on unchanged; null when the caller gave no "from".
     */
    String from;

    EventBus bus;

    String title = "选择会员卡";

    String api = API.User.vipCardPage;

    Class<?> bean = Card.class;

    Class<? extends DataView> row = CardView.class;

    String emptyText = "暂无可用会员卡";

    /** The extra that SendTicketActivity reads: its "type" and the key of the picked item. */
    String type = "card";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardlist);
        setTitle(title);
        from = getIntent().getStringExtra("from");
        listV.setPadding(0, IUtil.dip2px(this, 15), 0, 0);
        adapter = new DataPageAdapter(getActivity(), api, bean, row);
        adapter.setOnItemClickListener(this);
        // Only the current cards ("list") can be given; the history is left out.
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int p) {
                // A failed request or a reply without data yields null instead of a list.
                if (!result.success() || result.getData() == null) {
                    return null;
                }
                // Parses the "list" array into bean, so the same builder gives Card objects here
                // and Ticket objects in SelectTicketActivity.
                return JSON.parseArray(result.getData().getJSONArray("list").toJSONString(), bean);
            }
        });
        adapter.refresh();
        listV.setAdapter(adapter);

        // The stub must be inflated first: list_empty_image, list_empty_text and listview_empty
        // only exist once its layout is in the view tree.
        ViewStub viewStub = (ViewStub) findViewById(R.id.empty_box);
        viewStub.inflate();
        ((ImageView) findViewById(R.id.list_empty_image)).setImageResource(R.drawable.defaultpage_card);
        ((TextView) findViewById(R.id.list_empty_text)).setText(emptyText);
        listV.setEmptyView(findViewById(R.id.listview_empty));

        bus = Ioc.get(EventBus.class);
        // Keyed by getClass().getName(), so each subclass registers under its own name, and
        // onDestroy must use that same key to remove it.
        bus.registerListener(API.Event.send_card_success_close, getClass().getName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
                return false;
            }
        });
    }

    @Override
    public void onItemClick(Object obj, int position) {
        // Taps on anything that is not a bean instance are ignored; this also guarantees the
        // Serializable cast below, since Card extends Ticket, which implements it.
        if (!bean.isInstance(obj)) {
            return;
        }
        Intent it = new Intent(getActivity(), SendTicketActivity.class);
        it.putExtra("type", type);
        it.putExtra(type, (Serializable) obj);
        it.putExtra("from", from);
        startActivity(it);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregisterListener(API.Event.send_card_success_close, getClass().getName());
    }
}
