/*
 * Binds the four views of a ShowRewardDataView by id. Each is required, so a missing id or a wrong
 * view type throws during construction. Taps on the reward button reach onClick through a
 * debouncing listener, and the tapped view is not passed on. unbind nulls the fields, detaches
 * that listener and clears the target, and a second call throws IllegalStateException.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ShowRewardDataView_ViewBinding<T extends ShowRewardDataView> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the button's listener.
     */
    private View view2131493868;

    @UiThread
    public ShowRewardDataView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.rewardTips = Utils.findRequiredViewAsType(source, R.id.reward_tips, "field 'rewardTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.reward_pay, "field 'rewardPay' and method 'onClick'");
        target.rewardPay = Utils.castView(view, R.id.reward_pay, "field 'rewardPay'", TextView.class);
        view2131493868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.rewardLayout = Utils.findRequiredViewAsType(source, R.id.reward_layout, "field 'rewardLayout'", LinearLayout.class);
        target.rewardAllLayout = Utils.findRequiredViewAsType(source, R.id.reward_all_layout, "field 'rewardAllLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.rewardTips = null;
        target.rewardPay = null;
        target.rewardLayout = null;
        target.rewardAllLayout = null;

        // Once the listener is detached, the button, if it stays alive, no longer keeps the target
        // reachable through it.
        view2131493868.setOnClickListener(null);
        view2131493868 = null;

        this.target = null;
    }
}
