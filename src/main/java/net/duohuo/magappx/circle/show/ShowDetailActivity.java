/*
 * Shows one post and its comment thread. A fixed stack of header views (post body, reward panel,
 * divider, applauds, empty-comments marker) sits above a paged comment list, with a "look all"
 * footer below it. initHead loads the post, fills those headers and builds the Share and Collect
 * objects that the "more" menu needs. The adapter is keyed by id and, on its first page only, by
 * comment_id, which onLoadSuccess then nulls. Bus events, applaud results, menu refreshes and
 * posted comments each re-run initHead or reload the list.
 */
package net.duohuo.magappx.circle.show;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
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
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.show.dataview.LookAllCommentDataView;
import net.duohuo.magappx.circle.show.dataview.ShowApplaudsDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailHeadDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailSecondEmptyDataView;
import net.duohuo.magappx.circle.show.dataview.ShowRewardDataView;
import net.duohuo.magappx.circle.show.model.RewardInfo;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.common.activity.CommentPopWindow;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.comment.CommentApplaudView;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.Collect;
import net.duohuo.magappx.common.comp.share.ManageComp;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("showView")
public class ShowDetailActivity extends MagBaseActivity  implements DataPage.OnLoadSuccessCallBack{

    @BindView(R.id.listview)
    MagListView listview;

    /**
     * Content id of the post; sent as content_id with every request here and used in the collect
     * key and scheme link.
     */
    @Extra
    String id;

    @BindView(R.id.manage)
    View manageV;

    DataPageAdapter adapter;

    /**
     * The "show" object from the last successful initHead, null until then; the report, delete and
     * ownership checks read the poster's user id from it.
     */
    JSONObject showJson;
    /**
     * The "reward" array from the same response, parsed into RewardInfo items for the reward
     * panel.
     */
    JSONArray rewardJson;

    @Inject
    UserPreference preference;
    /**
     * Set only by a successful initHead, so it doubles as the "post loaded" flag for the "more"
     * button.
     */
    Share share;
    /**
     * Built alongside share from the same response, so both are null or both are set.
     */
    Collect collect;
    boolean isFans;
    @Inject
    EventBus bus;
    ShowApplaudsDataView applaudsDataView;
    ShowDetailHeadDataView headDataView;
    ShowRewardDataView showRewardDataView;

