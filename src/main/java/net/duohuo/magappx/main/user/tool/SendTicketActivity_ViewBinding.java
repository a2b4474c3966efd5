/*
 * ButterKnife binder that looks up SendTicketActivity's views in the source view and writes them
 * into the activity's package-level fields, wiring the send button to send(). Every lookup is
 * required and fails when its id is missing from the layout. unbind clears the fields and the
 * click listener, and it may run only once.
 */
package net.duohuo.magappx.main.user.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class SendTicketActivity_ViewBinding<T extends SendTicketActivity> implements Unbinder {
    protected T target;

    /**
     * The same view is stored both as the activity's sendV and here, so unbind can detach the
     * listener even after the activity field is cleared.
     */
    private View sendView;

    @UiThread
    public SendTicketActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.contain, "field 'container'", ViewGroup.class);
        View view = Utils.findRequiredView(source, R.id.send, "field 'sendV' and method 'send'");
        target.sendV = view;
        sendView = view;
        // A DebouncingOnClickListener drops clicks that come in quick succession, so one tap sends
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.send();
            }
        });
        target.numV = Utils.findRequiredViewAsType(source, R.id.num, "field 'numV'", EditText.class);
        target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", EditText.class);
        target.numlayoutV = Utils.findRequiredView(source, R.id.numlayout, "field 'numlayoutV'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.container = null;
        target.sendV = null;
        target.numV = null;
        target.desV = null;
        target.numlayoutV = null;

        sendView.setOnClickListener(null);
        sendView = null;

        this.target = null;
    }
}
