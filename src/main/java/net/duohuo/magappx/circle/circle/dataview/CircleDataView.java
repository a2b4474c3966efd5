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
 * Circle row with an add/exit button. The joined flag flips locally once the server accepts the
 * request.
 */
public class CircleDataView extends DataView<CircleItem> {

    /**
     * Holds one circle as a list row and handles its two actions: tapping the row follows the
     * circle's link, and the add or exit button toggles membership. bindView derives every visible
     * state from the CircleItem, so both handlers change the item and call notifyChange to redraw
     * rather than touching views directly. A membership change waits for login through
     * UserApi.afterLogin, then posts to the follow or unfollow endpoint.
     */
    @BindView(R.id.icon)
    FrescoImageView iconV;

    @BindView(net.duohuo.magapp.R.id.name)
    TextView nameV;

    @BindView(net.duohuo.magapp.R.id.des)
    TextView desV;

    @BindView(R.id.add)
    ImageView addV;

    /**
     * Bound to the same addClick as the add button, so either view sends the request that matches
     * the current joined state.
     */
    @BindView(net.duohuo.magapp.R.id.exit)
    ImageView exitV;

    @BindView(net.duohuo.magapp.R.id.item_view)
    @ClickAlpha
    View  itemV;

    @BindView(net.duohuo.magapp.R.id.msg_dot)
    View  msgDotV;

    public CircleDataView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(net.duohuo.magapp.R.layout.circle_list_item, null);
        setView(view);
    }

    @Override
    public void bindView(CircleItem circleItem) {
        iconV.loadView(circleItem.getIconSmall(), net.duohuo.magapp.R.color.image_def);
        iconV.asCircle(IUtil.dip2px(context,5));
        nameV.setText(circleItem.getName());
        desV.setText(circleItem.getSimpledes());
        // The button image follows isjoined(), and the button is hidden for items whose id is 0 or
        // less; a row with id 0, for example, shows no add button.
        addV.setImageResource(circleItem.isjoined()?net.duohuo.magapp.R.drawable.btn_added_circle:net.duohuo.magapp.R.drawable.btn_add_circle);
        addV.setVisibility(circleItem.getId()>0?View.VISIBLE:View.GONE);
        msgDotV.setVisibility(circleItem.isHasNewMsg()?View.VISIBLE:View.GONE);
    }

    @OnClick(net.duohuo.magapp.R.id.item_view)
    public void onClick(){
        String url = getData().getLink();
        // A row without a link does nothing. Otherwise the new-message flag is cleared and the row
        // is rebound, so the dot disappears.
        if(!TextUtils.isEmpty(url)){
            UrlScheme.toUrl(context, getData().getLink());
            getData().setHasNewMsg(false);
            notifyChange();
        }
    }

    @OnClick({R.id.add, net.duohuo.magapp.R.id.exit})
    public void addClick(){
        UserApi.afterLogin((Activity)context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The endpoint is chosen from joined at the moment login completes: a joined
                // circle posts the cancel request, and any other circle posts the follow request.
                Net net = Net.url(getData().joined?"http://m.app.example/mag/circle/v1/show/circleCancleAttention":"http://m.app.example/mag/circle/v1/show/circleAttention");
                net.param("circle_id", getData().getId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // The change event fires for every response, failed ones included, while
                        // the local flag and icon change only on success.
                        Ioc.get(EventBus.class).fireEvent("circle_join_change");
                        if (result.success()) {
                            getData().joined = !getData().joined;
                            notifyChange();
                        }
                    }
                });
            }
        });
    }

}
