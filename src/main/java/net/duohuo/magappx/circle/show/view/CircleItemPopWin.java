package net.duohuo.magappx.circle.show.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.duohuo.magapp.R;

/**
 * The small menu beside a post's "more" button: praise (or cancel the praise) and comment. It
 * opens to the left of the button and closes on any choice.
 */
public class CircleItemPopWin extends PopupWindow implements View.OnClickListener {

    public interface OnClickCallback {
        /**
         * isPraise is true to praise, false to take the praise back.
         */
        public void praiseCallback(boolean isPraise);

        public void commentCallback();
    }

    private OnClickCallback onClickCallback;

    /**
     * true when the post is not yet praised, so the first entry praises it.
     */
    private boolean isPraise;

    public CircleItemPopWin(Context context, boolean isPraise) {
        super(LayoutInflater.from(context).inflate(R.layout.circle_item_pop_win, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.isPraise = isPraise;
        View view = getContentView();
        TextView praiseV = (TextView) view.findViewById(R.id.praise);
        praiseV.setText(isPraise ? "赞" : "取消");
        praiseV.setOnClickListener(this);
        view.findViewById(R.id.comment).setOnClickListener(this);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    /**
     * Opens at the left of the anchor, vertically centred on it.
     */
    public void show(View anchor) {
        View view = getContentView();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        showAsDropDown(anchor, -width, -(anchor.getHeight() + height) / 2);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onClickCallback == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.praise:
                onClickCallback.praiseCallback(isPraise);
                break;
            case R.id.comment:
                onClickCallback.commentCallback();
                break;
        }
    }
}
