/*
 * Shows a panel at the bottom of the screen for one member of a group chat. It can open that
 * member's home page and, for managers, mute or unmute the member in the group. The constructor
 * builds and shows the window, then fetches the group's muted-user list so the mute and unmute
 * buttons match the member's current state. Each mute action first asks for confirmation through
 * the injected IDialog, then posts the group id and the member's numeric id. A successful post
 * swaps the two buttons and closes the panel. The numeric id always comes from userName with the
 * app_code prefix stripped.
 */
package net.duohuo.magappx.chat.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.adapter.ChatMessageAdapter;
import net.duohuo.magappx.chat.bean.GroupBlackBean;

public class BottomGroupPanelDialog extends Dialog {

    @BindView(R.id.panel_homepage)
    TextView panelHomepage;
    @BindView(R.id.panel_removeBlack)
    TextView panelRemoveBlack;
    @BindView(R.id.panel_addBlack)
    TextView panelAddBlack;
    @BindView(R.id.panel_cancel)
    TextView panelCancel;
    @BindView(R.id.pop_layout)
    LinearLayout popLayout;
    /**
     * Container for the mute and unmute controls. init shows it only when isManager is true.
     */
    @BindView(R.id.group_add_black)
    RelativeLayout groupAddBlack;
    private Activity context;
    private String userName;//群成员的环信帐号（要查看的群成员）
    /**
     * Overwritten for each entry while getAllBlackLists scans the list. After a match it holds
     * that entry's id; with no match it holds the last entry scanned.
     */
    private int blackId;
    private String blackName;
    private String groupId;
    private ChatMessageAdapter adapter;
    private boolean isManager;

    /**
     * The call order matters: init binds the views that the server callback in getAllBlackLists
     * later toggles. Because init calls show(), the dialog is already visible when the constructor
     * returns.
     */
    public BottomGroupPanelDialog(Activity context,String userName,String groupId,ChatMessageAdapter adapter,boolean isManager) {
        super(context);
        this.context = context;
        this.userName = userName;
        this.adapter = adapter;
        this.isManager = isManager;
        this.groupId = groupId;
        init();
        getAllBlackLists();
    }

    private void init() {
        Window window = getWindow();
        // Android requires requestFeature before setContentView. Calling it afterwards throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bottom_panel);
        // Binding against the decor view after setContentView fills the @BindView fields and wires
        // the @OnClick handler below.
        ButterKnife.bind(this, window.getDecorView());
        // Clearing the decor padding, together with MATCH_PARENT width, lets the panel span the
        // screen edge to edge.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口弹出动画
        lp.windowAnimations =R.style.AnimBottom;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        // Visibility is decided once, at construction. The mute controls never change visibility
        // after that.
        if(isManager){
            groupAddBlack.setVisibility(View.VISIBLE);
        }else{
            groupAddBlack.setVisibility(View.GONE);
        }

        window.setAttributes(lp);

        show();

    }

    @OnClick({R.id.panel_homepage, R.id.panel_addBlack, R.id.panel_removeBlack, R.id.panel_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.panel_homepage:
                IUtil.touchAlpha(view);
                // userName is the app_code string followed by the numeric user id. For example,
                // with app_code "ab" and userName "ab1024", substring(2) yields "1024".
                UrlSchemeProxy.userHome(context).
                        userId(userName.substring(Ioc.getApplicationContext().getString(R.string.app_code).length())).go();
                dismiss();
                break;
            case R.id.panel_addBlack:
                IUtil.touchAlpha(view);
                // The panel stays open here; addBlackList dismisses it only after the server
                // reports success.
                addBlackList();
                break;
            case R.id.panel_removeBlack:
                IUtil.touchAlpha(view);
                removeBlack();
                break;
            case R.id.panel_cancel:
                IUtil.touchAlpha(view);
                dismiss();
                break;
        }
    }

    /**
     * Sends a GET with the group id and parses result.getList() into GroupBlackBean entries with
     * fastjson. On an empty list neither button is touched, so the layout's default visibility
     * stands.
     */
    private void getAllBlackLists(){
        Net net=Net.url("https://m.app.example/mag/easemob/ChatGroups/listChatGroupBlocksUser");
        net.param("groupid",groupId);

        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                List<GroupBlackBean> lists= JSON.parseArray(result.getList().toString(),GroupBlackBean.class);
                if(lists.size()!=0){
                    // Each non-matching entry shows "mute" and hides "unmute". The first match
                    // does the reverse and breaks, so the final state says whether the member is
                    // in the list. For example, with ids [5, 9] and member 9, the first pass shows
                    // "mute" and the second switches to "unmute" and stops.
                    for(int i=0;i<lists.size();i++){
                        blackId=lists.get(i).getUser_id();
                        blackName=lists.get(i).getName();

                        // The Integer from valueOf is unboxed against the int blackId, so values
                        // are compared, not references. The stripped suffix must parse as an int,
                        // or Integer.valueOf throws NumberFormatException.
                        if(blackId==Integer.valueOf(userName.substring(Ioc.getApplicationContext().getString(R.string.app_code).length()))){
                            panelAddBlack.setVisibility(View.GONE);
                            panelRemoveBlack.setVisibility(View.VISIBLE);
                            break;
                        }else{
                            panelRemoveBlack.setVisibility(View.GONE);
                            panelAddBlack.setVisibility(View.VISIBLE);
                        }

                    }
                }

            }
        });
    }


    private void addBlackList(){
        Ioc.get(IDialog.class).showDialog(context, "提示", "确定要禁言此用户吗？", new DialogCallBack() {
            @Override
            public void onClick(int what) {
                // -1 is AlertDialog.BUTTON_POSITIVE. Any other button leaves the panel open with
                // nothing sent.
                if(what==-1){
                    Net net=Net.url("https://m.app.example/mag/easemob/ChatGroups/addBlocksUser");
                    net.param("groupid",groupId);
                    net.param("user_id",userName.substring(Ioc.getApplicationContext().getString(R.string.app_code).length()));

                    net.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            // Only on success are the buttons swapped and the panel closed. On
                            // failure it stays open so the user can retry.
                            if(result.success()){
                                showToast("禁言成功");
                                panelAddBlack.setVisibility(View.GONE);
                                panelRemoveBlack.setVisibility(View.VISIBLE);
                                dismiss();
                            }else{
                                showToast("禁言失败");
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Mirror of addBlackList: same confirmation and parameters, but posts to the unmute endpoint
     * and swaps the buttons the other way on success.
     */
    private void removeBlack(){
        Ioc.get(IDialog.class).showDialog(context, "提示", "确定要取消此用户禁言吗？", new DialogCallBack() {
            @Override
            public void onClick(int what) {
                if(what==-1){
                    Net net=Net.url("https://m.app.example/mag/easemob/ChatGroups/deleteBlocksUser");
                    net.param("groupid",groupId);
                    net.param("user_id",userName.substring(Ioc.getApplicationContext().getString(R.string.app_code).length()));

                    net.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if(result.success()){
                                showToast("取消禁言成功");
                                panelRemoveBlack.setVisibility(View.GONE);
                                panelAddBlack.setVisibility(View.VISIBLE);
                                dismiss();
                            }else{
                                showToast("取消禁言失败");
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Short toast shown on the owning activity.
     */
    private void showToast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }


}
