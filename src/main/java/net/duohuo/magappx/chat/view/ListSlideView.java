package net.duohuo.magappx.chat.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows slide left to show an action behind them (the chat applications' delete).
 * Each row's layout holds the action first, at its right edge, and the row's content last, on top
 * of it: dragging a row to the left moves the content by at most the action's width. One row is
 * open at a time; a touch outside the open row's action closes it, and so does a change of the
 * data.
 */
public class ListSlideView extends ListView {

    private final int touchSlop;
    private float downX;
    private float downY;
    /** The content of the row being touched, and how far the action behind it reaches. */
    private View touchContent;
    private int touchActionWidth;
    private float startTranslation;
    private boolean sliding;
    /** The touch only closes the open row; the list ignores it. */
    private boolean closing;
    private View openContent;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            closeOpenRow();
        }

        @Override
        public void onInvalidated() {
            closeOpenRow();
        }
    };

    private ListAdapter observedAdapter;

    public ListSlideView(Context context) {
        this(context, null);
    }

    public ListSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ListSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(observer);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        closeOpenRow();
        super.setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                closing = false;
                findTouchedRow((int) downX, (int) downY);
                if (openContent != null) {
                    boolean onOpenAction = touchContent == openContent
                            && downX >= ((View) openContent.getParent()).getRight() - touchActionWidth;
                    if (!onOpenAction) {
                        closeOpenRow();
                        closing = true;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSlide(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (closing) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (sliding || startSlide(ev)) {
                    float translation = startTranslation + ev.getX() - downX;
                    translation = Math.max(-touchActionWidth, Math.min(0, translation));
                    touchContent.setTranslationX(translation);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    if (-touchContent.getTranslationX() > touchActionWidth / 2f) {
                        touchContent.animate().translationX(-touchActionWidth).setDuration(150).start();
                        openContent = touchContent;
                    } else {
                        touchContent.animate().translationX(0).setDuration(150).start();
                        openContent = null;
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Starts a slide when the finger has moved sideways more than up or down, on a row that has an
     * action behind it.
     */
    private boolean startSlide(MotionEvent ev) {
        if (sliding) {
            return true;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (touchContent != null && touchActionWidth > 0
                && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            sliding = true;
            startTranslation = touchContent.getTranslationX();
            downX = ev.getX();
            // The row's own views (and the list's press state) let go of this touch.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return false;
    }

    private void findTouchedRow(int x, int y) {
        touchContent = null;
        touchActionWidth = 0;
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() >= 2) {
            ViewGroup group = (ViewGroup) row;
            touchContent = group.getChildAt(group.getChildCount() - 1);
            touchActionWidth = group.getChildAt(0).getWidth();
        }
    }

    private void closeOpenRow() {
        if (openContent != null) {
            openContent.animate().translationX(0).setDuration(150).start();
            openContent = null;
        }
    }
}
