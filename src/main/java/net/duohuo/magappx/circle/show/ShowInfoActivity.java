/*
 * Shows a circle's info page. On creation it stacks an info view and a join bar in the top layout,
 * then fetches the circle by the circle_id extra. On success it parses the data into ShowInfo and
 * hands it to both views; on failure the views stay unfilled. Closing the page fires a "showInfo"
 * bus event.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.CircleJoinBottomView;
import net.duohuo.magappx.circle.circle.model.JoinInfo;
import net.duohuo.magappx.circle.show.dataview.ShowInfoDataView;
import net.duohuo.magappx.circle.show.model.ShowInfo;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("showInfodetail")
public class ShowInfoActivity extends MagBaseActivity{
    @BindView(R.id.show_top)
    LinearLayout showTopV;
    ShowInfoDataView showInfoDataView;
    @Extra
    String circle_id;
    CircleJoinBottomView joinBottomView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_info);
        setDataNavi();
        setDataTop();
    }

    private void setDataNavi() {
        getNavigator().setTitle("详情");
    }

    private void setDataTop() {
        // Both views are added before the request starts, so they already exist when the callback
        // fills them.
        showInfoDataView = new ShowInfoDataView(this);
        showTopV.addView(showInfoDataView.getRootView());

        joinBottomView = new CircleJoinBottomView(this);
        showTopV.addView(joinBottomView.getRootView());

        Net net = Net.url("http://m.mag-portal.example/mag/circle/v1/show/circleView");
        net.param("circle_id",circle_id);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    ShowInfo showInfo = JSON.parseObject(result.getData().toJSONString(),ShowInfo.class);
                    // The join bar gets only the joined flag and circle_id; the rest of ShowInfo
                    // goes to the info view.
                    joinBottomView.setData(new JoinInfo(showInfo.isjoined(),circle_id));
                    showInfoDataView.setData(showInfo);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fired on every close, after super.onDestroy, whether or not the user joined or left the
        // circle.
        Ioc.get(EventBus.class).fireEvent("showInfo");

    }
}
