package net.duohuo.magappx.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.PicCaptchaWindow;

/**
 * The phone step of registering (type "register", "wx_register", "qq_register") or of binding a
 * phone to an account that has none (type "type_bind_phone"). The phone is checked with an SMS
 * code (and a picture code when the site asks for one). Registering then goes on to
 * RegisterActivity; binding logs in again with the phone and code through UserApi.
 */
@SchemeName("registerPhone")
public class RegisterPhoneActivity extends MagBaseActivity {

    public static final String type_bind_phone = "type_bind_phone";

    @BindView(R.id.phone)
    EditText phoneV;
    @BindView(R.id.phone_clear)
    @ClickAlpha
    ImageView phoneClearV;
    @BindView(R.id.code)
    EditText codeV;
    @BindView(R.id.code_clear)
    @ClickAlpha
    ImageView codeClearV;
    @BindView(R.id.code_get)
    TextView codeGetV;
    @BindView(R.id.login_icon)
    ImageView loginIcon;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.login)
    @ClickAlpha
    RelativeLayout loginV;
    @BindView(R.id.pcode)
    EditText pcodeV;
    @BindView(R.id.piccode)
    FrescoImageView piccodeV;
    @BindView(R.id.codelayoutline)
    View codelayoutlineV;
    @BindView(R.id.codelayout)
    View codelayooutV;
    @BindView(R.id.register_text_line)
    LinearLayout registerTextLine;
    @BindView(R.id.bind_text_line)
    LinearLayout bindTextLine;

    @Extra(def = "register")
    String type;
    /**
     * "qq" or "wx" for a QQ or WeChat login.
     */
    @Extra
    String qqWx;
    @Extra
    String openid;
    @Extra
    String accessToken;
    /**
     * Account and password of an account login that needs a phone.
     */
    @Extra
    String account;
    @Extra
    String password;
    @Extra
    String accountType;

    boolean isCodeGetting = false;

    /**
     * Whether the site asks for a picture code before the SMS, and the one verified in
     * PicCaptchaWindow.
     */
    boolean showCode;
    String picCode;

    LoadingIcon loadingIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_phone_activity);
        boolean isBind = type_bind_phone.equals(type);
        setTitle(isBind ? "绑定手机号" : "注册");
        registerTextLine.setVisibility(isBind ? View.GONE : View.VISIBLE);
        bindTextLine.setVisibility(isBind ? View.VISIBLE : View.GONE);
        // "绑定已有账号" only makes sense for a QQ or WeChat login.
        findViewById(R.id.to_apply).setVisibility(!isBind && !TextUtils.isEmpty(qqWx) ? View.VISIBLE : View.GONE);
        loginText.setText(isBind ? "绑定" : "下一步");
        // A picture code, when the site asks for one, is asked in PicCaptchaWindow before the SMS.
        showCode = !isBind && "1".equals(Ioc.get(SiteConfig.class).isShowRegistCode);
        codelayooutV.setVisibility(View.GONE);
        codelayoutlineV.setVisibility(View.GONE);
        loadingIcon = new LoadingIcon(loginIcon);
        onTextChanged();
    }

    @OnTextChanged({R.id.phone, R.id.code})
    public void onTextChanged() {
        phoneClearV.setVisibility(TextUtils.isEmpty(phoneV.getText().toString()) ? View.GONE : View.VISIBLE);
        codeClearV.setVisibility(TextUtils.isEmpty(codeV.getText().toString()) ? View.GONE : View.VISIBLE);
        ViewHelper.setAlpha(loginText, TextUtils.isEmpty(phoneV.getText().toString()) || TextUtils.isEmpty(codeV.getText().toString()) ? 0.6f : 1.0f);
    }

    @OnClick({R.id.phone_clear, R.id.code_clear})
    public void onClear(View view) {
        // Layout rule: the EditText is child 1 of the clear button's parent.
        View brotherView = ((ViewGroup) view.getParent()).getChildAt(1);
        ((EditText) brotherView).setText("");
    }

    /**
     * Asks for a picture code in PicCaptchaWindow; once the server has verified it, the SMS code is
     * asked with it.
     */
    @OnClick(R.id.piccode)
    public void refreshCode() {
        PicCaptchaWindow window = new PicCaptchaWindow(getActivity());
        window.setOnVerifyListener(new PicCaptchaWindow.OnVerifyListener() {
            @Override
            public void onVerify(String code) {
                picCode = code;
                codeGet();
            }
        });
        window.show();
    }

    @OnClick(R.id.code_get)
    public void codeGet() {
        if (isCodeGetting) {
            return;
        }
        String phone = phoneV.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (showCode && TextUtils.isEmpty(picCode)) {
            refreshCode();
            return;
        }
        isCodeGetting = true;
        Net net = Net.url(API.User.registerPhoneCode);
        net.param("phone", phone);
        net.param("security_code", picCode);
        net.post(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();
                isCodeGetting = false;
            }

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    codeTime();
                    codeV.requestFocus();
                } else {
                    isCodeGetting = false;
                    // the server has used the picture code up
                    picCode = null;
                }
            }
        });
    }

    /**
     * Counts down 60 seconds on a worker thread; the button is usable again at the end.
     */
    public void codeTime() {
        ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()) {
            public void doInBackground() {
                super.doInBackground();
                for (int i = 0; i < 60; i++) {
                    transfer(60 - i, 1);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void doInUI(Object o, Integer what) {
                super.doInUI(o, what);
                if (what == 1) {
                    codeGetV.setText(o + "s后重新获取");
                } else {
                    isCodeGetting = false;
                    codeGetV.setText("获取验证码");
                }
            }
        });
    }

    @OnClick(R.id.login)
    public void onLogin(View view) {
        if (loadingIcon.isLoading()) {
            return;
        }
        final String phone = phoneV.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        final String code = codeV.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        loadingIcon.loading();
        if (type_bind_phone.equals(type)) {
            bindPhone(phone, code);
            return;
        }
        Net net = Net.url(API.User.registerPhoneCodeValidate);
        net.param("phone", phone);
        net.param("code", code);
        net.loading(loadingIcon);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (UserApi.phone_exits.equals(result.code())) {
                    showToast("手机号已绑定其他账号");
                } else if (result.success()) {
                    Intent it = new Intent(getActivity(), RegisterActivity.class);
                    it.putExtra("phone", phone);
                    it.putExtra("code", code);
                    it.putExtra("type", type);
                    it.putExtra("openid", openid);
                    it.putExtra("accessToken", accessToken);
                    it.putExtra("accountType", TextUtils.isEmpty(accountType) ? "loginAccount" : accountType);
                    it.putExtra("security_code", picCode);
                    startActivity(it);
                    finish();
                }
            }
        });
    }

    /**
     * Logs in again with the phone and code, which binds the phone to the account (account login)
     * or to the QQ/WeChat user.
     */
    private void bindPhone(String phone, String code) {
        UserApi userApi = new UserApi(getActivity());
        UserApi.LoginCallBack callBack = new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                loadingIcon.stopLoading();
                Ioc.get(EventBus.class).fireEvent(API.Event.loginSuccess);
                finish();
            }

            @Override
            public void onLoginFail() {
                super.onLoginFail();
                loadingIcon.stopLoading();
            }
        };
        if (!TextUtils.isEmpty(account)) {
            userApi.loginAndBindPhone(account, password, phone, code, accountType, callBack);
        } else if ("qq".equals(qqWx)) {
            userApi.qqLogin(openid, accessToken, phone, code, accountType, callBack);
        } else {
            userApi.wxLogin(openid, accessToken, phone, code, accountType, callBack);
        }
    }

    @OnClick({R.id.to_apply, R.id.phone_login})
    public void onClick(View view) {
        if (view.getId() == R.id.phone_login) {
            Intent it = new Intent(getActivity(), PhoneLoginActivity.class);
            it.putExtra("accountType", accountType);
            startActivity(it);
        } else {
            Intent it = new Intent(getActivity(), LoginAndBindActivity.class);
            it.putExtra("qqWx", qqWx);
            it.putExtra("openid", openid);
            it.putExtra("accessToken", accessToken);
            startActivity(it);
        }
    }
}
