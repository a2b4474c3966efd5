/*
 * Runs a one-to-one or group chat screen on top of EMClient: it reads the conversation id, name
 * and group flag from the launching intent, loads stored messages into mList, shows them through
 * ChatMessageAdapter, and appends every sent or received message to that same list before
 * refreshing. Text, voice, photo, location, red packet and ticket messages are built through
 * EMMessageUtil and SendMsgByType. The non-text kinds start another screen with
 * startActivityForResult and are completed in onActivityResult. Incoming messages arrive on a
 * ReceiveMsgListener that is registered in onCreate, removed in onDestroy and filtered to this
 * conversation. The bottom bar switches between keyboard, voice recorder, emoji panel and a
 * plus-menu grid, while a layout listener keeps the newest message in view when any of them opens.
 * For groups, a server call supplies the announcement, the manager flag and whether the red packet
 * and ticket entries stay in the menu.
 */
package net.duohuo.magappx.chat.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.activity.group.GroupDetailActivity;
import net.duohuo.magappx.chat.adapter.ChatMessageAdapter;
import net.duohuo.magappx.chat.bean.ChatLocationBean;
import net.duohuo.magappx.chat.bean.ChatMessageBean;
import net.duohuo.magappx.chat.bean.ChatRedPacketBean;
import net.duohuo.magappx.chat.bean.ChatTicketBean;
import net.duohuo.magappx.chat.bean.ChatVoiceBean;
import net.duohuo.magappx.chat.bean.ConversationInfo;
import net.duohuo.magappx.chat.bean.PicBodyBean;
import net.duohuo.magappx.chat.bean.RedNoticeBean;
import net.duohuo.magappx.chat.util.EMMessageUtil;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.chat.util.ReceiveMsgListener;
import net.duohuo.magappx.chat.util.SendMsgByType;
import net.duohuo.magappx.chat.util.SubGroupId;
import net.duohuo.magappx.chat.util.audio.AudioRecorderButton;
import net.duohuo.magappx.chat.util.audio.MediaPlayerManager;
import net.duohuo.magappx.chat.view.dialog.BottomGroupPanelDialog;
import net.duohuo.magappx.chat.view.dialog.ChatBottomDialog;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.CardPackageActivity;
import net.duohuo.magappx.main.user.tool.RedPackOpenActivity;
import net.duohuo.magappx.main.user.tool.RedPackSendActivity;
import net.duohuo.magappx.main.user.tool.TicketOpenActivity;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

import org.json.JSONException;

/**
 * Launch extras are id, name and group, where group may be a string or a boolean; initView closes
 * the screen when id or name is empty.
 */
