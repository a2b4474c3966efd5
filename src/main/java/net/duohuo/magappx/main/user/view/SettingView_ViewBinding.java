/*
 * ButterKnife binder for SettingView. It finds the three settings rows in the source view and
 * sends each row's clicks to the matching handler, passing the clicked view along. Every row is
 * required, so a layout missing one fails at bind time, which is why SettingView.init binds only
 * when setting_bar is present. unbind detaches all three listeners and may run only once.
 */
package net.duohuo.magappx.main.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class SettingView_ViewBinding<T extends SettingView> implements Unbinder {
    protected T target;

    /**
     * The three rows are kept only here, because SettingView has no view fields, so unbind can
     * detach their listeners.
     */
    private View privacySettingLayoutView;

    private View accountSecurityLayoutView;

    private View infoAlertLayoutView;

    @UiThread
    public SettingView_ViewBinding(final T target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.privacy_settinglayout, "method 'privacySettingLayoutClick'");
        privacySettingLayoutView = view;
        // The clicked view is passed on so the handler can fade that exact row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.privacySettingLayoutClick(v);
            }
        });
        // The local view variable is reused for each row; the row's own field holds the reference
        // that unbind needs.
        view = Utils.findRequiredView(source, R.id.account_securitylayout, "method 'accountSecurityLayoutClick'");
        accountSecurityLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.accountSecurityLayoutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_alertlayout, "method 'infoAlertLayoutClick'");
        infoAlertLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.infoAlertLayoutClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Removing each listener drops the row's reference to the SettingView, so clicks after
        // unbind do nothing.
        privacySettingLayoutView.setOnClickListener(null);
        privacySettingLayoutView = null;

        accountSecurityLayoutView.setOnClickListener(null);
        accountSecurityLayoutView = null;

        infoAlertLayoutView.setOnClickListener(null);
        infoAlertLayoutView = null;

        this.target = null;
    }
}
