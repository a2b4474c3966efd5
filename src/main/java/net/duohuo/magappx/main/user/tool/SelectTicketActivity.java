package net.duohuo.magappx.main.user.tool;

import net.duohuo.magappx.API;
import net.duohuo.magappx.main.user.model.Ticket;
import net.duohuo.magappx.main.user.view.TicketView;

/**
 * Picks one of the user's current tickets to give away in a chat. The pick opens SendTicketActivity
 * with the same "from" ("single" or "group"); this screen closes when the gift is sent.
 */
public class SelectTicketActivity extends SelectCardActivity {

    public SelectTicketActivity() {
        title = "选择优惠券";
        api = API.User.couponPage;
        bean = Ticket.class;
        row = TicketView.class;
        emptyText = "暂无可用优惠券";
        type = "ticket";
    }
}
