/*
 * Logs into an existing account and then attaches the openid and accessToken from the intent to it
 * through UserApi.bindQQ or bindWx. onLogin posts the account and password; a success goes to
 * loginSuccess, while code 1004 is turned into need_bind_phone, which swaps the form to phone and
 * code inputs. On that path codeGet requests a code and codeTime runs a countdown, then
 * onLoginBind validates the code and calls loginAndBindPhone, whose callback reaches loginSuccess
 * with null. Both paths end in the bind task, which fires the loginSuccess event and pops
 * activities back to LoginActivity.
 */
package net.duohuo.magappx.main.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nineoldandroids.view.ViewHelper;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

public class LoginAndBindActivity extends MagBaseActivity {
    @BindView(R.id.name_clear)
    @ClickAlpha
    View nameClearV;

    @BindView(R.id.password_clear)
    @ClickAlpha
    View passwordClearV;

    @BindView(R.id.password_show_or_hide)
    @ClickAlpha
    TextView passwordShowOrHide;
    @BindView(R.id.name)
    EditText nameV;
    @BindView(R.id.password)
    EditText passwordV;

    @BindView(R.id.login)
    @ClickAlpha
    View loginV;
    @BindView(R.id.login_icon)
    ImageView loginIcon;
    @BindView(R.id.login_text)
    TextView loginText;

    LoadingIcon loadingIcon;

    @BindView(R.id.phone_clear)
    @ClickAlpha
    ImageView phoneClearV;
    @BindView(R.id.phone)
    EditText phoneV;
    @BindView(R.id.code_clear)
    @ClickAlpha
    ImageView codeClearV;
    @BindView(R.id.code_get)
    TextView codeGetV;
    @BindView(R.id.code)
    EditText codeV;

