package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * Account security: the bound phone, the password, and the bound QQ and WeChat accounts, as
 * getUserInfo stored them in UserPreference, asked again on every return. Each row opens its screen.
 */
@SchemeName("accountSecurity")
public class AccountSecurityActivity extends MagBaseActivity {

    @BindView(R.id.phone_text)
    TextView phoneTextV;
    @BindView(R.id.qq_text)
    TextView qqTextV;
    @BindView(R.id.wx_text)
    TextView wxTextV;

    UserPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_security_activity);
        setTitle("账号与安全");
        preference = Ioc.get(UserPreference.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBinds();
        // A bind screen binds on the backend only: the user's info, read as a login reads it,
        // brings the bind into UserPreference, and the rows show it.
        new UserApi(getActivity()).getUserInfor(new Runnable() {
            @Override
            public void run() {
                showBinds();
            }
        });
    }

    private void showBinds() {
        phoneTextV.setText(TextUtils.isEmpty(preference.phone) ? "未绑定" : maskPhone(preference.phone));
        qqTextV.setText(preference.hasBindQQ ? (TextUtils.isEmpty(preference.qqname) ? "已绑定" : preference.qqname) : "未绑定");
        wxTextV.setText(preference.hasBindWX ? (TextUtils.isEmpty(preference.wxname) ? "已绑定" : preference.wxname) : "未绑定");
    }

    /**
     * 12345678901 → 123****8901; shorter numbers are shown as they are.
     */
    private String maskPhone(String phone) {
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    @OnClick(R.id.phone_layout)
    public void phoneClick() {
        UrlSchemeProxy.phoneToBind(getActivity()).go();
    }

    @OnClick(R.id.password_layout)
    public void passwordClick() {
        UrlSchemeProxy.change_pwd(getActivity()).fromWhere("change").go();
    }

    @OnClick(R.id.qq_layout)
    public void qqClick() {
        if (!preference.hasBindQQ) {
            UrlSchemeProxy.qqBind(getActivity()).go();
        }
    }

    @OnClick(R.id.wx_layout)
    public void wxClick() {
        if (!preference.hasBindWX) {
            UrlSchemeProxy.wxBind(getActivity()).go();
        }
    }
}
