package net.duohuo.magappx.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.AppUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.PicCaptchaWindow;

/**
 * The login screen: account and password (with a picture code when the site asks for one), QQ,
 * WeChat, QQ web connect, SMS login and one-tap device login. Every login goes through UserApi to
 * the server. Any login that succeeds fires "loginSuccess"; this screen then hands the success to
 * loginCall (set by UserApi.afterLogin) and closes.
 */
@SchemeName("login")
public class LoginActivity extends MagBaseActivity {

    /**
     * The action waiting for a login, set by UserApi.afterLogin. Called once after a login and
     * then dropped.
     */
    public static UserApi.LoginCallBack loginCall;

    @BindView(R.id.name)
    EditText nameV;
    @BindView(R.id.name_clear)
    @ClickAlpha
    View nameClearV;
    @BindView(R.id.password)
    EditText passwordV;
    @BindView(R.id.password_clear)
    @ClickAlpha
    View passwordClearV;
    @BindView(R.id.password_show_or_hide)
    @ClickAlpha
    TextView passwordShowOrHide;
    @BindView(R.id.login)
    @ClickAlpha
    View loginV;
    @BindView(R.id.login_icon)
    ImageView loginIcon;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.qq_login)
    @ClickAlpha
    View qqLoginV;
    @BindView(R.id.wx_login)
    @ClickAlpha
    View wxLoginV;
    @BindView(R.id.phone_login)
    @ClickAlpha
    View phoneLoginV;
    @BindView(R.id.forget)
    @ClickAlpha
    View forgetV;
    @BindView(R.id.code)
    EditText codeV;
    @BindView(R.id.piccode)
    FrescoImageView piccodeV;
    @BindView(R.id.codelayoutline)
    View codelayoutlineV;
    @BindView(R.id.codelayout)
    View codelayooutV;
    @BindView(R.id.fast_login)
    LinearLayout fastLogin;
    @BindView(R.id.fast_tips)
    TextView fastTipsV;

    /**
     * "addAccount" when the login adds a family account; otherwise empty.
     */
    @Extra
    String accountType;

    LoadingIcon loadingIcon;

    /**
     * The picture code verified in PicCaptchaWindow, for the next login.
     */
    String picCode;

    SiteConfig siteConfig;

    EventBus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        setTitle("登录");
        siteConfig = Ioc.get(SiteConfig.class);
        loadingIcon = new LoadingIcon(loginIcon);
        getNavigator().setActionText("注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRegister();
            }
        });
        // Each way in shows only when the site config allows it; a missing switch means allowed.
        qqLoginV.setVisibility("0".equals(siteConfig.qqLoginAble) ? View.GONE : View.VISIBLE);
        wxLoginV.setVisibility("0".equals(siteConfig.wxLoginAble) ? View.GONE : View.VISIBLE);
        phoneLoginV.setVisibility("0".equals(siteConfig.smsLoginAble) ? View.GONE : View.VISIBLE);
        findViewById(R.id.qq_connect_login).setVisibility("1".equals(siteConfig.qqWapLoginAble) ? View.VISIBLE : View.GONE);
        // A picture code, when the site asks for one, is asked in PicCaptchaWindow at the login.
        codelayooutV.setVisibility(View.GONE);
        codelayoutlineV.setVisibility(View.GONE);
        fastLogin.setVisibility(View.GONE);
        checkFastLogin();
        onTextChanged();

        bus = Ioc.get(EventBus.class);
        bus.registerListener(API.Event.loginSuccess, getClass().getName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                UserApi.LoginCallBack call = loginCall;
                loginCall = null;
                if (call != null) {
                    call.onLogin();
                }
                finish();
                return false;
            }
        });
    }

    @OnTextChanged({R.id.name, R.id.password})
    public void onTextChanged() {
        nameClearV.setVisibility(TextUtils.isEmpty(nameV.getText().toString()) ? View.GONE : View.VISIBLE);
        passwordClearV.setVisibility(TextUtils.isEmpty(passwordV.getText().toString()) ? View.GONE : View.VISIBLE);
        ViewHelper.setAlpha(loginText, TextUtils.isEmpty(nameV.getText().toString()) || TextUtils.isEmpty(passwordV.getText().toString()) ? 0.6f : 1.0f);
    }

    @OnClick({R.id.name_clear, R.id.password_clear})
    public void onClear(View view) {
        // Layout rule: the EditText is child 1 of the clear button's parent.
        View brotherView = ((ViewGroup) view.getParent()).getChildAt(1);
        ((EditText) brotherView).setText("");
    }

    @OnClick(R.id.password_show_or_hide)
    public void setPasswordShowOrHide(View view) {
        TextView view1 = (TextView) view;
        if ("显示".equals(view1.getText())) {
            view1.setText("隐藏");
            passwordV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            view1.setText("显示");
            passwordV.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordV.setSelection(passwordV.length());
    }

    @OnClick(R.id.login)
    public void onLogin(View view) {
        if (loadingIcon.isLoading()) {
            return;
        }
        String account = nameV.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast("请输入用户名");
            return;
        }
        String password = passwordV.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        if ("1".equals(siteConfig.isShowLoginCode) && TextUtils.isEmpty(picCode)) {
            refreshCode();
            return;
        }
        loadingIcon.loading();
        UserApi userApi = new UserApi(getActivity());
        userApi.setPicCode(picCode);
        userApi.login(account, password, accountType, new LoginCall());
    }

    @OnClick(R.id.qq_login)
    public void onQQLogin(View view) {
        oauth(SHARE_MEDIA.QQ, "QQ授权失败,请重新授权");
    }

    @OnClick(R.id.wx_login)
    public void onWxLogin(View view) {
        oauth(SHARE_MEDIA.WEIXIN, "微信授权失败,请重新授权");
    }

    /**
     * Asks the platform for an openid and access token, then logs in with them through UserApi.
     */
    private void oauth(final SHARE_MEDIA media, final String failTip) {
        UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (data == null || TextUtils.isEmpty(data.get("uid"))) {
                    showToast(failTip);
                    return;
                }
                String token = data.get("access_token");
                String openid = data.get("openid");
                UserApi userApi = new UserApi(getActivity());
                if (media == SHARE_MEDIA.QQ) {
                    userApi.qqLogin(openid, token, "", "", accountType, new LoginCall());
                } else {
                    userApi.wxLogin(openid, token, "", "", accountType, new LoginCall());
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showToast(failTip);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    @OnClick(R.id.phone_login)
    public void toPhoneLogin() {
        Intent it = new Intent(getActivity(), PhoneLoginActivity.class);
        it.putExtra("accountType", accountType);
        startActivity(it);
    }

    @OnClick(R.id.forget)
    public void toForget(View view) {
        UrlSchemeProxy.change_pwd(getActivity()).fromWhere("forget").go();
    }

    /**
     * Asks for a picture code in PicCaptchaWindow; once the server has verified it, the login goes
     * on with it.
     */
    @OnClick(R.id.piccode)
    public void refreshCode() {
        PicCaptchaWindow window = new PicCaptchaWindow(getActivity());
        window.setOnVerifyListener(new PicCaptchaWindow.OnVerifyListener() {
            @Override
            public void onVerify(String code) {
                picCode = code;
                onLogin(loginV);
            }
        });
        window.show();
    }

    /**
     * Asks the server whether this device can log in with one tap, and shows the one-tap row if so.
     */
    private void checkFastLogin() {
        Net net = Net.url(API.User.fastLoginState + AppUtil.getDeviceId());
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONObject data = result.getData();
                    String name = data == null ? null : data.getString("name");
                    if (!TextUtils.isEmpty(name)) {
                        fastTipsV.setText("一键登录 " + name);
                    }
                    fastLogin.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @OnClick(R.id.fast_login)
    public void fastLogin() {
        if (loadingIcon.isLoading()) {
            return;
        }
        loadingIcon.loading();
        new UserApi(getActivity()).fastLogin(AppUtil.getDeviceId(), accountType, new LoginCall());
    }

    /**
     * Opens the QQ web connect page of the site. The page ends at this screen's link with a token
     * (login?token=...), which brings this screen back (launchMode singleTask) to log in with it.
     */
    @OnClick(R.id.qq_connect_login)
    public void qqConnectLogin(View view) {
        UrlScheme.toUrl(getActivity(), API.User.loginByQQConnectJump);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String token = intent.getStringExtra("token");
        if (!TextUtils.isEmpty(token) && !loadingIcon.isLoading()) {
            loadingIcon.loading();
            new UserApi(getActivity()).qqConnectLogin(token, accountType, new LoginCall());
        }
    }

    private void toRegister() {
        if ("0".equals(siteConfig.registAble)) {
            showToast(TextUtils.isEmpty(siteConfig.unregistAbleTips) ? "暂不开放注册" : siteConfig.unregistAbleTips);
            return;
        }
        UrlSchemeProxy.registerPhone(getActivity()).type("register").accountType(accountType == null ? "" : accountType).go();
    }

    /**
     * Stops the loading state; a successful login is announced with "loginSuccess".
     */
    class LoginCall extends UserApi.LoginCallBack {
        @Override
        public void onLogin() {
            loadingIcon.stopLoading();
            Ioc.get(EventBus.class).fireEvent(API.Event.loginSuccess);
        }

        @Override
        public void onLoginFail() {
            super.onLoginFail();
            loadingIcon.stopLoading();
            // the server has used the picture code up
            picCode = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregisterListener(API.Event.loginSuccess, getClass().getName());
    }
}
