/*
 * Shows a single join/leave button for a circle and sends the matching follow or unfollow request
 * when it is tapped. bindView seeds the button from JoinInfo.isJoined through reset, the one place
 * where the isjoined field and the button's text and background change together. A tap first goes
 * through UserApi.afterLogin, then picks the URL from isjoined. Leaving asks for confirmation
 * first, while joining posts at once. After each response, a circle_join_change event carries the
 * circle id as a string and the current isjoined value.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.model.JoinInfo;
import net.duohuo.magappx.main.login.UserApi;

/**
 * 底部的加入/退出圈子按钮
 */
public class CircleJoinBottomView extends DataView<JoinInfo> {

    @BindView(R.id.join)
    @ClickAlpha
    TextView joinV;

    /**
     * Wraps a view the caller already has instead of inflating one.
     */
    public CircleJoinBottomView(Context context, View view) {
        super(context, view);
    }

    public CircleJoinBottomView(Context context) {
        super(context);
        // Inflated with no parent, so layout params come from whatever container later adds this
        // view.
        View view = View.inflate(context, R.layout.include_join, null);
        setView(view);
    }

    @Override
    public void bindView(JoinInfo data) {
        reset(data.isJoined);
    }

    /**
     * Mirrors the state last shown by reset; joinClick reads it to choose between the follow and
     * unfollow endpoints.
     */
    private boolean isjoined;


    @OnClick(R.id.join)
    public void joinClick() {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The request is built before any dialog so both branches share it, and its URL is
                // fixed by isjoined at the moment of the tap.
                final Net request = Net.url(isjoined ? "http://m.circle-portal.example/mag/circle/v1/show/circleCancleAttention" : "http://m.circle-portal.example/mag/circle/v1/show/circleAttention");
                request.param("circle_id", getData().circle_id);
                if (isjoined) {
                    Ioc.get(IDialog.class).showDialog(context, "提示", "确定退出圈子？", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            if (which == Dialog.BUTTON_POSITIVE) {
                                request.post(new Task<Result>() {
                                    @Override
                                    public void onResult(Result data) {
                                        if (data.success()) {
                                            reset(false);
                                        }
                                        // Fired whether or not the call succeeded; because reset
                                        // runs first on success, the flag sent is false after a
                                        // successful leave and still true after a failed one.
                                        Ioc.get(EventBus.class).fireEvent("circle_join_change", "" + getData().circle_id, isjoined);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    request.post(new Task<Result>() {
                        @Override
                        public void onResult(Result data) {
                            if (data.success()) {
                                reset(true);
                            }
                            Ioc.get(EventBus.class).fireEvent("circle_join_change", "" + getData().circle_id, isjoined);
                        }
                    });
                }
            }
        });
    }


    /**
     * Keeps the text, the background and isjoined in step; for example, reset(true) shows 退出圈子 on
     * the btn_round_disable_n background.
     */
    public void reset(boolean isjoined) {
        joinV.setText(isjoined ? "退出圈子" : "加入圈子");
        joinV.setBackgroundResource(isjoined ? R.drawable.btn_round_disable_n : R.drawable.btn_round_link_n);
        this.isjoined = isjoined;
    }

}
