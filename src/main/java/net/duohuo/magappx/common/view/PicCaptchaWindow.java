/*
 * Bottom popup that asks the user to type the characters from a captcha image and checks them with
 * the server. The constructor binds views, sets the initial state of the Next button and loads a
 * first image. Typing updates Next, and tapping the image reloads it. onNext posts the code and
 * shows an inline loading icon; on success it dismisses and passes the code to OnVerifyListener,
 * and otherwise it reveals the error view.
 */
package net.duohuo.magappx.common.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nineoldandroids.view.ViewHelper;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.FrescoResizeUtil;

/**
 * 图片验证码填写窗口
 */
public class PicCaptchaWindow extends PopupWindow {

    Activity mActivity;
    @BindView(R.id.next)
    TextView nextV;
    @BindView(R.id.edit)
    TextView editV;
    @BindView(R.id.piccode)
    FrescoImageView piccodeV;
    @BindView(R.id.error)
    View errorV;
    @BindView(R.id.loading)
    View loadingV;
    /**
     * Wraps loadingV; its loading state also guards against duplicate submissions.
     */
    LoadingIcon loadingIcon;
    OnVerifyListener onVerifyListener;

    /**
     * Told the code once the server has verified it, for the request that needs it.
     */
    public interface OnVerifyListener {
        void onVerify(String code);
    }

    public PicCaptchaWindow(Activity ac) {
        super(LayoutInflater.from(ac).inflate(R.layout.layout_pic_captcha, null), IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        this.mActivity = ac;
        ButterKnife.bind(this, getContentView());
        // Must come after ButterKnife.bind, which is what assigns loadingV.
        loadingIcon = new LoadingIcon(loadingV);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Lets the keyboard resize the window so the input and the Next button stay reachable.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs after binding because registering the click listener on next made it clickable;
        // this restores the disabled state and look while the field is empty.
        onCaptchaChange();
        // The timestamp makes each URL distinct, so a fresh image is fetched instead of a cached
        // one.
        FrescoResizeUtil.loadPic(piccodeV, "http://m.app.example/captcha?time=" + System.currentTimeMillis());
    }

    public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
        this.onVerifyListener = onVerifyListener;
    }

    public void show() {
        // Avoids attaching a window to an activity that is already finishing.
        if (mActivity.isFinishing()) {
            return;
        }
        this.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View v = getContentView().findViewById(R.id.layout);
        ObjectAnimator.ofFloat(v, "alpha", 0f, 1f).setDuration(200).start();
    }

    @OnTextChanged(value = R.id.edit)
    public void onCaptchaChange() {
        // Empty text gives an unclickable button at 0.8 alpha; any text makes it clickable at full
        // opacity.
        nextV.setClickable(!TextUtils.isEmpty(editV.getText().toString()));
        ViewHelper.setAlpha(nextV, TextUtils.isEmpty(editV.getText().toString()) ? 0.8f : 1.0f);
    }

    @OnClick(R.id.piccode)
    public void onRefreshPic() {
        // 刷新验证码按钮
        FrescoResizeUtil.loadPic(piccodeV, "http://m.app.example/captcha?time=" + System.currentTimeMillis());
    }

    @OnClick(R.id.next)
    public void onNext() {
        // Ignores taps while a check is in flight.
        if (loadingIcon.isLoading()) {
            return;
        }
        if (TextUtils.isEmpty(editV.getText().toString())) {
            Ioc.get(IDialog.class).showToastShort(mActivity, "请填写验证码");
            return;
        }
        loadingIcon.loading();
        Net request = Net.url("http://m.app.example/mag/user/v1/User/verifyPicSecurityCode");
        request.param("security_code", editV.getText().toString());
        // No progress dialog is shown, because the inline loading icon shows the wait.
        request.showProgress(false);
        request.post(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                loadingIcon.stopLoading();
                if (result.success()) {
                    errorV.setVisibility(View.GONE);
                    Ioc.get(IDialog.class).showToastShort(mActivity,"验证成功");
                    // The window is dismissed before the callback runs, and the callback still
                    // reads editV's text because the views stay bound.
                    dismiss();
                    if (onVerifyListener != null) {
                        onVerifyListener.onVerify(editV.getText().toString());
                    }
                } else {
                    // The same image stays, and the user can tap it to get a new one.
                    errorV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
                super.onError();
                // Stops the icon so Next works again for a retry.
                loadingIcon.stopLoading();
            }
        });
    }
}
