package net.duohuo.magappx.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.main.indextab.IndexTabs;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.indextab.TabView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.more.view.ShortPopuView;

/**
 * The main screen: one bottom tab per entry of the cached page config "index_fragment", each
 * showing the fragment of its link, and a bar with the user's head and the post buttons. A
 * "toUrl" extra (push or ad link) is opened once the tabs are up.
 */
@SchemeName("mainIndex")
public class IndexTabActivity extends MagBaseActivity implements TabView.OnTabClickListener {

    @Extra
    String toUrl;

    @Nullable
    @BindView(R.id.slide_bar_user_head)
    FrescoImageView slideBarUserHead;

    @BindView(R.id.slide_bar)
    LinearLayout slideBar;

    @BindView(R.id.circle_post)
    View circlePostV;

    @BindView(R.id.share_post)
    View sharepostV;

    List<TabView> tabs = new ArrayList<>();

    TabView currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        hasNavigatorBar(false);
        setContentView(R.layout.index_tab_activity);
        String indexFragment = Ioc.get(ConfigService.class).loadPage("index_fragment");
        tabs = IndexTabs.build(this, (ViewGroup) findViewById(R.id.index_tabs), indexFragment);
        for (TabView tab : tabs) {
            tab.setOnTabClickListener(this);
        }
        if (tabs.size() > 0) {
            showTab(tabs.get(0));
        }
        if (!TextUtils.isEmpty(toUrl)) {
            UrlScheme.toUrl(this, toUrl);
        }
        // The bar's action opens the shortcut popup: search, scan and help.
        findViewById(R.id.navi_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShortPopuView(IndexTabActivity.this).showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login and logout both come back here (popUntil), so the head is set on every resume.
        if (slideBarUserHead != null) {
            UserPreference preference = Ioc.get(UserPreference.class);
            slideBarUserHead.loadView(UserApi.checkLogin() ? preference.getHead() : "", R.drawable.index_default_head);
        }
    }

    @Override
    public void onTabClick(final TabView tabView) {
        if (tabView == currentTab) {
            return;
        }
        if (tabView.needLogin) {
            UserApi.afterLogin(this, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    showTab(tabView);
                }
            });
            return;
        }
        showTab(tabView);
    }

    /**
     * Checks the tab and shows its fragment in the container; the other tabs' fragments are hidden,
     * not removed, so each keeps its state.
     */
    void showTab(TabView tabView) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (TabView tab : tabs) {
            tab.setChecked(tab == tabView);
            TabFragment fragment = tab.getFragment();
            if (fragment == null) {
                continue;
            }
            if (tab == tabView) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.index_container, fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        currentTab = tabView;
    }

    /**
     * Shows count on the tab whose page is page (TabView.setUnReadCount: -10 a dot, 0 nothing).
     */
    public void setUnReadCount(TabFragment page, int count) {
        for (TabView tab : tabs) {
            if (tab.getFragment() == page) {
                tab.setUnReadCount(count);
            }
        }
    }

    /**
     * The head opens the personal center, after login when needed.
     */
    @OnClick(R.id.slide_bar)
    public void headClick(View view) {
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                UrlSchemeProxy.userInfo(getActivity()).go();
            }
        });
    }

    /**
     * Post in the home circle. The threadPost link asks for login first, and with no fid it opens
     * the show composer for that circle.
     */
    @OnClick(R.id.circle_post)
    public void circlePostClick(View view) {
        UrlScheme.toUrl(this, "magapp://threadPost?circle_id=" + homeCircleId());
    }

    /**
     * Share a show with pictures from the album, after login when needed.
     */
    @OnClick(R.id.share_post)
    public void setAction() {
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                UrlSchemeProxy.showPost(getActivity()).addPicFromPick(true).circle_id(homeCircleId()).go();
            }
        });
    }

    private String homeCircleId() {
        SiteConfig config = Ioc.get(SiteConfig.class);
        String circleId = null;
        if (config.tabcontent != null) {
            circleId = config.tabcontent.getString("circle_id");
        }
        return circleId == null ? "" : circleId;
    }
}