@SchemeName("chat")
public class ChatActivity extends MagBaseActivity {
    @BindView(R.id.chat_main_recyclerView)
    RecyclerView chatMainRecyclerView;
    @BindView(R.id.chat_message_tv)
    TextView chatMessageTv;
    @BindView(R.id.chat_message)
    LinearLayout chatMessage;
    @BindView(R.id.chat_bottom_voice)
    ImageView chatBottomVoice;
    @BindView(R.id.chat_input_frame)
    EditText chatInputFrame;
    @BindView(R.id.chat_face)
    ImageView chatFace;
    @BindView(R.id.chat_more)
    ImageView chatMore;
    @BindView(R.id.chat_bottom_send)
    TextView chatBottomSend;
    @BindView(R.id.chat_btn_recorder)
    AudioRecorderButton chatBtnRecorder;
    @BindView(R.id.menu_gv)
    GridView menuGv;
    @BindView(R.id.gv_ll)
    View gvLl;
    @BindView(R.id.chat_bottom_type)
    ImageView chatBottomType;
    @BindView(R.id.facelayout)
    FaceLayout facelayout;
    @BindView(R.id.chat_ll_bottom)
    LinearLayout chatLlBottom;
    @BindView(R.id.activity_chat)
    LinearLayout activityChat;
    @BindView(R.id.chat_main_refresh)
    SwipeRefreshLayout chatMainRefresh;
    @BindView(R.id.group_announcement_content)
    TextView groupAnnouncementContent;
    @BindView(R.id.group_announcement_close)
    ImageView groupAnnouncementClose;
    @BindView(R.id.group_announcement_layout)
    LinearLayout groupAnnouncementLayout;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * Conversation id used for loading, sending and filtering. In one-to-one chats the code strips
     * an app_code prefix from it before opening the peer's home or cancelling a notification.
     */
    private String id;
    private String name;
    /**
     * Set once in initView from the group extra; it selects group or one-to-one sending, message
     * filtering, the navigator action and whether the announcement is requested.
     */
    private boolean isGroup;
    private boolean isLoading;
    /**
     * Path of the file handed to the camera app. onActivityResult reads it for REQUEST_CODE_CAMERA
     * because the photo is written there rather than returned in the result intent.
     */
    private String mCurrentPhotoPath;
    /**
     * Icons for the plus-menu grid, paired by index with iconName. initBottomLayout zips them into
     * five moreView entries in the order camera, album, location, red packet, ticket, and
     * onItemClick's positions rely on that order.
     */
    private int icon[] = {R.drawable.icon_takephotos_press, R.drawable.icon_photos_press, R.drawable.icon_location_press,
            R.drawable.icon_redpacket_press, R.drawable.icon_ticket_press};
    private String[] iconName = {"拍照", "相册", "位置", "红包", "卡券"};
    /**
     * Backing data for simpleAdapter; each map has the keys image and text, and getAnnouncement
     * removes the red packet and ticket entries by index counted from the end.
     */
    private List<Map<String, Object>> moreView = new ArrayList<Map<String, Object>>();
    private NotificationManager notificationManager;
    private ChatMessageAdapter adapter;
    boolean moreTag = true;
    /**
     * Messages shown by the adapter, oldest first. initData may replace this list before
     * initAdapter runs; after that it is only changed in place, so the list given to the adapter
     * stays the one edited here.
     */
    private List<ChatMessageBean> mList = new ArrayList<>();
    /**
     * Cleared by loadMore once a page comes back empty or shorter than pageSize; after that,
     * pulling to refresh only shows the no-more-history toast.
     */
    private boolean haveMoreData = true;
    /**
     * Number of older messages requested per page; loadMore also derives its scroll target
     * pageSize - 3 from it after a pull.
     */
    private int pageSize = 20;
    /**
     * True while the last item is visible; updated when scrolling stops and read by judgeOnBottom
     * to choose between auto-scrolling and showing the new-message banner.
     */
    private boolean isOnBottom = true;
    /**
     * Count of received messages appended while the user was scrolled up. It is shown on the
     * banner and subtracted from mList.size() to find the first unread item, then reset to 0.
     */
    private int msgCount = 0;
    /**
     * Both flags start true and getAnnouncement sets each false at most once, when the server
     * reports the feature off; onItemClick uses them to map grid positions to actions.
     */
    private boolean hasRed = true;
    private boolean hasTicket = true;//判断卡券是否开启
    private String picPath;
    private static final int REQUEST_CODE_PHOTO_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_MAP = 2;
    private static final int REQUEST_CODE_RED_PACKET = 3;
    private static final int REQUEST_CODE_RED_PACKET_GET = 4;
    private static final int REQUEST_CODE_CARD = 5;
    private static final int REQUEST_CODE_CARD_GET = 6;
    private static final int REQUEST_CODE_ANNOUNCEMENT = 7;
    /**
     * Stays null until a group announcement response arrives. It is read with Boolean.TRUE.equals,
     * so a missing value counts as not a manager, and it is passed to GroupDetailActivity.
     */
    private Boolean isManager;
    /**
     * Layout manager last used by moveToLast or moveToPosition; their posted runnables read it
     * after layout.
     */
    private LinearLayoutManager moveManager;
    /**
     * Animation of the voice bubble currently playing; it is stopped before another bubble starts,
     * so only one bubble shows the playing state.
     */
    private AnimationDrawable animation;
    /**
     * Registered with EMClient's chat manager in msgReceiveListener and removed in onDestroy; it
     * carries the callback that appends incoming messages.
     */
    private ReceiveMsgListener listener;
    /**
     * Requested together in getPermission; onRequestPermissionsResult treats a denial of any one
     * of them as failure.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int PERMISSION_REQUEST_CODE = 0x08;
    private SimpleAdapter simpleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        getPermission();
        // initView has to run first because it reads the id, name and group flag that initData,
        // the adapter and the listeners use.
        initView();
        // initData may replace mList, so it has to run before initAdapter hands mList to
        // ChatMessageAdapter.
        initData();
        initAdapter();
        // Loads one page older than the oldest stored message; with isFirst true it then jumps to
        // the last item instead of the page boundary.
        loadMore(true);
        msgReceiveListener();
        setTextWatcher();
        setRecorderListener();
        // Needs the adapter created by initAdapter above.
        setItemClickListener();
        loadMoreMessage();
        smoothToBottom();
    }
    /**
     * 滑动到底部的事情
     */
    private void smoothToBottom() {
        // When scrolling settles, the list counts as at the bottom only if the last visible
        // position is the final item, for example position 29 of 30 items. Reaching the bottom
        // hides the new-message banner and clears the unread count.
        chatMainRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    isOnBottom = lastPosition == recyclerView.getLayoutManager().getItemCount() - 1;
                    if (isOnBottom) {
                        chatMessage.setVisibility(View.GONE);
                        msgCount = 0;
                    }
                }
            }
        });
    }
    /**
     * 加载更多信息
     */
    private void loadMoreMessage() {
        chatMainRefresh.setColorSchemeResources(R.color.link, R.color.blue, R.color.yellow, R.color.red);
        chatMainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner runs for 600 ms before the older page is loaded on the main
                // thread through this Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新  加载更多  获取数据操作
                        loadMore(false);
                    }
                }, 600);
            }
        });
    }
    /**
     * 加载更多
     * @param isFirst
     */
    private void loadMore(boolean isFirst) {
        //判断是否还有更多消息
        if (!isLoading && haveMoreData) {
            // With no messages there is no oldest message id to page from, so only the spinner is
            // stopped.
            if (mList.size() == 0) {
                chatMainRefresh.setRefreshing(false);
                return;
            }
            // Requests up to pageSize messages older than the current first item, identified by
            // its message id.
            List<EMMessage> messages = EMMessageUtil.loadMoreConversation(id, mList.get(0).getMessage().getMsgId(), pageSize);
            if (messages != null && messages.size() > 0) {
                if (messages.size() > 0) {
                    // Instead of prepending the returned page, the whole conversation is read
                    // again from EMMessageUtil and copied into mList in place, so the adapter sees
                    // the old and new messages in order.
                    List<ChatMessageBean> msgBean = EMMessageUtil.getConversation(id);
                    if (msgBean != null) {
                        mList.clear();
                        mList.addAll(msgBean);
                        refreshAdapter();
                        if (!isFirst) {
                            // After a pull, scrolls to position pageSize - 3. With 20 per page
                            // that is item 17, so the view lands near the boundary between the
                            // newly loaded older page and what was shown before.
                            moveToPosition(pageSize - 3);
                        }
                    }
                }
                // A short page means the history is exhausted: asking for 20 and getting 12 stops
                // further paging.
                if (messages.size() != pageSize) {
                    haveMoreData = false;
                }
                // On the first load, the list starts at the newest message.
                if (isFirst) {
                    moveToLast();
                }
            } else {
                haveMoreData = false;
            }

            isLoading = false;
        } else {
            showToast("没有更多历史消息");
        }
        // Stops the spinner on every path, including the toast path.
        chatMainRefresh.setRefreshing(false);
    }
    /**
     * 点击事件
     */
    private void setItemClickListener() {
        // The adapter reports the tapped view, the voice icon and its unread dot, together with a
        // numeric type code that picks one of the branches below; each branch reads the message at
        // position from mList.
        adapter.setOnItemClickListener(new ChatMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ImageView voiceView, View voiceCircle, final int position, int type) {
                if (type == 12) {//发送语音
                    voiceView.setImageResource(R.drawable.chat_voice_me);
                    EMMessage message = mList.get(position).getMessage();
                    // The icon is swapped to the playing drawable and any previous animation is
                    // stopped, so only the newly tapped voice bubble animates.
                    voiceView.setImageResource(R.drawable.voice_play_me);
                    if (animation != null) {
                        animation.stop();
                    }
                    animation = (AnimationDrawable) voiceView.getDrawable();
                    animation.start();
                    // Playback uses the URL decoded from the voice body. When playback ends, the
                    // completion callback stops whichever animation the field holds at that moment
                    // and restores the static icon.
                    final ChatVoiceBean voiceBean = EMMessageUtil.decodeVoiceBody(message, 512);
                    MediaPlayerManager.playSound(voiceBean.getUrl(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            animation.stop();
                            voiceView.setImageResource(R.drawable.record_mine_3);
                            refreshAdapter();
                        }
                    });
                }
                if (type == 13) {//接收语音
                    voiceView.setImageResource(R.drawable.chat_voice_other);
                    EMMessage message = mList.get(position).getMessage();
                    voiceView.setImageResource(R.drawable.voice_play_other);
                    voiceCircle.setVisibility(View.GONE);
                    //首次点击将消息状态置为已读
                    if (!message.isListened()) {
                        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
                        message.setListened(true);
                        // The listened flag is stored on the message, the list entry is replaced
                        // with a fresh received-style bean, and the stored conversation is
                        // updated, so the unread dot stays hidden after later refreshes.
                        message.addBody(body);
                        ChatMessageBean bean = new ChatMessageBean(message, 2);
                        mList.set(position, bean);
                        EMMessageUtil.upDateConversation(id, message);
                    }
                    if (animation != null) {
                        animation.stop();
                    }
                    animation = (AnimationDrawable) voiceView.getDrawable();
                    animation.start();
                    final ChatVoiceBean voiceBean = EMMessageUtil.decodeVoiceBody(message, 512);
                    MediaPlayerManager.playSound(voiceBean.getUrl(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            animation.stop();
                            voiceView.setImageResource(R.drawable.record_others_3);
                            refreshAdapter();
                        }
                    });
                }
                // Opens the map screen in view mode with the coordinates, title and address
                // decoded from the location message.
                if (type == 3) {
                    EMMessage message = mList.get(position).getMessage();
                    ChatLocationBean locationBean = EMMessageUtil.decodeLocationBody(message);
                    Intent intent = new Intent(ChatActivity.this, ChatMapActivity.class);
                    intent.putExtra("latitude", locationBean.getLatitude());
                    intent.putExtra("longitude", locationBean.getLongitude());
                    intent.putExtra("title", locationBean.getLocationTitle());
                    intent.putExtra("des", locationBean.getLocationAddress());
                    intent.putExtra("isWatching", true);
                    startActivity(intent);
                }
                if (type == 1) {
                    EMMessage message = mList.get(position).getMessage();
                    EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                    Intent intent = new Intent(ChatActivity.this, PhotoPagerActivity.class);
                    // A message whose sender is app_code followed by the current user id was sent
                    // from this device, so the local file is shown; images from others use the
                    // remote URL.
                    if ((message.getFrom()).equals(getResources().getString(R.string.app_code) + Ioc.get(UserPreference.class).getUserId())) {
                        intent.putExtra("pics", new String[]{"file://"+body.getLocalUrl()});
                    } else {
                        intent.putExtra("pics", new String[]{body.getRemoteUrl()});
                    }
                    startActivity(intent);
                    //添加自定义浏览大图动画效果
                    overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
                }
                if (type == 7) {
                    EMMessage message = mList.get(position).getMessage();
                    ChatRedPacketBean redPacketBean = EMMessageUtil.decodeRedBody(message);
                    Intent intent = new Intent(ChatActivity.this, RedPackOpenActivity.class);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("user_head", redPacketBean.getUser_head());
                    map.put("user_name", redPacketBean.getUser_name());
                    map.put("des", redPacketBean.getDes());
                    map.put("id", redPacketBean.getId());
                    map.put("key", redPacketBean.getKey());
                    map.put("type", redPacketBean.getType());
                    map.put("user_id", redPacketBean.getUser_id());
                    map.put("msgId", message.getMsgId());
                    //判断已被领取
                    if (Ioc.get(SharedPreferencesUtil.class).getReceiveState(message.getMsgId())) {
                        // A packet already marked received for this message id in
                        // SharedPreferencesUtil opens its detail page instead of the open screen,
                        // and the branch ends there.
                        UrlScheme.toUrl(ChatActivity.this, "http://m.app.example/mag/operative/v1/redPacket/redpacket?id=" + redPacketBean.getId());
                        return;
                    }
                    // The packet fields plus msgId travel as a JSON string in the infos extra. The
                    // open screen returns infos under REQUEST_CODE_RED_PACKET_GET, and
                    // onActivityResult turns it into a received notice.
                    intent.putExtra("infos", (new JSONObject(map)).toString());
                    startActivityForResult(intent, REQUEST_CODE_RED_PACKET_GET);
                    //添加activity跳转动画
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
                if (type == 10) {//卡券
                    EMMessage message = mList.get(position).getMessage();
                    ChatTicketBean ticketBean = EMMessageUtil.decodeTicketBody(message);
                    Intent intent = new Intent(ChatActivity.this, TicketOpenActivity.class);
                    Map<String, Object> tickMap = new HashMap<String, Object>();
                    tickMap.put("des", ticketBean.getDes());
                    tickMap.put("id", ticketBean.getId());
                    tickMap.put("user_id", ticketBean.getUser_id());
                    tickMap.put("user_name", ticketBean.getUser_name());
                    tickMap.put("link", ticketBean.getLink());
                    tickMap.put("num", ticketBean.getNum());
                    tickMap.put("type_text", ticketBean.getType_text());
                    tickMap.put("user_head", ticketBean.getUser_head());
                    tickMap.put("msgId", message.getMsgId());
                    if (Ioc.get(SharedPreferencesUtil.class).getReceiveState(message.getMsgId())) {//判断已被领取
                        UrlScheme.toUrl(ChatActivity.this, "http://m.app.example/mag/user/v1/card/receiveCardView?id=" + ticketBean.getId());
                        return;
                    }
                    // As with red packets, the ticket fields and msgId go out as JSON in infos and
                    // come back under REQUEST_CODE_CARD_GET.
                    intent.putExtra("infos", (new JSONObject(tickMap)).toString());
                    startActivityForResult(intent, REQUEST_CODE_CARD_GET);
                    //添加activity跳转动画
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
                if (type == 9) {//查看个人或者用户详情
                    if (isGroup) {//群操作
                        // In a group, managers get the member panel for the sender; everyone else
                        // opens the sender's home with the app_code prefix stripped from the
                        // sender id.
                        if (Boolean.TRUE.equals(isManager)) {
                            new BottomGroupPanelDialog(ChatActivity.this, mList.get(position).getMessage().getFrom(), id, adapter, isManager);
                        } else {
                            UrlSchemeProxy.userHome(ChatActivity.this).userId(mList.get(position).getMessage().getFrom()
                                    .substring(Ioc.getApplicationContext().getString(R.string.app_code).length())).go();
                        }
                    } else {//单聊操作
                        // In a one-to-one chat the avatar always leads to the peer, whose user id
                        // is taken from the conversation id.
                        UrlSchemeProxy.userHome(ChatActivity.this).userId(id.substring(Ioc.getApplicationContext().getString(R.string.app_code).length())).go();
                    }
                }
                if (type == 8) {
                    // Opens the link stored in the received-notice message.
                    RedNoticeBean bean = EMMessageUtil.decodeGetRedBody(mList.get(position).getMessage());
                    UrlScheme.toUrl(ChatActivity.this,bean.getLink());
                }

                if (type == 14) {
                    UrlSchemeProxy.userHome(ChatActivity.this).userId(Ioc.get(UserPreference.class).getUserId()).go();  //查看我的详情
                }

                if (type == 4) {//失败重发
                    Ioc.get(IDialog.class).showDialog(ChatActivity.this, "提示", "确认要重新发送吗？", new DialogCallBack() {
                        @Override
                        public void onClick(int what) {
                            if (what == DialogInterface.BUTTON_POSITIVE) {
                                // The message is sent again to its own recipient, and the group
                                // flag comes from its chat type rather than from this screen, so a
                                // stored message keeps its original target.
                                EMMessage message = mList.get(position).getMessage();
                                boolean isGroup = message.getChatType() == EMMessage.ChatType.GroupChat;
                                SendMsgByType.sendMessage(message,message.getTo(), isGroup);
                                refreshAdapter();
                            }
                        }
                    }).show();
                }
            }
        });
    }
    private void setRecorderListener() {
        chatBtnRecorder.setFinishRecorderCallBack(new AudioRecorderButton.AudioFinishRecorderCallBack() {
            @Override
            public void onFinish(float seconds, String filePath) {
                // The recorded length is truncated to whole seconds with a minimum of 1: 0.6 s
                // becomes 1 and 2.9 s becomes 2.
                int duration = (int) seconds;
                if (duration < 1) {
                    duration = 1;
                }
                File voiceFile = new File(filePath);
                // The bubble shown in the list is built by codeVoiceBody, while the send itself is
                // done by sendVoiceMessage from the same file path.
                EMMessage message = EMMessageUtil.codeVoiceBody(voiceFile, duration);
                SendMsgByType.sendVoiceMessage(filePath, duration, id, isGroup);
                mList.add(new ChatMessageBean(message, 1));
                refreshAdapter();
                moveToLast();
            }
        });
    }
    private void initView() {
        chatMessage.setVisibility(View.GONE);
        // Marks the chat screen as active; onPause clears the flag and onResume sets it again.
        Ioc.get(SharedPreferencesUtil.class).setChatting(true);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        // The group flag may arrive as a string or as a boolean extra. A string is compared with
        // true, and the boolean is read only when no string is present.
        String groupI = intent.getStringExtra("group");
        if (groupI == null) {
            isGroup = intent.getBooleanExtra("group", false);
        } else {
            isGroup = groupI.equals("true");
        }
        // Without both an id and a name the screen closes.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            finish();
            return;
        }
        // Stores a name and group flag for this conversation only if none is stored yet; the
        // avatar is passed as an empty string.
        setConversationInfo(name, "", isGroup, id);
        Ioc.get(SharedPreferencesUtil.class).setChattingId(id);
        notificationManager = Ioc.get(NotificationManager.class);
        // Removes any notification already shown for this conversation.
        cancelNotification();
        if (!isGroup) {
            getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ChatBottomDialog(ChatActivity.this, id, adapter, mList);
                }
            });
            // Sets the push nickname to the user's own name, running the call on a background
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    EMClient.getInstance().pushManager().updatePushNickname(Ioc.get(UserPreference.class).getName());
                }
            }).start();
        } else {
            getAnnouncement();
            // A generic group-chat name is replaced by the stored group name before it is used for
            // the title and the push nickname below.
            if(name.equals("群聊")){
                name = Ioc.get(SharedPreferencesUtil.class).getGroupName(id);
            }
            getNavigator().setAction(R.drawable.navi_icon_group_n, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ChatActivity.this, GroupDetailActivity.class);
                    intent.putExtra("group_id", id);
                    intent.putExtra("isManager", isManager);
                    startActivityForResult(intent, REQUEST_CODE_ANNOUNCEMENT);
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // In groups the push nickname is the group name in parentheses followed by the
                    // user's name.
                    EMClient.getInstance().pushManager().updatePushNickname("(" + name + ") " + Ioc.get(UserPreference.class).getName());
                }
            }).start();
        }
        getNavigator().setTitle(name);
        initViews(); // 初始化加号部分
        chatMore.setVisibility(View.VISIBLE);
        chatBottomSend.setVisibility(View.GONE);
        initBottomLayout();
        // Installs the layout listener that keeps the last message in view when the keyboard or a
        // panel opens.
        controlKeyboardLayout(rootLayout, chatMainRecyclerView);
        //表情界面设置对应的输入框
        facelayout.bindContentView(chatInputFrame);
        groupAnnouncementLayout.setVisibility(View.GONE);
    }
    private void cancelNotification() {
        if (!isGroup) {
            // For a one-to-one chat, the notification id is the part of id after the app_code
            // prefix, parsed as an int, so that part must be a decimal number; an id no longer
            // than the prefix is skipped.
            if (id.length() > getString(R.string.app_code).length()) {
                notificationManager.cancel(Integer.valueOf(id.substring(getString(R.string.app_code).length())));
            }
        } else {
            // Group notifications use an id derived by SubGroupId.sub.
            notificationManager.cancel(SubGroupId.sub(id));
        }
    }

    @OnClick(R.id.group_announcement_close)
    void onCloseClick(){
        groupAnnouncementLayout.setVisibility(View.GONE);
        // Storing the close time in milliseconds hides this announcement: getAnnouncement shows
        // one again only when its public_time, in seconds, is later than the stored value divided
        // by 1000.
        Ioc.get(SharedPreferencesUtil.class).setAnnouncementTime(id,System.currentTimeMillis());
        Ioc.get(SharedPreferencesUtil.class).setAcLooked(id,true);
    }
    @OnClick(R.id.group_announcement_layout)
    void onLayoutClick(){
        UrlSchemeProxy.groupAnnouncement(ChatActivity.this).group_id(id).go();
    }
    /**
     * 初始化输入框
     */
    private void initViews(){
        // Resets the bottom bar to text mode: the plus grid and emoji panel are hidden, the input
        // is shown and the recorder is hidden.
        if (gvLl.getVisibility() == View.VISIBLE) {
            gvLl.setVisibility(View.GONE);
        }
        facelayout.hide();
        chatInputFrame.setVisibility(View.VISIBLE);
        chatBtnRecorder.setVisibility(View.GONE);
    }

    private void initData() {
        // A null result leaves mList as the empty list created with the field.
        List<ChatMessageBean> messages = EMMessageUtil.getConversation(id);
        if (messages != null)
            mList = messages;
    }

    private void setTextWatcher() {
        // Touching the input closes the plus grid and emoji panel and raises the keyboard;
        // returning false lets the EditText still handle the touch.
        chatInputFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gvLl.setVisibility(View.GONE);
                facelayout.hide();
                IUtil.showSoftInput(chatInputFrame);
                return false;
            }
        });
        chatInputFrame.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty input shows the plus button in place of send, and any text swaps in the
                // send button and hides the grid. Clearing the input after a send triggers this
                // again.
                if (TextUtils.isEmpty(chatInputFrame.getText().toString()) || chatInputFrame.getText().toString().length() <= 0) {
                    chatMore.setVisibility(View.VISIBLE);
                    chatBottomSend.setVisibility(View.GONE);
                } else {
                    initInputView();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    private void msgReceiveListener() {
       listener = new  ReceiveMsgListener();
       listener.setListener(new ReceiveMsgListener.onDataResultListener(){
            @Override
            public void OnResultListener(List<EMMessage> emMessages) {
                for (final EMMessage oldMessage : emMessages) {
                    // Each message in a batch is handled separately on the main thread, because
                    // mList and the views are changed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The inner Handler is created on the main thread, so the work runs
                            // after the current main-thread task finishes.
                            new Handler().post(new Runnable() {
                                public void run() {
                                    if (isGroup) {//群聊
                                        // Only messages addressed to this group are appended; a
                                        // message whose type attribute is announcement triggers a
                                        // fresh announcement fetch.
                                        if(oldMessage.getTo().equals(id)){
                                            msgCount++;
                                            mList.add(new ChatMessageBean(oldMessage, 2));
                                            judgeOnBottom();
                                        }
                                        if (oldMessage.getStringAttribute("type", "").equals("announcement")) {//公告
                                            getAnnouncement();
                                        }
                                    }else{//单聊
                                        // In one-to-one mode, only non-group messages sent by the
                                        // peer are appended.
                                        if (oldMessage.getChatType() != EMMessage.ChatType.GroupChat) {
                                            if (oldMessage.getFrom().equals(id)) {
                                                msgCount++;
                                                mList.add(new ChatMessageBean(oldMessage, 2));
                                                judgeOnBottom();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(listener);
    }
    /**
     * 判断滑动到底部
     */
    private void judgeOnBottom() {
        // At the bottom, scrolls to the first new message at index mList.size() - msgCount; for
        // example, 50 items with 3 new gives 47. Otherwise it shows the banner with the count and
        // scrolls there when the banner is tapped.
        refreshAdapter();
        if (isOnBottom) {
            chatMainRecyclerView.smoothScrollToPosition(mList.size() - msgCount);
            msgCount = 0;
            chatMessage.setVisibility(View.GONE);
        } else {
            chatMessage.setVisibility(View.VISIBLE);
            chatMessageTv.setText(msgCount + "条新消息");
            chatMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatMainRecyclerView.smoothScrollToPosition(mList.size() - msgCount);
                    msgCount = 0;
                    chatMessage.setVisibility(View.GONE);
                }
            });
        }
    }
    private void initAdapter() {
        // The adapter receives mList and the conversation id; moveToLast runs right after, so the
        // first screen shows the newest messages.
        adapter = new ChatMessageAdapter(this, mList, id);
        chatMainRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatMainRecyclerView.setAdapter(adapter);
        moveToLast();
        String[] from ={"image","text"};
        // The grid maps each moreView entry's image and text keys to the icon and label views of
        // input_menu_item.
        simpleAdapter = new SimpleAdapter(this, moreView, R.layout.input_menu_item,from,new int[] { R.id.img_icon, R.id.img_text});
        menuGv.setAdapter(simpleAdapter);
    }

    public void initBottomLayout() {
        initViews();
        // Appends one entry per icon, so a second call would add a second set; it runs once, from
        // initView.
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("image", icon[i]);
            maps.put("text", iconName[i]);
            moreView.add(maps);
        }
    }

    @OnClick({R.id.chat_bottom_voice, R.id.chat_bottom_type, R.id.chat_face, R.id.chat_more, R.id.chat_bottom_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_bottom_voice: {
                // Voice mode: the keyboard toggle replaces the voice button, the recorder replaces
                // the text input, and the keyboard and both panels close.
                chatBottomType.setVisibility(View.VISIBLE);
                chatBottomVoice.setVisibility(View.GONE);
                chatBtnRecorder.setVisibility(View.VISIBLE);
                chatInputFrame.setVisibility(View.GONE);
                IUtil.hideSoftInput(chatInputFrame);
                facelayout.hide();
                gvLl.setVisibility(View.GONE);
            }
            break;
            case R.id.chat_bottom_type: {
                // Text mode reverses voice mode and raises the keyboard.
                chatInputFrame.setVisibility(View.VISIBLE);
                IUtil.showSoftInput(chatInputFrame);
                facelayout.hide();
                chatBottomVoice.setVisibility(View.VISIBLE);
                chatBottomType.setVisibility(View.GONE);
                chatBtnRecorder.setVisibility(View.GONE);
                gvLl.setVisibility(View.GONE);
            }
            break;
            case R.id.chat_face:
                // The emoji button toggles between the emoji panel and the keyboard; opening the
                // panel also forces text mode and closes the plus grid.
                if (facelayout.isShow()) {
                    facelayout.hide();
                    IUtil.showSoftInput(chatInputFrame);
                } else {
                    IUtil.hideSoftInput(chatInputFrame);
                    facelayout.show();
                    chatBottomVoice.setVisibility(View.VISIBLE);
                    chatBottomType.setVisibility(View.GONE);
                    chatBtnRecorder.setVisibility(View.GONE);
                    chatInputFrame.setVisibility(View.VISIBLE);
                    gvLl.setVisibility(View.GONE);
                }
                break;
            case R.id.chat_bottom_send: {
                String msg = chatInputFrame.getText().toString();
                if (TextUtils.isEmpty(msg)) {
                    showToast("请先输入文字！");
                    break;
                }
                // Text is sent at once and appended with the flag 1 used for local messages.
                // Clearing the input afterwards switches the send button back to the plus button
                // through the text watcher.
                EMMessage message = EMMessageUtil.codeMsgBody(msg);
                SendMsgByType.sendMessage(message, id,isGroup);
                mList.add(new ChatMessageBean(message, 1));
                chatInputFrame.setText("");
                moveToLast();
                refreshAdapter();
            }
            break;
            case R.id.chat_more: {
                // The plus button toggles the grid; opening it hides the keyboard and emoji panel
                // and leaves voice mode if voice mode was active.
                if (gvLl.getVisibility() == View.GONE) {
                    gvLl.setVisibility(View.VISIBLE);
                    IUtil.hideSoftInput(chatInputFrame);
                    facelayout.hide();
                    if (chatBtnRecorder.getVisibility() == View.VISIBLE) {
                        chatBtnRecorder.setVisibility(View.GONE);
                        chatInputFrame.setVisibility(View.VISIBLE);
                        chatBottomVoice.setVisibility(View.VISIBLE);
                        chatBottomType.setVisibility(View.GONE);
                    }
                } else {
                    gvLl.setVisibility(View.GONE);
                    IUtil.showSoftInput(chatInputFrame);
                    facelayout.hide();
                }

            }
            break;
        }
    }

    @OnItemClick(R.id.menu_gv)
    void onItemClick(int position) {
        boolean isAll;
        // Five menu entries means both the red-packet and ticket entries are present. When the
        // red entry has been removed, position 3 holds the ticket entry. When the ticket entry has
        // been removed, position 3 is still red and the ticket branch is skipped because hasTicket
        // is false.
        if (simpleAdapter.getCount() == 5) {
            isAll = true;
        } else {
            isAll = false;
        }
        switch (position) {
            case 0://拍照
                openCamera();
                break;
            case 1://相册
                openPhotoAlbum();
                break;
            case 2://位置
                openMapView();
                break;
            case 3:
                if (hasRed) {//红包
                    openRedPacketActivity();
                }
                if (!isAll && hasTicket) {//卡券
                    selectCardTicket();
                }
                break;
            case 4:
                if (hasTicket) {//卡券
                    selectCardTicket();
                }
                break;
        }
    }
    private void selectCardTicket() {//卡券相关
        // Tells the picker whether the ticket is for a group or a one-to-one chat; the chosen
        // ticket returns under REQUEST_CODE_CARD.
        String fromType = isGroup ? "group" : "single";
        Intent it = new Intent(getActivity(), CardPackageActivity.class);
        it.putExtra("type", "select");
        it.putExtra("from", fromType);
        startActivityForResult(it, REQUEST_CODE_CARD);
    }

    private void openRedPacketActivity() {//打开红包
        Intent it = new Intent(this, RedPackSendActivity.class);
        // The type extra is 1 for a group and 2 for a one-to-one chat; the filled packet returns
        // under REQUEST_CODE_RED_PACKET.
        it.putExtra("type", isGroup ? "1" : "2");
        startActivityForResult(it, REQUEST_CODE_RED_PACKET);
    }

    private void openMapView() {//打开地图
        Intent intent = new Intent(this, ChatMapActivity.class);
        startActivityForResult(intent, REQUEST_CODE_MAP);
    }

    private void openPhotoAlbum() {//打开相册
        Intent imageIntent = new Intent(this, PicPickAlbumActivity.class);
        // The single extra asks the album for one picture; onActivityResult sends only the first
        // path of the returned array.
        imageIntent.putExtra("single", true);
        startActivityForResult(imageIntent, REQUEST_CODE_PHOTO_ALBUM);
    }

    private void openCamera() {//拍照
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 将拍摄的照片保存到指定URI
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            // The capture runs only when some app can handle the intent; otherwise the tap does
            // nothing.
            File newFile = createTakePhotoFile();
            // 通过FileProvider生成Uri
            Uri contentUri = FileProvider.getUriForFile(this, "net.duohuo.magapp.dqhw.fileprovider", newFile);
            Log.i("contentUri>>>","contentUri = " +contentUri.toString());
            // 给能处理拍照的应用授予写入权限
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(takePhotoIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // The camera writes the full-size photo to this URI, which is why the result intent is
            // not read for this request.
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            startActivityForResult(takePhotoIntent, REQUEST_CODE_CAMERA);
        }
    }

    @NonNull
    private File createTakePhotoFile() {
        // The folder sits under the app's external pictures directory and is created when missing.
        File  appDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "take_photo");
        //外部路径必须先确定保存的目录存在,否则无法写入
        if(!appDir.exists()) {
            appDir.mkdirs();
        }
        // Every capture reuses the same file name, so a new photo replaces the previous one at
        // mCurrentPhotoPath.
        File outputImage = new File(appDir, "default_image.jpg");
        mCurrentPhotoPath = outputImage.getPath();
        return outputImage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. The camera branch needs no result intent, while every
        // other branch requires data to be non-null.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {//拍照
                PicBodyBean bodyBean = new PicBodyBean();
                bodyBean.setPath(mCurrentPhotoPath);
                EMMessage message = EMMessageUtil.sendPicBody(bodyBean, id, isGroup);
                mList.add(new ChatMessageBean(message, 1));
                refreshAdapter();
                moveToLast();
            }
            if (data != null) {
                if (requestCode == REQUEST_CODE_PHOTO_ALBUM) {//相册
                    // The album returns its selection as a JSON array string under result, and
                    // only element 0 is sent.
                    JSONArray jsonArray = JSONArray.parseArray(data.getStringExtra("result"));
                    String imagePath = jsonArray.getString(0);
                    PicBodyBean bodyBean = new PicBodyBean();
                    bodyBean.setPath(imagePath);
                    EMMessage message = EMMessageUtil.sendPicBody(bodyBean, id, isGroup);
                    mList.add(new ChatMessageBean(message, 1));
                    refreshAdapter();
                    moveToLast();
                }
                if(requestCode == REQUEST_CODE_MAP){//地图
                    // Missing coordinates default to 0, and a missing title becomes a generic
                    // location label.
                    double latitude = data.getDoubleExtra("latitude", 0);
                    double longitude = data.getDoubleExtra("longitude", 0);
                    String address = data.getStringExtra("address");
                    String addressTitle = data.getStringExtra("addressTitle");
                    if (addressTitle == null) {
                        addressTitle = "地理位置";
                    }
                    EMMessage message = EMMessageUtil.sendLocationBody(latitude, longitude, address, addressTitle, id, isGroup);
                    mList.add(new ChatMessageBean(message, 1));
                    refreshAdapter();
                    moveToLast();
                }
                if(requestCode == REQUEST_CODE_RED_PACKET){//红包
                    // The sent packet comes back as JSON under the readPack key and is parsed into
                    // ChatRedPacketBean.
                    String redPack = data.getStringExtra("readPack");
                    ChatRedPacketBean packetBean = JSON.parseObject(redPack,ChatRedPacketBean.class);
                    EMMessage message = EMMessageUtil.sendRedPacketBody(packetBean, id, isGroup);
                    mList.add(new ChatMessageBean(message, 1));
                    refreshAdapter();
                    moveToLast();
                }
                if(requestCode == REQUEST_CODE_RED_PACKET_GET){//领取红包
                    // The returned infos JSON gets the current user's id and name as the receiver
                    // and is sent as a received-notice message; a malformed string is only logged.
                    String infos = data.getStringExtra("infos");
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(infos);
                        json.put("touser_id", Ioc.get(UserPreference.class).getUserId());
                        json.put("touser_name", Ioc.get(UserPreference.class).getName());
                        EMMessage message = EMMessageUtil.codeGetRedBody(json);
                        SendMsgByType.sendMessage(message, id,isGroup);
                        mList.add(new ChatMessageBean(message, 1));
                        refreshAdapter();
                        moveToLast();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (requestCode == REQUEST_CODE_CARD ){//卡券
                    String cardInfo = data.getStringExtra("cardinfor");
                    // The chosen ticket arrives as JSON under the cardinfor key.
                    ChatTicketBean ticketBean = JSON.parseObject(cardInfo,ChatTicketBean.class);
                    EMMessage message = EMMessageUtil.sendTicketBody(ticketBean, id, isGroup);
                    mList.add(new ChatMessageBean(message, 1));
                    refreshAdapter();
                    moveToLast();
                }
                if (requestCode == REQUEST_CODE_CARD_GET) {//领取卡券
                    String infos = data.getStringExtra("infos");
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(infos);
                        json.put("touser_id", Ioc.get(UserPreference.class).getUserId());
                        json.put("touser_name", Ioc.get(UserPreference.class).getName());
                        EMMessage message = EMMessageUtil.codeGetTicketBody(json);
                        SendMsgByType.sendMessage(message, id,isGroup);
                        mList.add(new ChatMessageBean(message, 1));
                        refreshAdapter();
                        moveToLast();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Returning from group details fetches the announcement again, which also
                // refreshes isManager and the menu flags.
                if (requestCode == REQUEST_CODE_ANNOUNCEMENT) {//获取群公告
                    getAnnouncement();
                }
            }
        }
    }

    private void initInputView() {
        // Used while the input has text: send replaces the plus button and the grid closes.
        chatMore.setVisibility(View.GONE);
        chatBottomSend.setVisibility(View.VISIBLE);
        gvLl.setVisibility(View.GONE);
    }
    private void refreshAdapter() {//刷新适配器
        // Redraws every row; no change in this class is reported per item.
        adapter.notifyDataSetChanged();
    }

    // 获取权限
    private void getPermission() {
            PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
            // All five permissions are requested together when judgePermissions returns true.
            if (mPermissionsChecker.judgePermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
            }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denied permission, shows the failure toast; nothing else
        // on the screen is disabled.
        if (requestCode != PERMISSION_REQUEST_CODE || !hasAllPermissionsGranted(grantResults)) {
            showToast("权限获取失败！");
        }
    }
    /**
     * 判断权限使用
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty result array counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置用户信息
     */
    private void setConversationInfo(String name , String avatar , boolean isGroup , String conversationId) {
        // Writes only when nothing is stored for the conversation, so an existing name or avatar
        // is never overwritten here.
        String info = Ioc.get(SharedPreferencesUtil.class).getConversationInfo(conversationId);
        if (TextUtils.isEmpty(info)) {
            ConversationInfo conversationInfo = new ConversationInfo();
            conversationInfo.setAvatar(avatar);
            conversationInfo.setName(name);
            conversationInfo.setGroup(isGroup);
            Ioc.get(SharedPreferencesUtil.class).setConversationInfo(conversationId, conversationInfo);
        }
    }

    private void getAnnouncement(){//获取群公告
         // Posts the group id without a progress dialog; the callback does work only for a
         // successful result.
         Net request = net.duohuo.core.net.Net.url("http://m.app.example/mag/easemob/ChatGroups/getChatGroupAnnouncement");
         request.param("groupid",id);
         request.showProgress(false);
         request.post(new Task<Result>(){
            @Override
            public void onResult(Result result) {
               if(result.success()){
                   String timeStr = String.valueOf(result.getData().get("public_time"));
                   // is_manager decides whether tapping a member in the group opens the manager
                   // panel.
                   isManager = result.getData().getBoolean("is_manager");
                   long time = Long.valueOf(timeStr);
                   String redFlag = result.getData().getString("is_open_red_package");
                   String ticketFlag = result.getData().getString("is_open_coupons");
                   // A flag value of -1 turns a feature off. With all five entries present,
                   // removing index size-2 drops the red packet at index 3, and removing size-1
                   // afterwards drops the ticket; hasRed and hasTicket stop a later response from
                   // removing the same entry again.
                   if(hasRed && redFlag!= null && redFlag.equals("-1")){//未开启红包
                       hasRed = false;
                       moreView.remove(moreView.size()-2);
                   }
                   if(hasTicket && ticketFlag!=null && ticketFlag.equals("-1")){//未开启卡券
                       hasTicket = false;
                       moreView.remove(moreView.size()-1);
                   }
                   simpleAdapter.notifyDataSetChanged();
                   //判断是否显示出来公告内容
                   if(time>(Ioc.get(SharedPreferencesUtil.class).getAnnouncementTime(id)/1000)){
                       String announcementContent =  result.getData().getString("announcement");
                       groupAnnouncementContent.setText(announcementContent);
                       groupAnnouncementLayout.setVisibility(View.VISIBLE);
                       // Showing a newer announcement marks it unread and stores its text for this
                       // group.
                       Ioc.get(SharedPreferencesUtil.class).setAcLooked(id, false);
                       Ioc.get(SharedPreferencesUtil.class).setAnnouncementContent(id, announcementContent);
                   }else{
                       groupAnnouncementLayout.setVisibility(View.GONE);
                   }
               }
            }
        });
    }

    private void moveToLast() {
        // An empty list has nothing to scroll to.
        int position = adapter.getItemCount() ;
        if (position > 0) {
            moveManager = (LinearLayoutManager) chatMainRecyclerView.getLayoutManager();
            // The first jump puts the last item at the top so that it gets laid out. After layout,
            // the posted pass offsets it by list height minus item height, so its bottom lines up
            // with the list's bottom; a 1200 px list and a 200 px item give an offset of 1000.
            moveManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
            chatMainRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    View target = moveManager.findViewByPosition(adapter.getItemCount() - 1);
                    if (target != null){
                        moveManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, (chatMainRecyclerView.getMeasuredHeight() - target.getMeasuredHeight() ));
                    }
                }
            });
        }
    }

    private void moveToPosition(int pos) {
        // Same two-pass alignment as moveToLast, for an arbitrary position; a position at or
        // beyond the item count is ignored.
        if (adapter.getItemCount() > pos) {
            moveManager = (LinearLayoutManager) chatMainRecyclerView.getLayoutManager();
            moveManager.scrollToPositionWithOffset(pos, 0);
            chatMainRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    View target = moveManager.findViewByPosition(pos);
                    if (target != null)
                        moveManager.scrollToPositionWithOffset(pos, (chatMainRecyclerView.getMeasuredHeight() - target.getMeasuredHeight()));
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws rows on return, for example after a red packet or ticket screen, and clears this
        // chat's notification again.
        adapter.notifyDataSetChanged();
        Ioc.get(SharedPreferencesUtil.class).setChatting(true);
        cancelNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops messages from reaching a destroyed screen; playback is then
        // stopped and released, and the active chat id is cleared.
        EMClient.getInstance().chatManager().removeMessageListener(listener);
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
        Ioc.get(SharedPreferencesUtil.class).deleteChattingId();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared while the screen is not in front; onResume sets it again.
        Ioc.get(SharedPreferencesUtil.class).setChatting(false);
    }

    private void controlKeyboardLayout(final View root, final View hideKeyBoradView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private int chatllBottomHeight;
                    private int lastListHeight = -1;

                    // Runs on every layout pass. moveToLast runs only when the list height changes
                    // while a panel is open, and the touch listener below is set again each time.
                    @Override
                    public void onGlobalLayout() {
                        // 获取当前根视图底部的尺寸
                        Rect r = new Rect();
                        root.getWindowVisibleDisplayFrame(r);
                        // The hidden height is the root view's height minus the bottom of the
                        // visible frame: a 1920 px window whose visible frame ends at 1100 hides
                        // 820 px.
                        int rootInvisibleHeight = root.getRootView().getHeight()
                                - r.bottom;

                        chatllBottomHeight = chatLlBottom.getHeight();
                        boolean open = false;
                        // Hiding more than the bottom bar's height means the keyboard covers part
                        // of the window.
                        if (rootInvisibleHeight > chatllBottomHeight) {
                            // 软键盘弹出时滚动到最后
                            open = true;
                        }

                        // 加号面板显示时滚动到最后
                        if (gvLl.getVisibility() == View.VISIBLE) {
                            int gvllHeight = gvLl.getHeight();
                            // Bar height plus panel height exceeds the bar height whenever the
                            // panel has a nonzero height, so a visible, measured grid or emoji
                            // panel counts as open.
                            int two_Heights = chatllBottomHeight + gvllHeight;

                            if (gvLl.getVisibility() == View.VISIBLE
                                    || chatBtnRecorder.getVisibility() == View.VISIBLE
                                    || facelayout.isShow()) {
                                if (two_Heights > chatllBottomHeight) {
                                    open = true;
                                }
                            }
                        }
                        // 表情面板显示时滚动到最后
                        if (facelayout.getVisibility() == View.VISIBLE) {
                            int faceHeight = facelayout.getHeight();
                            int two_Heights = chatllBottomHeight + faceHeight;

                            if (gvLl.getVisibility() == View.VISIBLE
                                    || chatBtnRecorder.getVisibility() == View.VISIBLE
                                    || facelayout.isShow()) {
                                if (two_Heights > chatllBottomHeight) {
                                    open = true;
                                }
                            }
                        }
                        // The list height is remembered only while something is open, and -1 is
                        // stored when nothing is. For example, when the keyboard shrinks the list
                        // to 700 px it scrolls once, later passes at 700 px do not scroll, and
                        // reopening after a close scrolls again.
                        int listHeight = open ? hideKeyBoradView.getHeight() : -1;
                        if (open && listHeight != lastListHeight) {
                            moveToLast();
                        }
                        lastListHeight = listHeight;
                        // 点击空隐藏表情布局和加号布局
                        hideKeyBoradView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Only the initial press closes the keyboard and panels; returning
                                // false leaves the list free to scroll.
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    IUtil.hideSoftInput(chatInputFrame);
                                    facelayout.hide();
                                    gvLl.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        });
                    }
                });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // A back press closes an open plus grid or emoji panel first and finishes the screen
        // otherwise. The press is consumed either way, while the key release and other keys go to
        // the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (gvLl.getVisibility() == View.VISIBLE || facelayout.isShown()) {
                gvLl.setVisibility(View.GONE);
                facelayout.hide();
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }
}
