/*
 * Binds one row of a circle's check-in rank list: the ranking number, avatar, name, check-in and
 * coin counts, and level icon. The ranking number sits on a medal background only when the model's
 * showbg flag is set and its position is 0, 1 or 2. Every other row has its background cleared.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.model.RankInfo;

/**
 * One row of the rank list: ranking, avatar, name, check-ins and coins, level icon. The first
 * three rankings sit on a medal (gold, silver, bronze by their position in the list).
 */
public class RankListDataView extends DataView<RankInfo> {

    /**
     * Indexed by the model's list position: 0 gold, 1 silver, 2 bronze.
     */
    private static final int[] MEDALS = {R.drawable.rank_medal_first, R.drawable.rank_medal_second, R.drawable.rank_medal_third};

    @BindView(R.id.tv_rankNum)
    TextView rankV;
    @BindView(R.id.iv_avatar)
    FrescoImageView avatarV;
    @BindView(R.id.tv_name)
    TextView nameV;
    @BindView(R.id.tv_content)
    TextView contentV;
    @BindView(R.id.level)
    FrescoImageView levelV;

    public RankListDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ranklist_item, null));
    }

    @Override
    public void bindView(RankInfo data) {
        rankV.setText(data.getRanking() + "");
        // The medal depends on position, not on the ranking shown. The bounds check keeps
        // positions of 3 and beyond out of the array.
        if (data.isShowbg() && data.getPosition() < MEDALS.length) {
            rankV.setBackgroundResource(MEDALS[data.getPosition()]);
        } else {
            // Clearing the background keeps a view bound again from carrying a medal over from an
            // earlier row.
            rankV.setBackgroundResource(0);
        }
        avatarV.loadView(data.getUser_head(), R.drawable.default_avatar, true);
        nameV.setText(data.getUser_name());
        // For example, 8 check-ins and 40 coins give "打卡8次，获得40".
        contentV.setText("打卡" + data.getPunch_card_num() + "次，获得" + data.getGold_coins_num());
        levelV.loadView(data.getGroup_ico_src(), R.color.image_def);
    }
}
