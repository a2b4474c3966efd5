package net.duohuo.magappx.common.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import net.duohuo.core.annotation.Extra;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.web.BaseWebActivity;

/**
 * The Youzan shop page at "url". The shop session is the one UserApi handed to YouzanSDK.sync at
 * login; this screen only shows the shop's pages, with a close button once it has history.
 */
public class YouzanActivity extends BaseWebActivity {

    @BindView(R.id.navi_close_text)
    View closeV;

    @Extra
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        closeV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWin();
            }
        });
        loadUrl(url);
    }

    @Override
    public void onWebPageLoadFinished() {
        super.onWebPageLoadFinished();
        closeV.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
    }
}
