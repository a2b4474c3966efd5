/*
 * Represents one tab: it binds the icon, label and optional unread badge inside the given view,
 * passes taps on that view to an OnTabClickListener, and lazily creates the tab's fragment from
 * its class. setIconAndText must run before setChecked, because setChecked swaps between the two
 * icon resources it stores.
 */
package net.duohuo.magappx.main.indextab;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.magapp.R;

public class TabView implements View.OnClickListener {
    @BindView(net.duohuo.core.R.id.icon)
    ImageView iconV;
    @BindView(net.duohuo.core.R.id.text)
    TextView textV;
    @Nullable
    @BindView(R.id.msg_count)
    TextView msgCount;

    @BindColor(R.color.grey_light)
    int grey_light;
    @BindColor(R.color.link)
    int link;

    ViewGroup frameLayout;

    Class<? extends TabFragment> clazz;

    TabFragment tabFragment;
    public boolean needLogin = false;

    /**
     * Sets itself as the view's click listener, so onClick below fires for taps anywhere on the
     * tab view.
     */
    TabView(View view, Class<? extends TabFragment> clazz){
        this.view = view;
        this.clazz = clazz;
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
    }

    public void setUnReadCount(int count){
        // A positive count shows the number, exactly -10 shows the badge with no text, and zero or
        // any other negative value hides it.
        if(count > 0){
            msgCount.setVisibility(View.VISIBLE);
            msgCount.setText(""+count);
        }else if(count == -10){
            msgCount.setVisibility(View.VISIBLE);
            msgCount.setText("");
        }else{
            msgCount.setVisibility(View.GONE);
        }
    }

    public void setIconAndText(int n, int f,String text){
        this.icon_n = n;
        this.icon_f = f;
        iconV.setImageResource(n);
        textV.setText(text);

    }
    //添加未读消息背景
    public void setMsgCountBg(int n){
        if(msgCount != null){
            msgCount.setBackgroundResource(n);
        }
    }
    //添加未读消息字体大小
    public void setMsgCountSize(int size){
        if(msgCount != null){
            msgCount.setTextSize(size);
        }
    }
    OnTabClickListener onTabClickListener;
    View view;
    /**
     * Normal and checked icon resources, both 0 until setIconAndText is called.
     */
    int icon_n,icon_f;
    public TabFragment getFragment(){
        // Created once through the no-argument constructor and cached; if creation throws, null is
        // returned and the next call tries again.
        if(tabFragment == null){
            try {
                tabFragment = clazz.newInstance();
            } catch (Exception e) {
            }
        }
        return tabFragment;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @Override
    public void onClick(View v) {
        if(onTabClickListener != null){
            onTabClickListener.onTabClick(this);
        }
    }

    public void setChecked(boolean checked){
        // A checked tab shows icon_f with the link color; an unchecked tab shows icon_n with
        // grey_light.
        if(checked){
            iconV.setImageResource(icon_f);
            textV.setTextColor(link);
        }else{
            iconV.setImageResource(icon_n);
            textV.setTextColor(grey_light);
        }
    }

    public interface OnTabClickListener{
        void onTabClick(TabView tabView);
    }

}
