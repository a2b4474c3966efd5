package net.duohuo.magappx.common.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;

/**
 * A screen that hosts a web page (the layout's R.id.webview) with the MagAndroidClient script
 * bridge. http(s) links load in place, any other link goes through UrlScheme. The page title
 * becomes the screen title; back walks the page history first.
 */
public class BaseWebActivity extends MagBaseActivity {

    public WebView webView;
    public WebObj webobj;
    View progressV;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        webView = (WebView) findViewById(R.id.webview);
        progressV = findViewById(R.id.web_progress);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                UrlScheme.toUrl(getActivity(), url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadProgressView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onWebPageLoadFinished();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }
        });
    }

    /**
     * Adds the script bridge under the name the pages call it by.
     */
    @SuppressLint("JavascriptInterface")
    public void addWebObj(WebObj webObj) {
        this.webobj = webObj;
        webView.addJavascriptInterface(webObj, "MagAndroidClient");
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void showLoadProgressView() {
        if (progressV != null) {
            progressV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The page is loaded: the progress view goes.
     */
    public void onWebPageLoadFinished() {
        if (progressV != null) {
            progressV.setVisibility(View.GONE);
        }
    }

    /**
     * The share sheet for what the page asked to share.
     */
    public void showWindow(Share share) {
        SharePopWindow sheet = new SharePopWindow(getActivity());
        sheet.setShare(share);
        sheet.show(getActivity());
    }

    public void closeWin() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page's photo pick and camera requests come back here.
        if (webobj != null && (requestCode == 4097 || requestCode == 4098)) {
            webobj.getPicUpload().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
