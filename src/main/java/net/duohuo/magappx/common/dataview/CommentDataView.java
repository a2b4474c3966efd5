/*
 * Shows one comment row (author head, name, pictures, applaud count, quoted reply, text and time)
 * and handles its three clickable areas, each only after the user is logged in. Tapping the row
 * opens CommentPopWindow to reply. The applaud icon toggles the applaud on the server and updates
 * the local count at once. The more icon opens an action sheet whose items depend on whether the
 * comment is the user's own and whether they manage. Replies and deletes post to a show or
 * punch-card endpoint chosen by the hosting activity's type, then refresh the surrounding
 * DataPageAdapter. A shared CommentInfo stored under the commenttag key supplies the applaud URLs.
 */
package net.duohuo.magappx.common.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.ClockInContentDetailActivity;
import net.duohuo.magappx.circle.show.ShowDetailActivity;
import net.duohuo.magappx.common.activity.CommentPopWindow;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.ManageComp;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class CommentDataView extends DataView<Comment> {
    /**
     * Key under which the owning list stores the CommentInfo that onZan reads the applaud add and
     * cancel URLs from.
     */
    public static final String commenttag = "commenttag";

    HeadDataView headDataView;
    UserNameDataView nameDataView;
    PicBoxDataView picBoxDataView;

    @BindView(R.id.applauds_count)
    TextView applaudsCountV;
    @BindView(R.id.applauds_icon)
    ImageView applaudsIconV;
    @BindView(R.id.more)
    ImageView moreV;
    @BindView(net.duohuo.core.R.id.time)
    TextView timeV;
    @BindView(R.id.reply_info)
    TextView replyInfoV;
    @BindView(R.id.reply_content)
    TextView replyContentV;
    @BindView(R.id.reply_box)
    LinearLayout replyBoxV;
    @BindView(R.id.content)
    TextView contentV;
    @BindView(R.id.item_view)
    @ClickAlpha
    View itemV;
    /**
     * Set on each more-icon tap by comparing the logged-in user id with the comment author's id.
     */
    private boolean isSelf;
    /**
     * Request objects are stored in fields and rebuilt on each use; the endpoint is picked by the
     * hosting activity's class.
     */
    private Net netComment;
    private Net netDel;
    UserPreference preference;
    private Net netAddComment;




    @BindColor(R.color.link)
    int link;

    @BindColor(R.color.grey_light)
    int grey;



    public CommentDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.data_view_comment, null);
        setView(view);
        headDataView = new HeadDataView(context, view.findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
        picBoxDataView = new PicBoxDataView(context, view.findViewById(R.id.pic_box));
        // Pictures get the screen width minus 110dp, the space left beside the avatar and margins.
        picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 110));
        preference = Ioc.get(UserPreference.class);
    }

    @Override
    public void bindView(Comment data) {
        // A null comment leaves the row showing whatever it last displayed.
        if(data == null) {
            return;
        }
        // The host flag is only worked out when the view sits in an adapter: the author is marked
        // as host when their id equals the int cached under ISHOUSE.
        if(getAdapter() != null && data.getUser() != null) {
            boolean isHouse = CacheUtils.getInt(context, "ISHOUSE") == data.getUser().getId();
            data.getUser().setHouser(isHouse);
        }
        headDataView.setData(data.getUser());
        nameDataView.setData(data.getUser());

        picBoxDataView.setData(data.getPics());
        applaudsCountV.setText(data.getApplaudCount()+"");
        // A zero count hides the number and leaves only the icon.
        applaudsCountV.setVisibility(data.getApplaudCount()>0?View.VISIBLE:View.GONE);
        applaudsIconV.setImageResource(data.isApplaud()?R.drawable.icon_btn_zan_f:R.drawable.icon_btn_zan_n);
        applaudsCountV.setTextColor(data.isApplaud()?link:grey);
        // The quote box shows only when reply info is present; the author and quoted text are
        // joined by a full-width colon, for example name "A" and content "hi" give "A：hi".
        replyBoxV.setVisibility(TextUtils.isEmpty(data.getReplyInfo())?View.GONE:View.VISIBLE);
        replyInfoV.setText(TextFaceUtil.parseFaceLink(data.getReplyInfo()+"："+data.getReplyContent()));
        // parseFaceLink turns emoji codes and links in the text into styled spans.
        contentV.setText(TextFaceUtil.parseFaceLink(data.getContent()));
        timeV.setText(data.getCreateTimeStr());

     }


    /**
     * Tapping anywhere on the row opens the reply window for this comment, after a login prompt if
     * needed.
     */
    @OnClick(R.id.item_view)
    public void itemClick(View view){
        UserApi.afterLogin((Activity)context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Comment comment = getData();
                toComment(comment);

            }
        });

    }


    @OnClick(R.id.applauds_icon)
    public void onZan(){
        UserApi.afterLogin((Activity)context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The CommentInfo must have been put under commenttag, or the URL lookup below
                // fails.
                CommentInfo commentInfo = (CommentInfo) get(commenttag);
                boolean isApp =  getData().isApplaud;
                // The current applaud state picks the request: an applauded comment is cancelled,
                // otherwise one is added.
                Net net = Net.url(isApp?commentInfo.getCommentApplaudCancelUrl():commentInfo.getCommentApplaudAddUrl());
                net.param("content_id",getData().getContentId());
                net.param("comment_id",getData().getId());
                // The result is ignored; the count and icon change at once without waiting for the
                // server.
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                    }
                });
                // The count moves in the direction opposite to the old state, for example 5
                // applauded becomes 4 not applauded, then notifyChange rebinds the row.
                if(getData().isApplaud) {
                    getData().setApplaudCount(getData().getApplaudCount() - 1);
                }else{
                    getData().setApplaudCount(getData().getApplaudCount() + 1);
                }

                getData().isApplaud = !getData().isApplaud;
                notifyChange();

            }
        });


    }

    /**
     * Builds the more-menu; the index of the chosen item is mapped back to an action, so the item
     * order here and the offset below must match.
     */
    @OnClick(R.id.more)
    public void onClick(View view) {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                final Comment comment = getData();
                // A comment without an author cannot be compared with the user, so no menu is
                // shown.
                if (comment == null || comment.getUser() == null) {
                    return;
                }
                ActionSheet actionSheet = new ActionSheet(context);
                int myUserId = Ioc.get(UserPreference.class).getUserId();
                isSelf = myUserId == comment.getUser().getId();
                // Items are only set on the show and punch-card detail screens; delete appears
                // only on the user's own comments, manage only for managers.
                if (context instanceof ShowDetailActivity || context instanceof ClockInContentDetailActivity) {
                    if (isSelf) {
                        if (preference.isManage) {
                            actionSheet.setItems("管理", "评论", "举报", "删除");
                        } else {
                            actionSheet.setItems("评论", "举报", "删除");
                        }

                    } else {
                        if (preference.isManage) {
                            actionSheet.setItems("管理", "评论", "举报");
                        } else {
                            actionSheet.setItems("评论", "举报");
                        }

                    }
                }
                actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                    @Override
                    public void onAction(Integer item) {
                        // With manage first in the list, subtracting one aligns indexes. Example
                        // for a managing author: items 0 to 3 give -1 manage, 0 reply, 1 report, 2
                        // delete.
                        int cha = 0;
                        if (preference.isManage) {
                            cha = 1;
                        }
                        if (item - cha < 0) {
                            ManageComp.manageComment(context, getData().getContentId(), getData().getId() + "");
                        } else if (item - cha == 0) {
                            toComment(comment);
                        } else if (item - cha == 1) {
                            // The report goes to the show-comment report on the show screen and to
                            // the punch-card report everywhere else.
                            if (context instanceof ShowDetailActivity) {
                                ReportComp reportComp = new ReportComp(context, comment.getUser().getId() + "");
                                reportComp.reportWshareComment(comment.contentId, comment.getId() + "");
                            } else {
                                ReportComp reportComp = new ReportComp(context, comment.getUser().getId() + "");
                                reportComp.reportClokinComment(comment.contentId, comment.getId() + "");
                            }

                        } else {
                            // Deletion waits for confirmation; only the positive button deletes.
                            Ioc.get(IDialog.class).showDialog(context, "提示", "确定删除？", new DialogCallBack() {
                                @Override
                                public void onClick(int what) {
                                    if (what == DialogInterface.BUTTON_POSITIVE) {
                                        toDeleteComment(comment);
                                    }

                                }
                            }).show();
                        }


                    }
                });
                actionSheet.show((Activity) context);
            }
        });

    }

    /**
     * Posts content_id and comment_id to the delete endpoint for the hosting screen; on success
     * the list refreshes and the row disappears.
     */
    private void toDeleteComment(Comment comment) {
        if(context instanceof ShowDetailActivity) {
            netDel = Net.url("http://m.app.example/mag/circle/v1/Show/commentDelete");
        }else if (context instanceof ClockInContentDetailActivity) {
            netDel = Net.url("http://m.app.example/mag/circle/v1/PunchCard/commentDelete");
        }
        netDel.param("content_id", comment.getContentId());
        netDel.param("comment_id", comment.getId());
        netDel.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    toRefresh(result);
                }
            }
        });
    }

    /**
     * Hides any progress indicator and reloads the whole page list, so the change shows from the
     * server's data; the result is not read.
     */
    private void toRefresh(Result result) {
        DataPageAdapter pageAdapter = (DataPageAdapter) getAdapter();
        if (pageAdapter != null) {
            pageAdapter.hideProgress();
            pageAdapter.refresh();

        }


    }


    /**
     * Opens CommentPopWindow with a hint and stores a static callback that posts the text the
     * window returns. The callback must be set before the activity starts because the window reads
     * it from the static field.
     */
    public void toComment(final Comment comment) {
        Intent it = new Intent(Ioc.getCurrentActivity(), CommentPopWindow.class);
        // Hint rule: an empty author name gives an empty hint; the user's own comment gives the
        // plain comment label; anyone else gives "@name", for example "@Lee".
        String hint = comment.getUser().getName();
        if (!TextUtils.isEmpty(hint)) {
            if (Ioc.get(UserPreference.class).getUserId() == getData().getUser().getId()) {
                hint = "评论";
            } else {
                hint = "@" + hint;
            }
        } else {
            hint = "";
        }
        it.putExtra("hint", hint);
        // When replying to one's own comment, the request omits comment_id, so the text is posted
        // as a new comment on the content rather than as a reply.
        if(Ioc.get(UserPreference.class).getUserId() == getData().getUser().getId()) {
            CommentPopWindow.commentCallBack = new CommentPopWindow.CommentCallBack() {
                @Override
                public void onCommentSuccess(String content, String pics) {
                    UserPreference preference = Ioc.get(UserPreference.class);
                    if(context instanceof ShowDetailActivity) {
                        netAddComment = Net.url("http://m.app.example/mag/circle/v1/show/contentAddComment");
                    }else if (context instanceof ClockInContentDetailActivity) {
                        netAddComment = Net.url("http://m.app.example/mag/circle/v1/PunchCard/contentAddComment");
                    }
                    netAddComment.param("content",content);
                    netAddComment.param("content_id",comment.getContentId());
                    netAddComment.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            toRefresh(result);

                        }
                    });

                }
            };
        }else {
            // Replies to others' comments send comment_id so the server ties the new text to this
            // comment.
            CommentPopWindow.commentCallBack = new CommentPopWindow.CommentCallBack() {
                @Override
                public void onCommentSuccess(String content, String pics) {
                    UserPreference preference = Ioc.get(UserPreference.class);
                    if (context instanceof ShowDetailActivity) {
                        netComment = Net.url("http://m.app.example/mag/circle/v1/show/contentAddComment");
                    } else if (context instanceof ClockInContentDetailActivity) {
                        netComment = Net.url("http://m.app.example/mag/circle/v1/PunchCard/contentAddComment");
                    }
                    netComment.param("content", content);
                    netComment.param("content_id", comment.getContentId());
                    netComment.param("comment_id", comment.getId());
                    netComment.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            // The list refreshes after the post whether or not the server reported
                            // success.
                            toRefresh(result);

                        }
                    });


                }
            };
        }
        // The transition is overridden on the current activity so the window fades in and out.
        Ioc.getCurrentActivity().startActivity(it);
        Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

    }



}
