/*
 * Renders one item of a friends' activity feed: author name and avatar, forum name, title with
 * topic links, time, read and comment counts, a picture box and an applaud toggle. bindView copies
 * a FriendDynamicBean into the bound views. The generated binding class routes taps on the item,
 * the avatar area and the applaud box to the three click handlers. Applauding posts to an endpoint
 * chosen by the item's type and its current applaud state. Only a successful result flips the
 * bean's flag, moves its count by one and calls notifyChange.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.user.FriendDynamicActivity;
import net.duohuo.magappx.main.user.UserHomeActivity;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

public class FriendDynamicDataView extends DataView<FriendDynamicBean> {
    @BindView(R.id.sex)
    FrescoImageView sexV;
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.user_name)
    TextView nameV;
    @BindView(R.id.theme)
    TextView themeV;
    @BindView(net.duohuo.core.R.id.title)
    TextView titleV;
    @BindView(net.duohuo.core.R.id.time)
    TextView timeV;
    @BindView(R.id.comment_count)
    TextView commentCountV;
    @BindView(R.id.applauds_count)
    TextView applaudsCountV;
    @BindView(R.id.typeinfor)
    TextView typeinforV;
    @BindView(R.id.applaudicon)
    ImageView applaudiconV;
    @BindView(R.id.applaudbox)
    View applaudboxV;
    @BindView(R.id.friend_dynamic_box)
    @ClickAlpha
    View friendDynamicBoxV;
    int width;

    UserNameDataView nameDataView;

    PicBoxDataView picBoxDataView;

    User user = new User();

    public FriendDynamicDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.friend_dynamic_item, null);
        nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
        setView(view);
        picBoxDataView = new PicBoxDataView(context, view.findViewById(R.id.pic_box));
        // Pictures get the screen width less 110dp, e.g. a 1080px screen at density 3 gives 1080 -
        // 330 = 750px.
        picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 110));
    }

    @Override
    public void bindView(FriendDynamicBean item) {
        // A null item returns at once and leaves the views as they were.
        if (item == null) {
            return;
        }
        nameDataView.setData(item.getUser());
        // The name view is handed the user even when it is null, but the avatar loads only when a
        // user exists.
        if (item.getUser() != null) {
            headV.loadView(item.getUser().getHead(), R.color.image_def, true);
        }
        themeV.setText(item.getForumName());
        // An empty click value falls back to the zero-reads text and a null comment count prints
        // 0; otherwise the click string is shown as given, then a dot, then the comment count with
        // its suffix.
        commentCountV.setText((TextUtils.isEmpty(item.getClick()) ? "0阅读" : item
                .getClick()) + "·" + (item.getCommentCount() == null ? 0 :item.getCommentCount()) + "评论");
        // A zero count shows a text label in place of a number; any other count, e.g. 3, shows as
        // "3".
        applaudsCountV.setText(item.getApplaudCount() == 0 ? "赞" : "" + item.getApplaudCount());
        titleV.setText(TextFaceUtil.parseTopicLink(item.getTitle()));
        timeV.setText(item.getCreateTimeStr());
        String videoUrl = item.getVideoUrl();
        // With a video, each picture's setVideoThumbnail gets the video URL before the list
        // reaches the picture box; without one the pictures pass through unchanged.
        if (!TextUtils.isEmpty(videoUrl)) {
            List<Pic> pics = item.pics;
            if (pics != null && pics.size() > 0) {
                for (int i = 0; i < pics.size(); i++) {

                    pics.get(i).setVideoThumbnail(videoUrl);
                }
            }
        }
        picBoxDataView.setData(item.pics);
        // The type label is filled only inside these two activities; elsewhere the view keeps
        // whatever text it already had.
        if ((context instanceof UserHomeActivity) || (context instanceof FriendDynamicActivity)) {
            typeinforV.setText(item.getType_info());
        }
        applaudsCountV.setTextColor(context.getResources().getColor(item.is_applaud() ? R.color.link : R.color.grey_light));
        applaudiconV.setImageResource(item.is_applaud() ? R.drawable.list_icon_zan_on : R.drawable.list_icon_zan);


    }

    @OnClick(R.id.friend_dynamic_box)
    public void friendDynamicBoxClick() {
        FriendDynamicBean item = getData();
        if (item != null) {
            String link = item.getLink();
            if (!TextUtils.isEmpty(link)) {
                UrlScheme.toUrl(context, link);
            }
        }
    }

    /**
     * Opens the author's home page through the URL scheme proxy; nothing happens when the item or
     * its user is null.
     */
    @OnClick(R.id.head_box)
    public void headBoxClick() {
        FriendDynamicBean item = getData();
        if (item != null && item.getUser() != null) {
            String userId = item.getUser().getId()+"";
            if (!TextUtils.isEmpty(userId)) {
                UrlSchemeProxy.userHome(context).userId(userId).go();
            }
        }
    }

    /**
     * is_applaud picks the cancel or add endpoint and the type picks one of three; any other type
     * sends no request and changes nothing. getData() must be set before a tap.
     */
    @OnClick(R.id.applaudbox)
    public void onApplaud() {
        if (getData().is_applaud()) {
            if ("punchCard".equals(getData().getType())) {
                addApplaud("http://m.magsite.example/mag/circle/v1/PunchCard/contentCancelApplaud");
            } else if ("forum".equals(getData().getType())) {
                addApplaud("http://m.magsite.example/mag/circle/v1/Forum/contentCancelApplaud");
            } else if ("show".equals(getData().getType())) {
                addApplaud("http://m.magsite.example/mag/circle/v1/show/contentCancelApplaud");
            }
        } else {
            if ("punchCard".equals(getData().getType())) {
                addApplaud("http://m.magsite.example/mag/circle/v1/PunchCard/contentAddApplaud");
            } else if ("forum".equals(getData().getType())) {
                addApplaud("http://m.magsite.example/mag/circle/v1/Forum/contentAddApplaud");
            } else if ("show".equals(getData().getType())) {
                addApplaud("http://m.magsite.example/mag/circle/v1/show/contentAddApplaud");
            }
        }
    }

    /**
     * On success the tapped bean is toggled in place, e.g. applauded with count 4 becomes not
     * applauded with 3; a failed result leaves flag and count unchanged.
     */
    private void addApplaud(String url) {
        Net request = Net.url(url);
        // Forum items are identified by their tid, all other types by their id.
        request.param("content_id", "forum".equals(getData().getType()) ? getData().getTid() : getData().getId());
        // Captured before the asynchronous post so the callback updates the item that was tapped,
        // even if the view holds another item when the reply arrives.
        final FriendDynamicBean item = getData();
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    item.setIs_applaud(!item.is_applaud());
                    if (item.is_applaud()) {
                        item.setApplaudCount(item.getApplaudCount() + 1);
                    } else {
                        item.setApplaudCount(item.getApplaudCount() - 1);
                    }
                    notifyChange();
                }
            }
        });
    }
}
