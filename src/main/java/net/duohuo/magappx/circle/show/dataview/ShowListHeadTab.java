/*
 * Builds a row of text tabs with underline markers from a fixed layout, trims it to the number of
 * titles passed in, and keeps one selected index that drives the colors and underline visibility.
 * A tap reports the tapped index to the listener, then records it and repaints, while setTab
 * repaints without notifying. The tab strip can be moved into another container and back, and
 * isOutParent tells whether the strip's box sits above its parent's top.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.magapp.R;

public class ShowListHeadTab implements View.OnClickListener{
    @BindColor(R.color.grey_dark)
    int grey;
    @BindColor(R.color.link)
    int link;

    @BindView(R.id.tabs_line)
    ViewGroup tabsLineLayout;
    @BindView(R.id.tabs_text)
    ViewGroup tabsTextLayout;
    @BindView(R.id.tabs)
    ViewGroup tabsLayout;

    OnTabChangeListener onTabChangeListener;
    TextView filterVs[];
    View filterLines[];
    private int tab = 0;
    public ViewGroup tabsBox;

    /**
     * Rule: for n titles, the inflated rows must hold at least 2n+1 children, with the tabs at odd
     * positions.
     */
    public ShowListHeadTab(Context context, String...tab) {
        tabsBox = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.show_list_head_tabs,null);
        ButterKnife.bind(this,tabsBox);
        filterVs = new TextView[tab.length];
        filterLines = new View[filterVs.length];
        // Removes children from the second-to-last down to index 2n, keeping indices 0 to 2n−1
        // plus the last child. Example: n = 2 with 9 children removes 7, 6, 5 and 4, leaving 5
        // children with tabs at 1 and 3.
        for(int i= tabsTextLayout.getChildCount() -2; i > tab.length * 2 -1;i --) {
            tabsTextLayout.removeViewAt(i);
        }
        for(int i= tabsLineLayout.getChildCount() -2; i > tab.length * 2 -1;i --) {
            tabsLineLayout.removeViewAt(i);
        }
        int filterIndex;
        // Walks the odd indices 1, 3, …, 2n−1, so filterIndex (i−1)/2 runs from 0 to n−1, and that
        // index is stored as the tag.
        for(int i=1;i< tabsTextLayout.getChildCount() -1;i=i+2) {
            filterIndex = (i-1)/2;
            filterVs[filterIndex] = (TextView) tabsTextLayout.getChildAt(i);
            filterVs[filterIndex].setText(tab[filterIndex]);
            filterVs[filterIndex].setTag(filterIndex);
            filterVs[filterIndex].setOnClickListener(this);
        }
        for(int i=1;i< tabsLineLayout.getChildCount() -1;i=i+2) {
            filterIndex = (i-1)/2;
            filterLines[filterIndex] = tabsLineLayout.getChildAt(i);
        }
    }

    public void setVisible(int v) {
        tabsBox.setVisibility(v);
    }


    public  void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }
    /**
     * The selected tab gets the link color and a visible line. The others turn grey with INVISIBLE
     * lines, which keep their space so the row does not shift.
     */
    public void bindTab() {
        for(int i=0;i< filterVs.length;i++) {
            TextView filterV = filterVs[i];
            int type = (Integer) filterV.getTag();
            View lineV = filterLines[i];
            if (tab == type) {
                filterV.setTextColor(link);
                lineV.setVisibility(View.VISIBLE);
            } else {
                filterV.setTextColor(grey);
                lineV.setVisibility(View.INVISIBLE);
            }
        }
    }
    @Override
    public void onClick(View view) {
        // The listener sees the new index before tab changes and before the repaint.
        int type = (Integer) view.getTag();
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChange(type);
        }
        tab = (int) view.getTag();
        bindTab();
    }

    public void setTab(int tab) {
        this.tab = tab;
        bindTab();
    }

    public interface OnTabChangeListener {
        void onTabChange(int tab);
    }

    public View getTabs() {
        return tabsLayout;
    }

    public void resetTabs() {
        tabsAddTo(tabsBox);
    }

    /**
     * Acts only when the strip is not already in the given container. If the strip has been laid
     * out, its old parent is first fixed to the strip's height so that parent does not collapse
     * when the strip leaves.
     */
    public void tabsAddTo(ViewGroup tabsBox) {
        ViewGroup parent = (ViewGroup) tabsLayout.getParent();
        if(tabsBox!=parent){
            if(tabsLayout.getHeight() > 0){
                ViewGroup.LayoutParams params = parent.getLayoutParams();
                params.height = tabsLayout.getHeight();
                parent.setLayoutParams(params);
            }
            parent.removeView(tabsLayout);
            tabsBox.addView(tabsLayout);
        }
    }

    public boolean isOutParent(){
        View tabsBoxRoot = tabsBox;
        // Since getRootView is tabsBox, this compares its bottom (top plus height) with its height
        // minus one. That holds when its top is at least one pixel above its parent's top.
        // Example: height 120 and top −5 give bottom 115 ≤ 119, so the result is true. A height of
        // 0 gives false.
        return tabsBox.getHeight() > 0 && getRootView().getBottom() <= tabsBoxRoot.getHeight() -1;
    }

    public View getRootView() {
        return tabsBox;
    }
}
