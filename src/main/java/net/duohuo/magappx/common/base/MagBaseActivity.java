/*
 * Base activity that the app's screens extend for shared setup and navigation behaviour. onCreate
 * initialises IUtil, locks portrait and logs the chat client out when no user is logged in.
 * setContentView then adds the navigator bar and runs view binding and injection. onResume and
 * onPause pair event injection with analytics, and onResume records the instance in the static
 * currentActivity. Starting and finishing activities apply matching slide animations, and the
 * progress dialog and delayed-post helpers keep their own lazily created state.
 */
package net.duohuo.magappx.common.base;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.navibar.NavigatorBar;
import net.duohuo.magappx.main.login.UserApi;

public class MagBaseActivity extends SwipeBackActivity {

    DialogFragment progressDialog;
    NavigatorBar navigatorBar;
    /**
     * Read only inside setContentView, so hasNavigatorBar(false) must be called before
     * setContentView to skip the bar.
     */
    boolean hasNavigatorBar = true;
    Handler handler;
    /**
     * Set on every resume and not cleared on pause, so it holds the last resumed screen, which may
     * already be finishing.
     */
    public static MagBaseActivity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IUtil.init(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setChatLoginStates();
    }

    private void setChatLoginStates() {
        boolean isLogin = UserApi.checkLogin();
        if(!isLogin) {
            EMClient.getInstance().logout(true);
        }
    }

    public ViewGroup getRootView(){
        return (ViewGroup) getWindow().getDecorView();
    }


    public void hasNavigatorBar(boolean hasNavigatorBar){
        this.hasNavigatorBar = hasNavigatorBar;
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if(hasNavigatorBar){
            navigatorBar = NavigatorBar.init(this);
        }

        // Binding runs after super.setContentView so the layout's views exist to be found.
        ButterKnife.bind(this);
        ProxyTool.inject(this);
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so events reach the screen only while it is in
        // the foreground.
        net.duohuo.core.ProxyTool.injectEvent(this);
        currentActivity =this;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        net.duohuo.core.ProxyTool.unInjectEvent(this);
        MobclickAgent.onPause(this);
    }

    public MagBaseActivity getActivity(){
        return this;
    }

    public void setTitle(CharSequence title){
        if(title == null)
            title = "";
        // Escape stray '%' so the URL decoding below does not fail
        title = title.toString().replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        try {
            // Example: "50% off" becomes "50%25 off" and decodes back to "50% off", while "a%20b"
            // decodes to "a b". URLDecoder also turns '+' into a space, and a null title ends up
            // empty.
            title = URLDecoder.decode(title.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
      super.setTitle(title);
      if(getNavigator()!=null)
        getNavigator().setTitle(title);
    }

    public NavigatorBar getNavigator(){
        return navigatorBar;
    }

    public void showToast(String msg){
        Ioc.get(IDialog.class).showToastShort(this, msg);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition must follow super.finish() to replace the default exit animation.
        // finishWithoutAnim skips it, along with the keyboard hiding.
        overridePendingTransition(R.anim.alpha_in,R.anim.push_right_out);
        System.gc();
        IUtil.hideSoftInput(getWindow().getDecorView());
    }

    public void finishWithoutAnim() {
        super.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_right_in,R.anim.alpha_out);
        System.gc();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in,R.anim.alpha_out);
        System.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so share flows started through UMShareAPI receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void showProgress(String msg){
        // Only one dialog is kept. A call while one is shown does nothing and its message is
        // ignored until hideProgress clears the reference.
        if(progressDialog == null){
            progressDialog = Ioc.get(IDialog.class).showProgress(this, msg);
        }
    }

    public void hideProgress(){
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void postDelay(Runnable runnable,long delay){
        // Created on the first call, so the Handler is tied to the looper of the thread that first
        // calls this method.
        if(handler == null){
            handler = new Handler();
        }
        handler.postDelayed(runnable, delay);
    }

}