    @Extra(def = "qqWx")
    String qqWx;
    @Extra
    String openid;
    @Extra
    String accessToken;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_wx_bind_account);
        setTitle("绑定已有账号");
        // Called once here so the clear buttons and the login text's alpha match the starting text
        // before any edit.
        onTextChanged();
        // loadingIcon must exist before onLogin or onLoginBind runs, since both read it without a
        // null check.
        loadingIcon = new LoadingIcon(loginIcon);
        nameV.setSelection(nameV.length());
    }


    Handler handler = new Handler();
    @OnTextChanged({R.id.name, R.id.password, R.id.phone, R.id.code})
    public void onTextChanged() {
        // Only the name and password clear buttons are updated here; edits to phone or code also
        // call this method, but their clear buttons are not touched.
        nameClearV.setVisibility(TextUtils.isEmpty(nameV.getText().toString()) ? View.GONE : View.VISIBLE);
        passwordClearV.setVisibility(TextUtils.isEmpty(passwordV.getText().toString()) ? View.GONE : View.VISIBLE);
        // Dims the login text to 0.6 when either field is empty and restores 1.0 otherwise. For
        // example, name "a" with an empty password gives 0.6. The button stays clickable, and
        // onLogin repeats the emptiness checks.
        ViewHelper.setAlpha(loginText, TextUtils.isEmpty(nameV.getText().toString()) || TextUtils.isEmpty(passwordV.getText().toString()) ? 0.6f : 1.0f);
    }

    @OnClick({R.id.password_show_or_hide})
    public void setPasswordShowOrHide(View view) {
        TextView view1 = (TextView) view;
        // The state is read from the label itself: only the show label reveals the password, and
        // any other label masks it again and sets the show label.
        if ("显示".equals(view1.getText())) {
            view1.setText("隐藏");
            passwordV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            view1.setText("显示");
            passwordV.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Keeps the cursor at the end of the password after the transformation changes.
        passwordV.setSelection(passwordV.length());
    }

    @OnClick({R.id.name_clear, R.id.password_clear, R.id.phone_clear, R.id.code_clear})
    public void onClear(View view) {
        // Relies on the layout: the input must be the second child (index 1) of the clear button's
        // parent and must be an EditText, otherwise the cast fails.
        View brotherView = ((ViewGroup) view.getParent()).getChildAt(1);
        ((EditText) brotherView).setText("");
    }

    @OnClick(R.id.login)
    public void onLogin(View view) {
        // Ignores taps while a request is in flight; loading() is set before the post so a second
        // tap returns here.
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
        Net net = Net.url("https://m.forum.example/mag/user/v1/user/login");
        net.param("account", account);
        net.param("password", password);
        loadingIcon.loading();
        net.loading(loadingIcon);
        net.post(new Task<Result>() {
            public Object buildResult(Result result) {
                // Rewrites code 1004 so that onResult handles it in the need_bind_phone branch.
                if ("1004".equals(result.code())) {
                    result.json().put("code", "need_bind_phone"); // 把错误码兼容成需要绑定手机号的错误码
                }
                return result;
            }
            @Override
            public void onResult(Result result) {
                String code = result.code();
                // A code that is neither 1006 nor need_bind_phone and is not a success produces no
                // message here.
                if ("1006".equals(code)) {
                    showToast("用户不存在");
                } else if ("need_bind_phone".equals(code)) {
                    showToast("当前用户不存在手机号请先绑定手机号");
                    // Swaps the account and password block and the login button for the phone and
                    // code block and login_bind, so the next tap goes to onLoginBind.
                    findViewById(R.id.accout_pswd).setVisibility(View.GONE);
                    findViewById(R.id.phone_code).setVisibility(View.VISIBLE);
                    findViewById(R.id.login).setVisibility(View.GONE);
                    findViewById(R.id.login_bind).setVisibility(View.VISIBLE);
                    return;
                } else if (result.success()) {
                    loginSuccess(result);
                }
            }
        });
    }

    private void loginSuccess(Result result) {
        //把 openid 和 accesstoken 绑定到 QQ 或微信账号
        Task task = new Task() {
            @Override
            public void onResult(Object result) {
                Ioc.get(EventBus.class).fireEvent("loginSuccess");
                Ioc.get(ActivityManager.class).popUntil(LoginActivity.class);
            }
        };
        // A null result means the session was already stored by loginAndBindPhone, so only the
        // bind request is sent.
        UserApi userApi = new UserApi(getActivity());
        // The account session is stored before the QQ/WeChat bind request is sent; after
        // loginAndBindPhone it is stored already (null).
        if (result != null) {
            userApi.loginSuccess(result);
        }
        // Only the exact value "qq" binds QQ; anything else, including the default "qqWx", goes to
        // bindWx.
        if (qqWx.equals("qq")) {
            userApi.bindQQ(this.openid, this.accessToken, task);
        } else {
            userApi.bindWx(this.openid, this.accessToken, task);
        }
    }

    @OnClick(R.id.login_bind)
    public void onLoginBind(View view) {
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
        // Name and password are not checked here; they are the values already entered before the
        // form was swapped.
        final String name = nameV.getText().toString();
        final String password = passwordV.getText().toString();

        //手机号绑定  校验
        loadingIcon.loading();
        Net net = Net.url("https://m.forum.example/mag/user/v1/user/registerPhoneCodeValidate");
        net.param("phone", phone);
        net.param("code", code);
        net.loading(loadingIcon);
        net.post(new Task<Result>() {
            @Override
            public void onResult(final Result result) {
                String resultCode = result.code();
                // 1005 means the phone is taken. A success goes on to the combined login, and
                // every other outcome shows a generic failure.
                if ("1005".equals(resultCode)) {
                    showToast("手机号已绑定其他账号");
                } else if (result.success()) {
                    //校验成功
                    UserApi userApi = new UserApi(getActivity());
                    userApi.loginAndBindPhone(name, password, phone, code, "", new UserApi.LoginCallBack() {
                        @Override
                        public void onLogin() {
                            loginSuccess(null);
                        }
                    });
                } else {
                    showToast("登录失败");
                }
            }
        });
    }


    /**
     * Blocks repeated code requests. It is set before the request and reset on an empty phone, an
     * error or a failed result, and it stays true after a success while the countdown runs.
     */
    boolean isCodeGetting = false;

    @OnClick(R.id.code_get)
    public void codeGet() {
        if (isCodeGetting) {
            return;
        }
        isCodeGetting = true;
        String phone = phoneV.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            isCodeGetting = false;
            showToast("请输入手机号");
            return;
        }
        Net net = Net.url("https://m.forum.example/mag/user/v1/user/registerPhoneCode");
        net.param("phone", phoneV.getText().toString());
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
                    isCodeGetting = true;
                } else {
                    isCodeGetting = false;
                }
            }
        });
    }

    public void codeTime() {
        ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()) {
            public void doInBackground() {
                super.doInBackground();
                // Sixty iterations, one second apart, each send 60 - i with what = 1, so the label
                // counts 60s, 59s and so on down to 1s.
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
                // what == 1 marks a countdown tick; any other value clears the flag and restores
                // the get-code label.
                if (what == 1) {
                    codeGetV.setText(o + "s后重新获取");
                } else {
                    isCodeGetting = false;
                    codeGetV.setText("获取验证码");
                }
            }
        });
    }

}
