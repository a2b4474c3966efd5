/*
 * Builds a vertical list of pinned thread titles, each of which opens its thread's link, and ends
 * the list with a 5dp grey spacer. Rows after the fourth start folded, and an arrow toggles them.
 * Each bindView call rebuilds the layout and viewHolders from scratch, then calls foldOrUnFold to
 * hide the extra rows. The arrow's listener flips the shared isClickOpen flag and applies the fold
 * again. The code depends on viewHolders keeping the same index order as the threads, because
 * foldOrUnFold looks up holders by thread position.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.forum.model.ThreadContent;

public class ThreadListTopHeadDataView extends DataView<List<ThreadContent>> {

    /**
     * Root view. Its children are, in order: one row per thread, then the arrow if there are more
     * than foldSize threads, then the spacer.
     */
    LinearLayout layout;
    ArrayList<ViewHolder> viewHolders = new ArrayList<>();
    /**
     * Fold state shared with the arrow's listener. bindView resets it, so a new list always starts
     * folded.
     */
    private boolean isClickOpen = false;
    /**
     * Number of rows that stay visible while the list is folded; foldOrUnFold only hides rows from
     * this index upward.
     */
    private int foldSize = 4;

    public ThreadListTopHeadDataView(Context context) {
        super(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        setView(layout);

    }

    @Override
    public void bindView(final List<ThreadContent> threads) {
        // Both are cleared together, so holder i always belongs to thread i.
        layout.removeAllViews();
        viewHolders.clear();
        if (threads == null || threads.size() == 0) {
            return;
        }

        for (int i = 0; i < threads.size(); i++) {
            final ThreadContent thread = threads.get(i);
            final ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.forum_head_top_item, null);
            ViewHolder holder = new ViewHolder(view);
            viewHolders.add(holder);
            holder.nameV.setText(thread.getTitleSpannable());
            // Hides the divider under the last row only. For 3 threads, rows 0 and 1 show a
            // divider and row 2 does not.
            holder.lineV.setVisibility(i==(threads.size()-1)?View.GONE:View.VISIBLE);
            // Only the title text is clickable, not the whole row.
            holder.nameV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlScheme.toUrl(context,thread.getLink());
                }
            });
            layout.addView(view);
        }
        isClickOpen = false;
        // With 6 threads, this hides rows 4 and 5 and their dividers. Row 3 keeps its divider,
        // which stays visible above the arrow.
        foldOrUnFold(false,threads.size());
        // The arrow appears only when some rows can be hidden. With exactly 4 threads the fold
        // loop does nothing, so no arrow is added.
        if(threads.size()>foldSize){
            final ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.arrow_small_down);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener captures the final threads list, so the size it passes always
                    // matches the list these holders were built from.
                    isClickOpen = !isClickOpen;
                    foldOrUnFold(isClickOpen,threads.size());
                   // The arrow points up while the list is open and down while it is folded.
                   imageView.setImageResource(isClickOpen?R.drawable.arrow_small_up:R.drawable.arrow_small_down);

                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IUtil.dip2px(context,20));
            layout.addView(imageView,params);
        }
        // The spacer is added for any non-empty list; an empty or null list returns early and
        // leaves the layout with no children.
        View v = new View(context);
        v.setBackgroundResource(R.color.grey_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IUtil.dip2px(context,5));
        layout.addView(v,params);
    }

    /**
     * Only rows from foldSize to size - 1 change, so size must not exceed viewHolders.size(). Both
     * the name and its divider toggle together so no stray lines remain; the last row's divider
     * stays hidden.
     */
    public void foldOrUnFold(boolean isOpen,int size) {
        // When size is foldSize or less, the loop does not run and nothing changes.
        for (int i=foldSize;i<size;i++){
            viewHolders.get(i).nameV.setVisibility(isOpen?View.VISIBLE:View.GONE);
            viewHolders.get(i).lineV.setVisibility(isOpen&&i<size-1?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Binds the title and divider views inside one inflated row through ButterKnife.
     */
    static class ViewHolder{
        @BindView(R.id.name)
        TextView nameV;
        @BindView(R.id.line)
        View lineV;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
