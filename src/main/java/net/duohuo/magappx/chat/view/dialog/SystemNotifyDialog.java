/*
 * Shows a panel at the bottom of the screen for system notifications. It can clear them, open the
 * notification settings screen, or just close. Clearing asks for confirmation through IDialog,
 * deletes every SystemNotifyDbBean row from the DhDB passed in, then calls the OnClearListener so
 * the caller can refresh. The caller shows the dialog and must register the listener before the
 * user confirms a clear.
 */
package net.duohuo.magappx.chat.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;

public class SystemNotifyDialog extends Dialog {

    private Activity context;
    private OnClearListener listener;
    /**
     * Assigned from the constructor argument, so the panel works even if injection never fills it.
     */
    @Inject
    DhDB db;

    public SystemNotifyDialog(Activity context,DhDB db) {
        super(context);
        this.context = context;
        this.db = db;
        init();
    }

    private void init() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.system_notify_dialog);
        ButterKnife.bind(this, window.getDecorView());
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口弹出动画
        lp.windowAnimations =R.style.AnimBottom;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @OnClick({R.id.panel_clearNotify, R.id.panel_cancel, R.id.panel_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.panel_clearNotify:
                IUtil.touchAlpha(view);
                Ioc.get(IDialog.class).showDialog(context, "提示", "确定清空系统通知？", new DialogCallBack() {
                    @Override
                    public void onClick(int what) {
                        if (what == AlertDialog.BUTTON_POSITIVE) {
                            // The rows are deleted first, so the listener sees an empty table when
                            // it reloads.
                            db.deleteAll(SystemNotifyDbBean.class);
                            listener.OnClearSuccess();
                        }
                        // Reached on both answers, so declining the confirmation still closes the
                        // panel.
                        dismiss();
                    }
                });
                break;
            case R.id.panel_setting:
                IUtil.touchAlpha(view);
                // Opens the notification settings screen through the app's URL scheme router, then
                // closes this panel.
                UrlSchemeProxy.infoNotification(context).go();
                dismiss();
                break;
            case R.id.panel_cancel:
                IUtil.touchAlpha(view);
                dismiss();
                break;
        }
    }

    /**
     * Must be called before the user confirms a clear, because the confirmation handler calls the
     * listener directly.
     */
    public void setOnClearListener(OnClearListener listener){
        this.listener = listener;
    }

    public interface OnClearListener{
        void OnClearSuccess();
    }
}
