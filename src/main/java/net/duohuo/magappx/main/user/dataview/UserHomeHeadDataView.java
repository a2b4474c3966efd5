/*
 * Shows a user's profile header from a UserInfo and turns taps on it into navigation or picture
 * changes. bindView fills the name, signature, level icon, cover, avatar and counts, and hides the
 * signature and box1 unless privacy is 0. The circle, topic, follow and fans areas open lists
 * through UrlSchemeProxy when the user is logged in, and the login screen otherwise. On the user's
 * own profile the avatar and the cover offer camera or album. The hosting screen has to pass the
 * resulting activity results back through onHeadActivityResult and onHeadBgActivityResult, and a
 * successful upload of either picture fires the changeUserHead event.
 */
package net.duohuo.magappx.main.user.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.user.model.UserInfo;
import net.duohuo.magappx.main.user.view.PicView;

public class UserHomeHeadDataView extends DataView<UserInfo> {

    @BindView(R.id.level)
    SimpleDraweeView levelV;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.signature)
    TextView signatureV;

    @BindView(R.id.fansCount)
    TextView fansCountV;

    @BindView(R.id.attentionCount)
    TextView attenttionCountV;

    @BindView(R.id.box1)
    View box1V;

    @BindView(R.id.head)
    @ClickAlpha
    PicView headV;

    @BindView(R.id.headBg)
    @ClickAlpha
    PicView picBgV;

    @BindView(R.id.circle_number)
    @ClickAlpha
    TextView circleNumberV;

    @BindView(R.id.topic_number)
    @ClickAlpha
    TextView topicNumberV;

    /**
     * Inflates without a parent and hands the view to setView; the listener below is shared, so
     * avatar and cover uploads raise the same event.
     */
    public UserHomeHeadDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.user_home_head_item, null);
        setView(view);
        // A new head or cover is told to the screens that show them; the home page reloads this header.
        PicView.UploadSuccess uploaded = new PicView.UploadSuccess() {
            @Override
            public void onPicSuccess() {
                Ioc.get(EventBus.class).fireEvent("changeUserHead");
            }
        };
        headV.setUploadSuccess(uploaded);
        picBgV.setUploadSuccess(uploaded);
    }

    /**
     * A null UserInfo changes nothing, so the views keep whatever the previous bind put in them.
     */
    @Override
    public void bindView(UserInfo userInfo) {
        if(userInfo != null) {
            // Privacy 0 shows both box1 and the signature; any other value hides both.
            box1V.setVisibility(userInfo.getPrivacy()==0?View.VISIBLE:View.GONE);
            signatureV.setVisibility(userInfo.getPrivacy()==0?View.VISIBLE:View.GONE);
            // The cover is sized to the full display width and 200 dp high before its picture
            // loads.
            picBgV.setWidthAndHeight(IUtil.getDisplayWidth(),IUtil.dip2px(Ioc.getApplicationContext(),200));
            picBgV.loadView(userInfo.getHeadpic(), R.color.image_def);
            headV.loadView(userInfo.getHead(), R.drawable.default_avatar, true);
            circleNumberV.setText(userInfo.getCircleNumber());
            topicNumberV.setText(userInfo.getShowTopicNumber());
            // Appending an empty string turns the count into a String, so an int goes to
            // setText(CharSequence) instead of being read as a resource id.
            fansCountV.setText(userInfo.getFansCount() + "");
            attenttionCountV.setText(userInfo.getFollowCount() + "");
            String strLevel = userInfo.getGroupIconSrc();
            // The level icon is shown and loaded only when the group icon source is neither null
            // nor empty.
            levelV.setVisibility(!TextUtils.isEmpty(strLevel) ? View.VISIBLE : View.GONE);
            if(!TextUtils.isEmpty(strLevel)) {
                FrescoResizeUtil.loadPic(levelV, strLevel);
            }
            nameV.setText(userInfo.getName());
            String singature = userInfo.getSign();
            // A null or empty signature shows placeholder text instead.
            signatureV.setText(TextUtils.isEmpty(singature)?"暂无签名":singature);
        }
    }


    /**
     * Does nothing without data; otherwise opens this user's circles, or the login screen when
     * UserApi.checkLogin fails.
     */
    @OnClick(R.id.circle_layout)
    public void circleLayoutClick(View view){
        UserInfo userInfo = getData();
        if(userInfo != null) {
            if (UserApi.checkLogin()) {
                UrlSchemeProxy.showAllCircle(context)
                        .user_id(userInfo.getUserId())
                        .go();
            } else {
                UrlSchemeProxy.login(context).go();
            }
        }
    }

    /**
     * Follows the same login rule as the circle area; isMyTopic is passed as the string true.
     */
    @OnClick(R.id.topic_layout)
    public void topicLayoutClick(View view){
        UserInfo userInfo = getData();
        if(userInfo != null) {
            if (UserApi.checkLogin()) {
                UrlSchemeProxy.showAllTopic(context)
                        .userId(userInfo.getUserId())
                        .isMyTopic("true")
                        .go();
            } else {
                UrlSchemeProxy.login(context).go();
            }
        }
    }


    /**
     * Opens the follow list with the follow count; fansLayoutClick below does the same for fans
     * with the fans count.
     */
    @OnClick(R.id.attention_layout)
    public void attentLayoutClick() {
        if (getData() == null) return;
        if (UserApi.checkLogin()) {
            UrlSchemeProxy.fansShow(context)
                    .action_name("follow")
                    .user_id(getData().getUserId())
                    .fans_count(getData().getFollowCount())
                    .go();
        } else {
            UrlSchemeProxy.login(context).go();
        }
    }

    @OnClick(R.id.fans_layout)
    public void fansLayoutClick() {
        if (getData() == null) return;
        if (UserApi.checkLogin()) {
            UrlSchemeProxy.fansShow(context)
                    .action_name("fans")
                    .user_id(getData().getUserId())
                    .fans_count(getData().getFansCount())
                    .go();
        } else {
            UrlSchemeProxy.login(context).go();
        }
    }

    /**
     * Only the user's own profile reacts; a tap on another user's cover does nothing.
     */
    @OnClick(R.id.headBg)
    public void headBgClick(View view) {
        UserInfo userInfo = getData();
        if (userInfo != null && userInfo.isSelf()) {
            ActionSheet actionSheet = new ActionSheet(context);
            actionSheet.setItems("拍照", "手机相册中选择");
            actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                @Override
                public void onAction(Integer item) {
                    // Indexes 0 and 1 follow the setItems order, camera then album; any other
                    // index is ignored.
                    switch (item) {
                        case 0:
                            // The IntentUtils request code later reaches picBgV through
                            // onHeadBgActivityResult.
                            picBgV.getPicfromCamera(IntentUtils.code_bg_came);
                            break;
                        case 1:
                            picBgV.getPicFromPhoto(IntentUtils.code_bg_pick);
                            break;
                    }
                }
            });
            // Casts the context to Activity, so this view must be built with an Activity context.
            actionSheet.show((Activity) context);
        }
    }

    /**
     * The user's own avatar offers camera or album, as the cover does; anyone else's avatar opens
     * full screen in PhotoPagerActivity.
     */
    @OnClick(R.id.head)
    public void headClick() {
        UserInfo userInfo = getData();
        if (userInfo != null) {
            if(userInfo.isSelf()) {
                ActionSheet actionSheet = new ActionSheet(context);
                actionSheet.setItems("拍照", "手机相册中选择");
                actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                    @Override
                    public void onAction(Integer item) {
                        // request codes for the avatar picture
                        switch (item) {
                            case 0:
                                headV.getPicfromCamera(4097);
                                break;
                            case 1:
                                headV.getPicFromPhoto(4098);
                                break;
                        }
                    }
                });
                actionSheet.show((Activity)context);
            }else {
                // The viewer gets a one-element list starting at index 0, flagged as a head
                // picture.
                String[] pics = {userInfo.getHead()};
                Intent it = new Intent(context, PhotoPagerActivity.class);
                it.putExtra("pics", pics);
                it.putExtra("index", 0);
                it.putExtra("isHead", true);
                this.context.startActivity(it);
                // The zoom-in transition is applied only when the context is an Activity.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.zoomin,R.anim.alpha_out);
                }
            }
        }
    }
    /**
     * Forwards an activity result to the cover PicView; the caller decides whether a result
     * belongs to the cover or to the avatar.
     */
    public void onHeadBgActivityResult(int requestCode, Intent data){
        picBgV.onActivityResult(requestCode,data);
    }
    /**
     * Does the same for the avatar PicView.
     */
    public void onHeadActivityResult(int requestCode, Intent data){
        headV.onActivityResult(requestCode,data);
    }

}
