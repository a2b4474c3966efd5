/*
 * Renders one show post in a list: author head and name, text with an expand toggle, pictures,
 * time, applauders, up to the last five comments, and a location. The "more" popup lets the user
 * applaud, remove an applaud, or comment, and tapping a comment opens a reply. Each action first
 * passes through UserApi.afterLogin and then posts to the server. Only on a successful result is
 * the bound ShowItem changed and notifyChange called, which leads to a rebind. bindView calls
 * bindApplaud before bindComments because bindComments reads the showApplaoud flag that
 * bindApplaud sets.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.circle.show.view.CircleItemPopWin;
import net.duohuo.magappx.common.activity.CommentPopWindow;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Applaud;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ShowItemDataView extends DataView<ShowItem> implements View.OnClickListener {


    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.applauds)
    LinearLayout applaudboxs;
    @BindView(R.id.applauds_count)
    TextView applaudsCount;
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

    @BindView(R.id.comment_box)
    LinearLayout commentBox;
    @BindView(R.id.comment_line)
    View commentLineV;
    @BindView(R.id.ll_box)
    View llBoxV;
    @BindView(R.id.comment_more)
    TextView commentMore;
    @BindView(R.id.location_name)
    TextView locationName;
    @BindView(R.id.location_box)
    LinearLayout locationBox;
    @BindView(R.id.commentboxtop)
    View commentBoxTopV;
    @BindView(R.id.content)
    TextView contentV;
    @BindView(R.id.content_more)
    TextView contentMoreV;
    @BindView(net.duohuo.core.R.id.time)
    TextView time;
    UserNameDataView nameDataView;
    HeadDataView headDataView;
    PicBoxDataView picBoxDataView;
    /**
     * Set by bindApplaud to whether the post has any applauds, and read by bindComments to decide
     * the divider and box visibility.
     */
    private boolean showApplaoud;
    /**
     * The touch-down point, shared by the touch listeners on all five comment views and compared
     * against later move events.
     */
    private float downX;
    private float downY;
    /**
     * The five comment slots in top-to-bottom order, which bindComments fills with the newest
     * comments.
     */
    TextView[] textVS = new TextView[5];


    public ShowItemDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.show_list_item, null);
        headDataView = new HeadDataView(context, view.findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
        picBoxDataView = new PicBoxDataView(context, view.findViewById(R.id.pic_box));
        // The picture box width is the screen width minus 110dp, converted to pixels.
        picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 110));
        setView(view);

        // The slots are filled after setView, because that is when the five comment fields are
        // read into the array.
        textVS[0] = firstComment;
        textVS[1] = secondComment;
        textVS[2] = thirdComment;
        textVS[3] = forthComment;
        textVS[4] = fifthComment;

        for (int i = 0; i < textVS.length; i++) {
            //创建支持点击链接的方式（不仅仅是文字）
            textVS[i].setMovementMethod(LinkMovementMethod.getInstance());
            //解决消息和链接点击的冲突
            textVS[i].setOnTouchListener(new LinkMovementMethodOverride());
        }

    }

    @Override
    public void bindView(final ShowItem data) {
        headDataView.setData(data.getUser());
        nameDataView.setData(data.getUser());

        contentV.setMovementMethod(LinkMovementMethod.getInstance());
        contentV.setText(data.getContentSpannable());
        contentV.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);
        // When the text needs the toggle, readAll chooses 100 lines for the expanded state or 6
        // lines for the collapsed state. When it does not need the toggle, the text is capped at 6
        // lines and the toggle is hidden.
        if (data.needShowMore()) {
            contentMoreV.setVisibility(View.VISIBLE);
            if (data.isReadAll()) {
                contentV.setMaxLines(100);
                contentMoreV.setText("收起");
            } else {
                contentV.setMaxLines(6);
                contentMoreV.setText("全文");
            }
        } else {
            contentV.setMaxLines(6);
            contentMoreV.setVisibility(View.GONE);
        }

        String videoUrl = data.getVideoUrl();
        // When the post has a video, every picture is marked with the video URL before the picture
        // box is bound, so the box gets the already-marked pictures.
        if (!TextUtils.isEmpty(videoUrl)) {
            List<Pic> pics = data.getPics();
            if (pics != null && pics.size() > 0) {
                for (int i = 0; i < pics.size(); i++) {
                    Pic pic = pics.get(i);
                    pic.setVideoThumbnail(videoUrl);
                }

            }
        }

        picBoxDataView.setData(data.getPics());

        time.setText(data.getCreateTimeStr());

        bindApplaud(data);

        locationName.setText(data.getLocation());
        locationBox.setVisibility(TextUtils.isEmpty(data.getLocation()) ? View.GONE : View.VISIBLE);

        bindComments(data);
    }

    public void bindApplaud(final ShowItem data) {
        List<Applaud> applauds = data.getApplauds();

        // Remembered in a field for bindComments, which runs after this method in bindView.
        showApplaoud = applauds != null && applauds.size() > 0;
        applaudboxs.setVisibility(showApplaoud ? View.VISIBLE : View.GONE);

        // Stops one short of the child count, so the last child of the box is never cast or
        // changed. Each remaining child is an avatar slot. For example, with 8 children and 3
        // applauds, slots 0–2 show avatars and slots 3–6 are hidden.
        for (int i = 0; i < applaudboxs.getChildCount() - 1; i++) {
            FrescoImageView headV = (FrescoImageView) applaudboxs.getChildAt(i);
            if (applauds == null || i >= applauds.size()) {
                headV.setVisibility(View.GONE);
            } else {
                headV.setVisibility(View.VISIBLE);
                final Applaud applaud = applauds.get(i);
                headV.asCircle();
                headV.loadView(applaud.getHead(), R.drawable.default_avatar);
            }
        }

        // The text is the server's applaud count, not the number of avatars shown, so it can
        // exceed the slot count.
        applaudsCount.setText(data.getApplaudCount() + "赞");

        applaudboxs.setVisibility(applauds == null || applauds.size() <= 0 ? View.GONE : View.VISIBLE);

    }

    public void bindComments(final ShowItem data) {
        final List<Comment> comments = data.getCommentList();
        boolean showLine = comments != null && comments.size() > 0;
        // The divider line shows only when the post has both comments and applauds. The three
        // containers below show when it has either.
        commentLineV.setVisibility((!showLine || !showApplaoud) ? View.GONE : View.VISIBLE);

        commentBox.setVisibility((!showLine && !showApplaoud) ? View.GONE : View.VISIBLE);
        commentBoxTopV.setVisibility((!showLine && !showApplaoud) ? View.GONE : View.VISIBLE);
        llBoxV.setVisibility((!showLine && !showApplaoud) ? View.GONE : View.VISIBLE);

        // All slots are hidden first so that a post with fewer comments does not keep text left
        // over from a previously bound item.
        for (int i = 0; i < 5; i++) {
            textVS[i].setVisibility(View.GONE);
        }

        if (comments != null) {
            // Walks the last five comments, and comment i goes to slot i + 5 − size, so the newest
            // comment always lands in slot 4. With 3 comments, i starts at −2: indexes −2 and −1
            // are skipped, and comments 0–2 fill slots 2–4. With 7 comments, comments 2–6 fill
            // slots 0–4.
            for (int i = comments.size() - 5; i < comments.size(); i++) {

                if(i >= 0) {
                    textVS[i + 5 - comments.size()].setText(comments.get(i).getContentForListSpannable(context));
                    textVS[i + 5 - comments.size()].setVisibility(View.VISIBLE);
                    // The tag carries the comment to clickListener, which reads it back to decide
                    // the reply hint and target.
                    textVS[i + 5 - comments.size()].setTag(comments.get(i));
                    textVS[i + 5 - comments.size()].setOnClickListener(clickListener);
                }
            }
        }

        // This final setting leaves commentBox visible only when there are comments, whatever the
        // applaud state.
        commentBox.setVisibility(comments == null || comments.size() <= 0 ? View.GONE : View.VISIBLE);

        commentMore.setText("查看全部" + data.getCommentTotalCount() + "条评论");
        // The "view all" row follows the model's hasMoreComment flag, not the size of the list.
        commentMore.setVisibility(data.isHasMoreComment() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the comment window as a reply to the tapped comment, once the user is logged in.
     * Comments are matched to the current user by name: a match shows the plain comment hint and
     * sends no comment_id, while any other name shows a reply hint and is sent as the comment
     * being answered.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Comment origincomment = (Comment) v.getTag();
            UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    final UserPreference user = Ioc.get(UserPreference.class);
                    Intent it = new Intent(Ioc.getCurrentActivity(), CommentPopWindow.class);
                    if(user.getName().equals(origincomment.getName())) {
                        it.putExtra("hint", "评论");
                    } else {
                        it.putExtra("hint", "回复" + origincomment.getName());
                    }

                    // The callback is stored in a static field before the window is started, and
                    // it is the only way the typed text comes back here.
                    CommentPopWindow.commentCallBack = new CommentPopWindow.CommentCallBack() {
                        @Override
                        public void onCommentSuccess(final String content, String pics) {

                            Net request = Net.url("http://m.portal.example/mag/circle/v1/show/contentAddComment");
                            request.param("content", content);
                            request.param("content_id", getData().getId());
                            if(!origincomment.getName().equals(user.getName())) {
                                request.param("comment_id", origincomment.getId());
                            }
                            request.post(new Task<Result>(){
                                @Override
                                public void onResult(Result result) {
                                    if(result.success()) {
                                        final UserPreference user = Ioc.get(UserPreference.class);
                                        List<Comment> comments = getData().getCommentList();

                                        Comment comment = new Comment();
                                        comment.setName(user.getName());
                                        comment.setUserId(user.getUserId());
                                        comment.setContent(content);
                                        if(!origincomment.getName().equals(user.getName())) {
                                            comment.setReplyName(origincomment.getName());
                                            comment.setReplyId(origincomment.getUserId());
                                        }
                                        // On success the new comment is added to the end of the
                                        // local list, with the reply name and id only when it
                                        // answers someone else. The total goes up by one, and
                                        // hasMoreComment becomes true once the list holds more
                                        // than five.
                                        comments.add(comment);
                                        getData().setCommentTotalCount(getData().getCommentTotalCount() + 1);

                                        getData().setHasMoreComment(comments.size() > 5);

                                        // Rebinding runs bindView again, so the new comment shows
                                        // as the last visible slot.
                                        ShowItemDataView.this.notifyChange();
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

    @OnClick({R.id.more, R.id.content_more, R.id.comment_more})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                // The popup is told to offer an applaud when the post is not applauded yet, and a
                // cancel otherwise.
                CircleItemPopWin win = new CircleItemPopWin(context, !getData().isApplaud());
                win.setOnClickCallback(new CircleItemPopWin.OnClickCallback() {
                    @Override
                    public void praiseCallback(final boolean isPraise) {
                        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                // isPraise chooses between the add endpoint and the cancel
                                // endpoint. For example, cancelling on a post with 4 applauds
                                // leaves the count at 3 after success.
                                Net request = Net.url(isPraise
                                        ? "http://m.portal.example/mag/circle/v1/show/contentAddApplaud"
                                        : "http://m.portal.example/mag/circle/v1/show/contentCancelApplaud");
                                request.param("content_id", getData().getId());
                                // No progress dialog is shown for this request.
                                request.showProgress(false);
                                request.post(new Task<Result>() {
                                    @Override
                                    public void onResult(Result result) {
                                        // The flag, the count and the own-applaud list change only
                                        // after the server reports success.
                                        if (!result.success()) {
                                            return;
                                        }
                                        getData().setApplaud(isPraise);
                                        getData().setApplaudCount(getData().getApplaudCount() + (isPraise ? 1 : -1));
                                        if (isPraise) {
                                            getData().addMyApplaud();
                                        } else {
                                            getData().cancelMyApplaud();
                                        }
                                        ShowItemDataView.this.notifyChange();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void commentCallback() {
                        // Works like clickListener, but always as a top-level comment: the window
                        // gets no hint, and the request sends no comment_id.
                        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                Intent it = new Intent(Ioc.getCurrentActivity(), CommentPopWindow.class);
                                CommentPopWindow.commentCallBack = new CommentPopWindow.CommentCallBack() {
                                    @Override
                                    public void onCommentSuccess(final String content, String pics) {

                                        Net request = Net.url("http://m.portal.example/mag/circle/v1/show/contentAddComment");
                                        request.param("content", content);
                                        request.param("content_id", getData().getId());
                                        request.post(new Task<Result>(){
                                            @Override
                                            public void onResult(Result result) {
                                                // The local list is updated and rebound only after
                                                // the server reports success.
                                                if (!result.success()) {
                                                    return;
                                                }
                                                final UserPreference user = Ioc.get(UserPreference.class);
                                                List<Comment> comments = getData().getCommentList();

                                                Comment comment = new Comment();
                                                comment.setName(user.getName());
                                                comment.setContent(content);
                                                comment.setUserId(user.getUserId());
                                                comments.add(comment);
                                                getData().setCommentTotalCount(getData().getCommentTotalCount() + 1);

                                                // More than five comments means the list is larger
                                                // than the five slots, so the "view all" row is
                                                // shown.
                                                getData().setHasMoreComment(comments.size() > 5);

                                                ShowItemDataView.this.notifyChange();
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
            case R.id.content_more:
                // Flips readAll and rebinds, and bindView then switches between 100 and 6 lines
                // and changes the toggle text.
                getData().setReadAll(!getData().isReadAll());
                this.notifyChange();
                break;
            case R.id.comment_more:
                UrlScheme.toUrl(context, this.getData().getLink());
                break;
        }
    }

    @OnClick({R.id.item, R.id.content_box})
    public void itemClick() {
        UrlScheme.toUrl(context, this.getData().getLink());
    }

    @OnClick(R.id.applauds)
    public void applaudsClick() {
        ShowItem data = getData();
        // A tap that arrives before any data is bound is ignored.
        if (data != null) {
            UrlSchemeProxy.praiseMember(context).circle_id(data.getId()).go();
        }
    }

    /**
     * Decides, from the finger's path, whether a move over a comment reaches the view's own touch
     * handling. A move whose vertical distance is at least its horizontal distance is consumed
     * here. For example, dx=3 and dy=10 is consumed, while dx=10 and dy=3 is passed on. Down and
     * up events always pass through.
     */
    public class LinkMovementMethodOverride implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getX();
                    float moveY = event.getY();
                    float distanceX = moveX - downX;
                    float diatanceY = moveY - downY;
                    // Equal distances, including a finger that has not moved, count as vertical
                    // and are consumed.
                    if (!(Math.abs(distanceX) > Math.abs(diatanceY))) {
                        return true;
                    }
            }
            // Returning false lets the TextView and its LinkMovementMethod process the event as
            // usual.
            return false;
        }
    }


}
