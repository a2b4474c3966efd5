package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.ShowDetail;

/**
 * The line of who applauded a post: the applaud icon, the count and each name, which opens that
 * user's home. Hidden while nobody has applauded.
 */
public class ShowApplaudsDataView extends DataView<ShowDetail> {
    @BindView(R.id.applaud_names)
    TextView namesV;

    public ShowApplaudsDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_detail_applauds, null));
    }

    @Override
    public void bindView(ShowDetail data) {
        if (data.getApplauds() == null || data.getApplauds().size() == 0) {
            namesV.setVisibility(View.GONE);
            return;
        }
        namesV.setVisibility(View.VISIBLE);
        namesV.setMovementMethod(LinkMovementMethod.getInstance());
        namesV.setText(data.getApplaudSpannable());
    }
}
