/*
 * Runs the settings screen. It shows the current avatar and the image cache size, clears caches
 * after a confirmation, logs out, and opens account management, about and cooperation pages.
 * onCreate fills the body and then registers three bus listeners tagged with the class's simple
 * name, and onDestroy removes them with the same tag. The account switch and add events store the
 * new avatar and redraw the body. Cache clearing runs on a ThreadWorker task, and a volatile flag
 * carries its outcome to the UI callback.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.text.DecimalFormat;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.SimpleCookieJar;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.view.SettingView;

import okhttp3.CookieJar;

@SchemeName("setting")
public class SettingActivity extends MagBaseActivity {

    /**
     * These three fields are filled from Ioc by SettingActivity$$Proxy.inject.
     */
    @Inject
    UserPreference preference;
    @Inject
    DhDB db;
    @Inject
    EventBus bus;

    @BindView(R.id.head)
    @ClickAlpha
    FrescoImageView headV;

    @BindView(R.id.avatar_layout)
    View avatarLayoutV;
    
    @BindView(R.id.clear_cache)
    @ClickAlpha
    View clearCacheV;

    /**
     * This is the logout button, bound from login_out.
     */
    @BindView(R.id.login_out)
    @ClickAlpha
    View view;

    @BindView(R.id.cache_size)
    TextView cacheSizeV;
    
    /**
     * Holds the last cache size in megabytes with one decimal place. It is set only when the
     * measured size is not negative.
     */
    private String filesize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setDataNavi();
        setDataBody();

        // A password change closes this screen.
        bus.registerListener("change_pwd", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
                return super.doInUI(event);
            }
        });

        // The event name is kept as spelled, "switchAcccount". The avatar URL comes from
        // params[0], while addAccount reads params[1]. Both store it in the preference before
        // setDataBody, because setDataBody reads it back from there.
        bus.registerListener("switchAcccount", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                String head = (String) event.getParams()[0];
                preference.setHead(head);
                setDataBody();
                return super.doInUI(event);
            }
        });
        bus.registerListener("addAccount", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                String head = (String) event.getParams()[1];
                preference.setHead(head);
                setDataBody();
                return super.doInUI(event);
            }
        });

    }


    private void setDataNavi() {
        setTitle("设置");
    }

    /**
     * Called from onCreate and from both account listeners. It reloads the avatar, re-runs
     * SettingView.init and measures the cache again.
     */
    private void setDataBody() {
        headV.loadView(preference.getHead(), R.drawable.default_avatar, true);
        avatarLayoutV.setVisibility(View.VISIBLE);

        SettingView.init(this);
        //显示缓存
        long size = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
        if (size >= 0) {
            // For example, 5,347,737 bytes / 1024 / 1024 is about 5.0999, which formats as "5.1"
            // and shows as "5.1M".
            float num = (float) size / 1024 / 1024;
            DecimalFormat df = new DecimalFormat("0.0");//格式化小数，不足的补0
            filesize = df.format(num);//返回的是String类型
            if (filesize.equals("-0.0")) {
                filesize = "0.0";
            }
            cacheSizeV.setText(filesize + "M");
        }

    }

    @OnClick(R.id.clear_cache)
    public void clearCacheClick(View view) {
        //清空缓存
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "你确定删除缓存文件吗？", new DialogCallBack() {
            @Override
            public void onClick(int what) {
                // Only the positive button starts clearing. Any other button just closes the
                // dialog.
                if (what == DialogInterface.BUTTON_POSITIVE) {
                    ThreadWorker.execute(new Task(getActivity()) {
                        // Written on the worker thread and read in doInUI on the UI thread, hence
                        // volatile.
                        private volatile boolean failed;

                        @Override
                        public void doInBackground() {
                            super.doInBackground();
                            try {
                                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                                // The steps run in order: Fresco caches, the two video folders,
                                // then the red_packet_ticket preferences. An exception stops the
                                // remaining steps, but steps already done stay done.
                                imagePipeline.clearCaches();

                                FileUtil.deleteDir(FileUtil.getDirVideo("/.MagVideo/"));
                                FileUtil.deleteDir(FileUtil.getDirVideo("/.video/"));
                                SharedPreferences statePreferences = Ioc.getApplicationContext().getSharedPreferences("red_packet_ticket", Context.MODE_PRIVATE);
                                statePreferences.edit().clear().apply();

                            } catch (Exception e) {
                                failed = true;
                            }
                        }

                        @Override
                        public void doInUI(Object result, Integer i) {
                            if (failed) {
                                showToast("清除失败!");
                                return;
                            }
                            // The label is set to zero directly rather than measured again.
                            cacheSizeV.setText("0.0M");
                            showToast("清除成功!");
                        }
                    });
                }
            }
        });

    }


    @OnClick(R.id.avatar_layout)
    public void avatarLayoutClick() {
        UrlSchemeProxy.accountManage(this).go();
    }

    @OnClick(R.id.login_out)
    public void loginOutClick() {
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "确定退出吗?", new DialogCallBack() {
            @Override
            public void onClick(int what) {
                // On confirm it fires "loginOut", sends the logout request, calls UserApi.logout
                // and finishes. The request is asynchronous, so the screen does not wait for the
                // reply.
                if (what == DialogInterface.BUTTON_POSITIVE) {
                    Ioc.get(EventBus.class).fireEvent("loginOut");
                    toNetLogOut();
                    new UserApi(getActivity()).logout();
                    finish();
                }
            }
        });
    }

    /**
     * Posts the logout without a progress dialog. Saved cookies are cleared only when the server
     * reports success. The cast requires Ioc's CookieJar to be a SimpleCookieJar.
     */
    private void toNetLogOut() {
        Net logoutNet = Net.url("http://m.appsite.example/mag/user/v1/User/logout");
        logoutNet.showProgress(false);
        logoutNet.post(new net.duohuo.core.net.Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    //删除保存的cookie
                    SimpleCookieJar cookieJar = (SimpleCookieJar) Ioc.get(CookieJar.class);
                    cookieJar.clearCookie();
                }
            }
        });
    }

    //关于我们
    @OnClick(R.id.about_layout)
    public void aboutLayoutClick() {
        // Opens the fixed about page through UrlScheme.toUrl. The cooperation page below works the
        // same way.
        UrlScheme.toUrl(this, "http://m.appsite.example/mag/user/v1/user/about");
    }

    @OnClick(R.id.cooperation_layout)
    public void cooperationLayoutClick() {
        UrlScheme.toUrl(this, "http://m.appsite.example/mag/user/v1/user/business");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the three listeners by the same name and tag used in onCreate. This is skipped
        // when bus was never injected.
        if(bus !=null){
            bus.unregisterListener("change_pwd", getClass().getSimpleName());
            bus.unregisterListener("switchAcccount", getClass().getSimpleName());
            bus.unregisterListener("addAccount", getClass().getSimpleName());
        }

    }
}
