/*
 * Shows a user's profile page: a header, an empty-state header and a paged, cached list of that
 * user's activity. From another user's page the viewer can follow or unfollow, chat, manage, block
 * or report. onCreate sets everything up only when userId was injected, then runs two network
 * calls side by side: loadHeadViewInfo fills userInfo, and the adapter loads the list. The privacy
 * flag in userInfo decides whether the list is loaded or cleared. bindView redraws the follow
 * button from userInfo each time a follow or unfollow call succeeds.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.activity.ChatActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.ManageComp;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.dataview.FriendDynamicDataView;
import net.duohuo.magappx.main.user.dataview.UserHomeHeadDataView;
import net.duohuo.magappx.main.user.dataview.UserHomeSecondEmptyDataView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;
import net.duohuo.magappx.main.user.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员中心
 */
@SchemeName("userHome")
public class UserHomeActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack{
    /**
     * Filled before onCreate from the intent extras. It is null when neither extra key was sent.
     */
    @Extra String userId;
    @BindView(R.id.attention_chat_layout)
    View attentionChatLayoutV;
    @BindView(R.id.attention_text)
    TextView attentionTextV;
    @BindView(R.id.attention_img)
    ImageView attentionImg;
    @BindView(R.id.listview)
    MagListView listView;
    @BindColor(R.color.grey_bg) int grey_bg;
    UserPreference preference;
    /**
     * True when userId matches the logged-in user. It hides the follow/chat bar and the
     * more-actions menu.
     */
    private boolean isSelf;
    private Activity mContext;
    /**
     * Holds null until the first successful userHome response. The click handlers do nothing while
     * it is null.
     */
    private UserInfo userInfo;
    /**
     * Comes from relationStatus: -1 means the viewer does not follow this user. It picks between
     * the follow call and the unfollow sheet.
     */
    private boolean isNoAttention;
    private DataPageAdapter adapter;
    UserHomeHeadDataView userHomeHeadDataView;
    UserHomeSecondEmptyDataView userHomeSecondEmptyDataView;
    /**
     * Set to false once the profile turns out to be private, so later refresh calls on the adapter
     * are ignored. Nothing here sets it back to true.
     */
    boolean canRefresh = true;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        mContext = this;
        // Without a userId the whole setup is skipped, so the adapter, header views and event
        // listener stay unset.
        boolean hasUserId = userId != null;
        if (hasUserId){
            preference = Ioc.get(UserPreference.class);
            // Appending "" turns the stored id into a string, so a stored id of 42 matches the
            // extra "42".
            isSelf = userId.equals(preference.getUserId()+"");
            attentionChatLayoutV.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            setTitle(isSelf? "我的主页" : "TA的主页");

            if (isSelf) {
                getNavigator().hideAction();

            }else{
                getNavigator().showAction();
                getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu opens only after login, because managing, blocking and
                        // reporting need a logged-in account.
                        UserApi.afterLogin(UserHomeActivity.this, new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                ActionSheet sheet = new ActionSheet(mContext);
                                View topV = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item,null);
                                TextView desV = (TextView) topV.findViewById(R.id.name);
                                desV.setTextColor(getResources().getColor(R.color.grey_light));
                                desV.setText("受到骚扰？可以拉黑用户并且向我们举报");
                                sheet.addItemView(topV);
                                // Users with manage rights get an extra first entry, which is why
                                // onAction below shifts its item numbers.
                                if (preference.isManage){
                                    sheet.setItems("管理","拉黑", "举报");
                                }else{
                                    sheet.setItems("拉黑", "举报");
                                }
                                sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                                    @Override
                                    public void onAction(Integer item) {
                                        // Subtracting hasManager lets the same branches serve both
                                        // lists. With manage rights, items 1, 2 and 3 map to 0, 1
                                        // and 2 (manage, block, report); without them, items 1 and
                                        // 2 map to 1 and 2 (block, report).
                                        int hasManager = preference.isManage ? 1 : 0;
                                        if(item-hasManager < 1){
                                            ManageComp.manageUser(mContext, userId);
                                        }else if(1 == item-hasManager){
                                            showHint();
                                        }else if(2 == item-hasManager){
                                            ReportComp reportComp = new ReportComp(mContext,userId);
                                            reportComp.reportUser(userId);
                                        }
                                    }
                                });
                                sheet.show(mContext);
                            }
                        });
                    }
                });
            }
            // The chat check runs when logged in, or whenever the page belongs to someone else.
            // Viewing your own page while logged out skips it.
            if (UserApi.checkLogin() || !isSelf){
                toCheckChatNet();
            }

            // Starts the header request before the header views are created below. The result
            // arrives later through the Task callback, which uses those views.
            loadHeadViewInfo();
            listView.setBackgroundColor(grey_bg);
            userHomeHeadDataView = new UserHomeHeadDataView(this);
            userHomeSecondEmptyDataView = new UserHomeSecondEmptyDataView(this);
            // Added in this order, so the profile header sits above the empty-state view, and both
            // scroll with the list.
            listView.addHeaderView(userHomeHeadDataView.getRootView());
            listView.addHeaderView(userHomeSecondEmptyDataView.getRootView());

            // The list loads FriendDynamicBean pages, each drawn by FriendDynamicDataView, and the
            // type and user_id params below are sent with every page.
            adapter = new DataPageAdapter(this,"http://m.portal.example/mag/user/v1/User/userActivityPage" , FriendDynamicBean.class, FriendDynamicDataView.class){
                @Override
                public void refresh() {
                    // Guards pull-to-refresh, so a private profile cannot reload the activity list
                    // that loadHeadViewInfo cleared.
                    if (canRefresh){
                        super.refresh();
                    }
                }
            };
            // Lets onLoadSuccess toggle the empty-state view after the first page arrives.
            adapter.addOnLoadSuccessCallBack(this);
            adapter.param("type",1);
            adapter.param("user_id",userId);
            adapter.hideProgress();
            adapter.cache();
            listView.setAutoLoad();
            listView.setAdapter(adapter);
            listView.hideTopBottom();
            // Reloads the header whenever a changeUserHead event fires. It is keyed by the class's
            // simple name so that onDestroy can remove the same listener.
            Ioc.get(EventBus.class).registerListener("changeUserHead", getClass().getSimpleName(), new OnEventListener() {
                @Override
                public boolean doInUI(Event event) {
                    loadHeadViewInfo();
                    return super.doInUI(event);
                }
            });
        }

    }

    private void showHint() {
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "拉黑用户后，ta将不能和你聊天、不能评论你的主题、不能访问你的主页", "取消", "继续拉黑", new DialogCallBack() {
            @Override
            public void onClick(int what) {
                // -1 is taken as the confirming button, as in applyChat, so only "继续拉黑" (continue
                // blocking) sends the block request.
                if(what == -1){
                    addBlack();
                }
            }
        });
    }
    /**
     * Posts the block. A confirmation is shown on success, otherwise the server message.
     */
    private void addBlack() {
        Net net1 = Net.url(API.User.addUserToBlack);
        net1.param("black_id",userId);
        net1.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure the server's own message is shown instead of the fixed confirmation.
                if (result.success()) {
                    showToast("用户已加入黑名单");
                } else {
                    showToast(result.msg());
                }
            }
        });
    }


    private void loadHeadViewInfo() {
        Net net1 = Net.url("http://m.portal.example/mag/user/v1/user/userHome");
        net1.param("user_id",userId);
        net1.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()){
                    // The data object is serialized back to JSON text and parsed into UserInfo
                    // with fastjson.
                    userInfo = JSON.parseObject(result.getData().toJSONString(), UserInfo.class);
                    if (userInfo != null){
                        // userId and isSelf are not read from the response. They are copied in so
                        // that the header view can use them.
                        userInfo.setUserId(userId);
                        userInfo.setSelf(isSelf);
                        userHomeHeadDataView.setData(userInfo);
                        // A privacy value of 0 means the profile is public: the empty-state is
                        // cleared and the next list page is requested. Any other value blocks
                        // refreshes, shows the empty-state with userInfo and clears the list.
                        if (userInfo.getPrivacy() == 0) {
                            userHomeSecondEmptyDataView.setData(null);
                            // The null check covers a response that arrives before the adapter is
                            // created.
                            if (adapter != null) {
                                adapter.next();
                            }
                        }else{
                            //隐私开启，相关数据移除
                            canRefresh = false;
                            userHomeSecondEmptyDataView.setData(userInfo);
                            if (adapter != null) {
                                adapter.clear();
                            }
                        }

                        bindView();
                    }
                }
            }
        });
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        // Only a successful first page decides the empty-state; later pages leave it alone.
        if (task.getResult()!=null && task.getResult().success() && page == 1){
            List list = task.getResult().getList();
            // An empty first page shows the empty-state with userInfo. userInfo may still be null
            // if the header request has not returned yet.
            if (list!=null && list.size()>0){
                userHomeSecondEmptyDataView.setData(null);
            }else{
                userHomeSecondEmptyDataView.setData(userInfo);
            }

        }
    }

    private void bindView() {
        if (userInfo != null) {
            attentionChatLayoutV.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            // -1 is the only "not following" status; attentionToNet writes -1 after an unfollow
            // and 1 after a follow.
            isNoAttention = -1 == userInfo.getRelationStatus();

            if (!isSelf) {
                attentionTextV.setText(isNoAttention ? "关注" : "已关注");
                attentionImg.setImageResource(isNoAttention ? R.drawable.toolbar_icon_follow_n : R.drawable.toolbar_icon_followed_n);
            }
        }
    }

    @OnClick(R.id.chat_layout)
    public void chatLayoutClick(View view){
        if(userInfo!=null){
            // A logged-out tap opens the login screen instead of chatting.
            if(UserApi.checkLogin()){
                // Goes straight to the chat screen when chat is already allowed; otherwise offers
                // to send a chat request.
                if(userInfo.isChat()){
                    startChat();
                }else{
                    applyChat();
                }
            }else{
                UrlSchemeProxy.login(this).go();
            }

        }

    }

    /**
     * 申请聊天
     */
    public void applyChat() {
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "对方已开启聊天申请，先打个招呼吧！", new DialogCallBack() {
            @Override
            public void onClick(int what) {
                // -1 is the confirming button; cancelling does nothing.
                boolean isPositive = what == -1;
                if (isPositive){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // A JSONException is only printed, so on failure the request is sent with
                        // an empty JSON object.
                        jsonObject.put("user_id",userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Opens a simple edit screen. It posts the typed text under the key
                    // apply_message to the applyFriend endpoint, together with the user_id JSON
                    // built above.
                    UrlSchemeProxy.simple_edit(UserHomeActivity.this).contentKey("apply_message").title("申请聊天").url("http://m.portal.example/mag/user/v1/UserRelation/applyFriend").commonJsonStr(jsonObject.toString()).go();
                }
            }
        });

    }

    /**
     * 开始聊天
     */
    public void startChat() {
        //跳转到单聊界面，开始聊天
        Intent it = new Intent(this, ChatActivity.class);
        // The chat id is the app_code string followed directly by the user id, with no separator.
        it.putExtra("id",getResources().getString(R.string.app_code)+userId);// 需要chat的用户id
        it.putExtra("name",userInfo.getName());// 需要chat的用户昵称
        startActivity(it);

    }

    @OnClick(R.id.attention)
    public void attentionClick(View view){
        if (userInfo != null) {
            UserApi.afterLogin(this, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    // Following needs no confirmation. Unfollowing first shows a sheet with two
                    // options.
                    if (isNoAttention) {
                        attentionToNet("http://m.portal.example/mag/user/v1/UserRelation/fansAdd", false,-1);
                    } else {
                        ActionSheet sheet = new ActionSheet(mContext);
                        View topV = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item,null);
                        TextView desV = (TextView) topV.findViewById(R.id.name);
                        desV.setTextColor(getResources().getColor(R.color.grey_light));
                        desV.setText("确定要取消关注吗");
                        sheet.addItemView(topV);
                        sheet.setItems("取消关注", "取消关注并将我从对方关注列表中删除");
                        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                            @Override
                            public void onAction(Integer item) {
                               // Item 1 sends remove_his=0, which only unfollows. Item 2 sends
                               // remove_his=1, which also removes the viewer from the other user's
                               // following list.
                               if(1 == item){
                                   attentionToNet("http://m.portal.example/mag/user/v1/UserRelation/removeRelation", true, 0);
                                }else if(2 == item){
                                   attentionToNet("http://m.portal.example/mag/user/v1/UserRelation/removeRelation", true,1);
                               }
                            }
                        });
                        sheet.show(mContext);
                    }
                }
            });
        }
    }

    public void attentionToNet(String url , final boolean isRemove,int mark) {
        Net net = Net.url(url);
        // remove_his is sent only for removals; a follow call carries just user_id.
        if (isRemove)
            net.param("remove_his",mark);
        net.param("user_id", userId);
        Task<Result> task = new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    // Chat access can depend on the relation, so the check is repeated after each
                    // change.
                    toCheckChatNet();
                    // The local state is updated without reloading the header: a removal sets
                    // status -1 and turns chat off, and a follow sets status 1.
                    userInfo.setRelationStatus(isRemove ? -1 : 1);
                    if (isRemove)
                        userInfo.setChat(false);
                    bindView();
                }
            }
        };
        net.get(task);
    }
    private void toCheckChatNet() {
        Net net = Net.url("http://m.portal.example/mag/user/v1/User/checkChat");
        net.param("user_id", userId);
        Task<Result> task = new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // Stores the code returned by the chat check; it is kept only when the call
                    // succeeds.
                    code = result.get("code");
                }
            }
        };
        net.get(task);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the changeUserHead listener under the same key that onCreate used to register
        // it.
        Ioc.get(EventBus.class).unregisterListener("changeUserHead", getClass().getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK){
            // Results from the background picker or camera go to the background handler. Every
            // other OK result goes to the avatar handler.
            if (requestCode == IntentUtils.code_bg_pick || requestCode == IntentUtils.code_bg_came){
                userHomeHeadDataView.onHeadBgActivityResult(requestCode,data);
            }else{
                userHomeHeadDataView.onHeadActivityResult(requestCode,data);
            }
        }
    }
}
