/*
 * Lists the clock-in tasks for the given typeV and opens a task's detail screen when one is
 * tapped. This screen finishes when that detail returns RESULT_OK. buildList parses each response
 * into the field the adapter displays. onLoadSuccess parses the same response again into a local
 * list used only by the click handler, and installs that handler after each successful load.
 */
package net.duohuo.magappx.circle.clockin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.dataview.ClockInTaskDataView;
import net.duohuo.magappx.circle.clockin.model.ClockInTasklists;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("clockInTask")
public class ClockInTaskActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack, DataPage.DataBuilder{

    @BindView(R.id.task_listview)
    MagListView taskListview;
    @Extra
    String circleId;
    DataPageAdapter adapter;
    @Extra
    String typeV;

    /**
     * Holds the last successful parse; a failed response leaves it unchanged, so it is null if the
     * first load fails.
     */
    private List<ClockInTasklists> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockintask_activity);
        initView();
    }

    private void initView() {
        getNavigator().setTitle("请选择打卡任务");
        adapter = new DataPageAdapter(this, "http://m.forum.example/mag/circle/v1/PunchCard/getTaskList",ClockInTasklists.class, ClockInTaskDataView.class);
        adapter.param("type_value", typeV);
        adapter.addOnLoadSuccessCallBack(this);
        adapter.setDataBuilder(this);
        adapter.singlePage();
        adapter.next();
        taskListview.setAdapter(adapter);
    }

    @Override
    public void onLoadSuccess(Task task, int what) {
        if(task.getResult().success()){
            // This local list shadows the field; the click handler indexes into it, not into the
            // adapter's list.
            List<ClockInTasklists> lists = JSON.parseArray(task.getResult().getList().toJSONString(), ClockInTasklists.class);
            taskListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list position is reduced by one before indexing, so position 1 maps to
                    // the first task.
                    UrlSchemeProxy.taskDetail(ClockInTaskActivity.this)
                            .link(lists.get(position - 1).getLink())
                            .title(lists.get(position - 1).getTitle())
                            .circleId(circleId)
                            .taskId(lists.get(position - 1).getId())
                            .goForResult(4113);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so an OK result from the task detail or from anything else
        // closes this screen.
        if(resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public List buildList(Result res, int pageTo) {
        if(res.success()){
            lists = JSON.parseArray(res.getList().toJSONString(), ClockInTasklists.class);
        }
        // Returns the previous list, possibly null, when the response is not a success.
        return lists;
    }
}
