/*
 * Shows a paged coupon list fetched from a remote endpoint, with an empty-state placeholder. The
 * first page also carries a heading row followed by expired coupons. onCreate sets the layout and
 * builds the adapter through setDataList, then inflates the empty view and attaches it to the
 * list. The adapter's DataBuilder turns each page's JSON response into rows, and clicks on Ticket
 * rows open that ticket's link through UrlScheme.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.Title;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.model.Ticket;
import net.duohuo.magappx.main.user.view.ExpiredSeparateView;
import net.duohuo.magappx.main.user.view.TicketView;

@SchemeName("ticketlist")
public class TicketlistAcitivity extends MagBaseActivity implements BeanAdapter.OnItemClickListener{


    @BindView(R.id.listview)
    MagListView listV;

    /**
     * Created in setDataList; it holds both Ticket rows and the TypeBean separator row.
     */
    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardlist);
        setTitle("优惠券");
        // Adds 15dp of top padding; IUtil.dip2px converts it to pixels for this screen.
        listV.setPadding(0, IUtil.dip2px(this, 15), 0, 0);
        setDataList();
        // The empty view and its children exist only after the stub is inflated, so the
        // findViewById calls below must come after inflate().
        ViewStub stub = (ViewStub)findViewById(R.id.empty_box);
        stub.inflate();
        View view1 = findViewById(R.id.listview_empty);
        ImageView emptyImageV = (ImageView) findViewById(R.id.list_empty_image);
        TextView emptyTextV = (TextView) findViewById(R.id.list_empty_text);
        emptyImageV.setImageResource(R.drawable.defaultpage_card);
        emptyTextV.setText("暂无可用卡券 ");
        listV.setEmptyView(view1);
    }

    private void setDataList() {
        adapter = new DataPageAdapter(getActivity(), "http://m.app.example/mag/user/v1/Card/couponPage", Ticket.class, TicketView.class);
        // Registers a second row type: a TypeBean keyed "expired_separete" renders through
        // ExpiredSeparateView instead of TicketView. The key must match the one used in buildList.
        adapter.setDataView("expired_separete", ExpiredSeparateView.class);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                List list = new ArrayList();
                list = JSON.parseArray(result.json().getJSONObject("data").getJSONArray("list").toJSONString(), Ticket.class);
                List expiredList = JSON.parseArray(result.json().getJSONObject("data").getJSONArray("historylist").toJSONString(), Ticket.class);
                // Expired tickets are added only on page 1, after the current ones and behind one
                // separator row. For example, 3 current and 2 expired tickets give 6 rows: 3
                // tickets, the title row, then 2 expired tickets. An empty historylist adds no
                // separator, and later pages return only their "list" entries.
                if(page == 1 && expiredList.size()>0) {
                    Title title = new Title();
                    title.setTitle("历史卡券");
                    TypeBean typeBean = new TypeBean("expired_separete", title);
                    list.add(typeBean);
                    list.addAll(expiredList);
                }
                return list;
            }
        });
        adapter.setOnItemClickListener(this);
        // refresh() starts loading the first page before the adapter is attached to the list.
        adapter.refresh();
        listV.setAdapter(adapter);
    }

    @Override
    public void onItemClick(Object object, int position) {
        // Separator rows are TypeBean rather than Ticket, so clicking them does nothing.
        if(object instanceof Ticket) {
            UrlScheme.toUrl(getActivity(), ((Ticket)object).getLink());
        }
    }
}
