/*
 * Renders one circle the user has joined: its icon, its name, a ViewFlipper that cycles the newest
 * content titles, and an unread badge. Tapping the row stores the circle's current total count in
 * the local DhDB table CircleUpdateCount, clears the badge and opens the circle's link. A long
 * press opens an action sheet whose two entries either pin the circle or leave it. Each of those
 * posts a request and, on success, reloads the whole list through the owning DataPageAdapter.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.circle.model.CircleUpdateCount;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;

/**
 * 用户已加入的圈子列表项（滚动显示最新内容）
 */
public class CircleUserDataView extends DataView<CircleItem> {

    @BindView(R.id.item_view)
    View itemV;

    @BindView(R.id.icon)
    FrescoImageView iconV;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.flipper)
    ViewFlipper fiipperV;

    @BindView(R.id.updatecount)
    TextView updatecountV;

    public CircleUserDataView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.circle_item_user, null);
        setView(view);
    }

    @Override
    public void bindView(CircleItem data) {
        iconV.asCircle(IUtil.dip2px(context, 5));
        iconV.loadView(data.getIconSmall(), R.color.image_def);
        nameV.setText(data.getName());

        fiipperV.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_in));
        fiipperV.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_out));
        List<CircleItem.NewContent> newContents = data.getList();
        // With at least one new item the flipper cycles through titles. Otherwise only the current
        // child shows the circle's short description, and cycling stops.
        if(newContents != null && newContents.size() > 0){
            // Fills one existing TextView child per content item; children beyond the list keep
            // their earlier text. For example, three children and two items leave the third child
            // unchanged.
            for(int i=0; i < fiipperV.getChildCount();i++){
                TextView textV = (TextView) fiipperV.getChildAt(i);
                if(i < newContents.size()) {
                    CircleItem.NewContent item = newContents.get(i);
                    // Titles pass through TextFaceUtil.parseFaceLink before display, as the
                    // fallback description does below.
                    textV.setText(TextFaceUtil.parseFaceLink(item.getTitle()));
                }
            }
            fiipperV.startFlipping();
        }else{
            // Only the visible child is updated here, so the other children keep whatever text
            // they held before.
            TextView textV = (TextView) fiipperV.getCurrentView();
            textV.setText(TextFaceUtil.parseFaceLink(data.getSimpledes()));
            fiipperV.stopFlipping();
        }

        // The badge is hidden at zero or below and capped in its text: a count of 7 shows "7",
        // while 150 shows "99+".
        updatecountV.setVisibility(data.getUpdateCount() > 0 ? View.VISIBLE : View.GONE);
        // Concatenating with an empty string turns the conditional's String-or-number result into
        // text.
        updatecountV.setText((data.getUpdateCount() > 99 ? "99+" : data.getUpdateCount()) +"");
    }

    @OnClick(R.id.item_view)
    public void onClick(){
        // Taps count only when the root view has no horizontal scroll offset, so a row that is
        // scrolled sideways does not open.
        if(getRootView().getScrollX() == 0) {
            String link = getData().getLink();
            if (!TextUtils.isEmpty(link)) {
                DhDB db = Ioc.get(DhDB.class);
                // Looks up the stored record for this circle by catid. On a first visit none
                // exists, so a new record is made with the id as a string.
                CircleUpdateCount countItem = db.queryFrist(CircleUpdateCount.class, "catid=?", getData().getId());
                if (countItem == null) {
                    countItem = new CircleUpdateCount();
                    countItem.catid = getData().getId() + "";
                }
                // The circle's current total count is written into the record and persisted, and
                // only then is the in-memory badge count cleared.
                countItem.count = getData().getTotalcount();
                db.save(countItem);

                // The count is zeroed before notifyChange so that the redraw hides the badge.
                getData().setUpdateCount(0);
                UrlScheme.toUrl(context, getData().getLink());
                notifyChange();
            }
        }
    }

    @OnLongClick(R.id.item_view)
    public boolean onLongClick(){
        // Entry order matters: position 0 maps to onTop and position 1 to onQuit in the switch
        // below.
        ActionSheet actioSheet=new ActionSheet(context);
        actioSheet.setItems("置顶", "退出圈子");
        actioSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer position) {
                // Any other position leaves the switch without taking an action.
                switch (position) {
                    case 0:
                        onTop();
                        return;
                    case 1:
                        onQuit();
                        return;

                }

            }
        });
        actioSheet.show((Activity)context);
        // Consumed, so lifting the finger does not also tap the row (open the circle).
        return true;
    }


    public void onTop(){
        // Pins this circle for the user, with a progress indicator shown while the request runs.
        Net request = Net.url("http://m.circle-portal.example/mag/circle/v1/circle/toTopMyCircle");
        request.param("circle_id", getData().getId());
        request.showProgress(true);
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result data) {
                // On success the whole list is reloaded through the adapter rather than this row
                // being moved in place.
                if (data.success()) {
                    ((DataPageAdapter) getAdapter()).refresh();
                }
            }
        });
    }

    public void onQuit() {
        // Leaving asks for confirmation, and only the positive button sends the unfollow request.
        Ioc.get(IDialog.class).showDialog(context, "提示", "确定退出圈子？", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if (which == Dialog.BUTTON_POSITIVE) {
                    final Net request = Net.url("http://m.circle-portal.example/mag/circle/v1/show/circleCancleAttention");
                    request.param("circle_id", getData().getId());
                    request.post(new Task<Result>() {
                        @Override
                        public void onResult(Result data) {
                            if (data.success()) {
                                ((DataPageAdapter) getAdapter()).refresh();
                            }
                            // The server's message is shown as a toast whether or not the request
                            // succeeded.
                            Ioc.get(IDialog.class).showToastShort(context, data.msg());
                        }
                    });
                }

            }

        });

    }


}
