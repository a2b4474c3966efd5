/*
 * Shows one clock-in post, its comments and a bottom comment and applaud bar. initHead fetches the
 * post and its circle, fills the header, and updates the shared commentInfo. It also builds the
 * Share and Collect objects the "more" menu needs; until then the menu only shows a wait toast.
 * initAdapter pages the comments into the list, and when a comment_id extra is present the first
 * request locates that comment. onLoadSuccess then clears the extra so later loads are plain. A
 * "clickAll" bus event refreshes the comments, and onDestroy removes that listener.
 */
package net.duohuo.magappx.circle.clockin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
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
import net.duohuo.magappx.circle.clockin.dataview.ClockInContentHeadDetailDataview;
import net.duohuo.magappx.circle.show.dataview.LookAllCommentDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailSecondEmptyDataView;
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

/**
 * The same scheme name is reused in the collect link built in initHead, so a saved link reopens
 * this screen.
 */
@SchemeName("punchCardContentView")
public class ClockInContentDetailActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack{

    @BindView(R.id.listview)
    MagListView listview;
    DataPageAdapter adapter;
    /**
     * One instance is shared by the comment adapter (key commenttag), the header response handler
     * and the bottom bar, so changes made in one place reach the others.
     */
    CommentInfo commentInfo = new CommentInfo();
    boolean isFans;
    @Inject
    UserPreference preference;

    @BindView(R.id.manage)
    View manageV;

    ClockInContentHeadDetailDataview headDataView;
    ShowDetailSecondEmptyDataView showDetailSecondEmptyDataView;
    LookAllCommentDataView lookAllCommentDataView;

    /**
     * The post's content id, sent as content_id on every request this screen makes.
     */
    @Extra
    String id;
    /**
     * Optional; a non-empty value asks the first comment page to locate this comment, and
     * onLoadSuccess sets it back to null afterwards.
     */
    @Extra
    String comment_id;
    @Inject
    EventBus bus;

    /**
     * Stays null until the first successful header load, which is why the menu click checks it.
     */
    Share share;

