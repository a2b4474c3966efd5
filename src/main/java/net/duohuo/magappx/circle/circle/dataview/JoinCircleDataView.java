/*
 * Renders a circle in a general list with its icon, name and short description, an add icon shown
 * only while the circle is not joined, and a new-message dot. Tapping the row opens the circle's
 * link and clears the new-message flag. The add and exit icons both run addClick. After login,
 * addClick flips the item's joined flag at once and posts a follow or unfollow request chosen by
 * the flag's value before the flip. It restores the flag if the server reports failure.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.R;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.main.login.UserApi;

/**
 * 圈子列表项，可加入或退出圈子
 */
public class JoinCircleDataView extends DataView<CircleItem> {

    @BindView(net.duohuo.magapp.R.id.item_view)
    @ClickAlpha
    View itemV;

    @BindView(R.id.icon)
    FrescoImageView iconV;

    @BindView(net.duohuo.magapp.R.id.msg_dot)
    View msgDotV;

    @BindView(net.duohuo.magapp.R.id.name)
    TextView nameV;

    @BindView(net.duohuo.magapp.R.id.des)
    TextView desV;

    @BindView(R.id.add)
    ImageView addV;

    @BindView(net.duohuo.magapp.R.id.exit)
    ImageView exitV;

    public JoinCircleDataView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup)LayoutInflater.from(context).inflate(net.duohuo.magapp.R.layout.circle_list_item, null);
        setView(view);
    }

    @Override
    public void bindView(CircleItem data) {
        // A null item leaves the row showing whatever was bound before.
        if(data != null) {
            iconV.loadView(data.getIconSmall(), net.duohuo.magapp.R.color.image_def);
            iconV.asCircle(IUtil.dip2px(context, 5));
            nameV.setText(data.getName());
            desV.setText(data.getSimpledes());
            // The add icon shows only for circles the user has not joined.
            addV.setVisibility(data.isjoined() ? View.GONE : View.VISIBLE);
            msgDotV.setVisibility(data.isHasNewMsg() ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(net.duohuo.magapp.R.id.item_view)
    public void onClick(){
        // An empty or null link makes the tap a no-op, so the new-message dot also stays.
        String link = getData().getLink();
        if (!TextUtils.isEmpty(link)) {
            UrlScheme.toUrl(context, getData().getLink());
            // The flag is cleared after navigation starts, and notifyChange redraws the row
            // without the dot.
            getData().setHasNewMsg(false);
            notifyChange();
        }
    }

    @OnClick({net.duohuo.magapp.R.id.exit,R.id.add})
    public void addClick(){
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The item and its prior flag are captured before the flip below, so the callback
                // can restore exactly the earlier state on that same item.
                final CircleItem item = getData();
                final boolean wasJoined = item.joined;
                // The URL is chosen from joined before the flip below, so a joined circle is
                // unfollowed and an unjoined one is followed.
                Net request = Net.url(getData().joined ? "http://m.circle-portal.example/mag/circle/v1/show/circleCancleAttention" : "http://m.circle-portal.example/mag/circle/v1/show/circleAttention");
                request.param("circle_id", getData().getId());
                request.post(new Task<Result>() {
                    @Override
                    public void onResult(Result data) {
                        // On failure the flag is restored; on success the event fires with no arguments.
                        if (!data.success()) {
                            item.joined = wasJoined;
                            notifyChange();
                            return;
                        }
                        Ioc.get(EventBus.class).fireEvent("circle_join_change");
                    }
                });
                // The flag flips and the row redraws right after posting, without waiting for the
                // response; it is restored if the request fails.
                getData().joined = !getData().joined;
                notifyChange();
            }
        });


    }



}
