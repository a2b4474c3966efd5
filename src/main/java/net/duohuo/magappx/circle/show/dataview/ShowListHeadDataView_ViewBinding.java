/*
 * Looks up the views of a ShowListHeadDataView inside a source view, stores them in the target's
 * fields, and sends taps on five of them to the target's handler methods through debouncing
 * listeners. The constructor does all of the binding in one pass, so the target's fields are ready
 * as soon as it returns. unbind undoes the binding: it nulls every bound field, detaches the five
 * listeners and drops the target. A second unbind call throws. Each listener calls back into the
 * target captured at construction.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;
import net.duohuo.core.fresco.FrescoImageView;

public class ShowListHeadDataView_ViewBinding<T extends ShowListHeadDataView> implements Unbinder {
    /**
     * Set to null once unbind has run, which is how unbind detects a repeated call.
     */
    protected T target;

    /**
     * The five view fields below keep the clickable views only so unbind can remove their
     * listeners after the target's own fields have been nulled.
     */
    private View view2131492908;

    private View view2131493813;

    private View view2131493889;

    private View view2131493879;

    private View view2131493891;

    @UiThread
    public ShowListHeadDataView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // This lookup is optional: if the source has no such view, iconV is left null instead of
        // failing, so code that uses it must handle null. Every other lookup here is required and
        // throws IllegalStateException naming the quoted field or method when the id is missing.
        target.iconV = Utils.findOptionalViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
        target.infoV = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add, "field 'addV' and method 'addClick'");
        // castView checks that the found view is an ImageView and throws with the quoted
        // description if it is not. A change to this view's type in the layout therefore fails
        // here rather than when the field is used.
        target.addV = Utils.castView(view, R.id.add, "field 'addV'", ImageView.class);
        view2131492908 = view;
        // One tap on add runs addClick. The debouncing listener ignores further clicks until its
        // posted re-enable has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClick(p0);
            }
        });
        target.createTimeV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.create_time, "field 'createTimeV'", TextView.class);
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.open, "field 'openV' and method 'onClick'");
        target.openV = Utils.castView(view, net.duohuo.magapp.R.id.open, "field 'openV'", ImageView.class);
        view2131493813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.picV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.pic, "field 'picV'", FrescoImageView.class);
        target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TextView.class);
        target.topicTopLineV = Utils.findRequiredView(source, net.duohuo.magapp.R.id.topic_top_line, "field 'topicTopLineV'");
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.topic_more, "field 'topicMoreV' and method 'topicMoreClick'");
        target.topicMoreV = view;
        view2131493889 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.topicMoreClick(p0);
            }
        });
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.show_box, "field 'showBoxV' and method 'showBoxClick'");
        target.showBoxV = view;
        view2131493879 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBoxClick(p0);
            }
        });
        target.topicBox = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.topic_box, "field 'topicBox'", LinearLayout.class);
        target.recommentsLine = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.recomments, "field 'recommentsLine'", LinearLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.layout, "field 'layout'", LinearLayout.class);
        target.viewLine = Utils.findRequiredView(source, net.duohuo.magapp.R.id.view_line, "field 'viewLine'");
        // This view has no target field and is kept only for its listener. toHot takes no
        // argument, so the tapped view is not passed on.
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.to_hot, "method 'toHot'");
        view2131493891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toHot();
            }
        });
        // Array order follows the ids, so index 0 is topic1 and index 2 is topic3. All three views
        // must exist or construction throws.
        target.topicsV = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.topic1, "field 'topicsV'", TextView.class), 
                Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.topic2, "field 'topicsV'", TextView.class), 
                Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.topic3, "field 'topicsV'", TextView.class));
        target.topicsImgV = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.topic1_img, "field 'topicsImgV'", FrescoImageView.class), 
                Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.topic2_img, "field 'topicsImgV'", FrescoImageView.class), 
                Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.topic3_img, "field 'topicsImgV'", FrescoImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before the null check so the field itself can be cleared at the end.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.iconV = null;
        target.infoV = null;
        target.addV = null;
        target.createTimeV = null;
        target.openV = null;
        target.picV = null;
        target.desV = null;
        target.topicTopLineV = null;
        target.topicMoreV = null;
        target.showBoxV = null;
        target.topicBox = null;
        target.recommentsLine = null;
        target.layout = null;
        target.viewLine = null;
        target.topicsV = null;
        target.topicsImgV = null;

        // Removing the listeners stops the views, which may outlive this binding, from holding the
        // anonymous listeners and, through them, the target.
        view2131492908.setOnClickListener(null);
        view2131492908 = null;
        view2131493813.setOnClickListener(null);
        view2131493813 = null;
        view2131493889.setOnClickListener(null);
        view2131493889 = null;
        view2131493879.setOnClickListener(null);
        view2131493879 = null;
        view2131493891.setOnClickListener(null);
        view2131493891 = null;

        // Clearing target last makes any further unbind call hit the exception above.
        this.target = null;
    }
}
