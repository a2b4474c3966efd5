/*
 * Shows a host account with its child accounts and lets the user switch to, pin, delete or add
 * one, each through a server call that carries the host's token. queryDb reads the host from the
 * local database into magUser. The child list comes from the server and becomes rows in
 * accountLayoutV: child 0 is the host, children 1..n follow accountItems in order, and the add row
 * is last. Switching tears down the old session's chat, push alias and web cookies, saves the new
 * preference and database row, then signs in again. An addAccount bus event links a child to the
 * host and rebuilds the list.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.SimpleCookieJar;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.BeanUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;
import net.duohuo.magappx.chat.bean.SystemRemindDbBean;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.AccountItem;
import net.duohuo.magappx.main.user.model.MagUser;

import okhttp3.CookieJar;

/**
 * @Description: 账号管理
 */
@SchemeName("accountManage")
public class AccountManageActivity extends MagBaseActivity {
    @Inject
    UserPreference preference;
    @Inject
    DhDB db;
    @Inject
    EventBus bus;
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.isLoginImg)
    View isLoginImgV;
    @BindView(R.id.isClickSwitch)
    View isClickSwitchV;
    @BindView(R.id.account_layout)
    LinearLayout accountLayoutV;
    /**
     * Child accounts in display order. Item i is drawn in accountLayoutV child i+1 because child 0
     * is the host row, and the pin and delete handlers rely on that offset.
     */
    private List<AccountItem> accountItems = new ArrayList<>();
    /**
     * Host account row from the database; its token authenticates every account call here. It
     * starts as an empty MagUser, which is what bindHostAccount shows if queryDb's lookup throws
     * on first load.
     */
    private MagUser magUser = new MagUser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        setTitle("设置");
        // The host row is bound from local data first; the child rows are appended below it when
        // the list request returns.
        bindHostAccount();
        toNetForListAccount();
        // Child 0 is the static host row. The tap builds an item that holds only the host's
        // userId, which is all toLogin sends besides the token.
        accountLayoutV.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountItem accountItem = new AccountItem();
                accountItem.userId = magUser.userId;
                if (accountItem.userId == preference.userId) {
                    showToast("不能切换为当前用户");
                } else {
                    toLogin(accountItem, v);
                }
            }
        });
        // Registered under the simple class name, the same tag onDestroy uses to unregister. The
        // first param is the child account's token, and the host token from magUser links it as a
        // child.
        bus.registerListener("addAccount", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                String childToken = (String) event.getParams()[0];
                Net net = Net.url(API.User.addChildrenAccount);
                net.param("child_token", childToken);
                net.param("token", magUser.token);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // Runs whatever the result. Removing index i and then stepping i back
                        // keeps removing child 1 until only the host row is left: 4 children take
                        // 3 removals. The host and the list are then rebuilt from scratch.
                        for (int i = 1; i < accountLayoutV.getChildCount(); i++) {
                            accountLayoutV.removeViewAt(i);
                            i--;
                        }
                        bindHostAccount();
                        toNetForListAccount();
                    }
                });
                return super.doInUI(event);
            }
        });

    }

    /*绑定主账号*/
    private void bindHostAccount() {
        // Refreshes magUser first so the host row shows the stored host rather than a stale one.
        queryDb();
        headV.loadView(magUser.getHead(), R.color.image_def, true);
        nameV.setText(magUser.getName());
        // The host gets the logged-in badge only when it is the current preference user; otherwise
        // it shows the switch hint.
        boolean isCurerntUser = preference.userId == magUser.userId;
        isLoginImgV.setVisibility(isCurerntUser ? View.VISIBLE : View.GONE);
        isClickSwitchV.setVisibility(isCurerntUser ? View.GONE : View.VISIBLE);
        // The host name is stored in CacheUtils under the key hostAccount each time the host row
        // is bound.
        CacheUtils.putString(this, "hostAccount", magUser.name);
    }

    /**
     * Loads the saved preference so userId is current, then resolves the host row through the
     * current user's parentId. Any exception is only logged.
     */
    public void queryDb() {
        try {
            preference.load();
            // Two lookups: first the current user's row, then its parent. Until the current user's
            // row is saved (getUserInfo of a just added account), magUser keeps the host it had.
            magUser = db.queryFrist(MagUser.class, "userId=?", db.queryFrist(MagUser.class, "userId=?", preference.userId).parentId);
        } catch (Exception e) {
            LogUtil.e("TAG", e.getMessage());
        }
    }

    /*拉取子账户数据*/
    private void toNetForListAccount() {
        // Fetches the host's children. On failure nothing is drawn, and the add row, which
        // showListChildren appends, is not drawn either.
        Net net = Net.url(API.User.listAccount);
        net.param("token", magUser.token);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // Replaces accountItems wholesale so the list indexes match the rows appended
                    // next.
                    accountItems = JSON.parseArray(result.getList().toJSONString(), AccountItem.class);
                    showListChildren(accountItems);
                }
            }

        });
    }

    /*加载布局*/
    private void showListChildren(List<AccountItem> accountItems) {
        // Assumes only the host row precedes these rows, so item i lands at child i+1. The row's
        // tag carries the item for the click and long-click handlers.
        for (int i = 0; i < accountItems.size(); i++) {
            AccountItem accountItem = accountItems.get(i);
            View accountV = LayoutInflater.from(this).inflate(R.layout.account_item, null);
            accountLayoutV.addView(accountV);
            LinearLayout Layout = (LinearLayout) accountLayoutV.getChildAt(i + 1);
            Layout.setTag(accountItem);
            IUtil.touchAlpha(Layout);
            Layout.setOnClickListener(layoutClick);
            Layout.setOnLongClickListener(layoutLongClick);
            FrescoImageView frescoImageView = (FrescoImageView) Layout.findViewById(R.id.head);
            frescoImageView.loadView(accountItem.head, R.color.image_def, true);
            TextView textView = (TextView) Layout.findViewById(R.id.name);
            textView.setText(accountItem.name);
            // Per-row badge: the logged-in mark for the current user, the switch hint for every
            // other account.
            boolean isCurrentUser = accountItem.userId == preference.userId;
            accountV.findViewById(R.id.isLoginImg).setVisibility(isCurrentUser ? View.VISIBLE : View.GONE);
            accountV.findViewById(R.id.isClickSwitch).setVisibility(isCurrentUser ? View.GONE : View.VISIBLE);


        }
        // The add row goes after all children, which is why visibleOrGone skips the last child.
        View v = LayoutInflater.from(this).inflate(R.layout.add_item, null);
        accountLayoutV.addView(v);
        accountLayoutV.findViewById(R.id.addAccount_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen with account type addAccount, the same name as the bus
                // event this screen listens for.
                UrlSchemeProxy.login(AccountManageActivity.this)
                        .accountType("addAccount")
                        .go();
            }
        });
    }

    /*退出账户*/
    public void userLogout() {
        // Clears the stored system notices and reminders, logs out of chat, and drops the push
        // alias built from preference.userId. toLogin must call this before it overwrites the
        // preference, or the wrong alias is removed.
        db.deleteAll(SystemNotifyDbBean.class);
        db.deleteAll(SystemRemindDbBean.class);
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.e("环信退出状态:", "成功");
            }

            @Override
            public void onError(int i, String s) {
                Log.e("环信退出状态:", s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        PushAgent mPushAgent = PushAgent.getInstance(Ioc.getApplicationContext());
        // The alias is "user" plus the id, with type "user". This is the same pair that
        // setPushAlias adds for the new user.
        mPushAgent.removeAlias("user" + preference.userId, "user", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
        /*退出有赞*/
        boolean iszhan = CacheUtils.getBoolean(this, CacheUtils.youzanConfigKey);
        if (iszhan) {
            UserApi userApi = new UserApi(this);
            userApi.toYouZanLogout();
        }
        /*清除H5的cookie*/
        // the new account's session cookie is already in the jar: only the web views' are dropped
        CookieManager.getInstance().removeAllCookies(null);

    }

    /*切换账号*/
    private void toLogin(AccountItem accountItem, View accountV) {
        // queryDb rereads the host token; the old user's chat, push and cookies are torn down only
        // once the switch succeeded.
        queryDb();
        // user_id is the target account and token is the host's. Nothing changes locally unless
        // the server reports success.
        Net net = Net.url(API.User.childAccountLogin);
        net.param("user_id", accountItem.userId);
        net.param("token", magUser.token);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // Logout must come first because it reads preference.userId for the push
                    // alias, and the copy below replaces that id with the new user's.
                    userLogout();
                    UserPreference pre =
                            JSON.parseObject(result.getData().toJSONString(), UserPreference.class);
                    /*保存到对象*/
                    BeanUtil.copyBeanWithOutNull(preference, pre);
                    preference.commit(); //保存到本地
                    try {
                        // Reuses the stored row for the new user or creates one, then marks it
                        // active. Database errors are swallowed, so the switch still completes
                        // without the row.
                        MagUser cacheUser =
                                db.queryFrist(MagUser.class, "userId=?", pre.userId);
                        if (cacheUser == null) {
                            cacheUser = new MagUser();
                        }
                        cacheUser.setHead(pre.head);
                        cacheUser.setUserId(pre.userId);
                        cacheUser.setName(pre.name);
                        cacheUser.setPswd(pre.pswd);
                        cacheUser.setToken(pre.token);
                        // Copying the host's parentId makes queryDb's parent lookup from the new
                        // user land on the same row it reached from the host.
                        cacheUser.setParentId(magUser.parentId);
                        cacheUser.setActive(true);
                        db.save(cacheUser);
                    } catch (Exception e) {
                    }
                    /*推送*/
                    setPushAlias();
                    /*聊天*/
                    loginChat();
                    /*有赞*/
                    boolean iszhan = CacheUtils.getBoolean(AccountManageActivity.this, CacheUtils.youzanConfigKey);
                    if (iszhan) {
                        UserApi userApi = new UserApi(AccountManageActivity.this);
                        userApi.initYouZanToken();
                    }
                    // The cast requires the CookieJar registered in Ioc to be a SimpleCookieJar.
                    SimpleCookieJar cookieJar = (SimpleCookieJar) Ioc.get(CookieJar.class);
                    // The jar's cookies, the new session's, go to the WebView that userLogout
                    // cleared.
                    cookieJar.synCookieToWebView();
                    /*更新头像*/
                    EventBus bus = Ioc.get(EventBus.class);
                    // Fires switchAcccount with the new head URL for any listener, then gives the
                    // tapped row the logged-in badge.
                    bus.fireEvent("switchAcccount", pre.head);
                    visibleOrGone(accountV);
                }
            }
        });

    }

    /*设置别名*/
    public void setPushAlias() {
        // Alias registration runs in a ThreadWorker background task and uses preference.userId as
        // it is at that moment.
        ThreadWorker.execute(new net.duohuo.core.thread.Task(AccountManageActivity.this) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                PushAgent mPushAgent = PushAgent.getInstance(AccountManageActivity.this);
                mPushAgent.addAlias("user" + preference.userId, "user", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {

                    }
                });
            }
        });
    }

    /*聊天*/
    public void loginChat() {
        // The chat user name is the app_code string resource followed by the user id, for example
        // the code followed by 42. The password is the chat token from the preference.
        String app_code = Ioc.getApplicationContext().getString(R.string.app_code);
        String userName = app_code + preference.getUserId();
        String password = preference.getChatToken();
        EMClient.getInstance().login(userName, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Removing before adding keeps the shared message listener registered only once,
                // even after repeated switches.
                EMClient.getInstance().chatManager().removeMessageListener(UserApi.messageListener);
                EMClient.getInstance().chatManager().addMessageListener(UserApi.messageListener);
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // Sets the chat push nickname from the preference held in Ioc.
                EMClient.getInstance().pushManager().updatePushNickname(Ioc.get(UserPreference.class).getName());
            }

            @Override
            public void onError(int i, String s) {
                Log.e("环信登录失败，失败原因：", s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /*置顶账号*/
    private void toTopForNet(int index, AccountItem accountItem) {
        // Index 0 is already on top and -1 means the item was not found, so both skip the call.
        // The badge state is read before the request is sent.
        if (index > 0) {
            queryDb();
            boolean isCurerntUser = accountItem.userId == preference.userId;
            Net net = Net.url(API.User.toTopAccount);
            net.showProgress(false);
            net.param("user_id", accountItem.userId);
            net.param("token", magUser.token);
            net.post(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        // Moves the item to the front of the list and its row to child 1, just
                        // under the host. For example, index 2 removes child 3, and a freshly
                        // inflated row with the same tag and handlers is inserted at child 1.
                        accountItems.remove(index);
                        accountLayoutV.removeViewAt(index + 1);
                        accountItems.add(0, accountItem);
                        View accountV = LayoutInflater.from(AccountManageActivity.this).inflate(R.layout.account_item, null);
                        FrescoImageView frescoImageView = (FrescoImageView) accountV.findViewById(R.id.head);
                        frescoImageView.loadView(accountItem.head, R.color.image_def, true);
                        TextView textView = (TextView) accountV.findViewById(R.id.name);
                        textView.setText(accountItem.name);
                        accountV.findViewById(R.id.isClickSwitch).setVisibility(isCurerntUser ? View.GONE : View.VISIBLE);
                        accountV.findViewById(R.id.isLoginImg).setVisibility(isCurerntUser ? View.VISIBLE : View.GONE);
                        accountV.setTag(accountItem);
                        IUtil.touchAlpha(accountV);
                        accountV.setOnClickListener(layoutClick);
                        accountV.setOnLongClickListener(layoutLongClick);
                        accountLayoutV.addView(accountV, 1);
                    }
                }
            });
        }
    }

    /*删除账号*/
    private void toDeleteForNet(int index, AccountItem accountItem) {
        // Rejects -1 from indexOf. Row index+1 matches list index through the host offset.
        if (index >= 0) {
            queryDb();
            Net net = Net.url(API.User.delAccount);
            net.param("user_id", accountItem.userId);
            net.param("token", magUser.token);
            net.post(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        accountItems.remove(index);
                        accountLayoutV.removeViewAt(index + 1);
                    }
                }
            });
        }
    }

    /**
     * Walks every child except the last one (the add row), the host included. It gives the
     * logged-in badge only to the given view and the switch hint to all the others.
     */
    public void visibleOrGone(View view) {
        for (int i = 0; i < accountLayoutV.getChildCount() - 1; i++) {
            View accountView = accountLayoutV.getChildAt(i);
            boolean visibleLogin = view == accountView;
            accountView.findViewById(R.id.isLoginImg).setVisibility(visibleLogin ? View.VISIBLE : View.GONE);
            accountView.findViewById(R.id.isClickSwitch).setVisibility(visibleLogin ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shared click handler for child rows. The tag holds the AccountItem, and switching to the
     * current user is refused.
     */
    private View.OnClickListener layoutClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AccountItem accountItem = (AccountItem) v.getTag();
            if (accountItem != null) {
                if (accountItem.userId == preference.userId) {
                    showToast("不能切换为当前用户");
                } else {
                    toLogin(accountItem, v);
                }
            }
        }
    };
    /**
     * A long press offers pin or delete. The index is looked up when the row is pressed and used
     * later by the chosen action. Delete is refused while the row shows the logged-in badge.
     */
    private View.OnLongClickListener layoutLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            AccountItem accountItem = (AccountItem) v.getTag();
            if (accountItem != null) {
                int index = accountItems.indexOf(accountItem);
                ActionSheet actionSheet = new ActionSheet(AccountManageActivity.this);
                actionSheet.setItems("置顶", "删除");
                actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                    @Override
                    public void onAction(Integer integer) {
                        // Action 0 is pin and 1 is delete, in the order passed to setItems.
                        switch (integer) {
                            case 0:
                                toTopForNet(index, accountItem);
                                break;
                            case 1:
                                if (v.findViewById(R.id.isLoginImg).getVisibility() == View.VISIBLE) {
                                    showToast("不能删除当前用户");
                                } else {
                                    toDeleteForNet(index, accountItem);
                                }
                                break;
                        }
                    }
                });
                actionSheet.show(AccountManageActivity.this);
                // Returning true consumes the long press so no click follows it.
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same event name and simple-class-name tag used in onCreate.
        if (bus != null) {
            bus.unregisterListener("addAccount", getClass().getSimpleName());
        }
    }
}
