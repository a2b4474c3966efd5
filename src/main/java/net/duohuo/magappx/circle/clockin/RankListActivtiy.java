/*
 * Shows a circle's check-in ranking under two tabs. Both use the habitAllRank endpoint and differ
 * only by the type parameter: 1 for the first tab, 2 for the second. The activity is the adapter's
 * data builder, which parses the list and marks the top three entries. It is also the load
 * callback, which fills the header from the same response with the current user's avatar, name,
 * check-in count, coins, rank and level icon. Switching tabs changes type, attaches the adapter
 * again and refreshes it.
 */
package net.duohuo.magappx.circle.clockin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.dataview.RankListDataView;
import net.duohuo.magappx.circle.clockin.model.MyRankList;
import net.duohuo.magappx.circle.clockin.model.RankInfo;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("rankList")
public class RankListActivtiy extends MagBaseActivity implements ShowListHeadTab.OnTabChangeListener, DataPage.OnLoadSuccessCallBack, DataPage.DataBuilder {
    @BindView(R.id.rank_listview)
    MagListView rankListview;
    @BindView(R.id.tabs_box)
    LinearLayout tabsLayout;
    ShowListHeadTab tabs;
    DataPageAdapter adapter;
    @Extra(def = "")
    String circleId;
    private RankInfo rankInfo;
    private ArrayList<RankInfo> rankinfos;
    @Extra(def = "")
    String pushCardNum;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_rankNum)
    TextView tvRankNum;
    /**
     * Ranking parsed by buildList, which returns this field.
     */
    private List<RankInfo> lists;
    @BindView(R.id.level)
    SimpleDraweeView level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranklist_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The adapter starts on type 1, the first tab. The builder and load callback are set
        // before next is called, and the list shows a single page.
        getNavigator().setTitle("排行榜");
        tabs = new ShowListHeadTab(this, "总榜", "周榜");
        tabs.setOnTabChangeListener(this);
        tabs.tabsAddTo(tabsLayout);
        rankListview.addHeaderView(tabs.getRootView());
        adapter = new DataPageAdapter(this, "http://m.portal.example/mag/circle/v1/PunchCard/habitAllRank", RankInfo.class, RankListDataView.class);
        adapter.param("circle_id", circleId);
        adapter.param("type", 1);
        adapter.setDataBuilder(this);
        adapter.singlePage();
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        rankListview.setAdapter(adapter);
        rankListview.hideMoreView();
        rankListview.hideTopBottom();
    }

    /**
     * 切换榜
     *
     * @param tab
     */
    @Override
    public void onTabChange(int tab) {
        // Tab 1 sends type 2 and hides the rank number; tab 0 sends type 1 and shows it again.
        // Both set circle_id again and attach the adapter before refreshing.
        if (tab == 1) {
            tvRankNum.setVisibility(View.GONE);
            adapter.setUrl("http://m.portal.example/mag/circle/v1/PunchCard/habitAllRank");
            adapter.param("type", 2);
            adapter.param("circle_id", circleId);
            rankListview.setAdapter(adapter);
            adapter.refresh();
        } else if (tab == 0) {
            tvRankNum.setVisibility(View.VISIBLE);
            adapter.setUrl("http://m.portal.example/mag/circle/v1/PunchCard/habitAllRank");
            adapter.param("type", 1);
            adapter.param("circle_id", circleId);
            rankListview.setAdapter(adapter);
            adapter.refresh();
        }
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        MyRankList lists = JSON.parseObject(task.getResult().plain(), MyRankList.class);
        ivAvatar.setImageURI(lists.getUser_head());
        tvName.setText(lists.getUser_name());
        tvContent.setText("打卡" + lists.getPunch_card_num() + "次，获得" + lists.getGold_coins_num());
        // A rank of 0 means the user has no rank, so "暂无排名" replaces the number; rank 12 shows
        // "12".
        if (lists.getRank_num() == 0) {
            tvRankNum.setText("暂无排名");
        } else {
            tvRankNum.setText(lists.getRank_num() + "");
        }
        FrescoResizeUtil.loadPic(level, lists.getGroup_ico_src());
    }

    @Override
    public List buildList(Result result, int page) {
        if (result.success() && page == 1) {
            rankinfos = new ArrayList<RankInfo>();
            lists = JSON.parseArray(result.getList().toJSONString(), RankInfo.class);
            for (int i = 0; i < lists.size(); i++) {
                rankInfo = lists.get(i);
                // Entries ranked 3 or better get the background flag and their list index as
                // position, and the rest have the flag cleared. Rankings 1, 2, 3, 4 at indices 0
                // to 3 mark the first three, with positions 0, 1 and 2.
                if (lists.get(i).getRanking() <= 3) {
                    rankInfo.setShowbg(true);
                    rankInfo.setPosition(i);
                } else {
                    rankInfo.setShowbg(false);
                }

            }
        }
        return lists;
    }

}
