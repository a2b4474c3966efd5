package net.duohuo.magappx.circle.clockin;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;

/**
 * Detail of one check-in task: the task's page (link) under its title, with a check-in button.
 * Checking in fires clockInSuccess with taskId and circleId, which the circle's clock-in page
 * records, and closes with RESULT_OK so the task list closes too.
 */
@SchemeName("taskDetail")
public class TaskDetailsActivity extends MagBaseActivity {

    @Extra
    String link;
    @Extra
    String title;
    @Extra
    String circleId;
    @Extra
    String taskId;

    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_details_activity);
        setTitle(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(link);
    }

    @OnClick(R.id.task_clock_in)
    public void clockInClick() {
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Ioc.get(EventBus.class).fireEvent("clockInSuccess", taskId, circleId);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
