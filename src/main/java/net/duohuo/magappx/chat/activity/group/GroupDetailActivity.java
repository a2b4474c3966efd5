/*
 * Group chat detail screen: it shows the announcement and member count fetched from the server,
 * and a notification toggle stored per group through SharedPreferencesUtil. Tapping the member row
 * opens the member list, passing the isManager flag from the launching intent. Tapping the
 * announcement row opens the announcement screen. When an "announcementSend" event arrives, this
 * screen returns RESULT_OK with its launching intent and finishes, so whichever screen launched it
 * can react to the new announcement.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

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
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

@SchemeName("groupDetail")
public class GroupDetailActivity extends MagBaseActivity {
    @BindView(R.id.group_announcement)
    TextView groupAnnouncement;
    @BindView(R.id.group_announcement_layout)
    LinearLayout groupAnnouncementLayout;
    @BindView(R.id.group_member_layout)
    RelativeLayout groupMemberLayout;
    @BindView(R.id.group_members)
    TextView groupMembers;
    @BindView(R.id.group_notify_tb)
    ToggleButton groupNotifyTb;

    @Extra(name = "group_id")
    String group_id;
    /**
     * Read from the "isManager" intent extra in onCreate (false when absent) and only forwarded to
     * the member list.
     */
    Boolean isManager;
    private EventBus bus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        initView();
        initData();
        // Read after initView and initData, but still inside onCreate, so it is set before either
        // row can be tapped.
        isManager = getIntent().getBooleanExtra("isManager", false);
        bus = Ioc.get(EventBus.class);
        bus.clearEvents("announcementSend");
        bus.registerListener("announcementSend", getClass().getName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {

                // The original launching intent is returned as the result data together with
                // RESULT_OK.
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
                return false;
            }
        });
    }

    private void initData() {
        Net net = Net.url("http://m.app.example/mag/easemob/ChatGroups/getChatGroupInfo");
        net.param("groupid", group_id);
        net.cache();
        // Progress display is turned off for this request, so the screen shows right away and the
        // fields fill in when the response comes.
        net.showProgress(false);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result o) {
                if (o.success()) {
                    JSONObject jsonObject = o.getData();
                    // A null or empty announcement shows "暂无公告" (no announcement) instead of a
                    // blank row.
                    if (TextUtils.isEmpty(jsonObject.getString("announcement"))){
                        groupAnnouncement.setText("暂无公告");
                    }else{
                        groupAnnouncement.setText(jsonObject.getString("announcement"));
                    }
                    groupMembers.setText(jsonObject.getString("members_number"));
                }

            }
        });
    }

    @OnClick(R.id.group_member_layout)
    void onclick(){
        UrlSchemeProxy.groupMember(this).group_id(group_id).isManager(isManager).go();
    }

    @OnClick(R.id.group_announcement_layout)
    void click(){
        UrlSchemeProxy.groupAnnouncement(this).group_id(group_id).go();
    }

    private void initView() {
        getNavigator().setTitle("群聊详情");
        // The toggle is set from the stored value before the listener is attached, so this initial
        // setChecked does not write the preference back.
        groupNotifyTb.setChecked(Ioc.get(SharedPreferencesUtil.class).groupNotify(group_id));
        groupNotifyTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               // Each change is saved at once under this group's id; no separate save step exists.
               Ioc.get(SharedPreferencesUtil.class).setGroupNotify(group_id,isChecked);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregisterListener("announcementSend", getClass().getName());
    }
}
