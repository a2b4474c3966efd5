package net.duohuo.magappx.circle.clockin.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.model.ClockInTasklists;

/**
 * One task of the task list: its title. The list opens the task's detail on a tap.
 */
public class ClockInTaskDataView extends DataView<ClockInTasklists> {

    @BindView(R.id.task_title)
    TextView titleV;

    public ClockInTaskDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.clockin_task_item, null));
    }

    @Override
    public void bindView(ClockInTasklists data) {
        titleV.setText(data.getTitle());
    }
}
