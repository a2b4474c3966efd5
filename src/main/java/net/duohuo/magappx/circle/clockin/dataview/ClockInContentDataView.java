/*
 * Shows one check-in post in a list: author avatar and name, pictures, expandable text, time,
 * location, applaud avatars and count, and up to the last five comments. bindView fills all of
 * these from the bound entry, and bindApplaud must run before bindComments because it sets
 * showApplaoud, which bindComments reads. Tapping a comment replies to it, and the more button
 * opens a popup to applaud, cancel an applaud or comment. Each of these posts a request and, on
 * success, changes the bound entry and calls notifyChange.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.clockin.model.Applauds;
import net.duohuo.magappx.circle.clockin.model.ClockInContentLists;
import net.duohuo.magappx.circle.clockin.model.CommentInfo;
import net.duohuo.magappx.circle.clockin.model.PicsInfo;
import net.duohuo.magappx.circle.show.view.CircleItemPopWin;
import net.duohuo.magappx.common.activity.CommentPopWindow;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ClockInContentDataView extends DataView<ClockInContentLists> {
    /**
     * Helper views built in the constructor over parts of the inflated layout; bindView hands each
     * one its part of the entry.
     */
    private HeadDataView headDataView;
    private UserNameDataView nameDataView;
    private ClockInPicsDataView picsDataView;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.content_more)
    TextView contentMore;
    @BindView(R.id.location_name)
    TextView locationName;
    @BindView(R.id.location_box)
    LinearLayout locationBox;
    @BindView(net.duohuo.core.R.id.time)
    TextView time;

    @BindView(R.id.applauds_count)
    TextView applaudsCount;
    @BindView(R.id.commentboxtop)
    ImageView commentboxtop;
    @BindView(R.id.applauds)
    LinearLayout applaudbox;
    @BindView(R.id.comment_line)
    View commentLine;
    @BindView(R.id.first_comment)
    TextView firstComment;
    @BindView(R.id.second_comment)
    TextView secondComment;
    @BindView(R.id.third_comment)
    TextView thirdComment;
    @BindView(R.id.forth_comment)
    TextView forthComment;
    @BindView(R.id.fifth_comment)
    TextView fifthComment;
    @BindView(R.id.comment_more)
    TextView commentMore;
    @BindView(R.id.comment_box)
    LinearLayout commentBox;
    @BindView(R.id.ll_box)
    LinearLayout llBox;

    /**
     * Builds the helper views before setView. The comment TextViews are read into textVS only
     * after setView, from which point the code relies on the bound fields being set.
     */
    public ClockInContentDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.clockincontent_item, null);
        headDataView = new HeadDataView(context, view.findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
        picsDataView = new ClockInPicsDataView(context, view.findViewById(R.id.pic_box));
        // Picture area width in pixels is the display width minus 110dp; for example, a 1080px
        // screen at density 3 gives 1080 - 330 = 750px.
        picsDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 110));

        setView(view);

        textVS[0] = firstComment;
        textVS[1] = secondComment;
        textVS[2] = thirdComment;
        textVS[3] = forthComment;
        textVS[4] = fifthComment;


        // Comment text comes from getContentForListSpannable, so each slot needs
        // LinkMovementMethod for its clickable spans to respond to taps.
        for (int i = 0; i < textVS.length; i++) {
            textVS[i].setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Written by bindApplaud and read by bindComments to decide the divider and box visibility, so
     * it always reflects the most recent bindApplaud call.
     */
    private boolean showApplaoud = false;

    /**
     * Five comment slots, index 0 at the top; bindComments fills them from the bottom up.
     */
    TextView[] textVS = new TextView[5];

    @Override
    public void bindView(ClockInContentLists clockInContentLists) {
        headDataView.setData(clockInContentLists.getUsers());
        nameDataView.setData(clockInContentLists.getUsers());

        String videoUrl = clockInContentLists.getVideoUrl();
        // When the entry has a video, every picture is tagged with the video URL before the
        // picture view receives the list, so that view sees the tag on the same bind.
        if (!TextUtils.isEmpty(videoUrl)) {
            List<PicsInfo> pics = clockInContentLists.getPics_arr();
            if (pics != null && pics.size() > 0) {
                for (int i = 0; i < pics.size(); i++) {
                    pics.get(i).setVideoThumbnail(videoUrl);
                }
            }
        }
        picsDataView.setData(clockInContentLists.getPics_arr());
        content.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = TextFaceUtil.parseFaceLink(clockInContentLists.getContent());
        content.setText(text);
        // Visibility follows the raw content rather than the parsed text, so empty or null content
        // hides the view.
        content.setVisibility(!TextUtils.isEmpty(clockInContentLists.getContent()) ? View.VISIBLE : View.GONE);
        // The toggle appears only when needShowMore is true. isReadAll then chooses 100 lines with
        // the collapse label, or 6 lines with the full-text label, and onClick flips isReadAll.
        // Without the toggle the text is capped at 6 lines.
        if (clockInContentLists.needShowMore()) {
            contentMore.setVisibility(View.VISIBLE);
            if (clockInContentLists.isReadAll()) {
                content.setMaxLines(100);
                contentMore.setText("收起");
            } else {
                content.setMaxLines(6);
                contentMore.setText("全文");
            }
        } else {
            content.setMaxLines(6);
            contentMore.setVisibility(View.GONE);
        }

        time.setText(clockInContentLists.getCreate_time_str());


        // Must come before bindComments, which reads the showApplaoud value set here.
        bindApplaud(clockInContentLists);

        locationName.setText(clockInContentLists.getLocation());
        locationBox.setVisibility(!TextUtils.isEmpty(clockInContentLists.getLocation()) ? View.VISIBLE : View.GONE);

        bindComments(clockInContentLists);
    }

    private void bindComments(ClockInContentLists clockInContentLists) {
        List<CommentInfo> comments = clockInContentLists.getComment_list();
        boolean haveComments = comments != null && comments.size() > 0;
        // The divider shows only when there are both applauds and comments; the surrounding boxes
        // show when there is either one.
        commentLine.setVisibility(haveComments && showApplaoud ? View.VISIBLE : View.GONE);
        commentBox.setVisibility(haveComments || showApplaoud ? View.VISIBLE : View.GONE);
        commentboxtop.setVisibility(haveComments || showApplaoud ? View.VISIBLE : View.GONE);
        llBox.setVisibility(haveComments || showApplaoud ? View.VISIBLE : View.GONE);
        // Hides every slot first so that comments from an earlier bind do not remain when this
        // entry has fewer.
        for (int i = 0; i < 5; i++) {
            textVS[i].setVisibility(View.GONE);
        }

        if (comments != null) {
            // Starts five from the end and skips negative indexes, so the last five comments land
            // in the bottom slots. With 7 comments, i runs 2..6 into slots 0..4. With 3 comments,
            // i runs -2..2, only 0..2 are used, they go to slots 2..4, and slots 0 and 1 stay
            // hidden.
            for (int i = comments.size() - 5; i < comments.size(); i++) {
                if (i < 0) {
                    continue;
                }
                textVS[i + 5 - comments.size()].setText(comments.get(i).getContentForListSpannable(context));
                textVS[i + 5 - comments.size()].setVisibility(View.VISIBLE);
                // The tag carries the CommentInfo that clickListener reads back when the slot is
                // tapped.
                textVS[i + 5 - comments.size()].setTag(comments.get(i));
                textVS[i + 5 - comments.size()].setOnClickListener(clickListener);
            }
        }


        // Sets commentBox again from the comments alone, so with applauds but no comments it ends
        // hidden despite the earlier step.
        commentBox.setVisibility(comments != null && comments.size() > 0 ? View.VISIBLE : View.GONE);
        commentMore.setText("查看全部" + clockInContentLists.getComment_total_count() + "条评论");
        // The full-count link depends on the entry's has-more flag, not on how many comments are
        // in the list.
        commentMore.setVisibility(clockInContentLists.isHas_more_comment() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared by all five slots. After login it opens CommentPopWindow to comment on the tapped
     * comment's post. The hint and the reply fields depend on whether the tapped comment's name
     * matches the current user's name.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final CommentInfo origincomment = (CommentInfo) v.getTag();
            UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    final UserPreference user = Ioc.get(UserPreference.class);
                    Intent it = new Intent(Ioc.getCurrentActivity(), CommentPopWindow.class);
                    if (user.getName().equals(origincomment.getName())) {
                        it.putExtra("hint", "评论");
                    } else {
                        it.putExtra("hint", "回复" + origincomment.getName());
                    }
                    // The callback is stored on CommentPopWindow before the activity starts; its
                    // onCommentSuccess sends the text to the server.
                    CommentPopWindow.commentCallBack = new CommentPopWindow.CommentCallBack() {
                        @Override
                        public void onCommentSuccess(final String content, String pics) {

                            Net request = Net.url("http://m.app.example/mag/circle/v1/PunchCard/contentAddComment");
                            request.param("content", content);
                            request.param("content_id", getData().getId());
                            // comment_id is sent only when replying to someone else; a tap on your
                            // own comment posts a plain comment on the entry.
                            if (!origincomment.getName().equals(user.getName())) {
                                request.param("comment_id", origincomment.getId());
                            }
                            request.post(new Task<Result>() {
                                @Override
                                public void onResult(Result result) {
                                    if (result.success()) {
                                        UserPreference user = Ioc.get(UserPreference.class);
                                        List<CommentInfo> comments = getData().getComment_list();
                                        CommentInfo comment = new CommentInfo();
                                        comment.setName(user.getName());
                                        comment.setUserId(user.getUserId());
                                        comment.setContent(content);
                                        if (!origincomment.getName().equals(user.getName())) {
                                            comment.setReplyName(origincomment.getName());
                                            comment.setReplyId(origincomment.getUserId());
                                        }
                                        // The new comment is added to the local list with no
                                        // reload. has_more becomes true once the list passes the
                                        // five visible slots: 5 existing plus 1 new gives 6, which
                                        // is true.
                                        comments.add(comment);
                                        getData().setComment_total_count(getData().getComment_total_count() + 1);
                                        getData().setHas_more_comment((comments.size() > 5));
                                        notifyChange();
                                    }
                                }
                            });

                        }
                    };
                    Ioc.getCurrentActivity().startActivity(it);
                    Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }

            });
        }
    };

    /**
     * Shows one avatar per applaud in the existing child views of applaudbox, sets the count label
     * and records showApplaoud.
     */
    private void bindApplaud(ClockInContentLists clockInContentLists) {
        List<Applauds> applauds = clockInContentLists.getApplauds();
        showApplaoud = applauds != null && applauds.size() > 0;
        applaudbox.setVisibility(showApplaoud ? View.VISIBLE : View.GONE);

        // Only the first getChildCount() - 1 children are cast to FrescoImageView and used as
        // avatar slots; the last child is left alone. Extra applauds beyond the slots are not
        // shown, and slots beyond the applauds are hidden.
        for (int i = 0; i < applaudbox.getChildCount() - 1; i++) {
            FrescoImageView headV = (FrescoImageView) applaudbox.getChildAt(i);
            if (applauds == null || i >= applauds.size()) {
                headV.setVisibility(View.GONE);
            } else {
                headV.setVisibility(View.VISIBLE);
                Applauds applaud = applauds.get(i);
                // Applied on every bind of a visible slot, before loading the head image with the
                // default avatar as placeholder.
                headV.asCircle();
                headV.loadView(applaud.getHead(), R.drawable.default_avatar);
            }
        }

        // The count comes from the entry's count field, not the list size, so it can exceed the
        // number of avatars shown.
        applaudsCount.setText(clockInContentLists.getApplaud_count() + "赞");
        applaudbox.setVisibility(applauds != null && applauds.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.content_more, R.id.comment_more, R.id.more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_more:
                // Flips the expanded state; the rebind then chooses 100 or 6 max lines and the
                // matching label.
                getData().setReadAll(!getData().isReadAll());
                notifyChange();
                break;
            case R.id.comment_more:

                break;
            case R.id.more://显示弹窗
                // praiseCallback later receives ispraise. The handler treats true as adding an
                // applaud and false as cancelling one.
                CircleItemPopWin win = new CircleItemPopWin(context, !getData().is_applaud());
                win.setOnClickCallback(new CircleItemPopWin.OnClickCallback() {
                    @Override
                    public void praiseCallback(boolean ispraise) {

                        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                // ispraise picks between the add and cancel endpoints; both take
                                // only content_id.
                                Net net = Net.url(ispraise
                                        ? "http://m.app.example/mag/circle/v1/PunchCard/contentAddApplaud"
                                        : "http://m.app.example/mag/circle/v1/PunchCard/contentCancelApplaud");
                                net.param("content_id",getData().getId());
                                net.showProgress(false);
                                net.post(new Task<Result>() {
                                    @Override
                                    public void onResult(Result result) {
                                        // Adjusts the count by +1 or -1 and adds or removes the
                                        // user's own avatar once the request succeeds.
                                        if (!result.success()) {
                                            // On failure only the optimistic flag is rolled back;
                                            // the count and avatars were never changed, so no
                                            // notifyChange is needed.
                                            getData().setApplaud(!ispraise);
                                            return;
                                        }
                                        getData().setApplaud_count(getData().getApplaud_count() + (ispraise ? 1 : -1));
                                        if(ispraise){
                                            getData().addMyApplaud();
                                        } else {
                                            getData().cancelMyApplaud();
                                        }
                                        notifyChange();
                                    }
                                });
                                // Set right after the request is sent, without waiting for the
                                // response, so the next popup already shows the new state; it is
                                // restored if the request fails.
                                getData().setApplaud(ispraise);
                            }
                        });
                    }

                    @Override
                    public void commentCallback() {
                        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                Intent it = new Intent(Ioc.getCurrentActivity(), CommentPopWindow.class);
                                CommentPopWindow.commentCallBack = new CommentPopWindow.CommentCallBack() {
                                    @Override
                                    public void onCommentSuccess(final String content, String pics) {
                                        Net request = Net.url("http://m.app.example/mag/circle/v1/PunchCard/contentAddComment");
                                        request.param("content", content);
                                        request.param("content_id", getData().getId());

                                        request.post(new Task<Result>() {
                                            @Override
                                            public void onResult(Result result) {
                                                if (!result.success()) {
                                                    return;
                                                }
                                                UserPreference user = Ioc.get(UserPreference.class);
                                                List<CommentInfo> comments = getData().getComment_list();
                                                CommentInfo comment = new CommentInfo();
                                                comment.setName(user.getName());
                                                comment.setContent(content);
                                                comment.setUserId(user.getUserId());
                                                comments.add(comment);
                                                getData().setComment_total_count(getData().getComment_total_count() + 1);
                                                getData().setHas_more_comment((comments.size() > 5));
                                                notifyChange();
                                            }
                                        });
                                    }
                                };
                                Ioc.getCurrentActivity().startActivity(it);
                                Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                            }
                        });

                    }
                });
                win.show(v);
                break;


        }
    }

    /**
     * Both the whole item and the content text open the entry's link; the content TextView's
     * LinkMovementMethod still handles taps on its spans.
     */
    @OnClick({R.id.item_view, R.id.content})
    public void itemClick() {
        UrlScheme.toUrl(context, getData().getLink());
    }
}
