/*
 * Shows a paged grid of navigation icons with an optional top gap and title bar. bindView reads
 * line count and icons per line from an IconNavigatorScrollItem, sizes the icon box, splits the
 * icons into pages of line times per-line icons, and fills a ViewPager with one GridView per page,
 * reusing grids from earlier binds. A PageDotView bound to the pager marks the current page.
 * setOvalLayout is an alternative dot strip that builds its own dots and follows page changes
 * through curIndex.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.adapter.GridScrollAdapter;
import net.duohuo.magappx.common.dataview.adapter.ViewPagerAdapter;
import net.duohuo.magappx.common.dataview.model.IconNavigatorScrollItem;
import net.duohuo.magappx.common.dataview.model.TitleMoreItem;
import net.duohuo.magappx.common.view.PageDotView;

public class IconNagatorScrollDataView extends DataView<Object> {
    @BindView(R.id.ll_dot)
    LinearLayout mLlDot;
    @BindView(R.id.viewpager)
    ViewPager mPager;
    @BindView(R.id.dots)
    PageDotView dotView;
    @BindView(R.id.icon_scroll_item)
    View iconScrollItemV;
    @BindView(R.id.icon_box)
    View iconBoxV;

    private TopBlankDataView topBlankDataView;
    private TitleMoreDataView titleMoreDataView;
   
    //总计页数
    private int pageCount = 1;

    // 每页显示
    private int pageSize = 8;
    private int curIndex = 0;

    /**
     * Grids are kept across binds and only grow; pages beyond the current pageCount are dropped
     * from the pager but stay in this list.
     */
    List<View> gridViews = new ArrayList<>();
    private LayoutInflater inflater;
    private int itemCount;
    private int itemLine;
    private GridScrollAdapter gridScrollAdapter;

    public IconNagatorScrollDataView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.icon_scroll_layout, null);
        setView(view);
        View rootView = getRootView();
        topBlankDataView = new TopBlankDataView(context,rootView.findViewById(R.id.top_blank));
        titleMoreDataView = new TitleMoreDataView(context,rootView.findViewById(R.id.title_more_box));
    }

    @Override
    public void bindView(Object data) {
        // Any data that is not an IconNavigatorScrollItem, including null, hides the whole block.
        IconNavigatorScrollItem navigatorScrollClass = null;
        if (data != null && data instanceof IconNavigatorScrollItem) {
            navigatorScrollClass = (IconNavigatorScrollItem) data;
        }

        boolean isEmpty = navigatorScrollClass==null;

        iconScrollItemV.setVisibility(isEmpty?View.GONE:View.VISIBLE);
        if (!isEmpty) {
            int dip2px10 = IUtil.dip2px(context, 10);
            String blank =navigatorScrollClass.getTopBlank();
            topBlankDataView.setData(blank);

            // parseBoolean is true only for the text "true", ignoring case; anything else hides
            // the title bar.
            boolean  titleShow = Boolean.parseBoolean(navigatorScrollClass.getTitleShow());
            if(titleShow) {
                // The last argument is false when the top gap value is "1" or "2" and true
                // otherwise.
                titleMoreDataView.setData(new TitleMoreItem(navigatorScrollClass.getTitle(), navigatorScrollClass.getMoreLink(),
                        Boolean.parseBoolean(navigatorScrollClass.getMoreShow()), Boolean.parseBoolean(navigatorScrollClass.getTitleShow()),
                        "1".equals(blank)|| "2".equals(blank)?false:true));
            }else{
                titleMoreDataView.setData(null);
            }
            // Both values must be numeric text, or parseInt throws NumberFormatException and
            // binding stops.
            itemLine = Integer.parseInt(navigatorScrollClass.getLine());
            itemCount = Integer.parseInt(navigatorScrollClass.getLineItemCount());
            LogUtil.d("TAG","itemLine="+itemLine+",itemcount="+itemCount);
            // Example: 2 lines of 5 give pages of 10 icons.
            pageSize = itemCount * itemLine;
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconBoxV.getLayoutParams();
            // One line of icons gets a 98dp box; any other line count gets 175dp.
            if(itemLine == 1) {
                layoutParams.height = IUtil.dip2px(context,98);
            }else {
                layoutParams.height = IUtil.dip2px(context, 175);
            }
                iconBoxV.setLayoutParams(layoutParams);
            // With no icons the title and box are set but the pager keeps its earlier pages.
            if (navigatorScrollClass.getItems()==null||navigatorScrollClass.getItems().size()==0)return;
            List<IconNavigatorScrollItem.ItemsBean> mDatas = navigatorScrollClass.getItems();
            // Pages round up: 23 icons in pages of 10 give 3 pages.
            pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);

            if(mPager!=null){
                mPager.removeAllViews();
            }
            for (int i = 0; i < pageCount; i++) {
                GridView gridView;
                // Grids from an earlier bind are reused, but every page gets its column count
                // and a fresh adapter.
                if(i < gridViews.size()){
                    gridView = (GridView) gridViews.get(i);
                }
                else {
                    gridView = (GridView) inflater.inflate(R.layout.gridview, mPager, false);
                    gridView.setPadding(dip2px10, dip2px10/2, dip2px10, dip2px10/2);
                    gridViews.add(gridView);
                }
                if(itemLine == 1) {
                    gridView.setNumColumns(itemCount);
                    
                }else {
                    // For more than one line the columns are half the page size, which equals
                    // icons per line when there are 2 lines; 3 lines of 4 would give 6 columns.
                    gridView.setNumColumns(pageSize/2);
                }
                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//选中时，无色
                // Each page holds a full page except the last: with 23 icons and size 10, page
                // index 2 gets 23 - 20 = 3.
                int count = mDatas.size() > (i + 1) * pageSize ? pageSize : mDatas.size() - pageSize * i;
                // Every adapter gets the whole list with its page index, count and page size, from
                // which it can find its slice.
                gridScrollAdapter = new GridScrollAdapter(context, mDatas, i, count, pageSize);
                gridView.setAdapter(gridScrollAdapter);
            }
            // Grids left from a bind with more pages are taken out of the pager before the new
            // adapter is set.
            for(int i=pageCount;i<gridViews.size();i++){
                View view = gridViews.get(i);
                mPager.removeView(view);
            }

            // The adapter gets a copy of the first pageCount grids, so later growth of gridViews
            // does not change the pages it holds.
            mPager.setAdapter(new ViewPagerAdapter(new ArrayList<>(gridViews.subList(0, pageCount))));
            dotView.removeAllViews();
            dotView.setDotSize(IUtil.dip2px(context,1));
            dotView.setCheckBg(R.drawable.dot_selected,R.drawable.dot_normal);
            // The dot view is cleared and rebuilt for the new page count on each bind.
            dotView.bindPgeView(mPager,pageCount);
        }
    }

    /**
     * 添加底部小圆点
     */
    public void setOvalLayout() {
        // All dots are removed first, so the loop always adds one new dot per page.
        mLlDot.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            if(mLlDot.getChildCount()> i) {
                View childAt = mLlDot.getChildAt(i);

            }else {
                mLlDot.addView(inflater.inflate(R.layout.dot, null));
            }
            mLlDot.setVisibility(View.VISIBLE);
        }
        for(int i= pageCount;i<mLlDot.getChildCount();i++) {
            mLlDot.getChildAt(i).setVisibility(View.GONE);
        }

        // Marks the first page's dot; at least one page must exist.
        mLlDot.getChildAt(0).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.dot_selected);
        // Each call adds another listener; curIndex holds the last selected page so its dot can be
        // reset when another page is selected.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // 取消圆点选中
                mLlDot.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                // 圆点选中
                mLlDot.getChildAt(position)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


}
