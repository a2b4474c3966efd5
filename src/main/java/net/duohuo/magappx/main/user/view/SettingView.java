/*
 * Adds click handling to the settings rows of an activity. Each click fades the tapped row and
 * opens the privacy, account security or notification screen through UrlSchemeProxy.
 */
package net.duohuo.magappx.main.user.view;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

public class SettingView {

    public static SettingView init(Activity activity) {
        SettingView bar = new SettingView();
        bar.activity = activity;
        // Binds only when the layout contains setting_bar; otherwise the returned object has no
        // handlers attached.
        if (activity.findViewById(R.id.setting_bar) != null) {
            ButterKnife.bind(bar, activity);
        }
        return bar;
    }

    private Activity activity;

    /**
     * 隐私设置
     *
     * @param view
     */
    @OnClick(R.id.privacy_settinglayout)
    public void privacySettingLayoutClick(View view) {
        IUtil.touchAlpha(view);
        UrlSchemeProxy.privacySetting(activity).go();
    }

    /**
     * 账户安全
     *
     * @param view
     */
    @OnClick(R.id.account_securitylayout)
    public void accountSecurityLayoutClick(View view) {
        IUtil.touchAlpha(view);
        UrlSchemeProxy.accountSecurity(activity).go();
    }

    /**
     * 消息提醒
     *
     * @param view
     */
    @OnClick(R.id.info_alertlayout)
    public void infoAlertLayoutClick(View view) {
        IUtil.touchAlpha(view);
        UrlSchemeProxy.infoNotification(activity).go();
    }
}
