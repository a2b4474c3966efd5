/*
 * Shows a group's current announcement: it fetches the announcement once, fills in the poster's
 * name, avatar, time and text, and shows an empty placeholder when the text is blank. If the
 * server marks the viewer as a manager, a navigator action opens the edit screen with the current
 * text. The screen listens for the "announcementSend" event that the edit screen fires after a
 * successful publish, and closes itself when it arrives. The listener is registered in onCreate
 * and removed in onDestroy under the same class-name key.
 */
package net.duohuo.magappx.chat.activity.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("groupAnnouncement")
public class GroupAnnouncementActivity extends MagBaseActivity {
    @BindView(R.id.group_announcement_avatar)
    SimpleDraweeView groupAnnouncementAvatar;
    @BindView(R.id.group_announcement_name)
    TextView groupAnnouncementName;
    @BindView(R.id.group_announcement_time)
    TextView groupAnnouncementTime;
    @BindView(R.id.group_announcement_content)
    TextView groupAnnouncementContent;
    @BindView(R.id.list_empty_image)
    ImageView imageView;
    @BindView(R.id.list_empty_text)
    TextView listEmptyText;
    @BindView(R.id.listview_empty)
    RelativeLayout listviewEmpty;
    /**
     * Group whose announcement is requested; it is sent as the "groupid" parameter and passed on
     * to the edit screen.
     */
    @Extra(name = "group_id")
    String group_id;


    /**
     * Shared event bus from Ioc; kept in a field so onDestroy can unregister the listener added in
     * onCreate.
     */
    private EventBus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_announcement);
        initView();
        initData();


        // The listener is keyed by this class's name, and onDestroy unregisters with the same key,
        // so both calls must keep using getClass().getName().
        bus = Ioc.get(EventBus.class);
        bus.clearEvents("announcementSend");
        bus.registerListener("announcementSend", getClass().getName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // A publish from the edit screen ends with this event, so this screen closes
                // rather than keep showing the old text.
                finish();
                return false;
            }
        });
    }

    private void initData() {

        Net net = Net.url("http://m.app.example/mag/easemob/ChatGroups/getChatGroupAnnouncement");
        net.param("groupid", group_id);
        net.cache();
        // Every view update happens in this callback, so the views keep their layout defaults
        // until the response arrives, and stay that way if it fails.
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result o) {
                if (o.success()) {
                    JSONObject jsonObject = o.getData();
                    String name = jsonObject.getString("public_user_name");
                    // public_user_id and is_all_silence are read into locals here, but nothing
                    // further down in this method uses them.
                    int public_user_id = jsonObject.getInteger("public_user_id");
                    String avatar = jsonObject.getString("public_user_head");
                    boolean isCanEdit = jsonObject.getBoolean("is_manager");
                    int isBlack = jsonObject.getInteger("is_all_silence");
                    String announcement = jsonObject.getString("announcement");
                    String time = jsonObject.getString("public_time_str");
                    groupAnnouncementName.setText(name);
                    groupAnnouncementAvatar.setImageURI(avatar);
                    groupAnnouncementTime.setText(time);
                    groupAnnouncementContent.setText(announcement);
                    // The check reads the TextView rather than the raw string, so a null
                    // announcement counts as empty too, because TextView stores null as an empty
                    // text.
                    if (TextUtils.isEmpty(groupAnnouncementContent.getText())) {
                        listviewEmpty.setVisibility(View.VISIBLE);
                        // Placeholder text reads "no group announcement yet"; it is shown together
                        // with the announcement illustration.
                        listEmptyText.setText("暂无群公告");
                        imageView.setImageResource(R.drawable.defaultpage_groupchat_announcement);
                    } else {
                        listviewEmpty.setVisibility(View.GONE);
                    }
                    // The "管理" (manage) action is added only when is_manager is true; for other
                    // users the navigator gets no action from here.
                    if (isCanEdit) {
                        getNavigator().setActionText("管理", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The announcement string loaded above is handed over as the
                                // starting text, so the editor opens with what is shown here.
                                UrlSchemeProxy.announcementEdit(GroupAnnouncementActivity.this).group_id(group_id).group_announcement(announcement).go();
                            }
                        });
                    }
                }

            }
        });
    }

    private void initView() {
        // Title "群公告" means "group announcement"; the edit screen uses the same title.
        getNavigator().setTitle("群公告");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener by the same event name and key used in onCreate, so a later event
        // does not call finish() on a destroyed activity.
        bus.unregisterListener("announcementSend", getClass().getName());
    }


}
