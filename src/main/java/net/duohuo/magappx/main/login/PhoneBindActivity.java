/*
 * Runs a screen where the user enters a phone number and an SMS code to finish an account, QQ or
 * WeChat login, or to log in by phone when no known type is given. onCreate sets the layout and
 * calls onTextChanged once so the clear buttons and the login text alpha match the starting
 * fields; typing keeps them in sync. codeGet posts the phone number, and on success codeTime runs
 * a 60-second countdown on a worker thread, with isCodeGetting blocking new requests until it
 * ends. onLogin checks both fields, shows loading on loginIcon and picks a UserApi call by type,
 * and the loading state blocks repeat taps until a callback stops it.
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
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("phoneBind")
public class PhoneBindActivity extends MagBaseActivity{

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

    @BindView(R.id.login)
    @ClickAlpha
    RelativeLayout loginV;

    @BindView(R.id.login_icon)
    ImageView loginIcon;

    @BindView(R.id.login_text)
    TextView loginText;

    @BindView(R.id.code_get)
    @ClickAlpha
    TextView codeGetV;

    /**
     * Created in onCreate around loginIcon; onLogin uses isLoading as its guard against repeat
     * taps.
     */
    LoadingIcon loadingIcon;

    /**
     * key, value and type come from intent extras and may be null when the screen is opened
     * without them.
     */
    @Extra
    String key;

    @Extra
    String value;

    @Extra
    String type;

    /**
     * onLogin compares type against these three values; any other value, including null, falls
     * through to loginByPhone.
     */
    public static final String type_wx = "wx";

    public static final String type_qq = "qq";

    public static final String type_account = "account";

    /**
     * Stops codeGet from sending another request. It is set when a request is sent and cleared
     * when no countdown follows or the countdown ends.
     */
    boolean isCodeGetting = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_bind_activity);
        setTitle("绑定手机号");
        loadingIcon = new LoadingIcon(loginIcon);
        // Runs once by hand so that empty fields start with hidden clear buttons and login text at
        // alpha 0.6.
        onTextChanged();
    }

    @OnClick({R.id.login})
    public void onLogin(View view){
        // While a login is in flight, further taps are ignored until a callback calls stopLoading.
        if(loadingIcon.isLoading()){
            return;
        }
        String phone = phoneV.getText().toString();
        if(TextUtils.isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }
        String code = codeV.getText().toString();

        if(TextUtils.isEmpty(code)){
            showToast("请输入验证码");
            return;
        }
        // Loading ends only in the callbacks: onLoginFail stops it so the user can retry, and
        // onLogin stops it and closes the screen.
        loadingIcon.loading();

        UserApi userLogin = new UserApi(getActivity());
        UserApi.LoginCallBack callBack = new UserApi.LoginCallBack(){
            @Override
            public void onLoginFail() {
                super.onLoginFail();
                loadingIcon.stopLoading();
            }

            @Override
            public void onLogin() {
                loadingIcon.stopLoading();
                PhoneBindActivity.this.finish();

            }
        };
        // key and value are the account and its password, or the QQ/WeChat openid and its token
        if (type_account.equals(type)) {
            // Every branch passes the entered phone and code, with an empty string as the last
            // argument.
            userLogin.loginAndBindPhone(key, value, phone, code, "", callBack);
        } else if (type_qq.equals(type)) {
            userLogin.qqLogin(key, value, phone, code, "", callBack);
        } else if (type_wx.equals(type)) {
            userLogin.wxLogin(key, value, phone, code, "", callBack);
        } else {
            userLogin.loginByPhone(phone, code, "", callBack);
        }

    }

    @OnClick({R.id.code_get})
    public void codeGet(){
        if(isCodeGetting){
            return;
        }
        String phone = phoneV.getText().toString();
        if(TextUtils.isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }
        Net net = Net.url("http://m.app.example/mag/user/v1/user/phoneLoginCode");
        net.param("phone", phoneV.getText().toString());
        // Set before the post so that a second tap while the request is pending returns at the
        // guard.
        isCodeGetting = true;
        net.post(new Task<Result>(){
            @Override
            public void onError() {
                super.onError();
                isCodeGetting = false;
            }

            @Override
            public void onResult(Result result) {
                // A result that is not a success starts no countdown and clears isCodeGetting.
                if(result.success()){
                    codeTime();
                    // The flag stays set through the countdown and is cleared only when doInUI
                    // gets a what other than 1.
                    isCodeGetting = true;
                }else{
                    isCodeGetting = false;
                }
            }
        });

    }

    public void codeTime(){

        // counts down 60 seconds on the code button, one UI update per second
        ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()){

            @Override
            public void doInBackground() {
                super.doInBackground();
                // i runs from 0 to 59 and sends 60 - i, so the button shows 60, 59 and so on down
                // to 1, once per loop.
                for(int i=0;i<60;i++){
                    transfer(60-i, 1);
                    try {
                        // An interrupted sleep is ignored and the loop carries on, so the count
                        // never ends early.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }


            @Override
            public void doInUI(Object param, Integer what) {
                super.doInUI(param, what);
                // what==1 carries the countdown value; any other what ends the countdown.
                if(what==1){
                    // For example, param 60 gives "60s后重新获取".
                    codeGetV.setText(param+"s后重新获取");
                }else{
                    codeGetV.setText("获取验证码");
                    isCodeGetting = false;
                }
            }

        });
    }


    @OnTextChanged({R.id.phone, R.id.code})
    public void onTextChanged(){
        // Each clear button is hidden while its field is empty.
        phoneClearV.setVisibility(TextUtils.isEmpty(phoneV.getText().toString()) ? View.GONE : View.VISIBLE);
        codeClearV.setVisibility(TextUtils.isEmpty(codeV.getText().toString()) ? View.GONE : View.VISIBLE);
        // Full alpha only when both fields have text; this is visual only, and onLogin still
        // checks each field.
        if(!TextUtils.isEmpty(phoneV.getText().toString()) && !TextUtils.isEmpty(codeV.getText().toString())){
            ViewHelper.setAlpha(loginText, 1f);
        }else {
            ViewHelper.setAlpha(loginText, 0.6f);
        }
    }

    @OnClick({R.id.phone_clear, R.id.code_clear})
    public void onClear(View view){
        // the input field is the second child of the clear button's parent
        ((EditText)((ViewGroup)view.getParent()).getChildAt(1)).setText("");
    }
}
