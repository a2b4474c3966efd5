package net.duohuo.magappx.common.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.duohuo.magappx.main.indextab.TabFragment;

/**
 * A web page as a tab or fragment: argument "url" is loaded in a WebView, and the links it
 * follows stay inside it.
 */
public class WebFragment extends TabFragment {

    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (webView == null) {
            webView = new WebView(getActivity());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            String url = getArguments() == null ? null : getArguments().getString("url");
            if (url != null) {
                webView.loadUrl(url);
            }
        }
        return webView;
    }
}