    /**
     * Replaced on every successful header response; the report action reads the author id from it.
     */
    JSONObject showJson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_detail_activity);
        setTitle("详情");

        // The listener is registered under the class's simple name so onDestroy can remove exactly
        // this registration.
        bus.registerListener("clickAll", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event e) {
                adapter.refresh();
                return super.doInUI(e);
            }
        });
        getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null share means no header response has arrived yet, so the menu would have
                // nothing to share.
                if(share == null){
                    showToast("数据加载中，请稍后再试...");
                }else{
                    SharePopWindow sharePopWindow = new SharePopWindow(getActivity());
                    sharePopWindow.setClockinStyle();
                    sharePopWindow.setCallBack(new SharePopWindow.CallBack() {
                        @Override
                        public void onShareSuccess(String type) {

                        }

                        @Override
                        public void onRefresh() {
                            initHead();
                            listview.autoRefresh();
                        }

                        @Override
                        public void onReport() {
                            // Reports against the author id found in the last header response,
                            // together with the post id.
                            ReportComp r = new ReportComp(getActivity(), showJson.getJSONObject("user").getString("id"));
                            r.Clokin(id);
                        }
                    });
                    sharePopWindow.setShare(share);
                    // Collect is built in the same step as share, so it is normally present here
                    // too; the check still guards against a null value.
                    if (collect != null) {
                        sharePopWindow.setCollect(collect);
                    }
                    sharePopWindow.hideCopyLink();
                    // The manage entry is added only when the stored user preference marks the
                    // user as a manager.
                    if(preference.isManage){
                        sharePopWindow.setManageCallBack(new SharePopWindow.ManageCallBack() {
                            @Override
                            public void onManage() {
                                ManageComp.managePunchCard(getActivity(), id);
                            }
                        });
                    }
                    sharePopWindow.show(getActivity());
                }
            }
        });
        listview.setBackgroundResource(R.color.grey_bg);
        headDataView = new ClockInContentHeadDetailDataview(getActivity());
        showDetailSecondEmptyDataView = new ShowDetailSecondEmptyDataView(this);
        lookAllCommentDataView = new LookAllCommentDataView(this);
        // Header order matters: the post header comes first, then the empty-comments placeholder,
        // which onLoadSuccess removes once comments exist.
        listview.addHeaderView(headDataView.getRootView());
        listview.addHeaderView(showDetailSecondEmptyDataView.getRootView());
        listview.addFooterView(lookAllCommentDataView.getRootView());

        // initHead runs asynchronously, so the list and bar are set up before the header data
        // arrives; commentInfo is updated in place when it does.
        initHead();
        // Location mode is on exactly when a comment_id extra was supplied.
        initAdapter(TextUtils.isEmpty(comment_id)?false:true);
        setDataComment();
    }

    private void initAdapter(boolean isLocation) {
        adapter = new DataPageAdapter(getActivity(), "http://m.forum.example/mag/circle/v1/PunchCard/showComment", "comment");
        adapter.set("commenttag", commentInfo);
        adapter.param("content_id", id);
        if(isLocation){
            // Only the located load sends comment_id; onLoadSuccess sets it to null after the
            // first page.
            adapter.param("comment_id", comment_id);
        }
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        listview.setAdapter(adapter);
    }

    private void initHead() {
        Net net = Net.url("http://m.forum.example/mag/circle/v1/PunchCard/contentView");
        // Enables the Net cache for this request.
        net.cache();
        net.param("content_id", id);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    showJson = result.json().getJSONObject("show");
                    // A response without a "show" object leaves the header, share and collect as
                    // they were.
                    if(showJson!=null){
                        String jsonStr=showJson.toJSONString();
                        ShowDetail showDetail= JSON.parseObject(jsonStr, ShowDetail.class);
                        isFans = showDetail.isFans();
                        CircleItem circleItem=JSON.parseObject(result.json().getJSONObject("circle").toJSONString(),CircleItem.class);
                        showDetail.setCircle(circleItem);
                        commentInfo.isApplaud = showDetail.isApplaud();
                        // For example, a comment count of 5 gives "已有5条评论,参与互动", which reads "5
                        // comments so far, join in".
                        commentInfo.commentText = "已有"+showDetail.getCommentCount()+"条评论,参与互动";
                        // Tells the views bound to commentInfo to pick up the new applaud state
                        // and comment text.
                        commentInfo.notifyChange();
                        headDataView.setData(showDetail);
                        if(showDetail.getUser()!=null){
                            // Stores the author's user id under the cache key "ISHOUSE".
                            CacheUtils.putInt(ClockInContentDetailActivity.this,"ISHOUSE",showDetail.getUser().getId());
                        }

                        share = JSON.parseObject(showJson.getJSONObject("sharedata").toJSONString(), Share.class);
                        // Overrides whatever platform list the server sent, so every platform is
                        // offered.
                        share.platforms = "ALL";

                        collect = new Collect();
                        collect.setPic(share.pic);
                        collect.setUserId(showJson.getJSONObject("user").getString("id"));
                        collect.setTitle(share.title);
                        collect.setPic(share.pic);
                        collect.setKey("checkin_" + id);
                        collect.setCatName(result.json().getJSONObject("circle").getString("name"));
                        collect.setLink(UrlScheme.appcode + "://" + "punchCardContentView" + "?id=" + id);
                    }
                }
            }
        });
    }

    /**
     * Sets up the bottom bar: endpoints for commenting and applauding the post or its comments,
     * each keyed by content_id equal to this post's id.
     */
    private void setDataComment() {
        CommentApplaudView commentApplaudView = new CommentApplaudView(this, findViewById(R.id.comment_bar));
        commentInfo.setCommentUrl("http://m.forum.example/mag/circle/v1/PunchCard/contentAddComment");
        commentInfo.addCommentExtra("content_id", id);
        commentInfo.setApplaudAddUrl("http://m.forum.example/mag/circle/v1/PunchCard/contentAddApplaud");
        commentInfo.setApplaudCancelUrl("http://m.forum.example/mag/circle/v1/PunchCard/contentCancelApplaud");
        commentInfo.setApplaudKey("content_id");
        commentInfo.setApplaudValue(id);
        commentInfo.setShareUrl("http://baidu.com");
        commentInfo.setCommentApplaudAddUrl("http://m.forum.example/mag/circle/v1/PunchCard/applaudComment");
        commentInfo.setCommentApplaudCancelUrl("http://m.forum.example/mag/circle/v1/PunchCard/cancelApplaudComment");
        commentApplaudView.setData(commentInfo);
        commentApplaudView.setApplaudCallback(new CommentApplaudView.ApplaudCallBck() {
            @Override
            public void onApplaudCallBck(Boolean isSuccess) {
                // A successful applaud reloads the header so the applaud state and comment text
                // match the server.
                if(isSuccess){
                    initHead();
                }
            }
        });
        commentApplaudView.setCommentCallBack(new CommentActivity.CommentCallBack() {
            @Override
            public void onCommentSuccess(String c,String images) {
                // A comment sent through the bar reloads the comment list from its first page.
                adapter.refresh();
            }
        });
        findViewById(R.id.comment).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment popup is opened from inside the login callback, so it appears only
                // once the user is logged in.
                if(UserApi.afterLogin(ClockInContentDetailActivity.this, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent it = new Intent(getActivity(),CommentPopWindow.class);
                        // The callback goes into a static field on CommentPopWindow, set before
                        // the popup starts so the popup can find it.
                        CommentPopWindow.commentCallBack = new CommentPopWindow.CommentCallBack() {
                            @Override
                            public void onCommentSuccess(String content,String imgs) {
                                UserPreference preference = Ioc.get(UserPreference.class);
                                // Posts the text with this post's content_id. The list is
                                // refreshed whatever the result.
                                Net net =  Net.url("http://m.forum.example/mag/circle/v1/PunchCard/contentAddComment");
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
                        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    }
                })) {
                }
            }
        });
    }
    private Collect collect;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same event name and key used in onCreate.
        if(bus!=null){
            bus.unregisterListener("clickAll", getClass().getSimpleName());
        }
    }
    @Override
    public void onLoadSuccess(Task task, int pageTo) {
        if(task == null){
           return;
        }
        if(task.getResult() == null || pageTo != 1 ){
            return;
        }
        if(!task.getResult().success()){
            return;
        }
        JSONArray arrays = task.getResult().getList();
        // Clears the locate parameter after the first page so later pages and refreshes load
        // comments normally.
        adapter.param("comment_id", null);
        if(arrays != null && arrays.size() > 0){
            // Once comments exist, the empty placeholder header is taken out of the list.
            listview.removeHeaderView(showDetailSecondEmptyDataView.getRootView());
            // For example, opening with a comment_id and getting comments clears comment_id and
            // gives the footer true. A later refresh then finds it empty and gives false.
            if(!TextUtils.isEmpty(comment_id)){
                comment_id = null;
                lookAllCommentDataView.setData(true);
            }else{
                lookAllCommentDataView.setData(false);
            }
        }else{
            // With no comments, the placeholder stays and receives "yes", and the footer gets
            // false.
            showDetailSecondEmptyDataView.setData("yes");
            lookAllCommentDataView.setData(false);
        }
    }
}
