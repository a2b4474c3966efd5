/*
 * Connects a ShowTopicHeadDataView to its inflated layout. The constructor finds each view by id,
 * casts it into the matching field and routes clicks on the open toggle to openClick. unbind
 * clears those fields and the listener, and it may run only once.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;
import net.duohuo.core.fresco.FrescoImageView;

public class ShowTopicHeadDataView_ViewBinding<T extends ShowTopicHeadDataView> implements Unbinder {

    protected T target;

    private View openView;

    @UiThread
    public ShowTopicHeadDataView_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view is not of the given type. The icon
        // and info ids come from the core library's R, and the rest come from the app's R.
        target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
        target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
        target.infoV = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoV'", TextView.class);
        target.picV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.pic, "field 'picV'", FrescoImageView.class);
        target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.open, "field 'openV' and method 'openClick'");
        target.openV = Utils.castView(view, net.duohuo.magapp.R.id.open, "field 'openV'", TextView.class);
        // Kept so that unbind can remove the click listener.
        openView = view;
        // The debouncing listener drops repeat clicks that arrive before the main thread has
        // finished with the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openClick();
            }
        });
        target.createTimeV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.create_time, "field 'createTimeV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iconV = null;
        target.nameV = null;
        target.infoV = null;
        target.picV = null;
        target.desV = null;
        target.openV = null;
        target.createTimeV = null;

        openView.setOnClickListener(null);
        openView = null;

        this.target = null;
    }
}
