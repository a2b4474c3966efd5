/*
 * Shows one entry of a user's home feed from a UserHomeItem and opens its link when tapped.
 * bindView picks one of two layouts. The first is box2, with one large picture, used for exactly
 * one picture or for any video. The second is box1, with a title, up to three thumbnails and a
 * total count. Every picture view is sized once in the constructor to the same square.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.user.model.UserHomeItem;

public class UserHomeItemDataView extends DataView<UserHomeItem> {

    @BindView(R.id.user_home_layout)
    @ClickAlpha
    View userHomeItemV;

    @BindView(R.id.box1)
    View box1V;

    @BindView(R.id.user_name)
    TextView postDesV;

    @BindView(net.duohuo.core.R.id.time)
    TextView timeV;

    @BindView(R.id.comment_count2)
    TextView commentCount2V;
    @BindView(R.id.applauds_count2)
    TextView applaudsCount2V;

    @BindView(R.id.theme)
    TextView themeV;
    @BindView(R.id.theme2)
    TextView theme2V;

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.pic_box)
    View picBoxV;

    @BindView(R.id.numbox)
    View numBoxV;
    @BindView(R.id.num)
    TextView numV;

    @BindView(R.id.box2)
     View box2V;

    @BindView(R.id.commentCount)
    TextView commentCountV;
    @BindView(R.id.applauds_count)
    TextView applaudsCountV;

    @BindView(net.duohuo.core.R.id.title)
    TextView titleV;

    @BindView(R.id.title2)
    TextView title2V;

    @BindView(R.id.pic_layout_single_play)
    View playV;

    @BindViews({R.id.pic1, R.id.pic2,  R.id.pic3})
    FrescoImageView[] picVs;

    /**
     * The side is (display width − 30 dp) / 4 with integer division; on a 1080 px screen where 30
     * dp is 90 px, that is 990 / 4 = 247 px.
     */
    public UserHomeItemDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.user_home_item,null);
        setView(view);
        int picWidth = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 30))/4;
        int picHeigh = picWidth;
        for(FrescoImageView pic : picVs){
            layoutPic(pic,picWidth,picHeigh);
        }
        layoutPic(picV,picWidth,picHeigh);
    }

    /**
     * Casts the layout params to RelativeLayout.LayoutParams, so each picture must sit in a
     * RelativeLayout.
     */
    public void layoutPic(FrescoImageView v, int width,int height){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        v.setLayoutParams(layoutParams);
    }

    @Override
    public void bindView(UserHomeItem showItem) {
        // A null item leaves the views as they were last bound.
        if(showItem != null) {
            postDesV.setText("发布了内容");
            timeV.setText(showItem.getCreateTimeStr());
            // True only for a non-null, non-empty picture list.
            boolean isPicShow = showItem.getPicsArr() != null && showItem.getPicsArr().size() > 0;
            boolean isVideoUrl = !TextUtils.isEmpty(showItem.getVideoUrl());
            // A video selects the single layout whatever the picture count; for example, three
            // pictures plus a video show only the first picture with the play marker.
            boolean isOnePic = (isPicShow && showItem.getPicsArr().size() == 1)||isVideoUrl;
            box1V.setVisibility(isOnePic?View.GONE:View.VISIBLE);
            box2V.setVisibility(isOnePic?View.VISIBLE:View.GONE);
            if(isOnePic){
                playV.setVisibility(isVideoUrl?View.VISIBLE:View.GONE);
                if(isPicShow) {
                    picV.loadView(showItem.getPicsArr().get(0).getUrl(), R.color.image_def);
                } else {
                    // A video with no pictures loads an empty URL with the default colour.
                    picV.loadView("", R.color.image_def);
                }
                theme2V.setText(showItem.getForumName());
                // The comment count is a string: null or "0" shows the comment label instead of a
                // number.
                commentCount2V.setText("0".equals(showItem.getCommentCount()) || showItem.getCommentCount() == null ? "评论" : showItem.getCommentCount() + "");
                // The applaud count is compared as a number; 0 shows the like label.
                applaudsCount2V.setText(showItem.getApplaudCount() == 0 ? "赞" : showItem.getApplaudCount() + "");
                title2V.setText(TextFaceUtil.parseTopicLink(showItem.getTitle()));
            }else {
                themeV.setText(showItem.getForumName());
                commentCountV.setText("0".equals(showItem.getCommentCount()) || showItem.getCommentCount() == null ? "评论" : showItem.getCommentCount() + "");
                applaudsCountV.setText(showItem.getApplaudCount() == 0 ? "赞" : showItem.getApplaudCount() + "");
                titleV.setText(TextFaceUtil.parseTopicLink(showItem.getTitle()));
                // In the multi layout with no pictures, the thumbnail box is hidden and its
                // thumbnails are left untouched.
                picBoxV.setVisibility(isPicShow ? View.VISIBLE : View.GONE);
                if (isPicShow) {
                    // The count badge appears only above three pictures; with 5 pictures, three
                    // thumbnails show and the badge reads 5.
                    numBoxV.setVisibility(showItem.getPicsArr().size() > 3 ? View.VISIBLE : View.GONE);
                    numV.setText(showItem.getPicsArr().size() + "");
                    for (int i =0;i<picVs.length;i++) {
                        FrescoImageView pic = picVs[i];
                        // Thumbnails past the picture count are hidden; for example, two pictures
                        // show pic1 and pic2 and hide pic3.
                        if(i < showItem.getPicsArr().size()){
                            pic.setVisibility(View.VISIBLE);
                            if (isPicShow) {
                                pic.loadView(showItem.getPicsArr().get(i).getUrl(), R.color.image_def);
                            }
                        }else {
                            pic.setVisibility(View.GONE);
                        }
                    }
                }
            }

        }
    }

    /**
     * Does nothing without data or with a null or empty link.
     */
    @OnClick(R.id.user_home_layout)
    public void userHomeItemClick(){
        UserHomeItem userInfo = getData();
        if(userInfo != null){
            String link = userInfo.getLink();
            if(!TextUtils.isEmpty(link)){
                UrlScheme.toUrl(context,userInfo.getLink());
            }
        }
    }

}
