/*
 * Shows the user's membership cards as a paged list opened by the "cardlist" scheme. onCreate
 * builds a DataPageAdapter through setDataList. The adapter's data builder merges the current
 * cards with, on the first page only, a titled block of expired cards. A stub is then inflated as
 * the list's empty view. Tapping a card opens its link through UrlScheme, while taps on the
 * separator row are ignored.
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
import net.duohuo.magappx.main.user.model.Card;
import net.duohuo.magappx.main.user.view.CardView;
import net.duohuo.magappx.main.user.view.ExpiredSeparateView;

@SchemeName("cardlist")
public class CardlistActivity extends MagBaseActivity implements BeanAdapter.OnItemClickListener {

    @BindView(R.id.listview)
    MagListView listV;
    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardlist);
        setTitle("会员卡");
        // Top padding of 15dp, converted to pixels for this screen, spaces the first card away
        // from the top of the list.
        listV.setPadding(0, IUtil.dip2px(this, 15), 0, 0);
        setDataList();

        // The empty layout sits in a ViewStub, so it must be inflated before its image and text
        // views can be found.
        ViewStub viewStub = (ViewStub) findViewById(R.id.empty_box);
        viewStub.inflate();
        View emptyV = findViewById(R.id.listview_empty);
        View imageView = findViewById(R.id.list_empty_image);
        View textView = findViewById(R.id.list_empty_text);
        ((ImageView)imageView).setImageResource(R.drawable.defaultpage_card);
        ((TextView)textView).setText("暂无可用卡券 ");
        listV.setEmptyView(emptyV);
    }

    private void setDataList() {
        adapter = new DataPageAdapter(getActivity(),
                "http://m.app.example/mag/user/v1/Card/vipCardPage",
                Card.class, CardView.class);

        // Rows wrapped in a TypeBean with this key are drawn by ExpiredSeparateView instead of
        // CardView, so the key must match the one built in buildList below.
        adapter.setDataView("expired_separete", ExpiredSeparateView.class);
        adapter.setOnItemClickListener(this);

        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int p) {
                List list = new ArrayList();
                list = JSON.parseArray(result.json().getJSONObject("data").getJSONArray("list").toJSONString(), Card.class);
                List expiredList =  JSON.parseArray(result.json().getJSONObject("data").getJSONArray("historylist").toJSONString(), Card.class);
                // Expired cards are appended only for page 1, so later pages never repeat them.
                // For example, page 1 with 3 current and 2 expired cards yields 6 rows: 3 cards,
                // the title row, then the 2 expired cards.
                if (p == 1 && expiredList != null && expiredList.size() > 0) {
                    Title title = new Title();
                    title.setTitle("历史卡券");
                    TypeBean<Title> typeBean  = new TypeBean<>("expired_separete", title);
                    list.add(typeBean);
                    list.addAll(expiredList);
                }


                return list;
            }
        });
        adapter.refresh();
        listV.setAdapter(adapter);
    }

    @Override
    public void onItemClick(Object obj, int p) {
        // The separator row is a TypeBean, not a Card, so a tap on it returns without navigating.
        Card card;
        if(obj instanceof Card){
            card = (Card)obj;
        }else {
            return;
        }
        UrlScheme.toUrl(getActivity(), card.getLink());
    }
}
