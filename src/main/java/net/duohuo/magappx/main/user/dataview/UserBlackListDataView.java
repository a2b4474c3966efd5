/*
 * Shows one row of the blocked-users list with avatar, name and a gender icon, and lets a tap on
 * the row unblock that user after a confirmation dialog. The unblock request runs asynchronously
 * and, on success, edits the value list of the adapter that owns this row.
 */
package net.duohuo.magappx.main.user.dataview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.BlackAlls;

public class UserBlackListDataView extends DataView<BlackAlls>{
    @BindView(R.id.avatar)
    SimpleDraweeView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    SimpleDraweeView sex;
    @BindView(R.id.black_item)
    ViewGroup blackItem;

    public UserBlackListDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.data_view_black_list,null));
    }

    @Override
    public void bindView(BlackAlls data) {
        avatar.setImageURI(data.getHead());
        name.setText(data.getName());

        // Values 1 and 2 pick the male and female icons; any other, e.g. 0, hides the icon with
        // GONE so no icon from an earlier bind remains and it takes no space.
        if(data.getSex() == 1){
            sex.setVisibility(View.VISIBLE);
            sex.setImageDrawable( context.getResources().getDrawable(R.drawable.icon_male_new));
        }else if (data.getSex() == 2){
            sex.setVisibility(View.VISIBLE);
            sex.setImageDrawable( context.getResources().getDrawable(R.drawable.icon_female_new));
        }else {
            sex.setVisibility(View.GONE);
        }
    }

    /**
     * Only the positive dialog button sends the request. On success the unblocked user's row is
     * removed, and the list is refreshed. On failure a retry toast
     * is shown and the row stays.
     */
    @OnClick(R.id.black_item)
    public void onDelete(){
        Ioc.get(IDialog.class).showDialog(context, "提示", "是否把该用户移除黑名单？", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                // Any other button closes the dialog without a request.
                if (which == Dialog.BUTTON_POSITIVE) {
                    // Read when the button is pressed and kept final so the callback removes this
                    // exact object even if the row is rebound meanwhile.
                    final BlackAlls blackAlls = getData();
                    Net request = Net.url("http://m.magsite.example/mag/user/v1/User/blackDelete");
                    request.param("black_id", blackAlls.getUserId());
                    request.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()) {
                                Toast.makeText(context, "移除成功", Toast.LENGTH_SHORT).show();
                                // The row is removed from the adapter's value list by object, and
                                // the change shows only after notifyDataSetChanged.
                                getAdapter().getValues().remove(blackAlls);
                                getAdapter().notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "移除失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }
}
