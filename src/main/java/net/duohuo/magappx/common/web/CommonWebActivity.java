/*
 * A general web page screen. onCreate installs a WebObj bridge and loads the url extra, then wires
 * the navigator's more button and the close control. The page's config, read through
 * webobj.getConfigJo(), later shapes the share sheet that showWindow builds. The sheet's callbacks
 * report shares back to the page, reload it, open report or manage flows and fire collect events
 * on the EventBus. Destroying the screen fires one more EventBus event.
 */
package net.duohuo.magappx.common.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.share.Collect;
import net.duohuo.magappx.common.comp.share.ManageComp;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class CommonWebActivity extends BaseWebActivity {


    @BindView(R.id.navi_close_text)
    View closeV;
    @Extra(def="http://web.example/admin/jstest.html")
    String url;

    public static final int phone_bind_code = 1004;
    public static final int map_Pick_code = 1011;

    @Extra
    String accountType;

    @Inject
    UserPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);

        addWebObj(new WebObj(this));
        loadUrl(url);

        getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button does not build the sheet in Java. It runs share('ALL') on the
                // page's MagAndroidClient object, so the page's own script starts the share.
                webView.loadUrl("javascript:window.MagAndroidClient.share('ALL');");
            }
        });

        closeV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWin();
            }
        });

    }

    @Override
    public void onWebPageLoadFinished() {
        super.onWebPageLoadFinished();
        // The close control shows only when the WebView has history to go back to, for example
        // after one link has been followed.
        closeV.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
    }

    public void showWindow(Share share) {
        SharePopWindow sheet = new SharePopWindow(getActivity());
        sheet.setShare(share);
        // Collect needs a non-empty "key". Title and picture come from "shareData" when the config
        // holds it.
        if (webobj.getConfigJo() != null && !TextUtils.isEmpty(webobj.getConfigJo().getString("key"))) {
            Collect collect = new Collect();
            JSONObject shareJo = webobj.getConfigJo().getJSONObject("shareData");
            collect.setTitle(shareJo == null ? null : shareJo.getString("title"));
            collect.setLink(url);
            collect.setCatName(webobj.getConfigJo().getString("cateName"));
            collect.setKey(webobj.getConfigJo().getString("key"));
            collect.setPic(shareJo == null ? null : shareJo.getString("picurl"));
            collect.setUserId(webobj.getConfigJo().getString("toUserId"));
            sheet.setCollect(collect);
        }
        // The manage entry appears only when the config exists, shouldmanage is exactly "1" and
        // managedata is an object.
        if (webobj.getConfigJo() != null && "1".equals(webobj.getConfigJo().getString("shouldmanage")) && webobj.getConfigJo().getJSONObject("managedata") != null) {
            sheet.setManageCallBack(new SharePopWindow.ManageCallBack() {
                @Override
                public void onManage() {
                    // managedata is read again at tap time, so a config replaced after the sheet
                    // opened is the one used. A type other than thread or info does nothing.
                    JSONObject manageJo = webobj.getConfigJo().getJSONObject("managedata");
                    if (manageJo != null) {
                        if ("thread".equals(manageJo.getString("type"))) {
                            ManageComp.manageThread(getActivity(), manageJo.getString("tid"));
                        } else if ("info".equals(manageJo.getString("type"))) {
                            ManageComp.manageInfo(getActivity(), manageJo.getString("info_id"));
                        }
                    }
                }
            });
        }
        sheet.setCallBack(new SharePopWindow.CallBack() {
            @Override
            public void onShareSuccess(String share_media) {
                webobj.jsCallBack("shareSuccess", share_media);
            }

            @Override
            public void onRefresh() {
                showLoadProgressView();
                // Reloads the WebView's current url, not the url extra, so after navigation the
                // page now on screen is refreshed.
                loadUrl(webView.getUrl());
            }

            @Override
            public void onReport() {
                UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        // The type defaults to "3" when the config or its type is missing. It only
                        // becomes "1" when jo is non-null, so jo is never null in that branch. Any
                        // other type reports nothing.
                        JSONObject  jo =   webobj.getConfigJo();
                        String type = "3";
                        if(jo != null  && !TextUtils.isEmpty(jo.getString("type"))){
                            type = jo.getString("type");
                        }
                        if ("1".equals(type)) {
                            ReportComp comp = new ReportComp(getActivity(),jo.getString("toUserId"));
                            comp.reportThreadDetail(jo.getString("circleId"), jo.getString("contentId"));
                        } else if ("3".equals(type)) {
                            ReportComp comp = new ReportComp(getActivity(), null);
                            // Reports the url extra, not the WebView's current url.
                            comp.reportWeb(url);
                        }
                    }
                });
            }
        });
        sheet.setCollectCallBack(new SharePopWindow.CollectCallBack() {
            @Override
            public void onCollect() {
                // Collecting and uncollecting fire the same event, so listeners cannot tell them
                // apart by name.
                Ioc.get(EventBus.class).fireEvent("collect");
            }

            @Override
            public void onUnColect() {
                Ioc.get(EventBus.class).fireEvent("collect");
            }
        });
        sheet.show(getActivity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells EventBus listeners the screen has gone, after super.onDestroy has run. The event
        // name is matched exactly as written.
        Ioc.get(EventBus.class).fireEvent("common_web_destory");
    }
}
