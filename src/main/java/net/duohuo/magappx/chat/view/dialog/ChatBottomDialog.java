/*
 * Shows a panel at the bottom of a one-to-one chat. It can open the peer's home page, add or
 * remove the peer on the current user's blacklist, or wipe the local message history. The
 * constructor shows the window, then fetches the whole blacklist so either "add" or "remove" is
 * visible. Clearing messages empties the Hyphenate conversation and the mList the chat adapter
 * displays, then refreshes the adapter. Blacklist changes are confirmed through IDialog before
 * anything is posted.
 */
package net.duohuo.magappx.chat.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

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
import net.duohuo.magappx.chat.bean.BlackAlls;
import net.duohuo.magappx.chat.bean.ChatMessageBean;

public class ChatBottomDialog extends Dialog {

    @BindView(R.id.panel_homepage)
    TextView panelHomepage;
    @BindView(R.id.panel_removeBlack)
    TextView panelRemoveBlack;
    @BindView(R.id.panel_addBlack)
    TextView panelAddBlack;
    @BindView(R.id.panel_clearMsg)
    TextView panelClearMsg;
    @BindView(R.id.panel_cancel)
    TextView panelCancel;
    @BindView(R.id.pop_layout)
    LinearLayout popLayout;
    private Activity context;
    private String userName;
    private String userId;
    /**
     * Left by getAllBlackLists. When it found a match, this is the peer's id, and removeBlack
     * sends it as black_id.
     */
    private int blackId;
    private String blackName;
    private ChatMessageAdapter adapter;
    /**
     * The same list instance the chat adapter renders. Clearing it and calling
     * notifyDataSetChanged empties the visible chat.
     */
    private List<ChatMessageBean> mList;

    /**
     * init must run first because it binds the views that the getAllBlackLists callback changes.
     * The dialog is already shown when the constructor returns.
     */
    public ChatBottomDialog(Activity context,String userName,ChatMessageAdapter adapter,List<ChatMessageBean> mList) {
        super(context);
        this.context = context;
        this.userName = userName;
        this.adapter = adapter;
        this.mList = mList;
        init();
        getAllBlackLists();
    }

    private void init() {
        Window window = getWindow();
        // Android requires requestFeature before setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chat_bottom_dialog);
        ButterKnife.bind(this, window.getDecorView());
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口弹出动画
        lp.windowAnimations =R.style.AnimBottom;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        show();
    }

    @OnClick({R.id.panel_homepage, R.id.panel_addBlack, R.id.panel_removeBlack, R.id.panel_cancel, R.id.panel_clearMsg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.panel_homepage:
                IUtil.touchAlpha(view);
                UrlSchemeProxy.userHome(context).
                        userId(userName.substring(Ioc.getApplicationContext().getString(R.string.app_code).length())).go();
                dismiss();
                break;
            case R.id.panel_addBlack:
                IUtil.touchAlpha(view);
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
            case R.id.panel_clearMsg:
                IUtil.touchAlpha(view);
                clearMsg();
                break;
        }
    }
    /**
     * Both answers dismiss the panel. Only the positive button deletes anything.
     */
    private void clearMsg() {
        Ioc.get(IDialog.class).showDialog(context, "提示", "是否清空消息？", new DialogCallBack() {
            @Override
            public void onClick(int what) {
                if (what == AlertDialog.BUTTON_POSITIVE){
                    // The conversation is looked up by the full userName, prefix included, which
                    // is the Hyphenate account. Only the stripped numeric part goes to the server.
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userName);
                    conversation.clearAllMessages();
                    // The local store is cleared first, then the in-memory list, then the adapter
                    // is told to redraw. Without the last two steps the screen would keep showing
                    // messages that are already gone from storage.
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    showToast("消息记录已被清空");
                    dismiss();
                }else{
                    dismiss();
                }
            }
        });
    }

    /**
     * Sends a GET with no parameters and reads the current user's blacklist. Parsing happens only
     * when result.success() is true; an empty list leaves both buttons as the layout sets them.
     */
    private void getAllBlackLists(){
        Net net=Net.url("https://m.app.example/mag/user/v1/User/blacks");

        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    List<BlackAlls> lists= JSON.parseArray(result.getList().toString(),BlackAlls.class);
                    if(lists.size()!=0){
                        // Each non-matching entry shows "add". The first match shows "remove" and
                        // breaks, which leaves blackId and blackName set to the matching entry.
                        for(int i=0;i<lists.size();i++){
                            blackId=lists.get(i).getUserId();
                            blackName=lists.get(i).getName();

                            // Strips the app_code prefix the same way as the click handlers. The
                            // Integer result is unboxed, so the comparison is by value.
                            if(blackId==Integer.valueOf(userName.substring(context.getString(R.string.app_code).length()))){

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

            }
        });
    }


    private void addBlackList(){
        Ioc.get(IDialog.class).showDialog(context, "提示", "是否加入黑名单", new DialogCallBack() {
            @Override
            public void onClick(int what) {
                // -1 equals AlertDialog.BUTTON_POSITIVE, which clearMsg compares against by name.
                if(what==-1){
                    Net net=Net.url("https://m.app.example/mag/user/v1/User/blackAdd");
                    net.param("black_id",userName.substring(Ioc.getApplicationContext().getString(R.string.app_code).length()));

                    net.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            // The buttons are not swapped here because the panel closes right
                            // away. A newly built panel picks up the new state from the server.
                            if(result.success()){
                                showToast("加入黑名单成功");

                                dismiss();
                            }else{
                                showToast("加入黑名单失败");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends blackId rather than re-parsing userName. getAllBlackLists makes "remove" visible only
     * after a match has set blackId to the peer's id.
     */
    private void removeBlack(){
        Ioc.get(IDialog.class).showDialog(context, "提示", "是否移出黑名单", new DialogCallBack() {
            @Override
            public void onClick(int what) {
                if(what==-1){
                    Net net=Net.url("https://m.app.example/mag/user/v1/User/blackDelete");
                    net.param("black_id",blackId);
                    net.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            // After success, the buttons swap back to "add" before the panel
                            // closes. On failure the panel stays open.
                            if(result.success()){
                                showToast("移出黑名单成功");
                                panelRemoveBlack.setVisibility(View.GONE);
                                panelAddBlack.setVisibility(View.VISIBLE);
                                dismiss();
                            }else{
                                showToast("移出黑名单失败");
                            }
                        }
                    });
                }
            }
        });

    }

    private void showToast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }


}
