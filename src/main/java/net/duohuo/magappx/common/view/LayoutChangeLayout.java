package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A bar that reports each layout pass with its new bounds, so that its screen can tell when the
 * soft keyboard pushes it up or lets it down.
 */
public class LayoutChangeLayout extends LinearLayout {

    public interface OnLayoutChangeListener {
        void onLayoutChange(boolean changed, int l, int t, int r, int b);
    }

    OnLayoutChangeListener onLayoutChangeListener;

    public LayoutChangeLayout(Context context) {
        super(context);
    }

    public LayoutChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener onLayoutChangeListener) {
        this.onLayoutChangeListener = onLayoutChangeListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (onLayoutChangeListener != null) {
            onLayoutChangeListener.onLayoutChange(changed, l, t, r, b);
        }
    }
}
