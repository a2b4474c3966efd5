/*
 * Turns a list of chat messages from the Hyphenate SDK, each wrapped in a ChatMessageBean, into
 * RecyclerView rows. getItemViewType sorts each message by its SDK type and, for text messages, by
 * a "type" extension attribute. onCreateViewHolder inflates a layout for that code, and
 * onBindViewHolder fills either the outgoing or the incoming half of the row, using the bean's
 * type flag to choose. Taps are sent to a single OnItemClickListener with the row position and a
 * click code. Some click codes repeat view-type values; others exist only for clicks (resend,
 * avatars, voice bubbles).
 */
package net.duohuo.magappx.chat.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ChatLocationBean;
import net.duohuo.magappx.chat.bean.ChatMessageBean;
import net.duohuo.magappx.chat.bean.ChatRedPacketBean;
import net.duohuo.magappx.chat.bean.ChatTicketBean;
import net.duohuo.magappx.chat.bean.ChatVoiceBean;
import net.duohuo.magappx.chat.bean.RedNoticeBean;
import net.duohuo.magappx.chat.bean.TicketNoticeBean;
import net.duohuo.magappx.chat.util.DimenUtils;
import net.duohuo.magappx.chat.util.EMMessageUtil;
import net.duohuo.magappx.chat.util.FrescoUtils;
import net.duohuo.magappx.chat.util.TimeStampUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面消息列表适配器
 */

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder. Several of them are also passed to OnItemClickListener as the click code
     * for taps on the matching content (pictures, locations, red packets, tickets).
     */
    public static final int TYPE_MSG = 0;
    public static final int TYPE_PIC = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_LOCATION = 3;
    /**
     * TYPE_RESEND is never returned by getItemViewType; it is only the click code sent when the
     * failed-send marker of a row is tapped.
     */
    public static final int TYPE_RESEND = 4;
    public static final int TYPE_NOTICE = 5;
    public static final int TYPE_ANNOUNCEMENT = 6;//公告
    public static final int TYPE_REDPACKET = 7;//红包
    public static final int TYPE_REDPACKET_NOTICE = 8;//领取红包notice提醒
    public static final int TYPE_TICKET = 10;//卡卷
    public static final int TYPE_TICKET_TIPS = 13;//领取卡券notice提醒

    /**
     * Passed to onItemClick as click codes, to tell the listener which avatar or which voice
     * bubble was tapped; getItemViewType never returns TYPE_AVATAR_OTHER_CLICK,
     * TYPE_AVATAR_ME_CLICK or TYPE_AUDIO_ME.
     */
    public static final int TYPE_AVATAR_OTHER_CLICK = 9;
    public static final int TYPE_BLACK_NOTICE = 11;
    public static final int TYPE_AVATAR_ME_CLICK=14;
    public static final int TYPE_AUDIO_ME = 12;
    public static final int TYPE_AUDIO_OTHER =13;
    /**
     * Conversation id that onBindViewHolder looks up in the SDK on every bind, so that the
     * conversation can be marked read.
     */
    private String chatId;

    /**
     * Used to inflate rows, convert dp to px for bubble sizes and load bundled drawables.
     */
    private Activity context;
    /**
     * Backing data. Positions from RecyclerView index straight into it, and showTime also reads
     * the element before the current one, so the list order must be the display order.
     */
    private List<ChatMessageBean> mList;

    /**
     * Stays null until setOnItemClickListener is called. While it is null, binding attaches no
     * click handlers at all.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Only stores references; nothing is read or loaded until rows are bound.
     */
    public ChatMessageAdapter(Activity context, List<ChatMessageBean> mList,String chatId) {
        this.context = context;
        this.mList = mList;
        this.chatId = chatId;
    }

    /**
     * 创建viewholder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a viewType that has no case below. Each value getItemViewType can return
        // has a case, including the 0 from its super fallback, which equals TYPE_MSG.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_MSG:
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_msg, parent, false);
                holder = new MsgHolder(view);
                break;
            case TYPE_PIC:
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_pic, parent, false);
                holder = new PicHolder(view);
                break;
            case TYPE_AUDIO:
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_audio, parent, false);
                holder = new AudioHolder(view);
                break;
            case TYPE_LOCATION:
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_location, parent, false);
                holder = new LocationHolder(view);
                break;
            case TYPE_NOTICE:
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_notice, parent, false);
                holder = new NoticeHolder(view);
                break;
            case TYPE_ANNOUNCEMENT:
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_announcement, parent, false);
                holder = new AnnouncementHolder(view);
                break;
            case TYPE_REDPACKET:/**红包*/
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_redpacket, parent, false);
                holder = new RedPacketHolder(view);
                break;
            case TYPE_REDPACKET_NOTICE:/**红包领取提示*/
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_red_packet_notice, parent, false);
                holder = new RedPacketNoticeHolder(view);
                break;
            case TYPE_TICKET:/**卡卷*/
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_ticket, parent, false);
                holder = new TicketHolder(view);
                break;
            // Blocked-user notices, red-packet claim notices and ticket claim notices all inflate
            // the same notice layout, so their holders bind the same view IDs.
            case TYPE_BLACK_NOTICE:
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_red_packet_notice, parent, false);
                holder = new BlackNoticeHolder(view);
                break;
            case TYPE_TICKET_TIPS: /**卡卷领取提醒*/
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_red_packet_notice, parent, false);
                holder = new TickNoticeHolder(view);
                break;
        }

        return holder;
    }

    /**
     * 绑定viewholder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The SDK message behind this row. Its ext attributes supply the avatar, nickname and, for
        // notices, the notice text.
        EMMessage message = mList.get(position).getMessage();

        // Whether the row counts as sent by the current user comes from the bean's type flag (1),
        // not from the SDK direction. The direction is only used for the failure marker.
        final boolean SendByMe = mList.get(position).getType() == 1;

        /** 进入对话时将所有消息标记为已读 */
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId);
        // Each bind marks the whole conversation read, not just this message. If the SDK has no
        // conversation for chatId, this step is skipped.
        if (conversation != null)
            conversation.markAllMessagesAsRead();


        // The user's own avatar comes from the stored login preferences. The other party's avatar
        // and nickname come from the "user_head" and "user_name" ext attributes of each message,
        // and are empty strings when absent.
        String avatarMe = Ioc.get(UserPreference.class).getHead();
        String avatarObject = message.getStringAttribute("user_head", "");

        /** 对方昵称从消息扩展中取得，用于群聊中显示 */
        String nameObject = message.getStringAttribute("user_name", "");

        // Recomputes the view type from the same position that was used to create this holder, so
        // the cast in each case matches the holder's class.
        switch (getItemViewType(position)) {
            case TYPE_MSG:
                MsgHolder msgHolder = (MsgHolder) holder;
                // showTime decides whether this row shows a timestamp header above the bubble.
                showTime(mList, msgHolder.chatTimeTv, position, msgHolder.chatTime);

                // Each row layout holds both an outgoing and an incoming half. One half is shown
                // and the other hidden on every bind, which also clears whatever a recycled holder
                // showed before.
                if (SendByMe) {
                    showView(msgHolder.chatMsgMeLl);
                    hideView(msgHolder.chatMsgOtherLl);

                    msgHolder.chatAvatarMe.setImageURI(avatarMe);
                    CharSequence span = TextFaceUtil.parseFaceLink(EMMessageUtil.decodeMsgBody(message));
                    msgHolder.chatTvMe.setText(span);
                    // The failure marker is visible only when the message went out from this
                    // device (direction SEND) and its status is FAIL. Any other status, including
                    // one still in progress, hides it.
                    msgHolder.msgState.setVisibility((message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.FAIL) ? View.VISIBLE : View.GONE);

                } else {
                    // The sender's nickname is shown only on incoming group-chat messages. In a
                    // one-to-one chat the other party is implied, so the name view is hidden.
                    if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                        showView(msgHolder.chatOtherName);
                        msgHolder.chatOtherName.setText(nameObject);
                    } else {
                        hideView(msgHolder.chatOtherName);
                    }
                    showView(msgHolder.chatMsgOtherLl);
                    hideView(msgHolder.chatMsgMeLl);

                    msgHolder.chatAvatarOther.setImageURI(avatarObject);
                    CharSequence span = TextFaceUtil.parseFaceLink(EMMessageUtil.decodeMsgBody(message));
                    msgHolder.chatTvOther.setText(span);
                }
                // Handlers are attached to the views of both halves on every bind. Views set to
                // GONE receive no touches, so only the visible half can report a tap.
                setOnClickListener(msgHolder.msgState, position, TYPE_RESEND);

                setOnClickListener(msgHolder.chatAvatarOther, position, TYPE_AVATAR_OTHER_CLICK);
                setOnClickListener(msgHolder.chatAvatarMe,position,TYPE_AVATAR_ME_CLICK);
                break;

            case TYPE_PIC:
                PicHolder picHolder = (PicHolder) holder;

                showTime(mList, picHolder.chatTimeTv, position, picHolder.chatTime);
                if (SendByMe) {
                    showView(picHolder.chatPicMeLl);
                    hideView(picHolder.chatPicOtherLl);
                    picHolder.chatAvatarMe.setImageURI(avatarMe);
                    // Outgoing and incoming pictures pass different second arguments to
                    // decodePicBody. The resulting path is loaded through FrescoUtils with a 120dp
                    // size argument.
                    String path = EMMessageUtil.decodePicBody(message, 512);
                    FrescoUtils.setControllerListener(picHolder.chatPicMe, path, DimenUtils.dip2px(context, 120));
                    picHolder.msgState.setVisibility((message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.FAIL) ? View.VISIBLE : View.GONE);

                } else {
                    if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                        showView(picHolder.chatOtherName);
                        picHolder.chatOtherName.setText(nameObject);
                    } else {
                        hideView(picHolder.chatOtherName);
                    }

                    showView(picHolder.chatPicOtherLl);
                    hideView(picHolder.chatPicMeLl);
                    picHolder.chatAvatarOther.setImageURI(avatarObject);
                    String path = EMMessageUtil.decodePicBody(message, 513);
                    FrescoUtils.setControllerListener(picHolder.chatPicOther, path, DimenUtils.dip2px(context, 120));
                }
                // Both picture views report the same TYPE_PIC code, so the listener does not learn
                // which side was tapped from the code alone.
                setOnClickListener(picHolder.chatPicMe, position, TYPE_PIC);
                setOnClickListener(picHolder.chatPicOther, position, TYPE_PIC);
                setOnClickListener(picHolder.msgState, position, TYPE_RESEND);
                setOnClickListener(picHolder.chatAvatarOther, position, TYPE_AVATAR_OTHER_CLICK);
                setOnClickListener(picHolder.chatAvatarMe,position,TYPE_AVATAR_ME_CLICK);
                break;
            case TYPE_LOCATION:

                final LocationHolder locationHolder = (LocationHolder) holder;
                showTime(mList, locationHolder.chatTimeTv, position, locationHolder.chatTime);
                // The location is decoded once before the branch. Its title and address fill
                // whichever half is shown.
                ChatLocationBean bean = EMMessageUtil.decodeLocationBody(message);

                if (SendByMe) {
                    showView(locationHolder.chatLocationMeLl);
                    hideView(locationHolder.chatLocationOtherLl);
                    locationHolder.chatAvatarMe.setImageURI(avatarMe);
                    locationHolder.chatMapLocationMe.setText(bean.getLocationAddress());
                    locationHolder.msgState.setVisibility((message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.FAIL) ? View.VISIBLE : View.GONE);
                    locationHolder.chatMapTitleMe.setText(bean.getLocationTitle());
                    // The map thumbnail is a fixed bundled drawable, the same for every location.
                    FrescoUtils.loadResPic(context, locationHolder.chatMapMe, R.drawable.map_location);
                } else {

                    if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                        showView(locationHolder.chatOtherName);
                        locationHolder.chatOtherName.setText(nameObject);
                    } else {
                        hideView(locationHolder.chatOtherName);
                    }

                    showView(locationHolder.chatLocationOtherLl);
                    hideView(locationHolder.chatLocationMeLl);
                    locationHolder.chatAvatarOther.setImageURI(avatarObject);
                    locationHolder.chatMapLocationOther.setText(bean.getLocationAddress());
                    locationHolder.chatMapTitleOther.setText(bean.getLocationTitle());
                    FrescoUtils.loadResPic(context, locationHolder.chatMapOther, R.drawable.map_location);
                }
                // Taps on the whole bubble container, not only on the map image, report
                // TYPE_LOCATION.
                setOnClickListener(locationHolder.chatLlMe, position, TYPE_LOCATION);
                setOnClickListener(locationHolder.chatLlOther, position, TYPE_LOCATION);

                setOnClickListener(locationHolder.msgState, position, TYPE_RESEND);
                setOnClickListener(locationHolder.chatAvatarOther, position, TYPE_AVATAR_OTHER_CLICK);
                setOnClickListener(locationHolder.chatAvatarMe,position,TYPE_AVATAR_ME_CLICK);
                break;
            case TYPE_AUDIO:
                final AudioHolder audioHolder = (AudioHolder) holder;
                showTime(mList, audioHolder.chatTimeTv, position, audioHolder.chatTime);

                if (SendByMe) {
                    showView(audioHolder.chatAudioMeLl);
                    hideView(audioHolder.chatAudioOtherLl);
                    audioHolder.chatAvatarMe.setImageURI(avatarMe);
                    // The voice length is shown with a '' suffix. setLayoutParams then widens the
                    // bubble according to the same length.
                    ChatVoiceBean bean_me = EMMessageUtil.decodeVoiceBody(message, 512);
                    audioHolder.chatVoiceLengthMe.setText(bean_me.getLength() + "''");
                    setLayoutParams(audioHolder.chatVoiceMe, bean_me);
                    audioHolder.msgState.setVisibility((message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.FAIL) ? View.VISIBLE : View.GONE);


                } else {

                    if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                        showView(audioHolder.chatOtherName);
                        audioHolder.chatOtherName.setText(nameObject);
                    } else {
                        hideView(audioHolder.chatOtherName);
                    }

                    showView(audioHolder.chatAudioOtherLl);
                    hideView(audioHolder.chatAudioMeLl);
                    audioHolder.chatAvatarOther.setImageURI(avatarObject);
                    ChatVoiceBean bean_other = EMMessageUtil.decodeVoiceBody(message, 513);
                    audioHolder.chatVoiceLengthOther.setText(bean_other.getLength() + "''");
                    setLayoutParams(audioHolder.chatVoiceOther, bean_other);
                    // The unread dot on an incoming voice message stays visible until the SDK
                    // reports the message as listened. The outgoing branch does not change it.
                    boolean isListened = mList.get(position).getMessage().isListened();
                    audioHolder.chatVoiceCircle.setVisibility(isListened ? View.GONE : View.VISIBLE);


                }
                setOnClickListener(audioHolder.msgState, position, TYPE_RESEND);
                setOnClickListener(audioHolder.chatAvatarOther, position, TYPE_AVATAR_OTHER_CLICK);
                setOnClickListener(audioHolder.chatAvatarMe,position,TYPE_AVATAR_ME_CLICK);

                // Voice bubbles get their own handlers instead of setOnClickListener. Each passes
                // the matching play-animation ImageView and the unread circle view, with
                // TYPE_AUDIO_OTHER or TYPE_AUDIO_ME as the code.
                if (mOnItemClickListener != null) {
                    audioHolder.chatVoiceOther.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnItemClickListener.onItemClick(audioHolder.chatVoiceOther,  audioHolder.chatVoicePlayOtherAni,audioHolder.chatVoiceCircle, position, TYPE_AUDIO_OTHER);
                        }
                    });
                    audioHolder.chatVoiceMe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnItemClickListener.onItemClick(audioHolder.chatVoiceMe,  audioHolder.chatVoicePlayMeAni,audioHolder.chatVoiceCircle, position, TYPE_AUDIO_ME);
                        }
                    });

                }
                break;
            case TYPE_NOTICE:
                NoticeHolder notice = (NoticeHolder) holder;
                // The notice text is the "tips" ext attribute, or empty when it is absent.
                notice.chatNoticeTv.setText(message.getStringAttribute("tips", ""));
                break;
            case TYPE_ANNOUNCEMENT:
                // Announcement rows are inflated but set to INVISIBLE, so they keep their layout
                // height while showing nothing. GONE would remove that space.
                AnnouncementHolder announcementHolder = (AnnouncementHolder) holder;
                /**隐藏公告信息*/
                announcementHolder.itemView.setVisibility(View.INVISIBLE);
                break;
            case TYPE_REDPACKET: /**红包*/
                final RedPacketHolder redPacketHolder = (RedPacketHolder) holder;
                showTime(mList, redPacketHolder.chatTimeTv, position, redPacketHolder.chatTime);
                // decodeRedBody supplies the description and the type label shown on the
                // red-packet bubble.
                ChatRedPacketBean chatRedPacketBean = EMMessageUtil.decodeRedBody(message);
                if (SendByMe) {
                    showView(redPacketHolder.chatRedPacketMeLl);
                    hideView(redPacketHolder.chatRedPacketOtherLl);
                    redPacketHolder.chatAvatarMe.setImageURI(avatarMe);
                    redPacketHolder.chatRedPacketTitleMe.setText(chatRedPacketBean.getDes());
                    redPacketHolder.chatRedPacketTypeMe.setText(chatRedPacketBean.getType_text());
                    redPacketHolder.itemMsgState.setVisibility((message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.FAIL) ? View.VISIBLE : View.GONE);

                } else {
                    if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                        showView(redPacketHolder.chatOtherName);
                        redPacketHolder.chatOtherName.setText(nameObject);
                    } else {
                        hideView(redPacketHolder.chatOtherName);
                    }
                    showView(redPacketHolder.chatRedPacketOtherLl);
                    hideView(redPacketHolder.chatRedPacketMeLl);
                    redPacketHolder.chatAvatarOther.setImageURI(avatarObject);
                    redPacketHolder.chatRedPacketTitleOther.setText(chatRedPacketBean.getDes());
                    redPacketHolder.chatRedPacketTypeOther.setText(chatRedPacketBean.getType_text());
                }

                // A tap on either red-packet bubble reports TYPE_REDPACKET. The failure marker of
                // this holder is named itemMsgState but reports TYPE_RESEND like the others.
                setOnClickListener(redPacketHolder.chatRedPacketOtherLl, position, TYPE_REDPACKET);
                setOnClickListener(redPacketHolder.chatRedPacketMeLl, position, TYPE_REDPACKET);
                setOnClickListener(redPacketHolder.chatAvatarOther, position, TYPE_AVATAR_OTHER_CLICK);
                setOnClickListener(redPacketHolder.chatAvatarMe,position,TYPE_AVATAR_ME_CLICK);
                setOnClickListener(redPacketHolder.itemMsgState, position, TYPE_RESEND);

                break;
            case TYPE_REDPACKET_NOTICE:
                final RedPacketNoticeHolder redPacketNoticeHolder = (RedPacketNoticeHolder) holder;
                // The claim notice is worded from the logged-in user's point of view. It compares
                // the notice's sender (user_id) and claimer (to_user_id) with the stored user id,
                // turned into a string.
                RedNoticeBean getRedBean = EMMessageUtil.decodeGetRedBody(message);
                String user_id = String.valueOf(Ioc.get(UserPreference.class).getUserId());
                String userId = getRedBean.getUser_id();
                String userName = getRedBean.getUser_name();
                String toUserId = getRedBean.getTo_user_id();
                String toUserName = getRedBean.getTo_user_name();
                // The layout params are changed in place and applied again below. The visible
                // branches must restore MATCH_PARENT/WRAP_CONTENT because a recycled holder may
                // have been shrunk to 1x1 by the last branch.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) redPacketNoticeHolder.itemView.getLayoutParams();
                // Example: stored id 42, user_id "42", to_user_id "42" gives "you claimed your own
                // red packet". With to_user_id "7" and to_user_name "X", it gives "X claimed your
                // red packet".
                if (userId.equals(String.valueOf(user_id))) { /**userId和当前用户id一致*/
                    layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                    layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    showView(redPacketNoticeHolder.itemView);
                    if (userId.equals(toUserId)) {
                        redPacketNoticeHolder.chatRedPacketNoticeTv.setText("你领取了自己的红包");
                    } else {
                        redPacketNoticeHolder.chatRedPacketNoticeTv.setText(toUserName + "领取了你的红包");
                    }
                } else if (toUserId.equals(String.valueOf(user_id))) {
                    layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                    layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    showView(redPacketNoticeHolder.itemView);
                    redPacketNoticeHolder.chatRedPacketNoticeTv.setText("你领取了" + userName + "的红包");
                } else {
                    layoutParams.width = 1;
                    layoutParams.height = 1;
                    hideView(redPacketNoticeHolder.itemView);
                }

                redPacketNoticeHolder.itemView.setLayoutParams(layoutParams);
                // The notice text reports TYPE_REDPACKET_NOTICE when tapped, with the notice's
                // position.
                setOnClickListener(redPacketNoticeHolder.chatRedPacketNoticeTv, position, TYPE_REDPACKET_NOTICE);
                break;
            case TYPE_TICKET:/**卡卷*/
                TicketHolder ticketHolder = (TicketHolder) holder;
                showTime(mList, ticketHolder.chatTimeTv, position, ticketHolder.chatTime);
                // decodeTicketBody supplies the description and type label for whichever half is
                // shown.
                ChatTicketBean ticketBean = EMMessageUtil.decodeTicketBody(message);
                if (SendByMe) {
                    showView(ticketHolder.chatTicketMeLl);
                    hideView(ticketHolder.chatTicketOtherLl);
                    ticketHolder.chatTicketTitleMe.setText(ticketBean.getDes());
                    ticketHolder.chatTicketTypeMe.setText(ticketBean.getType_text());
                    ticketHolder.chatAvatarMe.setImageURI(avatarMe);
                    ticketHolder.itemMsgState.setVisibility((message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.FAIL) ? View.VISIBLE : View.GONE);

                } else {
                    // The incoming half is shown before the nickname is handled. The order does
                    // not matter, because both are set on this same bind.
                    showView(ticketHolder.chatTicketOtherLl);
                    hideView(ticketHolder.chatTicketMeLl);
                    if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                        showView(ticketHolder.chatOtherName);
                        ticketHolder.chatOtherName.setText(nameObject);
                    } else {
                        hideView(ticketHolder.chatOtherName);
                    }
                    ticketHolder.chatTicketTypeOther.setText(ticketBean.getType_text());
                    ticketHolder.chatTicketTitleOther.setText(ticketBean.getDes());
                    ticketHolder.chatAvatarOther.setImageURI(avatarObject);
                }
                // Taps on either bubble container report TYPE_TICKET. The ticket's failure marker
                // reports TYPE_RESEND.
                setOnClickListener(ticketHolder.chatLlMe, position, TYPE_TICKET);
                setOnClickListener(ticketHolder.chatLlOther, position, TYPE_TICKET);
                setOnClickListener(ticketHolder.chatAvatarOther, position, TYPE_AVATAR_OTHER_CLICK);
                setOnClickListener(ticketHolder.chatAvatarMe,position,TYPE_AVATAR_ME_CLICK);
                setOnClickListener(ticketHolder.itemMsgState, position, TYPE_RESEND);
                break;
            case TYPE_BLACK_NOTICE:/**黑名单提示*/
                BlackNoticeHolder blackNoticeHolder = (BlackNoticeHolder) holder;
                // Two nested try blocks. The inner one catches JSONException from reading
                // "user_id" or "user_name"; the outer one catches HyphenateException from reading
                // the "data" attribute. Either one is printed, and the row is not updated.
                try {
                    try {
                        JSONObject jsonObject = message.getJSONObjectAttribute("data");
                        // user_id arrives as a string inside the JSON and is parsed to int so it
                        // can be compared with the numeric stored id. For example, "42" becomes
                        // 42.
                        int user_id_object = Integer.valueOf(jsonObject.getString("user_id"));
                        String user_name_object = jsonObject.getString("user_name");
                        // This notice is always full width with wrap-content height. Unlike claim
                        // notices, it is shown to every member of the chat.
                        RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) blackNoticeHolder.itemView.getLayoutParams();
                        layoutParams1.width = RecyclerView.LayoutParams.MATCH_PARENT;
                        layoutParams1.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                        blackNoticeHolder.itemView.setLayoutParams(layoutParams1);
                        int userIdMe = Ioc.get(UserPreference.class).getUserId();
                        // The muted user reads "you have been muted by an admin". Everyone else
                        // reads "<user_name> has been muted by an admin".
                        if (user_id_object==userIdMe) {
                            blackNoticeHolder.chatRedPacketNoticeTv.setText("你已被管理员禁言");
                        } else {
                            blackNoticeHolder.chatRedPacketNoticeTv.setText(user_name_object + "已被管理员禁言");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_TICKET_TIPS:/**领取卡券提示*/
                TickNoticeHolder tickNoticeHolder = (TickNoticeHolder) holder;
                // Uses the same three-way rule as the red-packet claim notice, but the bean's
                // fields here are touser_id and touser_name.
                TicketNoticeBean ticketNoticeBean = EMMessageUtil.decodeGetTicketBody(message);
                String my_user_id = String.valueOf(Ioc.get(UserPreference.class).getUserId());
                String user_id_ticket = ticketNoticeBean.getUser_id();
                String user_name_ticket = ticketNoticeBean.getUser_name();
                String touser_name = ticketNoticeBean.getTouser_name();
                String touser_id = ticketNoticeBean.getTouser_id();
                RecyclerView.LayoutParams layoutParams_ticket = (RecyclerView.LayoutParams) tickNoticeHolder.itemView.getLayoutParams();
                if (user_id_ticket.equals(String.valueOf(my_user_id))) { /**userId和当前用户id一致*/
                    layoutParams_ticket.width = RecyclerView.LayoutParams.MATCH_PARENT;
                    layoutParams_ticket.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    showView(tickNoticeHolder.itemView);
                    // In this branch user_id_ticket already equals my_user_id, so comparing
                    // my_user_id with touser_id is the same self-claim test used for red packets.
                    if (my_user_id.equals(touser_id)) {
                        tickNoticeHolder.chatTicketNoticeTv.setText("你领取了自己的卡券");
                    } else {
                        tickNoticeHolder.chatTicketNoticeTv.setText(touser_name + "领取了你的卡券");
                    }
                } else if (touser_id.equals(String.valueOf(my_user_id))) {
                    layoutParams_ticket.width = RecyclerView.LayoutParams.MATCH_PARENT;
                    layoutParams_ticket.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    showView(tickNoticeHolder.itemView);
                    tickNoticeHolder.chatTicketNoticeTv.setText("你领取了" + user_name_ticket + "的卡券");
                } else {
                    // A ticket claim between two other users is shrunk to 1x1 px and hidden, and
                    // the params are applied again below.
                    layoutParams_ticket.width = 1;
                    layoutParams_ticket.height = 1;
                    hideView(tickNoticeHolder.itemView);
                }
                tickNoticeHolder.itemView.setLayoutParams(layoutParams_ticket);
                // The ticket claim text reports TYPE_REDPACKET_NOTICE, the same code as the
                // red-packet claim text.
                setOnClickListener(tickNoticeHolder.chatTicketNoticeTv, position, TYPE_REDPACKET_NOTICE);
                break;
        }

    }

    /**
     * Forwards a tap to onItemClick with the position and code captured at bind time, passing null
     * for the two audio-only arguments. The listener is checked when the row is bound, so setting
     * it later affects only rows bound after that.
     */
    private void setOnClickListener(View view, final int position, final int type) {

        if (mOnItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    mOnItemClickListener.onItemClick(view,null,null, position, type);
                }
            });
        }
    }

    /**
     * Shows the timestamp header for the first row, and for any row more than five minutes from
     * the row before it. Otherwise the header is hidden, so a burst of messages shares one header.
     */
    private void showTime(List<ChatMessageBean> mList, TextView tv, int position, LinearLayout
            layout) {
        EMMessage curMessage = mList.get(position).getMessage();
        // Rows whose holder has no time view are left untouched.
        if (tv != null) {
            if (position == 0) {
                tv.setText(TimeStampUtil.getTime(curMessage.getMsgTime()));
                layout.setVisibility(View.VISIBLE);
            } else {
                EMMessage preMessage = mList.get(position - 1).getMessage();
                // A missing previous message counts as not close, so the header is shown.
                if (preMessage != null && isCloseEnough(curMessage.getMsgTime(), preMessage.getMsgTime())) {
                    layout.setVisibility(View.GONE);
                } else {
                    tv.setText(TimeStampUtil.getTime(curMessage.getMsgTime()));
                    layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Compares two SDK timestamps in milliseconds by their absolute difference, so argument order
     * does not matter. Example: 10:04:00 against 10:00:00 gives 240000 < 300000, which is close;
     * 10:06:00 gives 360000, which is not.
     */
    private boolean isCloseEnough(long time1, long time2) {
        long delta = time1 - time2;
        if (delta < 0) {
            delta = -delta;
        }
        return delta < 5 * 60 * 1000;
    }

    /**
     * 设置语音消息条目的长度
     */
    private void setLayoutParams(RelativeLayout rl, ChatVoiceBean bean) {
        // Bubble width is 3dp per unit of voice length plus a 60dp base, capped at 200dp; height
        // is fixed at 40dp. Example: length 10 gives 90dp; length 50 gives 210dp, capped to 200dp.
        // The cap applies from a length of about 47 upward.
        ViewGroup.LayoutParams params = rl.getLayoutParams();
        int dp = DimenUtils.dip2px(context, bean.getLength() * 3 + 60);
        if (dp > DimenUtils.dip2px(context, 200)) {
            dp = DimenUtils.dip2px(context, 200);
        }
        params.width = dp;
        params.height = DimenUtils.dip2px(context, 40);
        rl.setLayoutParams(params);
    }

    /**
     * 获得不同布局的type
     */
    @Override
    public  int getItemViewType(int position) {
        // Non-text messages map directly from the SDK type. Text messages are refined by their
        // "type" ext attribute.
        EMMessage message = mList.get(position).getMessage();
        EMMessage.Type type = message.getType();

        if (type == EMMessage.Type.TXT) {

            // Each check reads "type" again. If the attribute is absent, the SDK throws
            // HyphenateException, which is printed, and the message falls through to TYPE_MSG.
            // Unknown type strings also end up as TYPE_MSG.
            try {
                if (message.getStringAttribute("type").equals("tips")) {
                    return TYPE_NOTICE;
                }
                if (message.getStringAttribute("type").equals("announcement")) { /**公告*/
                    return TYPE_ANNOUNCEMENT;
                }
                if (message.getStringAttribute("type").equals("redpacket")) { /**红包*/
                    return TYPE_REDPACKET;
                }
                if (message.getStringAttribute("type").equals("redpacket_tips")) { /**领取红包提醒*/
                    return TYPE_REDPACKET_NOTICE;
                }
                if (message.getStringAttribute("type").equals("blocks")) { /**加入黑名单提示*/
                    return TYPE_BLACK_NOTICE;
                }
                if (message.getStringAttribute("type").equals("card")) { /**卡券*/
                    return TYPE_TICKET;
                }
                if (message.getStringAttribute("type").equals("card_tips")) { /**领取卡券提醒*/
                    return TYPE_TICKET_TIPS;
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            return TYPE_MSG;
        }

        if (type == EMMessage.Type.IMAGE) {
            return TYPE_PIC;
        }

        if (type == EMMessage.Type.VOICE) {
            return TYPE_AUDIO;
        }
        if (type == EMMessage.Type.LOCATION) {
            return TYPE_LOCATION;
        }

        // RecyclerView.Adapter returns 0 here by default, which equals TYPE_MSG. Any other SDK
        // message type therefore gets the text layout.
        return super.getItemViewType(position);
    }

    /**
     * @return 获得adapter条目的个数
     */
    @Override
    public int getItemCount() {
        // One row per list element. Hidden notices and announcements still count as rows.
        return mList.size();
    }

    /**
     * Views of the text row. Both the outgoing (Me) and the incoming (Other) halves are bound, and
     * onBindViewHolder toggles between them.
     */
    class MsgHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_time)
        LinearLayout chatTime;
        @BindView(R.id.chat_time_tv)
        TextView chatTimeTv;
        @BindView(R.id.chat_avatar_me)
        SimpleDraweeView chatAvatarMe;
        @BindView(R.id.chat_ll_me)
        LinearLayout chatLlMe;
        @BindView(R.id.chat_tv_me)
        TextView chatTvMe;
        @BindView(R.id.chat_msg_me_ll)
        LinearLayout chatMsgMeLl;
        @BindView(R.id.item_msg_state)
        ImageView msgState;
        @BindView(R.id.chat_other_name)
        TextView chatOtherName;
        @BindView(R.id.chat_avatar_other)
        SimpleDraweeView chatAvatarOther;
        @BindView(R.id.chat_ll_other)
        LinearLayout chatLlOther;
        @BindView(R.id.chat_tv_other)
        TextView chatTvOther;
        @BindView(R.id.chat_msg_other_ll)
        LinearLayout chatMsgOtherLl;

        MsgHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of the picture row. chatPicMe and chatPicOther are the tap targets that report
     * TYPE_PIC.
     */
    class PicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_time)
        LinearLayout chatTime;
        @BindView(R.id.chat_time_tv)
        TextView chatTimeTv;
        @BindView(R.id.chat_avatar_me)
        SimpleDraweeView chatAvatarMe;
        @BindView(R.id.chat_pic_me)
        SimpleDraweeView chatPicMe;
        @BindView(R.id.chat_pic_me_ll)
        LinearLayout chatPicMeLl;
        @BindView(R.id.item_msg_state)
        ImageView msgState;
        @BindView(R.id.chat_other_name)
        TextView chatOtherName;
        @BindView(R.id.chat_avatar_other)
        SimpleDraweeView chatAvatarOther;
        @BindView(R.id.chat_pic_other)
        SimpleDraweeView chatPicOther;
        @BindView(R.id.chat_pic_other_ll)
        LinearLayout chatPicOtherLl;

        PicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of the voice row. The play-animation images and chatVoiceCircle are handed to the
     * listener when a voice bubble is tapped.
     */
    class AudioHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_time)
        LinearLayout chatTime;
        @BindView(R.id.chat_time_tv)
        TextView chatTimeTv;
        @BindView(R.id.chat_avatar_me)
        SimpleDraweeView chatAvatarMe;
        @BindView(R.id.chat_audio_me_ll)
        LinearLayout chatAudioMeLl;
        @BindView(R.id.chat_voice_length_me)
        TextView chatVoiceLengthMe;
        @BindView(R.id.chat_voice_play_me_ani)
        ImageView chatVoicePlayMeAni;
        @BindView(R.id.chat_voice_me)
        RelativeLayout chatVoiceMe;
        @BindView(R.id.item_msg_state)
        ImageView msgState;
        @BindView(R.id.chat_other_name)
        TextView chatOtherName;
        @BindView(R.id.chat_avatar_other)
        SimpleDraweeView chatAvatarOther;
        @BindView(R.id.chat_audio_other_ll)
        LinearLayout chatAudioOtherLl;
        @BindView(R.id.chat_voice_progress_other)
        ProgressBar chatVoiceProgressOther;
        @BindView(R.id.chat_voice_play_other_ani)
        ImageView chatVoicePlayOtherAni;
        @BindView(R.id.chat_voice_length_other)
        TextView chatVoiceLengthOther;
        @BindView(R.id.chat_voice_other)
        RelativeLayout chatVoiceOther;
        /**
         * Unread marker for incoming voice messages, shown or hidden from the SDK's listened flag.
         */
        @BindView(R.id.chat_voice_circle)
        View chatVoiceCircle;

        AudioHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the location row. chatLocation*Ll are toggled by direction, while chatLlMe and
     * chatLlOther are the tap targets.
     */
    class LocationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_time)
        LinearLayout chatTime;
        @BindView(R.id.chat_time_tv)
        TextView chatTimeTv;
        @BindView(R.id.chat_avatar_me)
        SimpleDraweeView chatAvatarMe;
        @BindView(R.id.chat_map_me)
        SimpleDraweeView chatMapMe;
        @BindView(R.id.chat_map_location_me)
        TextView chatMapLocationMe;
        @BindView(R.id.chat_map_location_title_me)
        TextView chatMapTitleMe;
        @BindView(R.id.chat_location_me_ll)
        LinearLayout chatLocationMeLl;
        @BindView(R.id.chat_ll_me)
        LinearLayout chatLlMe;
        @BindView(R.id.item_msg_state)
        ImageView msgState;
        @BindView(R.id.chat_other_name)
        TextView chatOtherName;
        @BindView(R.id.chat_avatar_other)
        SimpleDraweeView chatAvatarOther;
        @BindView(R.id.chat_map_other)
        SimpleDraweeView chatMapOther;
        @BindView(R.id.chat_map_location_other)
        TextView chatMapLocationOther;
        @BindView(R.id.chat_map_location_title_other)
        TextView chatMapTitleOther;
        @BindView(R.id.chat_location_other_ll)
        LinearLayout chatLocationOtherLl;
        @BindView(R.id.chat_ll_other)
        LinearLayout chatLlOther;

        LocationHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the plain tips notice. Only chatNoticeTv is written during binding.
     */
    class NoticeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_notice_tv)
        TextView chatNoticeTv;
        @BindView(R.id.chat_notice)
        LinearLayout chatNotice;

        NoticeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Announcement row. Binding only makes its root view invisible.
     */
    class AnnouncementHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chat_item_announcement)
        LinearLayout chatItemAnnouncement;

        AnnouncementHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the red-packet row. The failure marker field is named itemMsgState here, unlike
     * msgState in the text, picture, location and voice holders.
     */
    class RedPacketHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_time)
        LinearLayout chatTime;
        @BindView(R.id.chat_time_tv)
        TextView chatTimeTv;
        @BindView(R.id.chat_avatar_me)
        SimpleDraweeView chatAvatarMe;
        @BindView(R.id.chat_red_packet_title_me)
        TextView chatRedPacketTitleMe;
        @BindView(R.id.chat_red_packet_type_me)
        TextView chatRedPacketTypeMe;
        @BindView(R.id.chat_red_packet_me_ll)
        LinearLayout chatRedPacketMeLl;
        @BindView(R.id.chat_ll_me)
        LinearLayout chatLlMe;
        @BindView(R.id.item_msg_state)
        ImageView itemMsgState;
        @BindView(R.id.chat_other_name)
        TextView chatOtherName;
        @BindView(R.id.chat_avatar_other)
        SimpleDraweeView chatAvatarOther;
        @BindView(R.id.chat_red_packet_title_other)
        TextView chatRedPacketTitleOther;
        @BindView(R.id.chat_red_packet_type_other)
        TextView chatRedPacketTypeOther;
        @BindView(R.id.chat_red_packet_other_ll)
        LinearLayout chatRedPacketOtherLl;
        @BindView(R.id.chat_ll_other)
        LinearLayout chatLlOther;

        RedPacketHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Text of the red-packet claim notice, filled according to who sent and who claimed the
     * packet.
     */
    class RedPacketNoticeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_red_packet_notice_tv)
        TextView chatRedPacketNoticeTv;
        @BindView(R.id.chat_red_packet)
        LinearLayout chatRedPacket;

        RedPacketNoticeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reuses the red-packet notice layout, which is why its fields carry red-packet names although
     * it shows the muted-user text.
     */
    class BlackNoticeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_red_packet_notice_tv)
        TextView chatRedPacketNoticeTv;
        @BindView(R.id.chat_red_packet)
        LinearLayout chatRedPacket;

        BlackNoticeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**卡券*/
    class TicketHolder extends RecyclerView.ViewHolder {
        /**
         * Views of the ticket row. This holder mirrors RedPacketHolder, with ticket title and type
         * views on each side.
         */
        @BindView(R.id.chat_time)
        LinearLayout chatTime;
        @BindView(R.id.chat_time_tv)
        TextView chatTimeTv;
        @BindView(R.id.item_msg_state)
        ImageView itemMsgState;
        @BindView(R.id.chat_other_name)
        TextView chatOtherName;
        @BindView(R.id.chat_avatar_me)
        SimpleDraweeView chatAvatarMe;
        @BindView(R.id.chat_ticket_type_me)
        TextView chatTicketTypeMe;
        @BindView(R.id.chat_ticket_title_me)
        TextView chatTicketTitleMe;
        @BindView(R.id.chat_ticket_me_ll)
        LinearLayout chatTicketMeLl;
        @BindView(R.id.chat_ll_me)
        LinearLayout chatLlMe;
        @BindView(R.id.chat_avatar_other)
        SimpleDraweeView chatAvatarOther;
        @BindView(R.id.chat_ticket_type_other)
        TextView chatTicketTypeOther;
        @BindView(R.id.chat_ticket_title_other)
        TextView chatTicketTitleOther;
        @BindView(R.id.chat_ticket_other_ll)
        LinearLayout chatTicketOtherLl;
        @BindView(R.id.chat_ll_other)
        LinearLayout chatLlOther;

        TicketHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Ticket claim notice. It binds the red-packet notice IDs because it shares that layout.
     */
    class TickNoticeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_red_packet_notice_tv)
        TextView chatTicketNoticeTv;
        @BindView(R.id.chat_red_packet)
        LinearLayout chatTicket;

        TickNoticeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Must be called before rows are bound for their views to get click handlers, since binding
     * checks the listener each time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Single callback for every tap in the list. The click code tells the listener what was
     * tapped.
     */
    public interface OnItemClickListener {
        /**
         * The second and third arguments are non-null only for voice-bubble taps. All other taps
         * pass null for both.
         */
        void onItemClick(View mView, ImageView chat_voice_play_ani, View chatVoiceCircle, int position, int type);

    }

    /**
     * 让view显示
     */
    private void showView(View v) {
        // Used on every bind so that a recycled row never keeps a half hidden from its previous
        // message.
        v.setVisibility(View.VISIBLE);
    }

    /**
     * 让view隐藏
     */
    private void hideView(View v) {
        // GONE removes the view from layout entirely, unlike the INVISIBLE used for announcements,
        // which keeps its space.
        v.setVisibility(View.GONE);
    }
}
