/*
 * Builds a filter panel from a list of FilterItem entries. With more than three items, the first
 * three become menus of choices in rows of four and the rest become sort fields that open an
 * action sheet; with three or fewer, every item becomes a menu. A menu choice can open a second
 * menu of its children, and taps restyle the tapped entry and report through the OnActionChange
 * set by setOnAction. firstJson and secondJson map a filter key to its picked value and are read
 * while views bind, to restore earlier picks, and sort picks are written back into firstJson.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.model.FilterItem;
import net.duohuo.magappx.common.view.ActionSheet;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterDataView extends DataView<List<FilterItem>> {
    @BindView(R.id.first_box)
    ViewGroup firstBoxV;
    @BindView(R.id.sort_box)
    ViewGroup sortBoxV;
    @BindView(R.id.line)
    View lineV;
    /**
     * The row of four choice views currently being filled in MenuDataView.bindView; it is
     * reassigned for every row and only used during that loop.
     */
    ViewGroup choiceV = null;
    FilterItem.ChoicesBean choice;
    private ViewGroup childrenV;
    private View firstMoreView;
    /**
     * Maps a filter key to its picked value; menus highlight the matching choice, sort fields
     * resolve their order from it, and orderClick writes into it.
     */
    private JSONObject firstJson = new JSONObject();
    /**
     * Maps a filter key to a picked child value; a "position" entry alongside the key names which
     * first-level choice's children to restore.
     */
    private JSONObject secondJson = new JSONObject();
    List<MenuDataView> titleDataViews = new ArrayList<>();

    /**
     * Shared by every child in every second menu; the child bean comes from the view tag set in
     * setSecondMenu, so only views built there may use it.
     */
    View.OnClickListener secondListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FilterItem.ChoicesBean.ChildrenBeanX childrenBeanX = (FilterItem.ChoicesBean.ChildrenBeanX) view.getTag();
            setChange(view);
            if (mOnActionChange != null) {
                mOnActionChange.onChildrenChange(childrenBeanX);
            }
        }
    };
    private OnActionChange mOnActionChange;

    public FilterDataView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.flow_item, null);
        setView(view);
    }

    @Override
    public void setData(List<FilterItem> data) {
        // Only seeds choice while it is still null; the loop overwrites it each pass, so it ends
        // as the first choice of the last item, e.g. three items give the third item's first
        // choice.
        if (choice == null) {
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    choice = data.get(i).getChoices().get(0);
                }
            }
        }
        super.setData(data);
    }

    @Override
    public void bindView(List<FilterItem> data) {
        // A null or empty list binds nothing and leaves the existing boxes as they are.
        if (data == null || data.size() == 0) {
            return;
        }
        // The first three items become menus, any further items become sort pickers
        if (data.size() > 3) {
            for (int i = 0; i < 3; i++) {
                FilterItem filterItem = data.get(i);
                setFilterItem(filterItem);
            }
            for (int i = 3; i < data.size(); i++) {
                FilterItem filterItem = data.get(i);
                setFilterSortItem(filterItem);
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                FilterItem filterItem = data.get(i);
                setFilterItem(filterItem);
            }
        }
    }

    /**
     * Each sort field is a new SortDataView appended to sortBoxV; setData on it resolves its order
     * before binding.
     */
    private void setFilterSortItem(FilterItem filterItem) {
        SortDataView sortDataView = new SortDataView(context);
        sortBoxV.addView(sortDataView.getRootView());
        sortDataView.setData(filterItem);
    }

    /**
     * Each menu is a new MenuDataView appended to firstBoxV and bound through setData.
     */
    private void setFilterItem(FilterItem filterItem) {
        MenuDataView menuDataView = new MenuDataView(context);
        firstBoxV.addView(menuDataView.getRootView());
        menuDataView.setData(filterItem);
    }

    /**
     * Stores the caller's object itself, so resetData and sort picks later write into that same
     * JSONObject.
     */
    public void setFirstData(JSONObject firstJson) {
        this.firstJson = firstJson;
    }

    public void setSecondData(JSONObject secondJson) {
        this.secondJson = secondJson;
    }

    /**
     * Keeps every key but blanks its value, so menus and sort fields later bound from these
     * objects treat each filter as unpicked; existing views are not rebound here.
     */
    public void resetData() {
        Iterator<String> first = firstJson.keys();
        while (first.hasNext()) {
            try {
                // put only replaces the value of a key that already exists; the set of keys is
                // unchanged.
                firstJson.put(first.next(), "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Iterator<String> second = secondJson.keys();
        while (second.hasNext()) {
            try {
                secondJson.put(second.next(), "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One menu: choices are laid out four per row in firstMenuV, and the children of a tapped
     * choice fill secondMenuV below the line view. Rows after the first start hidden and are
     * toggled by the more view.
     */
    class MenuDataView extends DataView<FilterItem> implements View.OnClickListener {
        @BindView(net.duohuo.core.R.id.title)
        TextView titleV;
        @BindView(R.id.more)
        View moreV;
        @BindView(R.id.first_menu)
        ViewGroup firstMenuV;
        @BindView(R.id.second_menu)
        ViewGroup secondMenuV;
        @BindView(R.id.line)
        View lineV;
        /**
         * Resolved once in the constructor so every rebind can switch the text colour between
         * picked (white) and unpicked (grey_dark).
         */
        int white;
        int grey_dark;
        private List<FilterItem.ChoicesBean> choicesBeans;
        /**
         * The choice view last tapped or restored; onClick ignores a second tap on it.
         */
        private View currentV;


        public MenuDataView(Context context) {
            super(context);
            ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.menu_item, null);
            setView(view);
            this.white = getContext().getResources().getColor(R.color.white);
            this.grey_dark = getContext().getResources().getColor(R.color.grey_dark);
        }

        @Override
        public void bindView(FilterItem filterItem) {
            titleV.setText(filterItem.getTitle());
            choicesBeans = filterItem.getChoices();
            boolean hasChoices = (choicesBeans != null && choicesBeans.size() > 0) ? true : false;
            if (hasChoices) {
                // The more toggle appears only with five or more choices, which is when a second
                // row exists.
                moreV.setVisibility(choicesBeans.size() >= 5 ? View.VISIBLE : View.GONE);
                String picker = "";
                boolean isHasFirstKey = firstJson.has(filterItem.getKey());
                if (isHasFirstKey) {
                    picker = firstJson.optString(filterItem.getKey());
                }
                // j steps by four, one row per step. For example, 10 choices give rows at j = 0, 4
                // and 8, and in the last row slots 2 and 3 are hidden.
                for (int j = 0; j < choicesBeans.size(); j += 4) {
                    // The first row is the one already in the layout at index 0; later rows are
                    // inflated and appended hidden until more is tapped.
                    if (j < 4) {
                        choiceV = (ViewGroup) firstMenuV.getChildAt(0);
                    } else {
                        choiceV = (ViewGroup) View.inflate(getContext(), R.layout.discuss_cat_form_pick_top_item, null);
                        firstMenuV.addView(choiceV);
                        choiceV.setVisibility(View.GONE);
                    }
                    for (int m = 0; m < 4; m++) {
                        TextView textV = (TextView) choiceV.getChildAt(m);
                        if (j + m < choicesBeans.size()) {
                            FilterItem.ChoicesBean choice = choicesBeans.get(j + m);
                            // Each choice takes its item's key and its index among the choices, so
                            // click handlers and the saved position can find it again.
                            choice.setKey(filterItem.getKey());
                            choice.setPosition(j + m);
                            boolean isHasSecondKey = secondJson.has(choice.getKey());
                            boolean isHasSecondKeyPosition = secondJson.has("position");
                            // When secondJson holds this item's key and a saved position, the
                            // second menu is rebuilt from the choice at that position and the
                            // extra rows are shown, restoring an earlier pick. view is null, so
                            // currentV stays unchanged.
                            if(isHasSecondKey && isHasSecondKeyPosition) {
                                int position = secondJson.optInt("position");
                                setSecondMenu(null, filterItem.getChoices().get(position));
                                setFirstMenuVisible(textV);
                            }
                            textV.setText(choice.getName());
                            textV.setTag(choice);
                            // A choice is drawn as picked (link background, white text) only when
                            // its value equals the value saved in firstJson for this item's key.
                            textV.setBackgroundResource(picker.equals(choice.getValue()) ? R.drawable.btn_round_link_n : R.drawable.bg_round_grey);
                            textV.setTextColor(picker.equals(choice.getValue()) ? white : grey_dark);
                            textV.setOnClickListener(this);
                        } else {
                            // INVISIBLE rather than GONE keeps the remaining cells in a short last
                            // row at their column widths.
                            textV.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // The line stays hidden after a rebind until a second menu is shown or the more
                // view is tapped.
                lineV.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.more)
        public void setMoreView(View view) {
            // Row 0 always stays visible; only the rows after it flip between shown and hidden.
            for (int i = 1; i < firstMenuV.getChildCount(); i++) {
                ViewGroup child = (ViewGroup) firstMenuV.getChildAt(i);
                child.setVisibility(child.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
            for (int i = 0; i < secondMenuV.getChildCount(); i++) {
                ViewGroup child = (ViewGroup) secondMenuV.getChildAt(i);
                child.setVisibility(child.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
            // The line flips only when a second menu exists, so a choice with no children never
            // shows it.
            if (secondMenuV.getChildCount() != 0) {
                lineV.setVisibility(lineV.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            FilterItem.ChoicesBean choice = (FilterItem.ChoicesBean) view.getTag();
            // Re-tapping the current choice does nothing, so the listener is not called twice for
            // the same pick and the second menu is not rebuilt.
            if (currentV != view) {
                setFirstMenuVisible(view);
                setSecondMenu(view, choice);
                setChange(view);
                if(mOnActionChange != null){
                    mOnActionChange.onChoiceChange(choice);
                }
                currentV = view;
            }
        }

        /**
         * Rebuilds secondMenuV from the choice's children, four per row, every row freshly
         * inflated. A picked child is restored from secondJson under the choice's key, and the
         * line is shown only when there are children.
         */
        private void setSecondMenu(View view, FilterItem.ChoicesBean filterItem) {
            // Clearing first means a tap on another choice replaces its children instead of
            // appending to them.
            secondMenuV.removeAllViews();
            List<FilterItem.ChoicesBean.ChildrenBeanX> children = filterItem.getChildren();
            boolean hasChildren = (children != null && children.size() > 0) ? true : false;
            if (hasChildren) {
                String picker = "";
                boolean isHasSecondKey = secondJson.has(filterItem.getKey());
                if (isHasSecondKey) {
                    picker = secondJson.optString(filterItem.getKey());
                }
                lineV.setVisibility(View.VISIBLE);
                for (int j = 0; j < children.size(); j += 4) {
                    childrenV = (ViewGroup) View.inflate(getContext(), R.layout.discuss_cat_form_pick_top_item, null);
                    secondMenuV.addView(childrenV);
                    for (int m = 0; m < 4; m++) {
                        TextView textV = (TextView) childrenV.getChildAt(m);
                        // With a saved pick for this key, each row added after the first is made
                        // visible as it is built, so a restored second menu opens expanded.
                        if (isHasSecondKey) {
                            setSecondMenuVisible(textV);
                        }
                        if (j + m < children.size()) {
                            FilterItem.ChoicesBean.ChildrenBeanX children1 = children.get(j + m);
                            children1.setKey(filterItem.getKey());
                            // Children carry the parent choice's key and position, so a listener
                            // given a child can tell which first-level choice it belongs to.
                            children1.setPosition(filterItem.getPosition());
                            textV.setText(children1.getName());
                            textV.setTag(children1);
                            textV.setBackgroundResource(picker.equals(children1.getValue()) ? R.drawable.btn_round_link_n : R.drawable.bg_round_grey);
                            textV.setTextColor(picker.equals(children1.getValue()) ? white : grey_dark);
                            textV.setOnClickListener(secondListener);
                        } else {
                            textV.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                lineV.setVisibility(View.GONE);
            }
            // A null view comes from the restore path in bindView, where currentV is left as it
            // was.
            if (view != null) {
                currentV = view;
            }
        }
    }

    private void setFirstMenuVisible(View view) {
        // view is a choice TextView: its parent is a row and its grandparent the menu container,
        // whose rows from index 1 on are shown while row 0 is left alone.
        ViewGroup firstMenuV = (ViewGroup) view.getParent().getParent();
        for (int i = 1; i < firstMenuV.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) firstMenuV.getChildAt(i);
            child.setVisibility(View.VISIBLE);
        }
    }

    private void setSecondMenuVisible(View view) {
        // Same walk as setFirstMenuVisible, applied to the container of a second-menu row.
        ViewGroup secondMenuV = (ViewGroup) view.getParent().getParent();
        for (int i = 1; i < secondMenuV.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) secondMenuV.getChildAt(i);
            child.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restyles a whole menu so that only the tapped view looks picked. The walk goes up two levels
     * to the menu container and then across every row.
     */
    private void setChange(View view) {
        ViewGroup parent = (ViewGroup) view.getParent().getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            ViewGroup linerlayout = (ViewGroup) parent.getChildAt(i);
            // Each row is read as four TextViews, the same count both menus are built with; every
            // other cell is reset to the unpicked style.
            for (int j = 0; j < 4; j++) {
                TextView textV = (TextView) linerlayout.getChildAt(j);
                textV.setBackgroundResource(textV.equals(view) ? R.drawable.btn_round_link_n : R.drawable.bg_round_grey);
                textV.setTextColor(textV.equals(view) ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.grey_dark));
            }
        }
    }

    class SortDataView extends DataView<FilterItem> {

        /**
         * The choice shown as the current sort; it is resolved in setData before binding and
         * replaced by a pick in orderClick.
         */
        FilterItem.ChoicesBean order;
        @BindView(R.id.order_box)
        LinearLayout orderBox;
        @BindView(net.duohuo.core.R.id.title)
        TextView titleV;
        @BindView(R.id.order_item)
        LinearLayout orderItemV;
        @BindView(R.id.order_text)
        TextView orderTextV;
        FilterItem.ChoicesBean choicesBean;

        public SortDataView(Context context) {
            super(context);
            View view = View.inflate(context, R.layout.flow_sort_item, null);
            setView(view);
        }

        @Override
        public void bindView(FilterItem data) {
            titleV.setText(data.getTitle());
            // order must already be set, which setData makes sure of before calling super.setData;
            // here the item's key is copied onto it and its name is shown.
            order.setKey(data.getKey());
            orderTextV.setText(order.getName());

        }
        @Override
        public void setData(FilterItem data) {
            // A key present in firstJson takes priority over the order kept from an earlier
            // setData call.
            boolean isHasFirstKey = firstJson.has(data.getKey());
            if (isHasFirstKey) {
                String picker = firstJson.optString(data.getKey());
                // A blank saved value (e.g. after resetData) falls back to the first choice.
                if (TextUtils.isEmpty(picker)) {
                    order = data.getChoices().get(0);
                } else {
                    List<FilterItem.ChoicesBean> choicesBeans = data.getChoices();
                    // Missing or empty choices return before super.setData, so the item is neither
                    // stored nor bound.
                    if (choicesBeans == null || choicesBeans.size() == 0) {
                        return;
                    }
                    // The loop does not stop early, so if several choices share the saved value
                    // the last one wins. With no match, an order found earlier is kept.
                    for (int i = 0; i < data.getChoices().size(); i++) {
                        if (picker.equals(choicesBeans.get(i).getValue())) {
                            order = choicesBeans.get(i);
                        }
                    }
                    if (order == null) {
                        order = choicesBeans.get(0);
                    }
                }
            }else{
                // Without a saved key, an order kept from a previous call survives; only the first
                // call picks choice 0.
                if(order == null){
                    order = data.getChoices().get(0);
                }
            }
            super.setData(data);
        }
        /**
         * Offers the bound item's choices in an action sheet; a pick replaces order, is saved to
         * firstJson and is reported as a sort change.
         */
        @OnClick(R.id.order_box)
        public void orderClick(View view) {
            List<FilterItem.ChoicesBean> choicesBeans = getData().getChoices();
            boolean hasChoices = (choicesBeans != null && choicesBeans.size() > 0) ? true : false;
            if (hasChoices) {
                ActionSheet actionSheet = new ActionSheet(context);
                actionSheet.setItems(choicesBeans);
                // The context is cast to Activity, so this view must have been created with an
                // Activity context.
                actionSheet.show((Activity) context);
                actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener() {
                    @Override
                    public void onAction(Object object) {
                        order = (FilterItem.ChoicesBean) object;
                        order.setKey(getData().getKey());
                        try {
                            // The key is set from the bound item. Storing the pick lets later setData
                            // calls resolve order to it.
                            firstJson.put(order.getKey(), order.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The listener is told only after firstJson already holds the new value,
                        // so a handler reading firstJson sees the pick.
                        notifyChange();
                        if(mOnActionChange != null){
                            mOnActionChange.onSortChange(order);
                        }
                    }
                });
            }
        }
    }

    /**
     * A single listener; passing null turns off all three callbacks, since each call site checks
     * for null.
     */
    public void setOnAction(OnActionChange mOnActionChange) {
        this.mOnActionChange = mOnActionChange;
    }

    /**
     * onChoiceChange fires for a new first-level choice, onChildrenChange for a tapped child in a
     * second menu, and onSortChange for a pick from a sort field's sheet.
     */
    public interface OnActionChange{
        void onChoiceChange(FilterItem.ChoicesBean choicesBean);
        void onSortChange(FilterItem.ChoicesBean choicesBean);
        void onChildrenChange(FilterItem.ChoicesBean.ChildrenBeanX choicesBean);
    }

}
