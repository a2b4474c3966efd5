package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.IconName;

/**
 * The head of the topic search: when the typed topic does not exist yet it offers "#keyword#" to
 * create; null hides it. A tap hands the topic to the item click listener.
 */
public class SearchTopicHeadDataView extends DataView<IconName> {
    @BindView(R.id.create_topic)
    View createTopicV;
    @BindView(R.id.name)
    TextView nameV;

    BeanAdapter.OnItemClickListener onItemClickListener;

    public SearchTopicHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.search_topic_head, null));
    }

    public void setOnItemClickListener(BeanAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void bindView(IconName data) {
        if (data == null) {
            createTopicV.setVisibility(View.GONE);
            return;
        }
        createTopicV.setVisibility(View.VISIBLE);
        nameV.setText(data.getName());
    }

    @OnClick(R.id.create_topic)
    public void createTopicClick() {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(getData(), 0);
        }
    }
}
