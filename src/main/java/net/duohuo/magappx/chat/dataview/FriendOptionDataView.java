/*
 * Drives the follow, fans and group-chat row inside a view it is given. The constructor resizes
 * the three icons, shows the root and registers itself as click listener for all three areas.
 * bindView writes the counts into the labels, and onClick opens the matching list. Follow and fans
 * taps open the same fansShow screen for the current user's id, differing only in count and
 * action_name. The group tap opens the group list.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.OptionData;
import net.duohuo.magappx.chat.util.DimenUtils;
import net.duohuo.magappx.main.login.model.UserPreference;

public class FriendOptionDataView extends DataView<OptionData> implements View.OnClickListener {

    @BindView(R.id.friend_follow_tv)
    TextView friendFollowTv;
    @BindView(R.id.friend_fans_tv)
    TextView friendFansTv;
    @BindView(R.id.friend_group_tv)
    TextView friendGroupTv;
    @BindView(R.id.friend_follow)
    LinearLayout friendFollow;
    @BindView(R.id.friend_fans)
    @ClickAlpha
    LinearLayout friendFans;
    @BindView(R.id.friend_group)
    @ClickAlpha
    LinearLayout friendGroup;

    /**
     * Uses the passed view instead of inflating one, so a parent can host this row inside its own
     * layout.
     */
    public FriendOptionDataView(Context context,View view) {
        super(context,view);
        resizeIcon();
        getRootView().setVisibility(View.VISIBLE);
        friendFans.setOnClickListener(this);
        friendGroup.setOnClickListener(this);
        friendFollow.setOnClickListener(this);
    }

    @Override
    public void bindView(OptionData data) {
        // Each label is its word followed by the count in parentheses; for example, 12 fans gives
        // the word then (12).
        friendFansTv.setText("粉丝(" + data.getFans() + ")");
        friendFollowTv.setText("关注(" + data.getFollow() + ")");
        friendGroupTv.setText("群聊(" + data.getGroup() + ")");
    }

    private void resizeIcon() {
        // All three icons get the same square size. setCompoundDrawables draws with the bounds set
        // here, unlike the intrinsic-bounds variant, so setBounds must come first.
        int px = DimenUtils.dip2px(context, 40);
        Drawable guanzhu = context.getResources().getDrawable(R.drawable.message_icon_guanzhu);
        guanzhu.setBounds(0, 0, px, px);
        friendFollowTv.setCompoundDrawables(guanzhu, null, null, null);

        Drawable fans = context.getResources().getDrawable(R.drawable.message_icon_fans);
        fans.setBounds(0, 0, px, px);
        friendFansTv.setCompoundDrawables(fans, null, null, null);

        Drawable group = context.getResources().getDrawable(R.drawable.list_head_group);
        group.setBounds(0, 0, px, px);
        friendGroupTv.setCompoundDrawables(group, null, null, null);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by id because one listener serves all three layouts. Any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.friend_follow:
                // The count comes from the bound data and the user id from UserPreference, both
                // read at tap time.
                UrlSchemeProxy.fansShow(context).fans_count(getData().getFollow())
                        .user_id(Ioc.get(UserPreference.class).getUserId()).action_name("follow").go();
                break;
            case R.id.friend_fans:
                UrlSchemeProxy.fansShow(context).fans_count(getData().getFans())
                        .user_id(Ioc.get(UserPreference.class).getUserId()).action_name("fans").go();
                break;
            case R.id.friend_group:
                UrlSchemeProxy.groupList(context).go();
                break;
        }
    }
}
