/*
 * Header for the friend list. It inflates the search header, shows it, and hands its nested
 * data_view_option area to a FriendOptionDataView. Binding forwards the same OptionData to that
 * child, and tapping the search area opens the people search screen.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.OptionData;

public class FriendSearchHeaderDataView extends DataView<OptionData> {

    @BindView(R.id.friend_fans_tv)
    TextView friendFansTv;
    @BindView(R.id.data_view_option)
    LinearLayout dataViewOption;
    @BindView(R.id.friend_fans)
    LinearLayout friendFans;
    @BindView(R.id.friend_search)
    @ClickAlpha
    LinearLayout friendSearch;
    private FriendOptionDataView optionDataView;

    public FriendSearchHeaderDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dataview_search_header, null);
        setView(view);
        // The child binds its own fields inside this sub-view, so the counts and their clicks are
        // handled there, not here.
        optionDataView = new FriendOptionDataView(context,view.findViewById(R.id.data_view_option));
        getRootView().setVisibility(View.VISIBLE);
    }

    @Override
    public void bindView(OptionData data) {
        // Forwards the data. This view itself displays no field of it.
        optionDataView.setData(data);
    }

    @OnClick(R.id.friend_search)
    void onclick() {
        UrlSchemeProxy.searchPeople(context).go();
    }
}
