/*
 * ButterKnife binder for TicketOpenActivity. It fills the avatar, the text views and the animated
 * box from the source view, and it routes clicks on the getticket view to getTicket(). Each lookup
 * is required, so a layout lacking any of these ids fails at bind time. unbind nulls the fields
 * and detaches the click listener, and it throws when called a second time.
 */
package net.duohuo.magappx.main.user.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class TicketOpenActivity_ViewBinding<T extends TicketOpenActivity> implements Unbinder {
    protected T target;

    /**
     * The getticket view has no field on the activity, so this reference is the only way unbind
     * can reach it to remove its listener.
     */
    private View getTicketView;

    @UiThread
    public TicketOpenActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
        target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
        target.subtitleV = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleV'", TextView.class);
        target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TextView.class);
        target.box = Utils.findRequiredViewAsType(source, R.id.box, "field 'box'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.getticket, "method 'getTicket'");
        getTicketView = view;
        // Debouncing ignores rapid repeat taps, so one tap sends one claim request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getTicket();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so reaching here with null means the bindings
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headV = null;
        target.nameV = null;
        target.subtitleV = null;
        target.desV = null;
        target.box = null;

        getTicketView.setOnClickListener(null);
        getTicketView = null;

        this.target = null;
    }
}
