/*
 * Logs a user in with a phone number and an SMS code. onCreate loads the layout, wraps the login
 * icon in a LoadingIcon and syncs the clear buttons and login label with the empty inputs; after
 * that, each edit of either field reruns that sync through onTextChanged. codeGet posts the phone
 * number to the code endpoint and, on success, starts a 60-second countdown on a worker thread
 * that relabels the code button through doInUI, with isCodeGetting blocking repeat requests in
 * between. onLogin checks both fields, uses the LoadingIcon state to refuse a second submit, and
 * on success fires "loginSuccess", pops back to IndexTabActivity and finishes.
 */
package net.duohuo.magappx.main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import net.duohuo.magappx.main.IndexTabActivity;

/**
 * 手机号登录
 */
public class PhoneLoginActivity extends MagBaseActivity {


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
    @ClickAlpha
    TextView codeGetV;

    @BindView(R.id.login_icon)
    ImageView loginIcon;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.login)
    @ClickAlpha
    RelativeLayout loginV;

    /**
     * Blocks a second code request while a request or the countdown runs. It is set when a request
     * is sent, and cleared when the countdown ends or the request errors or is refused.
     */
    boolean isCodeGetting = false;
    //账号类型
    @Extra
    String accountType;


    /**
     * Created in onCreate around loginIcon; its loading state is the only in-flight flag for a
     * login request, and onLogin reads it, so it must exist before any click.
     */
    LoadingIcon loadingIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_by_phone_activity);
        setTitle(getResources().getString(R.string.sms_login));
        loadingIcon = new LoadingIcon(loginIcon);
       // Called once by hand so the first screen matches the empty fields: both clear buttons gone
       // and the login label at 0.6 alpha.
       onTextChanged();
    }


    @OnClick({R.id.login})
    public void onLogin(View view) {
        // A tap while a login request is pending is ignored; loading is only stopped in the
        // callbacks below.
        if (loadingIcon.isLoading()) {
            return;
        }
        String phone = phoneV.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        String code = codeV.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // From here until a callback runs, further taps return early at the guard above.
        loadingIcon.loading();
         UserApi userLogin = new UserApi(getActivity());
         userLogin.loginByPhone(phone, code, accountType, new UserApi.LoginCallBack() {

                    @Override
                    public void onLoginFail() {
                        // Stopping the icon on failure re-enables the button so the user can
                        // correct the code and retry.
                        super.onLoginFail();
                        loadingIcon.stopLoading();
                    }

                    @Override
                    public void onLogin() {
                        loadingIcon.stopLoading();
                        Ioc.get(EventBus.class).fireEvent("loginSuccess");
                        // Activities above IndexTabActivity are popped and this one finishes, so
                        // the user lands on the main tabs rather than on the previous login
                        // screen.
                        Ioc.get(ActivityManager.class).popUntil(IndexTabActivity.class);
                        finish();
                    }
                });
    }

    @OnClick({R.id.code_get})
    public void codeGet() {
        String phone = phoneV.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // The phone check comes first, so an empty number still shows its toast even while a
        // countdown is running.
        if(isCodeGetting) {
            return;
        }

        Net request = Net.url("https://m.bbs-app.example/mag/user/v1/user/registerPhoneCode");
        request.param("phone", phoneV.getText().toString());
        // Set before the request is sent, so a second tap that comes before the reply already
        // returns at the check above.
        isCodeGetting = true;
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    codeTime();
                    // The flag stays true for the whole countdown, so the ternary below picks
                    // light_round here; at the reset in doInUI it is false and picks
                    // btn_round_link_n.
                    isCodeGetting = true;
                    codeGetV.setBackgroundResource(isCodeGetting ? R.drawable.light_round : R.drawable.btn_round_link_n );
                    codeV.requestFocus();
                } else {
                    isCodeGetting = false;
                }
            }

            @Override
            public void onError() {
                super.onError();
                isCodeGetting = false;
            }
        });
    }

    /**
     * Runs the resend countdown: the background loop hands each remaining second to transfer with
     * what = 1, and doInUI updates the button label on the UI thread; any other what value
     * restores the label and background and clears isCodeGetting.
     */
    public void codeTime() {
        ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                int t = 0;
                // Trace: i = 0 gives t = 60 and i = 59 gives t = 1, so the label runs from
                // "60s后重新获取" down to "1s后重新获取", one step per second.
                for (int i = 0; i < 60; i++) {
                    t = 60 - i;
                    transfer(t, 1);
                    try {
                        // An interrupted sleep is swallowed and the loop moves on to the next
                        // second, so an interruption shortens that step but does not end the
                        // countdown.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void doInUI(Object target, Integer what) {
                super.doInUI(target, what);
                if(what == 1) {
                    codeGetV.setText(target + "s后重新获取");
                }else {
                    isCodeGetting = false;
                    codeGetV.setText("获取验证码");
                    codeGetV.setBackgroundResource(isCodeGetting ? R.drawable.light_round : R.drawable.btn_round_link_n);
                }
            }
        });
    }

    @OnTextChanged({R.id.phone,R.id.code})
    public void onTextChanged() {
        // Each clear button shows only while its field has text; the login label gets full alpha
        // only when both fields are filled, else 0.6.
        phoneClearV.setVisibility(TextUtils.isEmpty(phoneV.getText().toString())?View.GONE:View.VISIBLE);
        codeClearV.setVisibility(TextUtils.isEmpty(codeV.getText().toString())?View.GONE:View.VISIBLE);
        ViewHelper.setAlpha(loginText,TextUtils.isEmpty(phoneV.getText().toString()) || TextUtils.isEmpty(codeV.getText().toString())?0.6F:1.0F);
    }

    /**
     * Finds the field to clear through the button's parent, taking child index 1 as the EditText;
     * a layout where that child is not an EditText makes the cast throw.
     */
    @OnClick({R.id.phone_clear,R.id.code_clear})
    public void onClear(View v) {
        ((EditText)(((ViewGroup)v.getParent()).getChildAt(1))).setText("");
    }
}
