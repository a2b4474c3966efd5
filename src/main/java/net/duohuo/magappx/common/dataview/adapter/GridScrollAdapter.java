/*
 * Adapts one page of a shared icon list for a grid. Each position is offset by page * pageSize
 * into the full list, and count tells how many icons this page shows. Views are reused, and their
 * content and click target are reset on every bind.
 */
package net.duohuo.magappx.common.dataview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.IconNavigatorScrollItem;

import java.util.List;

/**
 * One page of the navigation icon grid: count icons of the whole list, starting at
 * page * pageSize. A tap opens the icon's link.
 */
public class GridScrollAdapter extends BaseAdapter {

    private Context context;
    private List<IconNavigatorScrollItem.ItemsBean> items;
    private int page;
    /**
     * The number of icons on this page. The caller must keep page * pageSize + count within
     * items.size(), or getItem throws IndexOutOfBoundsException.
     */
    private int count;
    private int pageSize;

    public GridScrollAdapter(Context context, List<IconNavigatorScrollItem.ItemsBean> items, int page, int count, int pageSize) {
        this.context = context;
        this.items = items;
        this.page = page;
        this.count = count;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public IconNavigatorScrollItem.ItemsBean getItem(int position) {
        // With page 2 and pageSize 8, position 3 maps to index 19 of the full list.
        return items.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the global list index, so it stays unique across pages.
        return page * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; only the image, name and listener are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.icon_scroll_grid_item, parent, false);
        }
        final IconNavigatorScrollItem.ItemsBean item = getItem(position);
        FrescoImageView iconV = (FrescoImageView) convertView.findViewById(R.id.icon);
        TextView nameV = (TextView) convertView.findViewById(R.id.name);
        iconV.loadView(item.getPic(), R.color.image_def);
        nameV.setText(item.getName());
        // The listener is replaced on every bind, so a reused cell opens the link of its current
        // item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlScheme.toUrl(context, item.getLink());
            }
        });
        return convertView;
    }
}
