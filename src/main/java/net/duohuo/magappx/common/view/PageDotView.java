package net.duohuo.magappx.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The row of page dots under a ViewPager: one dot a page, the current page's dot in the checked
 * picture, the others in the normal one. The dot size is the gap kept on each side of a dot.
 */
public class PageDotView extends LinearLayout {

    int dotSize;
    int checkBg;
    int normalBg;
    ViewPager pager;

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            check(position);
        }
    };

    public PageDotView(Context context) {
        super(context);
        init();
    }

    public PageDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    public void setCheckBg(int checkBg, int normalBg) {
        this.checkBg = checkBg;
        this.normalBg = normalBg;
    }

    /**
     * Makes count dots for the pager and follows its page changes; no dots for a single page.
     */
    public void bindPgeView(ViewPager pager, int count) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageChangeListener);
        }
        this.pager = pager;
        removeAllViews();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(getContext());
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(dotSize, dotSize, dotSize, dotSize);
                addView(dot, params);
            }
        }
        pager.addOnPageChangeListener(pageChangeListener);
        check(pager.getCurrentItem());
    }

    void check(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? checkBg : normalBg);
        }
    }
}
