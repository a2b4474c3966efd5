/*
 * Binds the four views of a ShowMemberDataView by id. All four are required, so a missing id or a
 * wrong view type throws during construction. Taps on the member row go through a debouncing
 * listener to memberClick. unbind nulls the fields, detaches that listener and clears the target,
 * and it throws if called again.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ShowMemberDataView_ViewBinding<T extends ShowMemberDataView> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the row's listener.
     */
    private View view2131493341;

    @UiThread
    public ShowMemberDataView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
        target.nameV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameV'", TextView.class);
        target.sexV = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sexV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.item_member, "field 'itemV' and method 'memberClick'");
        target.itemV = view;
        view2131493341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.memberClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.headV = null;
        target.nameV = null;
        target.sexV = null;
        target.itemV = null;

        // Detaching the listener stops the row view from keeping the target reachable through the
        // anonymous listener.
        view2131493341.setOnClickListener(null);
        view2131493341 = null;

        this.target = null;
    }
}
