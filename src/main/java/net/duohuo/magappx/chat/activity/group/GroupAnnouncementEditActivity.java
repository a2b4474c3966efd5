/*
 * Edits and publishes a group announcement. The editor is pre-filled from the "group_announcement"
 * extra, and the "完成" (done) action asks for confirmation before posting the edited text. On
 * success it shows a toast and fires "announcementSend". Every screen listening for that event
 * closes, this one included, because it registers its own listener in onCreate.
 */
package net.duohuo.magappx.chat.activity.group;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.TextFaceUtil;

@SchemeName("announcementEdit")
public class GroupAnnouncementEditActivity extends MagBaseActivity {
    @BindView(R.id.group_edit_announcement)
    EditText groupEditAnnouncement;
 /**
  * Target group, sent as "groupid" when publishing.
  */
 @Extra(name = "group_id")
    String groupId;
    /**
     * Text passed in by the announcement screen; it is run through TextFaceUtil.parseFaceLink
     * before it goes into the editor.
     */
    @Extra(name = "group_announcement")
    String announcementContent;


    private EventBus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_announcement_edit);
        initView();
        bus = Ioc.get(EventBus.class);
        bus.clearEvents("announcementSend");
        // Registered under this class's name; onDestroy must unregister with the same name and
        // key.
        bus.registerListener("announcementSend", getClass().getName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // This screen closes through its own fired event, not through a direct finish() in
                // the success branch.
                finish();
                return true;
            }
        });
    }

    private void initView() {
        getNavigator().setTitle("群公告");
        groupEditAnnouncement.setText(TextFaceUtil.parseFaceLink(announcementContent));
       getNavigator().setActionText("完成", new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The dialog asks whether to show the update to all group members. The request is
               // sent only when the positive button ("确定", confirm) is chosen; cancel does
               // nothing.
               Ioc.get(IDialog.class).showDialog(GroupAnnouncementEditActivity.this, "提示", "确认以后将展示给所有群成员，确定更新？", "取消", "确定", new DialogCallBack() {
                   @Override
                   public void onClick(int what) {
                       if (what == Dialog.BUTTON_POSITIVE){

                           Net net = Net.url("http://m.app.example/mag/easemob/ChatGroups/publicAnnouncement");
                           net.param("groupid", groupId);
                           // The content is read from the EditText when the user confirms, so any
                           // edits made up to that moment are included.
                           net.param("content", groupEditAnnouncement.getText().toString());
                           net.post(new Task<Result>() {
                               @Override
                               public void onResult(Result result) {
                                   if (result.success()){
                                       Toast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
                                       // Fired only on success. On failure the screen stays open
                                       // with a retry toast and keeps the edited text.
                                       Ioc.get(EventBus.class).fireEvent("announcementSend");
                                   }else{
                                       Toast.makeText(getApplicationContext(), "发布失败，请重试", Toast.LENGTH_SHORT).show();
                                   }
                               }
                           });
                       }
                   }
               });
           }
       });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregisterListener("announcementSend", getClass().getName());
    }
}
