/*
 * Opens the card-coupon and ticket lists, either for browsing or, when the type extra is select,
 * in selection mode with the from extra passed along. In selection mode the chosen card comes back
 * through the send_card_success bus event. This activity turns that event into a RESULT_OK intent
 * carrying the card's JSON and then finishes. The listener is registered in onCreate and removed
 * in onDestroy under the full class name.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.user.tool.SelectCardActivity;
import net.duohuo.magappx.main.user.tool.SelectTicketActivity;

/**
 * @Description: 卡包
 */
@SchemeName("cardwallet")
public class CardPackageActivity extends MagBaseActivity {
    EventBus bus;

    @Extra(name = "type",def = "")
    String type;

    @Extra(name = "from",def = "")
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_package);
        setTitle("我的卡包");

        bus = Ioc.get(EventBus.class);
        // Clears earlier send_card_success events before listening for new ones.
        bus.clearEvents("send_card_success");
        bus.registerListener("send_card_success", getClass().getName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                Intent it = new Intent();
                // The first param must be a fastjson JSONObject; it is returned as a string extra
                // named cardinfor.
                JSONObject cardinfor = (JSONObject) event.getParams()[0];
                it.putExtra("cardinfor", cardinfor.toJSONString());
                setResult(RESULT_OK, it);
                finish();
                return false;
            }
        });
    }

    /**
     * @description: 卡券
     */
    @OnClick(R.id.cardTicket_card)
    public void toCardList() {
        // Any type other than select, the empty default included, opens the plain card list.
        if ("select".equals(type)) {
            Intent it = new Intent(getActivity(), SelectCardActivity.class);
            it.putExtra("from", from);
            startActivity(it);
        } else {
            UrlSchemeProxy.cardlist(getActivity()).go();
        }
    }

    /**
     * @description:票券
     */
    @OnClick(R.id.cardTicket_ticket)
    public void toTicket() {
        // Same split as for cards: select mode starts the ticket picker with from, and any other
        // type opens the plain ticket list.
        if ("select".equals(type)) {
            Intent it = new Intent(getActivity(), SelectTicketActivity.class);
            it.putExtra("from", from);
            startActivity(it);
        } else {
            UrlSchemeProxy.ticketlist(getActivity()).go();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregisterListener("send_card_success", getClass().getName());
    }
}
