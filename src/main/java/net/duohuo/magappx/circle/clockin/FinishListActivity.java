/*
 * Shows the circle's completion ranking as a single-page list from the taskRank endpoint. When the
 * first page loads successfully, a header area is filled from the same response with the current
 * user's avatar, name and progress.
 */
package net.duohuo.magappx.circle.clockin;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.dataview.FinishListDataView;
import net.duohuo.magappx.circle.clockin.model.Finishlits;
import net.duohuo.magappx.circle.clockin.model.MyFinishList;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("finisList")
public class FinishListActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack{
    /**
     * Wraps the name_box view; onLoadSuccess fills it from the parsed response.
     */
    UserNameDataView nameDataView;
    @BindView(R.id.finish_listview)
    MagListView finishListview;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @Extra
    String circleId;
    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finishlist_activity);
        nameDataView=new UserNameDataView(this,findViewById(R.id.name_box));
        initView();
    }

    private void initView() {
        // The load callback is added before next is called. The list is then set to a single page
        // and its more view is hidden.
        adapter=new DataPageAdapter(this,"http://m.portal.example/mag/circle/v1/PunchCard/taskRank", Finishlits.class, FinishListDataView.class);
        adapter.param("circle_id",circleId);
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        adapter.singlePage();
        finishListview.setAdapter(adapter);
        finishListview.hideMoreView();
        getNavigator().setTitle("完成榜");
    }

    @Override
    public void onLoadSuccess(Task task, int page) {

        if(task.getResult().success()){
            if(page==1){
                MyFinishList finishLists=JSON.parseObject(task.getResult().plain(), MyFinishList.class);
                ivAvatar.setImageURI(finishLists.getUser_head());
                nameDataView.setData(finishLists);
                tvContent.setText(finishLists.getLast_punch_card_time()+"  "+"打卡完成"+finishLists.getPunch_card_num()+"/"+finishLists.getTask_num());
            }
        }
    }

}
