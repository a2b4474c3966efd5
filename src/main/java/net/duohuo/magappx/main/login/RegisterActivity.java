/*
 * Collects the profile fields that finish a registration: username, password and sex, plus the
 * identity values that arrive as intent extras. onCreate loads the layout, wraps the register icon
 * in a LoadingIcon, dims the register label until a name is typed, and preselects male with the
 * two sex boxes kept opposite. onRegister requires only a name, then sends everything through
 * UserApi.register; on success it fires "loginSuccess", finishes and pops back to
 * IndexTabActivity.
 */
package net.duohuo.magappx.main.login;

import android.os.Bundle;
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
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.DhCheckBox;
import net.duohuo.magappx.main.IndexTabActivity;

public class RegisterActivity extends MagBaseActivity {

    @BindView(R.id.name)
    EditText nameV;
    @BindView(R.id.name_clear)
    @ClickAlpha
    View nameClearV;
    @BindView(R.id.password)
    EditText passwordV;

    @BindView(R.id.sex_man)
    DhCheckBox sexMan;
    @BindView(R.id.sex_woman)
    DhCheckBox sexWoman;

    @BindView(R.id.register_icon)
    ImageView registerIcon;
    @BindView(R.id.register_text)
    TextView registerText;
    @BindView(R.id.register)
    @ClickAlpha
    View registerV;


    /**
     * Created in onCreate around registerIcon; its loading state blocks a second submit while a
     * request is pending.
     */
    LoadingIcon loadingIcon;
    @BindView(R.id.password_show_or_hide)
    TextView passwordShowOrHide;

    @Extra
    String code;
    @Extra
    String accessToken;
    @Extra
    String phone;
    @Extra
    String openid;
    /**
     * Default used when the intent gives no type; the proxy applies the same value.
     */
    @Extra(def = "register")
    String type;

    //账号类型
    @Extra(def = "loginAccount")
    String accountType;

    //安全选项
    @Extra(def = "")
    String security_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_activity);
        loadingIcon = new LoadingIcon(registerIcon);
        setTitle("基本资料");
        // Run once by hand so the empty name field starts with a dimmed register label.
        onTextChanged();

        // Male is checked before the listeners below are attached, so this call cannot reach
        // sexWoman through them.
        sexMan.setChecked(true);


        sexMan.setOnCheckChangeListener(new DhCheckBox.OnCheckChangeListener() {
            @Override
            public void onChange(View v, boolean checke) {
                // Each box sets the other to the opposite state, so checking one unchecks the
                // other and unchecking one checks the other.
                sexWoman.setChecked(!checke);
            }
        });
        sexWoman.setOnCheckChangeListener(new DhCheckBox.OnCheckChangeListener() {
            @Override
            public void onChange(View v, boolean checke) {
                sexMan.setChecked(!checke);
            }
        });

    }


    @OnClick({R.id.register})
    public void onRegister(View view) {
        // A tap while a registration request is pending is ignored.
        if (loadingIcon.isLoading()) {
            return;
        }
        // Only the name is required; the password is sent even when empty.
        String name = nameV.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入用户名");
            return;
        }

        loadingIcon.loading();
         UserApi userLogin = new UserApi(getActivity());
         // Sex is sent as 1 when the male box is checked and as 2 otherwise, so an unchecked pair
         // would count as female.
         userLogin.register(type,name,openid,accessToken,phone,code, sexMan.isChecked()?1:2,security_code,passwordV.getText().toString(),accountType, new UserApi.LoginCallBack() {
                    @Override
                    public void onLoginFail() {
                        // Stopping the icon re-enables the button so the user can change the name
                        // and retry.
                        super.onLoginFail();
                        loadingIcon.stopLoading();
                    }

                    @Override
                    public void onLogin() {
                        loadingIcon.stopLoading();
                        Ioc.get(EventBus.class).fireEvent("loginSuccess");
                        finish();
                        Ioc.get(ActivityManager.class).popUntil(IndexTabActivity.class);
                    }
                });
    }


    @OnTextChanged({R.id.name})
    public void onTextChanged() {
        // Label alpha is 0.6 with an empty name and 1.0 once any text is present.
        ViewHelper.setAlpha(registerText,TextUtils.isEmpty(nameV.getText().toString())?0.6F:1.0F);
    }

    /**
     * Clears the EditText at child index 1 of the button's parent; the cast throws if the layout
     * puts another view there.
     */
    @OnClick({R.id.name_clear})
    public void onClear(View v) {
        ((EditText)(((ViewGroup)v.getParent()).getChildAt(1))).setText("");
    }


    @OnClick({R.id.password_show_or_hide})
    public void setPasswordShowOrHide(View v) {
        TextView textView = (TextView)v;
        // The label tells the state: "显示" means the password is masked, so a tap shows plain text
        // and switches the label to "隐藏"; any other label masks it again.
        if("显示".equals(textView.getText())) {
            textView.setText("隐藏");
            passwordV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            textView.setText("显示");
            passwordV.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moving the selection to the end keeps the cursor after the last character once the
        // transformation has changed.
        passwordV.setSelection(passwordV.length());

    }
}
