/*
 * Renders the list of people who rewarded an item and offers a button to give a reward. bindView
 * builds one row per RewardInfo and marks the first row with a crown when its reward type is 1.
 * When there are more than six rows, it shows only the first six plus a footer that toggles the
 * rest. The reward button first goes through the login check, then parses the extra value
 * "reward_types" into RewardTypes and opens a RewardBottomDialog with them. Avatars carry the user
 * id as a tag and open that user's home page.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.RewardInfo;
import net.duohuo.magappx.circle.show.model.RewardTypes;
import net.duohuo.magappx.circle.show.view.RewardBottomDialog;
import net.duohuo.magappx.main.login.UserApi;

public class ShowRewardDataView extends DataView<List<RewardInfo>> {
    @BindView(R.id.reward_tips)
    TextView rewardTips;

    @BindView(R.id.reward_pay)
    TextView rewardPay;

    @BindView(R.id.reward_layout)
    LinearLayout rewardLayout;

    @BindView(R.id.reward_all_layout)
    LinearLayout rewardAllLayout;

    /**
     * Holds the row layouts from the last bindView in list order. The footer toggle re-adds rows
     * from here instead of inflating them again.
     */
    private List<LinearLayout> viewList = new ArrayList<>();
    /**
     * true means collapsed, so the next tap on the toggle row expands. bindView resets it to collapsed.
     */
    private boolean isShowMore = true;
    public ShowRewardDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.show_detail_reward, null);
        setView(view);

    }

    @OnClick(R.id.reward_pay)
    void onClick() {
        if (UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // If no "reward_types" value was stored, nothing opens. The array is serialized
                // and parsed again to get typed RewardTypes objects.
                JSONArray arrays = (JSONArray) get("reward_types");
                if (arrays != null) {
                    List<RewardTypes> rewardTypeList = JSON.parseArray(arrays.toJSONString(), RewardTypes.class);
                    RewardBottomDialog rewardDailog = new RewardBottomDialog(context, rewardTypeList);
                    rewardDailog.show();
                }
            }
        })) {
        }
    }

    @Override
    public void bindView(List<RewardInfo> list) {
        // A null list leaves whatever was shown before untouched.
        if (list != null) {
            // An empty list hides the container, and the loops below then add nothing.
            rewardLayout.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            String reason = (String) get("reason");
            rewardTips.setText(reason);
            rewardTips.setVisibility(TextUtils.isEmpty(reason) ? View.GONE : View.VISIBLE);
            int count = list.size();
            boolean bShowAll = (list.size() > 6 ? true : false);
            int len = list.size(); //为了底部的界限线隐藏
            viewList.clear();
            rewardLayout.removeAllViews();
            for (RewardInfo info : list) {
                View childView = LayoutInflater.from(context).inflate(R.layout.show_item_reward, null);
                LinearLayout childLayout = childView.findViewById(R.id.child_reward_layout);
                TextView name = childView.findViewById(R.id.reward_name);
                SimpleDraweeView avatar = childView.findViewById(R.id.reward_avatar);
                TextView profile = childView.findViewById(R.id.reward_content);
                TextView value = childView.findViewById(R.id.reward_money);
                TextView time = childView.findViewById(R.id.reward_time);
                LinearLayout crownLayout = childView.findViewById(R.id.reward_crown_layout);
                // count starts at the list size and is post-decremented, so the comparison is true
                // only for the first row. Rows without a crown use INVISIBLE so they keep the same
                // space.
                crownLayout.setVisibility((count-- == list.size() && info.getReward_type() == 1 ? View.VISIBLE : View.INVISIBLE));

                View bottomView = childView.findViewById(R.id.reward_bottom_line);
                // Applies only with six rows or fewer: len counts down so the last row hides its
                // bottom line. Example with 3 rows: len becomes 2, 1, 0, giving visible, visible,
                // gone.
                if (!bShowAll) {
                    len--;
                    bottomView.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
                }

                name.setText(info.getName());
                avatar.setImageURI(info.getHead());
                // This tag is the value AvatarOnClickListener reads to open the user's page.
                avatar.setTag(info.getUser_id());
                avatar.setOnClickListener(new AvatarOnClickListener());
                profile.setText(info.getRemark());
                value.setText(info.getReward_value());
                time.setText(info.getReward_time_str());
                viewList.add(childLayout);
            }

            if (bShowAll) {
                isShowMore = true;
                // Reading indices 0 to 5 is in range because this branch needs more than six rows.
                for (int i = 0; i < 6; i++) {
                    rewardLayout.addView(viewList.get(i));
                }
                final View moreView = LayoutInflater.from(context).inflate(R.layout.show_bottom_reward, null);
                final LinearLayout bottomLayout = moreView.findViewById(R.id.bottom_reward_layout);
                final TextView moreV = moreView.findViewById(R.id.reward_more);
                final ImageView moreIcon = moreView.findViewById(R.id.reward_more_icon);
                moreIcon.setBackground(context.getResources().getDrawable(R.drawable.arrow_small_down));
                moreV.setText("共有" + list.size() + "位网友打赏");
                rewardLayout.addView(bottomLayout);
                // The listener is on the inflated footer root. Each tap empties the container and
                // re-adds rows, which works because removeAllViews has detached them. The footer
                // is added last so it stays at the bottom. When isShowMore is true, all rows are
                // added and the arrow points up; when false, only the first six are added and the
                // arrow points down.
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rewardLayout.removeAllViews();
                        if (isShowMore) {
                            for(LinearLayout each : viewList) {
                               rewardLayout.addView(each);
                            }
                            moreIcon.setBackground(context.getResources().getDrawable(R.drawable.arrow_small_up));
                            rewardLayout.addView(bottomLayout);
                            isShowMore = false;
                        } else {
                            for(int i = 0; i < 6; i++) {
                                rewardLayout.addView(viewList.get(i));
                             }
                            moreIcon.setBackground(context.getResources().getDrawable(R.drawable.arrow_small_down));
                            rewardLayout.addView(bottomLayout);
                            isShowMore = true;
                        }
                    }
                });
            } else {
                for(LinearLayout each : viewList) {
                    rewardLayout.addView(each);
                }
            }
        }
    }

    private class AvatarOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A row whose user id was null has no tag, so tapping it does nothing.
            if (view.getTag() != null) {
                UrlSchemeProxy.userHome(context).userId(view.getTag()).go();
            }
        }
    }
}
