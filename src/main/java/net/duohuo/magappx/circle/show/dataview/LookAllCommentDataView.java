package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;

/**
 * The "查看全部评论" footer, shown (true) while the comments are focused on one comment. A tap fires
 * "clickAll", on which the detail screens reload all the comments.
 */
public class LookAllCommentDataView extends DataView<Boolean> {
    @BindView(R.id.look_all)
    View lookAllV;

    public LookAllCommentDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.look_all_comment, null));
    }

    @Override
    public void bindView(Boolean data) {
        lookAllV.setVisibility(data != null && data ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.look_all)
    public void lookAllClick() {
        Ioc.get(EventBus.class).fireEvent("clickAll");
    }
}
