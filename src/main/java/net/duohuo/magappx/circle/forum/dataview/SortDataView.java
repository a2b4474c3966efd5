/*
 * Shows a category's name in one row view inflated from thread_sort_item.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.model.ThreadCircle;

/**
 * A post category row in the category chooser (ThreadSortActivity).
 */
public class SortDataView extends DataView<ThreadCircle.SortsBean.TypesBeanXX> {

    @BindView(R.id.name)
    TextView nameV;

    public SortDataView(Context context) {
        super(context);
        // Inflating with a null root means the row's root layout params are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.thread_sort_item, null);
        setView(view);
    }

    @Override
    public void bindView(ThreadCircle.SortsBean.TypesBeanXX data) {
        // Only the name is shown; the category's other fields are ignored by this row.
        nameV.setText(data.getName());
    }
}
