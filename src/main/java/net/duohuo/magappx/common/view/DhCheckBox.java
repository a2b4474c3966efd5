package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * A check box that tells its listener each time its state changes, by a tap or by setChecked.
 */
public class DhCheckBox extends CheckBox {

    public interface OnCheckChangeListener {
        void onChange(View v, boolean checke);
    }

    OnCheckChangeListener onCheckChangeListener;

    public DhCheckBox(Context context) {
        super(context);
    }

    public DhCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && onCheckChangeListener != null) {
            onCheckChangeListener.onChange(this, checked);
        }
    }
}
