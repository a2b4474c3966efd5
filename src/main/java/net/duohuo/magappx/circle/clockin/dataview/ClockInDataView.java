/*
 * Head of the circle's clock-in page, built for one circle and an optional task given at
 * construction. bindView shows the circle's cover, name, participation count and whether the user
 * has already checked in today. A tap on the check-in button first requires login. With a task, it
 * checks in directly and reports success through OnClockListener. Without one, it opens the task
 * list. The other buttons open the record, rank, completion and reminder pages for the same
 * circle.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.clockin.model.ClockInModel;
import net.duohuo.magappx.main.login.UserApi;

/**
 * Head of the clock-in page: the circle's cover, icon, name and description, the user's
 * check-ins, the check-in button and the entries to post, rank list, completion list and
 * reminder.
 */
public class ClockInDataView extends DataView<ClockInModel> {

    @BindView(R.id.cover)
    FrescoImageView coverV;
    @BindView(R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.count)
    TextView countV;
    @BindView(R.id.clock_in)
    TextView clockInV;

    /**
     * Both ids are fixed for the life of the view. taskId may be empty, which picks the task list
     * path.
     */
    private String circleId;
    private String taskId;
    /**
     * Optional listener. A successful check-in is only reported when one is set.
     */
    private OnClockListener onClockListener;

    public ClockInDataView(Context context, String circleId, String taskId) {
        super(context);
        this.circleId = circleId;
        this.taskId = taskId;
        setView(LayoutInflater.from(context).inflate(R.layout.clockin_head, null));
    }

    @Override
    public void bindView(ClockInModel data) {
        coverV.loadView(data.getCover(), R.color.image_def);
        iconV.loadView(data.getIcon(), R.color.image_def);
        nameV.setText(data.getName());
        desV.setText(data.getDes());
        // For example, 12 users, 3 check-ins and 7 tasks give "12人参与  已打卡3/7".
        countV.setText(data.getUser_count() + "人参与  已打卡" + data.getPunch_card_num() + "/" + data.getTask_num());
        clockInV.setText(data.isPunchCard() ? "已打卡" : "打卡");
    }

    public void setOnClockListener(OnClockListener onClockListener) {
        this.onClockListener = onClockListener;
    }

    /**
     * With a task given to the page, checks in to it at once; otherwise opens the task list of
     * the circle's group to pick one.
     */
    @OnClick(R.id.clock_in)
    public void clockInClick() {
        // Taps before the first bind are ignored, because the already-checked-in state is unknown.
        if (getData() == null) {
            return;
        }
        // The context is cast to Activity, so this view must be built with an Activity context.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The data is read again after login, so the already-checked-in test uses the
                // current model.
                if (getData().isPunchCard()) {
                    Ioc.get(IDialog.class).showToastShort(context, "今天已经打过卡了");
                    return;
                }
                if (!TextUtils.isEmpty(taskId)) {
                    Net net = Net.url(API.Clock.punchCard);
                    net.param("circle_id", circleId);
                    net.param("task_id", taskId);
                    net.get(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            // Only a successful reply shows the toast and notifies the listener. A
                            // failed reply leaves the screen unchanged.
                            if (result.success()) {
                                Ioc.get(IDialog.class).showToastShort(context, "打卡成功");
                                if (onClockListener != null) {
                                    onClockListener.clockSuccess();
                                }
                            }
                        }
                    });
                } else {
                    // Without a task, the task list opens with the circle id and the model's type
                    // value.
                    UrlSchemeProxy.clockInTask(context).circleId(circleId).typeV(getData().getType_value()).go();
                }
            }
        });
    }

    @OnClick(R.id.record)
    public void recordClick() {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                UrlSchemeProxy.recordPost(context).circleId(circleId).go();
            }
        });
    }

    @OnClick(R.id.rank)
    public void rankClick() {
        // Before the first bind the rank page gets 0 check-ins.
        int num = getData() == null ? 0 : getData().getPunch_card_num();
        UrlSchemeProxy.rankList(context).circleId(circleId).pushCardNum(num).go();
    }

    @OnClick(R.id.finish)
    public void finishClick() {
        UrlSchemeProxy.finisList(context).circleId(circleId).go();
    }

    @OnClick(R.id.remind)
    public void remindClick() {
        // Before the first bind the reminder page gets a time of 0.
        int time = getData() == null ? 0 : getData().getRemind_time();
        UrlSchemeProxy.clockInRemind(context).circleId(circleId).remindtime(time).go();
    }

    /**
     * Implemented by the page, which reloads or updates after a direct check-in.
     */
    public interface OnClockListener {
        void clockSuccess();
    }
}
