/*
 * Shows one forum member as a row with a circular avatar and a name block, and opens that member's
 * home page on tap. bindView copies the name and sex into a reused User, which the
 * UserNameDataView attached to the name box renders. The click handler reads the user id from the
 * stored data.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.model.ForumMemberItem;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.User;

public class ForumMemeberDataView extends DataView<ForumMemberItem> {
    UserNameDataView nameDataView;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.sex)
    ImageView sexV;

    /**
     * One User is reused for every bind, so its name and sex are overwritten each time the data
     * changes.
     */
    User user = new User();

    public ForumMemeberDataView(Context context) {
        super(context);
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.circle_member_item, null);
        setView(viewGroup);
        // The name box is handed to a separate data view, which renders the name and sex from a
        // User object.
        nameDataView = new UserNameDataView(context,viewGroup.findViewById(R.id.name_box));
    }

    @Override
    public void bindView(ForumMemberItem data) {
        // Null data leaves the previous name and avatar in place.
        if (data != null) {
            user.setName(data.getName());
            user.setSex(data.getSex());
            nameDataView.setData(user);
            headV.asCircle(10.0F);
            headV.loadView(data.getHead(), R.color.image_def);
        }
    }
    @OnClick(R.id.item_member)
    public void memberClick(View view) {
        IUtil.touchAlpha(view);
        // getData() is the item stored by setData, so a tap before any data has been set has no
        // user id to use.
        LogUtil.d("TAG", getData().getUserId() + "");
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }
}
