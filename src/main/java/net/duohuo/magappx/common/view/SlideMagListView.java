package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The MagListView of lists whose rows are acted on by a long press (the black list); it pages and
 * refreshes as MagListView does.
 */
public class SlideMagListView extends MagListView {

    public SlideMagListView(Context context) {
        super(context);
    }

    public SlideMagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