    ShowDetailSecondEmptyDataView showDetailSecondEmptyDataView;
    LookAllCommentDataView lookAllCommentDataView;
    /**
     * Optional comment to open the thread on; it goes only with the first comment page and is
     * cleared once a non-empty first page arrives.
     */
    @Extra
    String comment_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_detail_activity);
        setTitle("详情");
        // Both listeners use the class's simple name as their tag, the same tag onDestroy uses to
        // remove them; this event reloads the header data.
        bus.registerListener("common_web_destory", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                initHead();
                return super.doInUI(event);
            }
        });
        // Reloads the comment list; after a successful first page, comment_id has been nulled in
        // the params, so this reload is not tied to one comment.
        bus.registerListener("clickAll", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        getNavigator().setAction(R.drawable.navi_icon_more,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While share is null, the post has not loaded yet, so a wait toast is shown
                // instead of the menu.
                if(share==null){
                    showToast("数据加载中，请稍后再试...");
                }else{
                    SharePopWindow window = new SharePopWindow(getActivity());
                    window.setCallBack(new SharePopWindow.CallBack() {
                        @Override
                        public void onShareSuccess(String share_media) {

                        }

                        @Override
                        public void onRefresh() {
                            // A refresh from the menu reloads both the header data and the comment
                            // list.
                            initHead();
                            listview.autoRefresh();
                        }

                        @Override
                        public void onReport() {

                            // Reporting needs the poster's id, which is only known once showJson
                            // has loaded.
                            if (showJson!=null) {
                                //举报
                                ReportComp comp = new ReportComp(getActivity(), showJson.getJSONObject("user").getString("id"));
                                comp.reportWshare(id);
                            }
                        }
                    });
                    window.setShare(share);
                    if (collect != null) {
                        window.setCollect(collect);
                    }
                    // Delete is offered only when the poster's id equals the signed-in user's id.
                    // After the dialog is confirmed, the post is deleted on the server and the
                    // screen closes only if the result is a success.
                    if(showJson.getJSONObject("user").getInteger("id")==Ioc.get(UserPreference.class).getUserId()){
                        window.addDelete(new SharePopWindow.DeleteCallBack() {
                            @Override
                            public void onDelte() {
                                Ioc.get(IDialog.class).showDialog(ShowDetailActivity.this, "提示", "确定删除？", new DialogCallBack() {
                                    @Override
                                    public void onClick(int what) {

                                        if (what == DialogInterface.BUTTON_POSITIVE) {
                                            Net net = Net.url("http://m.mag-portal.example/mag/circle/v1/Show/showDel");
                                            net.param("id", showJson.getString("id"));
                                            net.get(new Task<Result>() {
                                                @Override
                                                public void onResult(Result result) {
                                                    if (result.success()) {
                                                        showToast("删除成功");
                                                        finish();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }).show();
                            }
                        });
                    }
                    window.hideCopyLink();
                    // Collect and uncollect fire the same "collect" event, so a listener cannot
                    // tell which one happened from the event alone.
                    window.setCollectCallBack(new SharePopWindow.CollectCallBack() {
                        @Override
                        public void onCollect() {
                            Ioc.get(EventBus.class).fireEvent("collect");
                        }

                        @Override
                        public void onUnColect() {
                            Ioc.get(EventBus.class).fireEvent("collect");
                        }
                    });
                    // Users flagged as managers also get a manage action for this post.
                    if(preference.isManage){
                        window.setManageCallBack(new SharePopWindow.ManageCallBack() {
                            @Override
                            public void onManage() {
                                ManageComp.manageShow(getActivity(),id);
                            }
                        });
                    }
                    window.show(getActivity());
                }
            }
        });
        listview.setBackgroundResource(R.color.grey_bg);
        headDataView = new ShowDetailHeadDataView(getActivity());
        showDetailSecondEmptyDataView = new ShowDetailSecondEmptyDataView(this);
        showRewardDataView = new ShowRewardDataView(this);
        applaudsDataView = new ShowApplaudsDataView(this);
        lookAllCommentDataView = new LookAllCommentDataView(this);
        // The header views are added in the order they appear on screen; initHead may later remove
        // the reward panel from this stack.
        listview.addHeaderView(headDataView.getRootView());
        listview.addHeaderView(showRewardDataView.getRootView());
        listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_line,null));
        listview.addHeaderView(applaudsDataView.getRootView());
        listview.addHeaderView(showDetailSecondEmptyDataView.getRootView());
        listview.addFooterView(lookAllCommentDataView.getRootView());
        // initHead is asynchronous, and its callback touches only header views, commentInfo, share
        // and collect, never adapter, so it can start before the adapter is built.
        initHead();
        adapter = new DataPageAdapter(getActivity(), "http://m.mag-portal.example/mag/circle/v1/show/showComment", "comment");
        adapter.set("commenttag", commentInfo);
        adapter.param("content_id", id);
        // comment_id is sent only when present, to focus the first page on that comment.
        if(!TextUtils.isEmpty(comment_id)){
            adapter.param("comment_id",comment_id);
        }
        // The callback is registered before next() so that the first page's result reaches
        // onLoadSuccess.
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        listview.setAdapter(adapter);
        setDataComment();
    }

    /**
     * Loads the post, its circle and its reward list, then pushes them into the header views, the
     * bottom comment bar and the share and collect data. A failed request changes nothing, so
     * share stays null and the menu keeps showing its wait toast. Each call overwrites all of this
     * derived state.
     */
    private void initHead() {
        Net net = Net.url("http://m.mag-portal.example/mag/circle/v1/show/showView");
        net.cache();
        net.param("content_id", id);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    showJson = result.json().getJSONObject("show");
                    rewardJson = result.json().getJSONArray("reward");
                    //奖赏item
                    if(showJson!=null){
                        String plain = showJson.toJSONString();
                        // The show object is turned into a typed ShowDetail by round-tripping it
                        // through its JSON text.
                        ShowDetail model = JSON.parseObject(plain,ShowDetail.class);
                        isFans = model.isFans();
                        showRewardDataView.set("reason",model.getReason());
                        showRewardDataView.set("reward_types",showJson.getJSONArray("reward_types"));
                        // The reward panel is removed unless reward_open_status is exactly 1, and
                        // no code here adds it back on a later reload.
                        if(model.getReward_open_status()!=1){
                            listview.removeHeaderView(showRewardDataView.getRootView());
                        }
                        CircleItem circle = JSON.parseObject(result.json().getJSONObject("circle").toJSONString(), CircleItem.class);
                        model.setCircle(circle);
                        // The bottom bar gets the applaud state and a reply line built from the
                        // comment count; for example, a count of 12 gives "已有12条回复,参与互动".
                        // notifyChange then pushes both to the bar.
                        commentInfo.isApplaud = model.isApplaud();
                        commentInfo.commentText= "已有"+model.getCommentCount()+"条回复,参与互动";
                        commentInfo.notifyChange();
                        headDataView.setData(model);
                        applaudsDataView.setData(model);
                        if(model.getUser()!=null){
                            //保存房东的id
                            CacheUtils.putInt(ShowDetailActivity.this,"ISHOUSE",model.getUser().getId());
                        }
                        // share comes from "sharedata" with platforms forced to "ALL". collect
                        // reuses its title and picture and keys the item as "show_" plus id, so id
                        // 42 gives "show_42" and the link appcode + "://showView?id=42".
                        share = JSON.parseObject(showJson.getJSONObject("sharedata").toJSONString(), Share.class);
                        share.platforms = "ALL";
                        collect = new Collect();
                        collect.setPic(share.pic);
                        collect.setUserId(showJson.getJSONObject("user").getString("id"));
                        collect.setTitle(share.title);
                        collect.setPic(share.pic);
                        collect.setKey("show_" + id);
                        collect.setCatName(result.json().getJSONObject("circle").getString("name"));
                        collect.setLink(UrlScheme.appcode + "://showView?id=" + id);
                        List<RewardInfo> rewardInfo = JSON.parseArray(rewardJson.toJSONString(), RewardInfo.class);
                        showRewardDataView.setData(rewardInfo);

                    }
                }
            }
        });
    }

    /**
     * A single CommentInfo instance is handed to the adapter, configured in setDataComment and
     * updated by each initHead.
     */
    CommentInfo commentInfo = new CommentInfo();

    /**
     * Wires the bottom comment bar to this post. The comment and applaud endpoints all key on id,
     * a posted comment reloads the list, and a successful applaud re-runs initHead so the applaud
     * state and counts follow the server.
     */
    private void setDataComment() {
        CommentApplaudView commentApplaudView = new CommentApplaudView(this, this.findViewById(R.id.comment_bar));
        commentInfo.setCommentUrl("http://m.mag-portal.example/mag/circle/v1/show/contentAddComment");
        commentInfo.addCommentExtra("content_id", id);
        commentInfo.setApplaudAddUrl("http://m.mag-portal.example/mag/circle/v1/show/contentAddApplaud");
        commentInfo.setApplaudCancelUrl("http://m.mag-portal.example/mag/circle/v1/show/contentCancelApplaud");
        commentInfo.setApplaudKey("content_id");
        commentInfo.setApplaudValue(id);
        commentInfo.setShareUrl("http://baidu.com");
        commentInfo.setCommentApplaudAddUrl("http://m.mag-portal.example/mag/circle/v1/show/applaudComment");
        commentInfo.setCommentApplaudCancelUrl("http://m.mag-portal.example/mag/circle/v1/show/cancelApplaudComment");

        commentApplaudView.setData(commentInfo);
        commentApplaudView.setCommentCallBack(new CommentActivity.CommentCallBack() {
            @Override
            public void onCommentSuccess(String content, String pics) {
                adapter.refresh();
            }
        });

        commentApplaudView.setApplaudCallback(new CommentApplaudView.ApplaudCallBck() { //点赞回调
            @Override
            public void onApplaudCallBck(Boolean isSucess) {
                if(isSucess){
                    initHead();
                }
            }
        });

        // The comment button requires login. After login it opens CommentPopWindow through a
        // static callback, which posts the entered text with id and then reloads the list whatever
        // the result.
        findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserApi.afterLogin(ShowDetailActivity.this, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent it = new Intent(getActivity(),CommentPopWindow.class);
                        CommentPopWindow.commentCallBack = new CommentPopWindow.CommentCallBack() {
                            @Override
                            public void onCommentSuccess(String content, String pics) {
                                final UserPreference preference = Ioc.get(UserPreference.class);
                                final Net net = Net.url("http://m.mag-portal.example/mag/circle/v1/show/contentAddComment");
                                net.param("content", content);
                                net.param("content_id", id);
                                net.post(new Task<Result>() {
                                    @Override
                                    public void onResult(Result result) {
                                        adapter.refresh();
                                    }
                                });
                            }
                        };
                        getActivity().startActivity(it);
                        overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
                    }
                })) {
                    return;
                }

            }
        });
    }
    /**
     * Acts only on a successful first page, and first nulls comment_id in the params for the pages
     * that follow. For example, opened with comment_id 7 and 3 rows returned: the empty marker
     * gets null, the footer gets true and comment_id becomes null, so a later reload with rows
     * gives the footer false. An empty first page sets the marker to "yes" and the footer to
     * false.
     */
    @Override
    public void onLoadSuccess(Task task, int page) {
        if(task !=null&&task.getResult()!=null&&page==1){
            if(task.getResult().success()){
                adapter.param("comment_id",null);
                JSONArray arrays = task.getResult().getList();
                if(arrays!=null&&arrays.size()>0){
                    showDetailSecondEmptyDataView.setData(null);
                    if(!TextUtils.isEmpty(comment_id)){
                        comment_id = null;
                        lookAllCommentDataView.setData(true);
                    }else {
                        lookAllCommentDataView.setData(false);
                    }
                }else {
                    showDetailSecondEmptyDataView.setData("yes");
                    lookAllCommentDataView.setData(false);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both listeners by the same tag that onCreate registered them under.
        if (bus != null) {
            bus.unregisterListener("common_web_destory", getClass().getSimpleName());
            bus.unregisterListener("clickAll", getClass().getSimpleName());
        }
    }
}
