/*
 * A bottom popup that lists selectable rows and reports the picked row to a listener. Rows come
 * from setItems or setListItems; each inflated row is tagged with its source object and routed to
 * onClick, and the last row's divider is hidden. show slides and fades the panel in. dismiss runs
 * the reverse animation before the window actually closes, and the closing flag blocks row clicks
 * during that time. String rows are reported by position and other objects by themselves.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.R;
import net.duohuo.core.util.BeanUtil;
import net.duohuo.core.util.IUtil;

public class ActionSheet extends PopupWindow implements View.OnClickListener{

    /**
     * Container for every row; the order of its children is the index reported for String items.
     */
    @BindView(R.id.actions)
    LinearLayout actionsV;

    /**
     * Clicks on it go through onClick, which notifies the listener only when the clicked view
     * carries a tag.
     */
    @BindView(R.id.top)
    View top;
    Context mContext;
    @BindView(net.duohuo.magapp.R.id.cancel)
    TextView cancel;

    public ActionSheet(Context context) {
        super(LayoutInflater.from(context).inflate(net.duohuo.magapp.R.layout.action_sheet_layout, null), IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, getContentView());
        mContext = context;
        // Focusable so the popup takes key events; the background drawable lets PopupWindow handle
        // back-key and outside-touch dismissal, which then run through the animated dismiss
        // override.
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Appends one row per item, reading the label from a String directly or from the item's name
     * property. Items whose label is null or empty are skipped, so ["Copy", "", "Delete"] yields
     * two rows and Delete reports index 1.
     */
    public void setItems(List items){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for(Object item : items) {
            ViewGroup v = (ViewGroup) inflater.inflate(net.duohuo.magapp.R.layout.action_sheet_item,null);
            String name;
            if(item instanceof String){
                name = (String) item;
            }else {
                name = (String) BeanUtil.getProperty(item, "name");
            }
            if(!TextUtils.isEmpty(name)) {
                TextView nameV = (TextView) v.findViewById(net.duohuo.magapp.R.id.name);
                nameV.setText(name);
                v.setOnClickListener(this);
                // onClick reports this tag, and a non-null tag is what marks the view as an action
                // row.
                v.setTag(item);
                actionsV.addView(v);
            }
        }
        // Only the current last child loses its divider; the guard covers an empty container,
        // where getChildAt would return null.
        if (actionsV.getChildCount() > 0) {
            actionsV.getChildAt(actionsV.getChildCount() - 1).findViewById(net.duohuo.magapp.R.id.line).setVisibility(View.GONE);
        }
    }

    /**
     * 添加多个item，名称为空的也添加
     * @param items
     */
    public void setListItems(List items) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for(Object item : items) {
            ViewGroup v = (ViewGroup) inflater.inflate(net.duohuo.magapp.R.layout.action_sheet_item,null);
            String name;
            if(item instanceof String){
                name = (String) item;
            }else {
                name = (String) BeanUtil.getProperty(item, "name");
            }
            // Unlike setItems, there is no empty-name filter here: a null or empty label still
            // gives a clickable row with blank text and the item as its tag.
            TextView nameV = (TextView) v.findViewById(net.duohuo.magapp.R.id.name);
            nameV.setText(name);
            v.setOnClickListener(this);
            v.setTag(item);
            actionsV.addView(v);
        }
        if (actionsV.getChildCount() > 0) {
            actionsV.getChildAt(actionsV.getChildCount() - 1).findViewById(net.duohuo.magapp.R.id.line).setVisibility(View.GONE);
        }
    }

    /**
     * 添加一个item
     * @param itemV
     */
    public void addItemView(View itemV){
        // The view is added as is, with no click listener, tag or divider handling, so the caller
        // must wire it.
        actionsV.addView(itemV);
    }

    /**
     * Because every item here is a String, clicks on these rows report the row index.
     */
    public void setItems(String  ... items) {
        List<String> list = new ArrayList<>();
        for(String item : items) {
            list.add(item);
        }
        setItems(list);
    }


    public void show(Activity ac){
        // Reset so rows respond again after an earlier dismiss set it.
        closing = false;
        this.showAtLocation(ac.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View v = getContentView().findViewById(net.duohuo.magapp.R.id.layout);
        // The panel starts 150dp below its resting place and transparent, and reaches position and
        // full opacity together over 200ms.
        ObjectAnimator oaY = ObjectAnimator.ofFloat(v, "translationY", IUtil.dip2px(mContext, 150) , 0f).setDuration(200) ;
        oaY.start();
        ObjectAnimator.ofFloat(v, "alpha", 0f, 1f).setDuration(200).start() ;
    }

    @Override
    public void dismiss() {
        // Set first so that row clicks during the 200ms exit animation are ignored.
        closing = true;
        View v = getContentView().findViewById(net.duohuo.magapp.R.id.layout);
        ObjectAnimator oaY = ObjectAnimator.ofFloat(v, "translationY",  0f,IUtil.dip2px(mContext, 150) ).setDuration(200) ;
        ObjectAnimator.ofFloat(v, "alpha",  1f,0f).setDuration(200).start() ;
        // Only the slide animator has the listener; both animations last 200ms, so the fade ends
        // at the same moment.
        oaY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The window closes only after the slide-out finishes, so the animation stays
                // visible.
                superDismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        oaY.start();

    }
    /**
     * Reaches PopupWindow.dismiss directly, bypassing the animated override so the exit animation
     * is not started again.
     */
    private void superDismiss(){
        super.dismiss();
    }

    OnActionClickListener onActionClickListener;
    boolean closing;
    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }
    /**
     * Shared by cancel, top and every row. A String tag is replaced by the row's position among
     * actionsV's children, so tapping the third row of setItems("A","B","C") reports 2. Every
     * click, tagged or not, ends in dismiss.
     */
    @OnClick({net.duohuo.magapp.R.id.cancel, R.id.top})
    @Override
    public void onClick(View view) {
        Object item = view.getTag();
        if(item != null && !closing){
            if(item instanceof String){
                item = actionsV.indexOfChild(view);
            }
            onActionClickListener.onAction(item);
        }
        dismiss();
    }

    /**
     * Receives either an Integer index or the tagged object, so T has to match what the rows were
     * built from.
     */
    public interface  OnActionClickListener<T>{
        void onAction(T item);
    }

}
