/*
 * Lets the user give away a coupon or a membership card that arrives in the intent. It shows the
 * item with a TicketView or CardView and sends a give request with a count and a message. initView
 * picks the mode from the "type" extra and decides whether the count row is shown. send checks the
 * count against the item's stock and issues the request. On a successful reply two events are
 * fired on the shared EventBus; the listener that onCreate registers under this class's name
 * finishes the screen, and onDestroy removes it with the same key.
 */
package net.duohuo.magappx.main.user.tool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.InputNumUtil;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.Card;
import net.duohuo.magappx.main.user.model.Ticket;
import net.duohuo.magappx.main.user.view.CardView;
import net.duohuo.magappx.main.user.view.TicketView;

public class SendTicketActivity extends MagBaseActivity{

    @BindView(R.id.contain)
    ViewGroup container;

    @BindView(R.id.send)
    @ClickAlpha
    View sendV;

    @BindView(R.id.num)
    EditText numV;

    @BindView(R.id.des)
    EditText desV;

    @BindView(R.id.numlayout)
    View numlayoutV;

    /**
     * Compared with "single" in both initView and send: "single" caps the gift at one item and
     * selects give_type 2; anything else selects 1.
     */
    @Extra(name = "from",def = "")
    String from;

    /**
     * Only one of ticket and card is filled, depending on type; send relies on the other staying
     * null when it checks the count.
     */
    Ticket ticket;
    Card card;

    EventBus bus;

    /**
     * Any value other than "ticket", including a missing extra, is handled as a card.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_ticket);
        initView();
        bus = Ioc.get(EventBus.class);
        //监听发送成功
        bus.clearEvents("send_card_success");
        // The listener is keyed by class name, so onDestroy can remove exactly this registration.
        bus.registerListener("send_card_success", this.getClass().getName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
                return true;
            }
        });
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        if("ticket".equals(type)){
            setTitle("发优惠券");
            ticket = (Ticket) getIntent().getSerializableExtra("ticket");
            TicketView ticketV = new TicketView(getActivity());
            ticketV.addToView(container);
            ticketV.setData(ticket);

            if(from.equals("single")){ //赠送给指定人时只可以赠送一张
                ticket.setNum(1);
            }
            // Example: a coupon with num 5 shows the count row; with from "single" num is forced
            // to 1, the row is hidden, and send then always posts 1.
            numlayoutV.setVisibility( ticket.getNum() <= 1 ? View.GONE : View.VISIBLE);
        }else{
            setTitle("发会员卡");
            card = (Card) getIntent().getSerializableExtra("card");
            CardView cardV = new CardView(getActivity());
            cardV.addToView(container);
            cardV.setData(card);

            if(from.equals("single")){ //赠送给指定人时只可以赠送一张
                card.setNum(1);
            }
            numlayoutV.setVisibility( card.getNum() <= 1 ? View.GONE : View.VISIBLE);
        }

        InputNumUtil.IntegerStyle(numV, null);
    }

    @OnClick(R.id.send)
    public void send(){
        // A count is only demanded while its row is visible; an empty field or the literal "0" is
        // rejected with a toast.
        if(numlayoutV.getVisibility() != View.GONE && (TextUtils.isEmpty(numV.getText().toString()) || "0".equals(numV.getText().toString()))){
            showToast("请填写发放数量！");
        }else{
            try {
                //判断数量是否超过现有数量
                int inputNum = Integer.parseInt(numV.getText().toString());
                if((ticket != null && inputNum > ticket.getNum()) || (card != null && inputNum > card.getNum())){
                    showToast("超出数量!");
                    return;
                }
            }catch (Exception e){
                LogUtil.e("TAG",e.getMessage());
            }

            Net request = Net.url("http://m.app.example/mag/user/v1/Card/cardGiveSend");
            request.param("id", "ticket".equals(type) ? ticket.getId() : card.getId());
            request.param("num",numlayoutV.getVisibility() == View.GONE ? 1 : numV.getText().toString());
            // An empty description falls back to a default greeting that matches the item type.
            request.param("des",TextUtils.isEmpty(desV.getText()) ? ("ticket".equals(type) ? "送你一张优惠券~" : "送你一张会员卡~") : desV.getText());
            request.param("give_type",from.equals("single") ? 2 : 1); //1赠送给大家.2把会员卡指定给一个特定用户
            request.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    // A failed or empty reply returns without a message, and the screen stays
                    // open.
                    if (!result.success()) return;
                    JSONObject jo = result.getData();
                    if (jo == null) return;
                    // Adds the current user's id to the reply data before it travels with the
                    // "send_card_success" event.
                    jo.put("user_id",Ioc.get(UserPreference.class).getUserId());
                    Ioc.get(EventBus.class).fireEvent("send_card_success_close");
                    Ioc.get(EventBus.class).fireEvent("send_card_success",jo);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregisterListener("send_card_success",getClass().getName());
    }
}
