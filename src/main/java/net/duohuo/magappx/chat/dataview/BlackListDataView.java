package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupBlackBean;

/**
 * One muted member in a group's black room. The list (GroupBlackListActivity) handles the taps:
 * a tap opens the member's home page, a long press unmutes them.
 */
public class BlackListDataView extends DataView<GroupBlackBean> {
    @BindView(R.id.group_black_avatar)
    SimpleDraweeView groupBlackAvatar;
    @BindView(R.id.group_black_name)
    TextView groupBlackName;

    public BlackListDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dataview_group_black, null);
        setView(view);
    }

    @Override
    public void bindView(GroupBlackBean data) {
        groupBlackAvatar.setImageURI(data.getHead());
        groupBlackName.setText(data.getName());
    }
}
