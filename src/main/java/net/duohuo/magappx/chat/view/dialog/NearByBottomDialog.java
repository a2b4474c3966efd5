/*
 * Shows a panel at the bottom of the nearby-people screen. It offers a gender filter, reported to
 * the registered onSexChosen callback, or a way to leave the feature. Leaving asks for
 * confirmation, posts a request that clears the user's stored location, and finishes the host
 * activity once any response arrives. Unlike the chat panels, the constructor does not call
 * show(), so the caller shows the dialog. The caller must also register the callback with getSex
 * before a filter option is tapped.
 */
package net.duohuo.magappx.chat.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

public class NearByBottomDialog extends Dialog {

    @BindView(R.id.dialog_only_girl)
    TextView dialogOnlyGirl;
    @BindView(R.id.dialog_only_boy)
    TextView dialogOnlyBoy;
    @BindView(R.id.dialog_all)
    TextView dialogAll;
    @BindView(R.id.dialog_clean_exit)
    TextView dialogCleanExit;
    @BindView(R.id.dialog_cancel)
    TextView dialogCancel;
    @BindView(R.id.pop_layout)
    LinearLayout popLayout;
    private Activity context;
    /**
     * The field and its interface share the name onSexChosen. The field stays null until getSex is
     * called.
     */
    private onSexChosen onSexChosen;

    public NearByBottomDialog(Activity context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Applies the same bottom-anchored, full-width layout as the chat panels but leaves showing to
     * the caller.
     */
    private void init() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.near_by_bottom_dialog);
        ButterKnife.bind(this, window.getDecorView());
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口弹出动画
        lp.windowAnimations = R.style.AnimBottom;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @OnClick({R.id.dialog_all, R.id.dialog_only_girl, R.id.dialog_only_boy, R.id.dialog_clean_exit, R.id.dialog_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_only_girl:
                IUtil.touchAlpha(view);
                // The girl-only option passes 2, boy-only passes 1 and "all" passes 0. The
                // callback gets the value, then the panel closes.
                onSexChosen.setSex(2);
                dismiss();
                break;

            case R.id.dialog_only_boy:
                IUtil.touchAlpha(view);
                onSexChosen.setSex(1);
                dismiss();
                break;

            case R.id.dialog_all:
                IUtil.touchAlpha(view);
                onSexChosen.setSex(0);
                dismiss();
                break;

            case R.id.dialog_clean_exit:
                IUtil.touchAlpha(view);
                // cleanAndExit only opens the confirmation dialog. This panel is dismissed at
                // once, without waiting for the user's answer.
                cleanAndExit();
                dismiss();
                break;

            case R.id.dialog_cancel:
                IUtil.touchAlpha(view);
                dismiss();
                break;
        }
    }

    /**
     * The post sends no parameters. The callback ignores the result, so the activity finishes
     * whether or not the server accepted the request.
     */
    private void cleanAndExit() {
        Ioc.get(IDialog.class).showDialog(context, "提示", "确定退出附近的人？", new DialogCallBack() {
            @Override
            public void onClick(int what) {
                if (what == AlertDialog.BUTTON_POSITIVE) {
                    Net net = Net.url("https://m.app.example/mag/user/v1/UserNotify/clearLocation");
                    net.post(new Task() {
                        @Override
                        public void onResult(Object result) {
                            context.finish();
                        }
                    });
                }
            }
        });
    }

    public interface onSexChosen {
        void setSex(int sex);
    }

    /**
     * Despite its name, this stores the callback and returns nothing. Calling it again replaces
     * the earlier callback.
     */
    public void getSex(onSexChosen onSexChosen) {
        this.onSexChosen = onSexChosen;
    }


}
