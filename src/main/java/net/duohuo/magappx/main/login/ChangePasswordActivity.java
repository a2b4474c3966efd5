/*
 * Runs a password change screen that checks a phone verification code, and changes its behaviour
 * by comparing fromWhere with "change" and "forget". In change mode the stored phone is shown
 * masked and the field is locked; in forget mode the user types the phone. codeGet asks the server
 * for a code, and a success starts a 60-second countdown guarded by isCodeGetting.
 * onChangePassword validates the fields and posts phone, new password and code. After a successful
 * change outside forget mode it tears down the local session: it removes the push alias, empties
 * two message tables, fires logout events, starts the server and chat logouts and clears the
 * stored tokens.
 */
package net.duohuo.magappx.main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;
import net.duohuo.magappx.chat.bean.SystemRemindDbBean;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FormUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("change_pwd")
public class ChangePasswordActivity extends MagBaseActivity{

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
    @BindView(R.id.password)
    EditText passwordV;
    @BindView(R.id.password_clear)
    @ClickAlpha
    ImageView passwordClearV;
    @BindView(R.id.change_password_icon)
    ImageView changePasswordIcon;
    @BindView(R.id.change_password_text)
    TextView changePasswordText;
    @BindView(R.id.change_password)
    @ClickAlpha
    RelativeLayout changePasswordV;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.new_password_clear)
    ImageView newPasswordClear;
    @BindView(R.id.password_box)
    LinearLayout passwordBox;

    /**
     * Filled from the intent by the proxy's inject. onCreate and every handler below call equals
     * on it, so it must be non-null by the time they run.
     */
    @Extra
    String fromWhere;
    @Inject
    UserPreference preference;
    /**
     * Wraps the submit icon. onChangePassword starts it, hands it to the request and returns early
     * while it reports loading, which blocks a second submit.
     */
    LoadingIcon loadingIcon;
    /**
     * Shared by codeGet, its network callbacks and the countdown's UI step; the rules are on
     * codeGet.
     */
    boolean isCodeGetting = false;
    @Inject
    DhDB db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_phone_activity);
        loadingIcon = new LoadingIcon(changePasswordIcon);
        setTitle("手机验证");

        // Called once by hand, so the clear icons and the submit text's opacity match the fields
        // before any typing.
        onTextChanged();

        // Change mode shows the stored phone masked and locks the field. The submit and the code
        // request read the stored phone in this mode, not phoneV's masked text.
        if(fromWhere.equals("change")){
            String phone = Ioc.get(UserPreference.class).getPhone();
            if(phone != null && !(TextUtils.isEmpty(phone))){
                String head = "";
                String foot = "";
                String omitStr = "";
                // An 11-character phone keeps its first 3 and last 4 characters around four stars,
                // e.g. "12345678901" becomes "123****8901".
                if(phone.length() == 11){
                    head = phone.substring(0, 3);
                    foot = phone.substring(7, 11);
                    phoneV.setText(head + "****" + foot);
                }else {
                    //获取省略的字符串
                    int index = (phone.length() + 1) / 2;
                    // For length 8: index = 4, start = 2, end = 6, so "12345678" becomes
                    // "12****78". For length 2: "12" becomes "*2". With one character, end equals
                    // the length, so head, stars and foot all stay empty and the field shows
                    // nothing.
                    int start = (phone.length() - index) / 2;
                    int end = (phone.length() - index) / 2 + index;
                    if(start < phone.length() && end < phone.length()){
                        head = phone.substring(0, start);
                        foot = phone.substring(end, phone.length());
                        for(int i=0; i<index; i++){
                            omitStr += "*";
                        }
                    }
                    phoneV.setText(head + omitStr + foot);
                }
            }else{
                phoneV.setText("未知");
            }
            // Both flags are cleared so the masked value cannot be focused or edited by touch.
            phoneV.setFocusable(false);
            phoneV.setFocusableInTouchMode(false);
        }

    }

    @OnClick(R.id.change_password)
    public void onChangePassword(View view){
        // A tap while the previous change request is still loading is ignored.
        if(loadingIcon.isLoading()){
            return;
        }
        // The stored phone is the default, and only forget mode uses the typed field. Any
        // fromWhere other than "forget" submits the stored phone.
        String userId = Ioc.get(UserPreference.class).getPhone();
        if(fromWhere.equals("forget")){
            userId = phoneV.getText().toString();
        }

        if(TextUtils.isEmpty(userId)){
            showToast("请输入手机号");
            return;
        }

        String code =  codeV.getText().toString();
        if(TextUtils.isEmpty(code)){
            showToast("请输入验证码");
            return;
        }

        // The repeat field is not checked for emptiness on its own. Once the first password is
        // non-empty, an empty repeat fails the equality check.
        String password =  passwordV.getText().toString();
        String password2 =  newPassword.getText().toString();
        if(TextUtils.isEmpty(password)){
            showToast("请输入新密码");
            return;
        }else if(!password.equals(password2)){
            showToast("两次输入密码不同");
            return;
        }

        // The icon starts loading before the post, so the guard above holds from this point on.
        loadingIcon.loading();
        Net request = Net.url("https://m.app.example/mag/user/v1/user/changePassword");
        request.param("phone",userId);
        request.param("password",password);
        request.param("code",code);
        request.loading(loadingIcon);
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    // Outside forget mode the session is cleared in this order: push alias, local
                    // notify and remind tables, the loginOut event, server logout, chat logout,
                    // stored credentials, then the change_pwd event.
                    if (!"forget".equals(fromWhere)){
                        //Umeng, 去除别名
                        removeAlias();
                        db.deleteAll(SystemNotifyDbBean.class);
                        db.deleteAll(SystemRemindDbBean.class);
                        Ioc.get(EventBus.class).fireEvent("loginOut");
                        toNet();
                        // Both chat logout callbacks call finish, so the screen closes whether
                        // that logout succeeds or fails. The finish after this block also runs at
                        // once.
                        EMClient.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                Log.e("环信退出状态:","成功");
                                finish();
                            }

                            @Override
                            public void onError(int i, String s) {
                                Log.e("环信退出状态:",s);
                                finish();
                            }

                            @Override
                            public void onProgress(int i, String s) {
                            }
                        });
                        // userId is not among the cleared fields, so removeAlias, which runs in
                        // the background and reads preference.userId, still builds the alias from
                        // the current id.
                        preference.token = null;
                        preference.chatToken = null;
                        preference.head = "";
                        preference.name = "";
                        preference.commit();
                        Ioc.get(EventBus.class).fireEvent("change_pwd");
                    }
                    finish();
                }
            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }

    /**
     * Runs on a ThreadWorker task and removes the push alias "user" plus the user id, with alias
     * type "user". The callback's outcome is not acted on.
     */
    public void  removeAlias() {
        ThreadWorker.execute(new net.duohuo.core.thread.Task(this){
            @Override
            public void doInBackground() {
                super.doInBackground();
                PushAgent mPushAgent = PushAgent.getInstance(ChangePasswordActivity.this);
                mPushAgent.removeAlias("user"+preference.userId, "user", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {

                    }
                });
            }
        });
    }

    /**
     * Posts the server logout without parameters. The result is not acted on, whether it succeeds
     * or fails.
     */
    private void toNet() {
        Net request = Net.url("https://m.app.example/mag/user/v1/User/logout");
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                }
            }
        });
    }

    /**
     * isCodeGetting allows one code request or countdown at a time. It is cleared on a network
     * error, on a refused request or when the countdown ends.
     */
    @OnClick(R.id.code_get)
    public void codeGet(){
        String userId;
        if(fromWhere.equals("change")){
            userId = Ioc.get(UserPreference.class).getPhone();
        }else{
            userId = phoneV.getText().toString();
        }

        if(TextUtils.isEmpty(userId)){
            showToast("请输入手机号");
            return;
        }
        // A tap during a pending request or a running countdown does nothing.
        if(!isCodeGetting){
            isCodeGetting = true;
            // The flag was just set to true, so this always picks the light_round drawable. The
            // countdown's reset uses the same expression with the flag false.
            codeGetV.setBackgroundResource(isCodeGetting?R.drawable.light_round:R.drawable.btn_round_link_n);
            Net request = Net.url("https://m.app.example/mag/user/v1/User/changePswdPhoneCode");
            request.param("phone", userId);
            request.post(new Task<Result>() {
                @Override
                public void onError() {
                    super.onError();
                    isCodeGetting = false;
                }

                @Override
                public void onResult(Result result) {
                    // Success starts the countdown and moves focus to the code field. A refusal
                    // frees the button at once.
                    if(result.success()){
                        codeTime();
                        codeV.requestFocus();
                    }else{
                        isCodeGetting = false;
                    }
                }
            });
        }

    }

    /**
     * Reveals the password inputs only once a code has been sent, then counts down on a worker
     * thread. Each UI step is handled in doInUI.
     */
    public void codeTime(){
        passwordBox.setVisibility(View.VISIBLE);

        ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()){
            @Override
            public void doInBackground() {
                super.doInBackground();
                // Each pass sends 60 - i with what 1, so the label shows 60 down to 1 at
                // one-second steps. An interrupted sleep is ignored and the loop carries on.
                for(int i=0;i<60;i++){
                    transfer(60-i,1);
                    try {
                        Thread.sleep(1000);
                    }catch (Exception e){

                    }
                }
            }

            @Override
            public void doInUI(Object data, Integer what) {
                super.doInUI(data, what);
                // A what of 1 carries the seconds left for the label. Any other what resets the
                // flag, the label and the background, which makes the button usable again.
                if(what == 1){
                    codeGetV.setText(data+"s后重新获取");
                }else{
                    isCodeGetting = false;
                    codeGetV.setText("获取验证码");
                    codeGetV.setBackgroundResource(isCodeGetting?R.drawable.light_round:R.drawable.btn_round_link_n);
                }
            }
        });
    }

    /**
     * The phone clear icon is only toggled in forget mode, since the change-mode phone is locked.
     * The opacity check covers phone, code and password but not the repeat field, so the text can
     * look active while the repeat is empty; onChangePassword still rejects that case.
     */
    @OnTextChanged({R.id.phone, R.id.code, R.id.password, R.id.new_password})
    public void onTextChanged(){
        if(fromWhere.equals("forget")){
            phoneClearV.setVisibility(!TextUtils.isEmpty(phoneV.getText().toString())?View.VISIBLE: View.GONE);
        }
        codeClearV.setVisibility(!TextUtils.isEmpty(codeV.getText().toString())?View.VISIBLE: View.GONE);
        passwordClearV.setVisibility(!TextUtils.isEmpty(passwordV.getText().toString())?View.VISIBLE: View.GONE);
        newPasswordClear.setVisibility(!TextUtils.isEmpty(newPassword.getText().toString())?View.VISIBLE: View.GONE);

        ViewHelper.setAlpha(changePasswordText, FormUtil.isNotEmpyt(phoneV, codeV, passwordV)?1.0f:0.6f);
    }

    /**
     * Relies on each clear icon's parent holding its EditText as child 1. A different child order
     * in the layout would clear the wrong view or fail the cast.
     */
    @OnClick({R.id.phone_clear, R.id.code_clear, R.id.password_clear, R.id.new_password_clear})
    public void onClear(View view){
        ((EditText)((ViewGroup)view.getParent()).getChildAt(1)).setText("");
    }

}
