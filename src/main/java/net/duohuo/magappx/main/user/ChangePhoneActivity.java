/*
 * Binds or changes the signed-in user's phone number with an SMS code. codeGet asks the server to
 * send a code. On success, codeTime runs a 60-second countdown on a worker that relabels the code
 * button each second, and isCodeGetting blocks repeat requests meanwhile. onChangePhone posts the
 * phone and code, and on success stores the phone in UserPreference and closes the screen.
 * onTextChanged keeps the clear buttons and the submit label in step with the two inputs.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.content.Intent;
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

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FormUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("phoneToBind")
public class ChangePhoneActivity extends MagBaseActivity {

    @BindView(R.id.phone)
    EditText phoneV;
    @BindView(R.id.phone_clear)
    ImageView phoneClearV;
    @BindView(R.id.code)
    EditText codeV;
    @BindView(R.id.code_clear)
    ImageView codeClearV;
    @BindView(R.id.code_get)
    TextView codeGetV;
    @BindView(R.id.change_phone_icon)
    ImageView changePhoneIcon;
    @BindView(R.id.change_phone_text)
    TextView changePhoneText;
    @BindView(R.id.change_phone) // 修改
    RelativeLayout changePhone;

    LoadingIcon loadingIcon;

    @Extra
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        loadingIcon = new LoadingIcon(changePhoneIcon);
        setTitle("更换手机号");
        // A non-empty code extra switches the screen from changing to binding, retitling it and
        // relabelling the submit button.
        if (!TextUtils.isEmpty(code)) {
            setTitle("绑定手机");
            changePhoneText.setText("绑定");
        }

        // Called once by hand so the clear buttons and the submit alpha match the initial,
        // possibly empty, inputs before any text change fires.
        onTextChanged();
    }

    @OnClick(R.id.change_phone)
    public void onChangePhone(View v) {
        // While a submit request is loading, further taps return at once, so the same phone and
        // code are not posted twice.
        if (loadingIcon.isLoading())return;
        final String phone = phoneV.getText().toString();
        if(TextUtils.isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }
        String code = codeV.getText().toString();
        if(TextUtils.isEmpty(code)){
            showToast("请输入验证码");
            return;
        }
        Net net = Net.url("http://m.app.example/mag/user/v1/User/bindPhone");
        net.param("phone", phone);
        net.param("code", code);
        net.loading(loadingIcon);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    UserPreference p = Ioc.get(UserPreference.class);
                    p.setPhone(phone);
                    // The intent extra is read directly here. Only when it equals "1004" is the
                    // new phone returned to the caller as an OK result; otherwise no result is
                    // set.
                    if ("1004".equals(getIntent().getStringExtra("code"))) {
                        Intent intent = new Intent();
                        intent.putExtra("phone", phone);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                    }

                    p.commit();
                    showToast("绑定手机号成功");
                    finish();
                }
            }
        });
    }

    /**
     * True while a code request or the resend countdown runs. It blocks new code requests until
     * the request fails or the countdown resets it.
     */
    boolean isCodeGetting = false;

    @OnClick(R.id.code_get)
    public void codeGet() {
        String phoneNo = phoneV.getText().toString();
        if(TextUtils.isEmpty(phoneNo)){
            showToast("请输入手机号");
            return;
        }
        // The phone check comes before the flag check, so an empty field still shows its toast
        // during a countdown.
        if (isCodeGetting) return;

        Net net = Net.url("http://m.app.example/mag/user/v1/User/bindPhoneCode");
        net.param("phone", phoneV.getText().toString());
        // Set before posting, so a second tap while the request is in flight is rejected. onError
        // and an unsuccessful result both reset it.
        isCodeGetting = true;
        net.post(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();
                isCodeGetting = false;
            }

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // The countdown starts only when the server accepts the request. A rejected
                    // request makes the button usable again.
                    codeTime();
                    isCodeGetting = true;
                    // Because the flag was just set to true, the button always takes the
                    // light_round background while the countdown runs.
                    codeGetV.setBackgroundResource(isCodeGetting ? R.drawable.light_round : R.drawable.btn_round_link_n);
                } else {
                    isCodeGetting = false;
                }
            }
        });
    }

    public void codeTime() {
        ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                // Sixty passes each publish 60 - i with flag 1 and then sleep one second. The
                // label therefore reads 60s, 59s, and so on down to 1s over about a minute.
                for (int i = 0; i < 60; i++) {
                    transfer(60 - i, 1);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void doInUI(Object obj, Integer flag) {
                super.doInUI(obj, flag);
                // Flag 1 carries the remaining seconds. Any other flag restores the default label,
                // clears isCodeGetting and resets the background, so a code can be requested
                // again.
                if (flag == 1) {
                    codeGetV.setText(obj + "s后重新获取");
                } else {
                    codeGetV.setText("获取验证码");
                    isCodeGetting = false;
                    codeGetV.setBackgroundResource(isCodeGetting ? R.drawable.light_round : R.drawable.btn_round_link_n);
                }
            }
        });
    }

    @OnTextChanged({R.id.phone, R.id.code})
    public void onTextChanged() {
        phoneClearV.setVisibility(TextUtils.isEmpty(phoneV.getText().toString()) ? View.GONE : View.VISIBLE);
        codeClearV.setVisibility(TextUtils.isEmpty(codeV.getText().toString()) ? View.GONE : View.VISIBLE);
        // The submit label is fully opaque only when FormUtil.isNotEmpyt reports both inputs
        // filled, and is dimmed to 0.6 otherwise.
        ViewHelper.setAlpha(changePhoneText, FormUtil.isNotEmpyt(phoneV, codeV) ? 1.0f : 0.6f);

    }

    @OnClick({R.id.phone_clear, R.id.code_clear})
    public void onClear(View v) {
        ((EditText) ((ViewGroup) v.getParent()).getChildAt(1)).setText("");
    }


}
