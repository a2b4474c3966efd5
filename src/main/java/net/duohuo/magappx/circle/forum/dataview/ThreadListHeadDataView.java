/*
 * Builds the head of a circle's thread list: the circle's name, icon, info and join button, plus
 * rows of type chips and sort chips and controls for order, hot and filter. setData picks a
 * default order, then bindView fills the views and rebuilds the chip rows through bindTypes and
 * bindSorts, reusing chip views by position. User choices live in checkedType, checkedSort, hot
 * and order; each click changes that state, refreshes the affected views and reports the change
 * through the OnAction listener set with setOnAction. Joining or leaving a circle posts a request
 * after login and fires a "circle_join_change" event on success.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.model.ThreadCircle;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.UserApi;

public class ThreadListHeadDataView  extends DataView<ThreadCircle> {

    @BindView(R.id.sort_box)
    LinearLayout sortBox;
    @BindView(R.id.type_box)
    LinearLayout typeBox;
    @BindView(net.duohuo.core.R.id.icon)
    FrescoImageView iconV;
    @BindView(net.duohuo.core.R.id.info)
    TextView infoV;
    @BindView(R.id.join)
    ImageView joinV;
    @BindView(R.id.circle_box)
    @ClickAlpha
    LinearLayout circleBox;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.order_text)
    TextView orderTextV;

    @BindView(R.id.filte_icon)
    ImageView filterIconV;

    @BindView(R.id.filter_text)
    TextView filterTextV;

    @BindView(R.id.filter_hot)
    TextView filterHotV;

    @BindView(R.id.tops_box)
    LinearLayout topsBox;

    @BindView(R.id.type_scroll_view)
    HorizontalScrollView typeScrollView;

    @BindView(R.id.filter_box)
    LinearLayout filterBox;
    @BindView(R.id.order_box)
    LinearLayout orderBox;

    @BindColor(R.color.link)
    int link;

    @BindColor(R.color.grey_light)
    int greyLight;

    @BindColor(R.color.grey_dark)
    int grey_dark;

    @BindDimen(R.dimen.text_content)
    int text_content;

    /**
     * -1 means no sort chip is selected; otherwise this holds the selected sort's id, so at most
     * one sort is highlighted.
     */
    public int checkedSort = -1;
    /**
     * Same convention as checkedSort, but for type chips.
     */
    public int checkedType = -1;

    public boolean hot = false;

    /**
     * The chosen order; it is null until the first setData and after that is changed only by the
     * order sheet.
     */
    ThreadCircle.OrdersBean order;

    /**
     * Lets the host react to head interactions; every callback is skipped while no listener is
     * set.
     */
    public interface OnAction{
        void onOrderChange(ThreadCircle.OrdersBean ordersBean);
        void onTypeChange(ThreadCircle.TypesBeanX.TypesBean typesBean);
        void onSortChange(ThreadCircle.SortsBean.TypesBeanXX typesBeanXX);
        void onHotChange(boolean hot);
        void onSortByFilter();
    }

    OnAction onAction;

    /**
     * Chip views kept in the same order as their children in typeBox, so index i in the list
     * matches the i-th type.
     */
    List<TypeDataView> typeDataViews = new ArrayList<>();

    List<SortDataView> sortDataViews = new ArrayList<>();

    public ThreadListHeadDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.forum_thread_head, null);
        setView(view);
    }


    @Override
    public void setData(ThreadCircle data) {
        // The first order is taken only on the first call, so a user's choice from the order sheet
        // survives later refreshes.
        if(order==null){
            order = data.getOrders().get(0);
        }
        super.setData(data);
    }

    @Override
    public void bindView(ThreadCircle threadCircle) {
        nameV.setText(threadCircle.getName());
        iconV.asCircle();
        iconV.loadView(threadCircle.getIcon(), R.color.image_def);
        infoV.setText(threadCircle.getInfo());

        // The join icon is hidden for an id of 0 as well as for circles already joined.
        joinV.setVisibility(!threadCircle.isJoined()&&threadCircle.getId()!=0?View.VISIBLE : View.GONE);

        boolean showtype = false;
        ThreadCircle.TypesBeanX typesBeanX = threadCircle.getTypes();
        if(typesBeanX!=null && typesBeanX.getTypes()!=null && typesBeanX.getTypes().size()>0){
            showtype = true;
        }
        // An empty list is still passed to bindTypes so that chips from earlier data are removed.
        if(showtype){
            bindTypes(typesBeanX.getTypes());
        }else{
            bindTypes(new ArrayList<ThreadCircle.TypesBeanX.TypesBean>());
        }

        boolean sortstype = false;
        ThreadCircle.SortsBean sortsBean = threadCircle.getSorts();
        if(sortsBean!=null && sortsBean.getTypes()!=null && sortsBean.getTypes().size()>0){
            sortstype = true;
        }
        if(sortstype){
            bindSorts(sortsBean.getTypes());
        }else{
            bindSorts(new ArrayList<ThreadCircle.SortsBean.TypesBeanXX>());
        }
        // The horizontal scroller is hidden only when both the type list and the sort list are
        // empty.
        typeScrollView.setVisibility(showtype || sortstype? View.VISIBLE : View.GONE);

        orderTextV.setText(order.getName());

        filterHotV.setBackgroundResource(hot? R.drawable.btn_round_link_border : R.drawable.btn_round_grey_border);
        filterHotV.setTextColor(hot?link : greyLight);
    }


    /**
     * Reuses the existing chip at each index and creates and appends a new one only when the list
     * is too short. The new chip is added with a 10dp left margin, despite the local name.
     */
    public void bindTypes(List<ThreadCircle.TypesBeanX.TypesBean> types){
        for(int i=0;i<types.size();i++){
            TypeDataView dataView;
            ThreadCircle.TypesBeanX.TypesBean type = types.get(i);
            if(typeDataViews.size()>i){
                dataView = typeDataViews.get(i);
            }else{
                dataView = new TypeDataView(context);
                typeDataViews.add(dataView);
                int six = IUtil.dip2px(context, 10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin =six;
                typeBox.addView(dataView.getRootView(), params);
            }
            dataView.setData(type);
        }
        // Removes surplus chips from the end backwards. With 5 chips and 3 types, i runs 4 then 3.
        // With 0 types the bound is -1, so every chip is removed.
        for(int i=typeDataViews.size()-1;i>types.size()-1;i--){
            TypeDataView view = typeDataViews.get(i);
            typeDataViews.remove(view);
            view.reset();
            typeBox.removeView(view.getRootView());
        }
    }

    /**
     * Works like bindTypes, but on sortBox and sortDataViews.
     */
    public void bindSorts(List<ThreadCircle.SortsBean.TypesBeanXX> types){
        for(int i=0;i<types.size();i++){
            SortDataView dataView;
            ThreadCircle.SortsBean.TypesBeanXX type = types.get(i);
            if(sortDataViews.size()>i){
                dataView = sortDataViews.get(i);
            }else{
                dataView = new SortDataView(context);
                sortDataViews.add(dataView);
                int six = IUtil.dip2px(context, 10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin =six;
                sortBox.addView(dataView.getRootView(), params);
            }
            dataView.setData(type);
        }
        for(int i= sortDataViews.size()-1;i>types.size()-1;i--){
            SortDataView view = sortDataViews.get(i);
            sortDataViews.remove(view);
            view.reset();
            sortBox.removeView(view.getRootView());
        }
    }

    @OnClick(R.id.filter_box)
    public void onFilterClick(View view){
        if(onAction!=null){
            onAction.onSortByFilter();
        }
    }

    @OnClick(R.id.order_box)
    public void orderClick(View v) {
        // The context must be an Activity for show; the listener is attached after showing and
        // replaces the stored order with the tapped item.
        ActionSheet sheet = new ActionSheet(context);
        ThreadCircle  data = getData();
        sheet.setItems(data.getOrders());
        sheet.show((Activity) context);

        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener() {
            @Override
            public void onAction(Object actionItem) {
                ThreadListHeadDataView.this.order = (ThreadCircle.OrdersBean) actionItem;
                // notifyChange comes before the callback so the order label is refreshed when the
                // host hears of the change.
                notifyChange();
                if(onAction!=null){
                    onAction.onOrderChange(order);
                }
            }
        });
    }

    @OnClick(R.id.hot_box)
    public void hotClick(View v) {
        // Flips the hot flag; bindView turns it into the link-coloured or grey style of
        // filterHotV.
        hot = !hot;
        notifyChange();
        if(onAction!=null){
            onAction.onHotChange(hot);
        }
    }

    @OnClick(R.id.circle_box)
    public void circleBoxClick(View view) {
        // Does nothing for an id of 0, which also hides the join icon.
        if (getData().getId() != 0) {
            UrlSchemeProxy.threadInfo(context)
                    .fid(getData().getFid())
                    .circleId(getData().getId()).go();
        }
    }

    @OnClick(R.id.join)
    public void joinClick(View view) {
        // The request runs only once the user is logged in. The endpoint is chosen from the
        // current joined flag: cancel if joined, follow otherwise.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Net request = Net.url(getData().isJoined() ? "http://m.forum.example/mag/circle/v1/show/circleCancleAttention" : "http://m.forum.example/mag/circle/v1/show/circleAttention");
                request.param("circle_id", getData().getId());
                request.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // The local flag flips only on success, so a failed request leaves the
                        // button as it was.
                        if (result.success()) {
                            getData().setJoined(!getData().isJoined());
                            Ioc.get(EventBus.class).fireEvent("circle_join_change");
                            notifyChange();
                        }
                    }
                });
            }
        });
    }


    /**
     * One type chip; it reads and writes the outer checkedType, so all chips share a single
     * selection.
     */
    class TypeDataView extends DataView<ThreadCircle.TypesBeanX.TypesBean> implements View.OnClickListener{

        TextView textView;

        public TypeDataView(Context context) {
            super(context);
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.text_sort, null);
            textView.setOnClickListener(this);
            setView(textView);
        }

        @Override
        public void bindView(ThreadCircle.TypesBeanX.TypesBean type) {
            textView.setText(type.getName());
            // Highlighted with white text on the link background when its id equals checkedType,
            // grey otherwise.
            if(checkedType == type.getId()){
                textView.setBackgroundResource(R.drawable.btn_round_link_n);
                textView.setTextColor(Color.WHITE);
            }else{
                textView.setBackgroundResource(R.drawable.bg_round_grey);
                textView.setTextColor(grey_dark);
            }

        }

        @Override
        public void onClick(View view) {
            ThreadCircle.TypesBeanX.TypesBean type = getData();
            // Tapping an unselected chip selects it; tapping the selected chip clears the
            // selection back to -1.
            if(checkedType != type.getId()){
                type.setSelect(true);
                checkedType = type.getId();
            }else{
                type.setSelect(false);
                checkedType = -1;
            }
            // Every sibling is refreshed, not only this one, so the previously highlighted chip
            // goes back to grey.
            for(TypeDataView typeDataView : typeDataViews){
                typeDataView.notifyChange();
            }
            if(onAction!=null){
                // Called on both select and deselect; the host can tell them apart by the flag set
                // through setSelect.
                onAction.onTypeChange(type);
            }
        }
    }

    /**
     * One sort chip; it mirrors TypeDataView but uses checkedSort and sortDataViews.
     */
    class SortDataView extends DataView<ThreadCircle.SortsBean.TypesBeanXX> implements View.OnClickListener{

        TextView textView;

        public SortDataView(Context context) {
            super(context);
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.text_sort, null);
            textView.setOnClickListener(this);
            setView(textView);
        }

        @Override
        public void bindView(ThreadCircle.SortsBean.TypesBeanXX sort) {
            textView.setText(sort.getName());
            if(checkedSort == sort.getId()){
                textView.setBackgroundResource(R.drawable.btn_round_link_n);
                textView.setTextColor(Color.WHITE);
            }else{
                textView.setBackgroundResource(R.drawable.bg_round_grey);
                textView.setTextColor(grey_dark);
            }

        }

        @Override
        public void onClick(View view) {
            // Before the selection changes, every sort tap resets the filter control to its grey
            // style with the normal icon and shows filterBox.
            setFilterBox(true);
            filterBox.setVisibility(View.VISIBLE);
            ThreadCircle.SortsBean.TypesBeanXX sort = getData();
            if(checkedSort != sort.getId()){
                sort.setSelect(true);
                checkedSort = sort.getId();
            }else{
                sort.setSelect(false);
                checkedSort = -1;
            }

            for(SortDataView sortDataView : sortDataViews){
                sortDataView.notifyChange();
            }
            if(onAction!=null){
                onAction.onSortChange(sort);
            }
        }
    }

    /**
     * true gives grey text and the icon_filter_n icon; false gives link-coloured text and the
     * icon_filter_f icon.
     */
    public void setFilterBox(boolean empty){
        filterTextV.setTextColor(empty ?greyLight: link);

        filterIconV.setImageResource(empty ? R.drawable.icon_filter_n: R.drawable.icon_filter_f);
    }

    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }
}
