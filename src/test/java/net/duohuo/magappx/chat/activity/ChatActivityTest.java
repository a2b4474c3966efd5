/*
 * Drives ChatActivity through chat links while test accounts take turns logging in, so that what
 * one account sends shows up when another opens the same chat. Outgoing items are read back from
 * the chat client's conversation through sent, started screens through Robolectric's shadows, and
 * side effects from the backend store. The helpers menu and tapLast first drain earlier
 * start-for-result records, so the record they return is the one their own tap caused. Flows with
 * a second screen, such as the red packet and the coupon, run that screen with AppRun.start and
 * then pass both screens to AppRun.back.
 */
package net.duohuo.magappx.chat.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.chat.activity.group.GroupAnnouncementActivity;
import net.duohuo.magappx.chat.bean.PicBodyBean;
import net.duohuo.magappx.chat.util.EMMessageUtil;
import net.duohuo.magappx.chat.util.SendMsgByType;
import net.duohuo.magappx.chat.view.dialog.BottomGroupPanelDialog;
import net.duohuo.magappx.chat.view.dialog.ChatBottomDialog;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.main.user.UserHomeActivity;
import net.duohuo.magappx.main.user.CardPackageActivity;
import net.duohuo.magappx.main.user.tool.RedPackOpenActivity;
import net.duohuo.magappx.main.user.tool.RedPackSendActivity;
import net.duohuo.magappx.main.user.tool.TicketOpenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A one-to-one chat, opened by its link: what is sent, and the bubbles that open. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void setUp() {
        // Called only for its effect, with the result unused, so the backend exists before
        // anything in a test needs it.
        AppRun.backend();
        // Camera, storage, audio and location are all granted, so no permission request stands
        // between the taps and the panel items or the voice recorder.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Taps an item of the + panel (with the panel closed: see the issue) and answers the screen it starts. */
    static Intent menu(ChatActivity chat, int position) {
        // The empty body drains queued records. Without it, the return below could pick up a start
        // left over from an earlier step.
        while (shadowOf(chat).getNextStartedActivityForResult() != null) {
            // what was started before
        }
        GridView menu = chat.findViewById(R.id.menu_gv);
        // A null view is passed, so only position and id reach the listener. The tests below
        // assert that 1 starts the album, 2 the map, 3 the red packet and 4 the wallet.
        menu.performItemClick(null, position, position);
        // Throws NullPointerException when the tap started nothing for a result.
        return shadowOf(chat).getNextStartedActivityForResult().intent;
    }

    /**
     * Returns every message of the conversation with that id. The list is empty when the
     * conversation does not exist yet, so a first send still counts from zero.
     */
    static List<EMMessage> sent(String to) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(to);
        return conversation == null ? new ArrayList<>() : conversation.getAllMessages();
    }

    @Test
    public void textVoiceCameraAlbumAndLocationAreSent() throws Exception {
        AppRun.login("小明", "123456");
        ChatActivity chat = (ChatActivity) AppRun.open("demoapp://chat?id=demoapp2&name=小红");
        // Earlier messages are skipped by index, so the five new ones sit at positions before to
        // before + 4.
        int before = sent("demoapp2").size();

        ((TextView) chat.findViewById(R.id.chat_input_frame)).setText("周六去爬山吗");
        AppRun.tap(chat.findViewById(R.id.chat_bottom_send));

        // Switches the bottom bar to voice input so the recorder button can be pressed.
        AppRun.tap(chat.findViewById(R.id.chat_bottom_voice));
        android.view.View recorder = chat.findViewById(R.id.chat_btn_recorder);
        // Down and up share the same down time and the up comes 1500 ms later, so the press lasts
        // 1.5 s.
        long now = SystemClock.uptimeMillis();
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, 0, 0, 0));

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(chat.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Intent capture = menu(chat, 0);
        // The output must be a content Uri under the app's FileProvider authority.
        assertTrue(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().startsWith("content://net.duohuo.magapp.dqhw.fileprovider/"));
        // The file the capture is expected to fill; the image message must carry its path.
        File photo = new File(chat.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "take_photo/default_image.jpg");
        // RESULT_OK with null data, so the photo's path can only come from the output location
        // that was set before the capture.
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);

        Intent album = menu(chat, 1);
        assertEquals(PicPickAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album answers with a JSON array of paths in the result extra.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("result", "[\"/sdcard/DCIM/hill.jpg\"]"));

        Intent mapIntent = menu(chat, 2);
        // The map screen is built from the very intent the chat sent, so its reply answers that
        // same request.
        ChatMapActivity map = Robolectric.buildActivity(ChatMapActivity.class, mapIntent).setup().get();
        TextView title = map.findViewById(R.id.map_title);
        TextView address = map.findViewById(R.id.map_address);
        // The title starts as a placeholder, either the locating text or the generic location
        // text. The wait ends once it shows a real place.
        assertTrue(AppRun.waitFor(() -> !"正在定位…".equals(title.getText().toString()) && !"地理位置".equals(title.getText().toString()), 5000));
        AppRun.tap(map.findViewById(R.id.navi_action_text));
        ShadowActivity mapShadow = shadowOf(map);
        // The map was built on its own, so its result code and intent are passed to the chat by
        // hand.
        shadowOf(chat).receiveResult(mapIntent, mapShadow.getResultCode(), mapShadow.getResultIntent());
        // The condition holds at once and the timeout is zero; the call is made only for its own
        // effect before the messages are read.
        AppRun.waitFor(() -> true, 0);

        List<EMMessage> messages = sent("demoapp2");
        // Text, voice, camera photo, album photo and location give five sends, checked in that
        // order.
        assertEquals(before + 5, messages.size());
        assertEquals("周六去爬山吗", ((EMTextMessageBody) messages.get(before).getBody()).getMessage());
        assertEquals(EMMessage.Type.VOICE, messages.get(before + 1).getType());
        assertEquals(photo.getPath(), ((EMImageMessageBody) messages.get(before + 2).getBody()).getLocalUrl());
        assertEquals("/sdcard/DCIM/hill.jpg", ((EMImageMessageBody) messages.get(before + 3).getBody()).getLocalUrl());
        assertEquals(address.getText().toString(), ((EMLocationMessageBody) messages.get(before + 4).getBody()).getAddress());
        assertEquals(title.getText().toString(), messages.get(before + 4).getStringAttribute("locationname", ""));
        // Each of the five must have finished sending and carry the sender's name in the user_name
        // attribute.
        for (EMMessage message : messages.subList(before, before + 5)) {
            assertEquals(EMMessage.Status.SUCCESS, message.status());
            assertEquals("小明", message.getStringAttribute("user_name", ""));
        }
        // The location bubble must show the place title in the chat window.
        assertTrue(AppRun.texts(chat.getWindow().getDecorView()).contains(title.getText().toString()));
    }

    @Test
    public void receivedPictureLocationAndVoiceOpen() {
        // The other account sends a picture, a location and a voice message to demoapp1, in that
        // order, so they arrive as the last three rows.
        AppRun.login("小红", "123456");
        PicBodyBean picture = new PicBodyBean();
        picture.setPath("/sdcard/DCIM/lake.jpg");
        EMMessageUtil.sendPicBody(picture, "demoapp1", false);
        EMMessageUtil.sendLocationBody(30.25, 120.16, "西湖区北山街", "断桥", "demoapp1", false);
        SendMsgByType.sendVoiceMessage("/sdcard/voice/hi.amr", 3, "demoapp1", false);
        AppRun.login("小明", "123456");
        ChatActivity chat = (ChatActivity) AppRun.open("demoapp://chat?id=demoapp2&name=小红");
        RecyclerView list = chat.findViewById(R.id.chat_main_recyclerView);
        // The voice message is last, so the location and the picture sit one and two rows above
        // it.
        int voice = list.getAdapter().getItemCount() - 1;
        // Rows are bound later, so the test waits up to 5000 ms for the last row to have a view
        // holder.
        assertTrue(AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(voice) != null, 5000));

        AppRun.tap(row(list, voice - 2).findViewById(R.id.chat_pic_other));
        Intent pager = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals("file:///sdcard/DCIM/lake.jpg", pager.getStringArrayExtra("pics")[0]);

        AppRun.tap(row(list, voice - 1).findViewById(R.id.chat_ll_other));
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatMapActivity.class.getName(), map.getComponent().getClassName());
        // isWatching must arrive set, since a missing extra would yield the false default.
        assertTrue(map.getBooleanExtra("isWatching", false));
        assertEquals("断桥", map.getStringExtra("title"));
        assertEquals("西湖区北山街", map.getStringExtra("des"));
        // A delta of 0 means the latitude must come back exactly as it was sent.
        assertEquals(30.25, map.getDoubleExtra("latitude", 0), 0);

        // Registers a 3000 ms duration for the voice file so Robolectric's MediaPlayer can prepare
        // that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice/hi.amr"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        android.view.View voiceRow = row(list, voice);
        // The circle is visible before the tap and must be gone after the voice starts playing.
        assertEquals(android.view.View.VISIBLE, voiceRow.findViewById(R.id.chat_voice_circle).getVisibility());
        AppRun.tap(voiceRow.findViewById(R.id.chat_voice_other));
        ImageView playing = voiceRow.findViewById(R.id.chat_voice_play_other_ani);
        assertTrue(playing.getDrawable() instanceof AnimationDrawable);
        assertEquals(android.view.View.GONE, voiceRow.findViewById(R.id.chat_voice_circle).getVisibility());
        // The adapter position is taken as the message's index in the conversation, and that
        // message must now be marked as listened.
        EMMessage heard = sent("demoapp2").get(voice);
        assertTrue(heard.isListened());
    }

    @Test
    public void aGroupChatShowsItsAnnouncementAndItsMenu() {
        AppRun.login("小明", "123456");
        // group=true opens a group chat. The banner shows after the chat opens, so its visibility
        // is polled.
        ChatActivity chat = (ChatActivity) AppRun.open("demoapp://chat?id=20190001001&name=周末徒步群&group=true");
        android.view.View banner = chat.findViewById(R.id.group_announcement_layout);
        assertTrue(AppRun.waitFor(() -> banner.getVisibility() == android.view.View.VISIBLE, 5000));
        List<String> texts = AppRun.texts(chat.getWindow().getDecorView());
        assertTrue(texts.contains("周末徒步群"));
        assertTrue(texts.contains("周六早上八点西湖边集合"));
        AppRun.tap(banner);
        assertEquals(GroupAnnouncementActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // This group's panel has five items, and index 3 is the red packet.
        assertEquals(5, ((GridView) chat.findViewById(R.id.menu_gv)).getAdapter().getCount());
        Intent red = menu(chat, 3);
        assertEquals(RedPackSendActivity.class.getName(), red.getComponent().getClassName());
        // In a group the type is "1", while the single chat in the red packet test gets "2".
        assertEquals("1", red.getStringExtra("type"));
        // The tap started exactly one screen for a result.
        assertNull(shadowOf(chat).getNextStartedActivityForResult());

        // Closing the banner must persist: the same group is reopened, left for 500 ms, and its
        // banner is still hidden.
        AppRun.tap(chat.findViewById(R.id.group_announcement_close));
        assertEquals(android.view.View.GONE, banner.getVisibility());
        ChatActivity again = (ChatActivity) AppRun.open("demoapp://chat?id=20190001001&name=周末徒步群&group=true");
        AppRun.waitFor(() -> false, 500);
        assertEquals(android.view.View.GONE, again.findViewById(R.id.group_announcement_layout).getVisibility());

        // A second group whose panel settles at three items and that shows no banner.
        ChatActivity closed = (ChatActivity) AppRun.open("demoapp://chat?id=20190001002&name=读书会&group=true");
        GridView menu = closed.findViewById(R.id.menu_gv);
        assertTrue(AppRun.waitFor(() -> menu.getAdapter().getCount() == 3, 5000));
        assertEquals(android.view.View.GONE, closed.findViewById(R.id.group_announcement_layout).getVisibility());
    }

    @Test
    public void aManagerMutesAMemberFromTheirAvatar() {
        AppRun.login("小明", "123456");
        // Both accounts post, so the group's last row is a message from the account that gets
        // muted.
        SendMsgByType.sendMessage(EMMessageUtil.codeMsgBody("今晚八点打球"), "20190001003", true);
        AppRun.login("小红", "123456");
        SendMsgByType.sendMessage(EMMessageUtil.codeMsgBody("我来"), "20190001003", true);
        AppRun.login("小明", "123456");
        ChatActivity chat = (ChatActivity) AppRun.open("demoapp://chat?id=20190001003&name=羽毛球群&group=true");
        RecyclerView list = chat.findViewById(R.id.chat_main_recyclerView);
        int hers = list.getAdapter().getItemCount() - 1;
        assertTrue(AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(hers) != null, 5000));
        AppRun.waitFor(() -> false, 500);
        AppRun.tap(row(list, hers).findViewById(R.id.chat_avatar_other));
        // Tapping the avatar must bring up the group panel sheet, which then offers the mute item.
        Dialog sheet = AppRun.shown(BottomGroupPanelDialog.class);
        AppRun.tap(sheet.findViewById(R.id.panel_addBlack));
        AppRun.confirm();
        assertTrue(AppRun.waitFor(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The group's blocks array in the store must now hold user id 2.
        assertTrue(AppRun.backend().store().find("chat_groups", "groupId", "20190001003").getJSONArray("blocks").contains(2));

        // The group's blocked list must name the muted account and count one member.
        Activity blackRoom = AppRun.open("demoapp://groupBlack?group_id=20190001003");
        assertTrue(AppRun.waitForTexts(blackRoom, "小红"));
        assertTrue(AppRun.texts(blackRoom.getWindow().getDecorView()).contains("小黑屋(1)"));
        ChatActivity again = (ChatActivity) AppRun.open("demoapp://chat?id=20190001003&name=羽毛球群&group=true");
        // Reopening the group shows the mute as a tip row.
        assertTrue(AppRun.waitForTexts(again, "小红已被管理员禁言"));
    }

    @Test
    public void noticeRowsShowToTheGiverAndTheReceiverOnly() throws Exception {
        AppRun.login("小明", "123456");
        SendMsgByType.sendMessage(EMMessageUtil.codeMsgBody("谁有空"), "20190001001", true);
        AppRun.login("小红", "123456");
        // An empty text message is turned into a tip through its type and tips attributes.
        EMMessage tips = EMMessageUtil.codeMsgBody("");
        tips.setAttribute("type", "tips");
        tips.setAttribute("tips", "阿杰邀请小雨加入了群聊");
        SendMsgByType.sendMessage(tips, "20190001001", true);
        String link = "http://m.app.example/mag/user/v1/card/receiveCardView?id=7";
        // Three claim notices are sent: a red packet and a coupon that user 1 gave and user 2
        // took, and a coupon passed between two other users that neither test account should see.
        SendMsgByType.sendMessage(EMMessageUtil.codeGetRedBody(claim(1, "小明", 2, "小红", "")), "20190001001", true);
        SendMsgByType.sendMessage(EMMessageUtil.codeGetTicketBody(claim(301, "阿杰", 302, "小雨", link)), "20190001001", true);
        SendMsgByType.sendMessage(EMMessageUtil.codeGetTicketBody(claim(1, "小明", 2, "小红", link)), "20190001001", true);
        ChatActivity hers = (ChatActivity) AppRun.open("demoapp://chat?id=20190001001&name=周末徒步群&group=true");
        // The receiver sees the notices worded from the receiver's side.
        assertTrue(AppRun.waitForTexts(hers, "你领取了小明的红包"));
        assertTrue(AppRun.texts(hers.getWindow().getDecorView()).contains("你领取了小明的卡券"));

        AppRun.login("小明", "123456");
        ChatActivity chat = (ChatActivity) AppRun.open("demoapp://chat?id=20190001001&name=周末徒步群&group=true");
        // As the giver, the same notices read from the giver's side, alongside the tip row.
        assertTrue(AppRun.waitForTexts(chat, "小红领取了你的卡券"));
        List<String> texts = AppRun.texts(chat.getWindow().getDecorView());
        assertTrue(texts.contains("小红领取了你的红包"));
        assertTrue(texts.contains("阿杰邀请小雨加入了群聊"));
        // The claim between the other two users must not show to either test account.
        assertTrue(texts.stream().noneMatch(text -> text.contains("小雨领取")));

        RecyclerView list = chat.findViewById(R.id.chat_main_recyclerView);
        // Drains the starts left on the application by earlier steps.
        while (shadowOf(AppRun.app()).getNextStartedActivity() != null) {
            // what was started before
        }
        // The last row is the coupon claim between the two test accounts. Tapping its notice text
        // must start exactly one screen, with the claim link as its url.
        AppRun.tap(row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.chat_red_packet_notice_tv));
        assertEquals(link, shadowOf(AppRun.app()).getNextStartedActivity().getStringExtra("url"));
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }

    @Test
    public void theSingleChatSheetOpensTheHomeBlocksAndClears() {
        AppRun.login("小明", "123456");
        // A message is sent first, so the chat has history for the clear step to remove.
        SendMsgByType.sendMessage(EMMessageUtil.codeMsgBody("明天见"), "demoapp2", false);
        ChatActivity chat = (ChatActivity) AppRun.open("demoapp://chat?id=demoapp2&name=小红");
        AppRun.tap(chat.findViewById(R.id.navi_action));
        AppRun.tap(AppRun.shown(ChatBottomDialog.class).findViewById(R.id.panel_homepage));
        Intent home = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        // The other account's user id is 2, passed as a string.
        assertEquals("2", home.getStringExtra("userId"));

        AppRun.tap(chat.findViewById(R.id.navi_action));
        AppRun.tap(AppRun.shown(ChatBottomDialog.class).findViewById(R.id.panel_addBlack));
        AppRun.confirm();
        assertTrue(AppRun.waitFor(() -> "加入黑名单成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Exactly one blacks row from user 1 to user 2, so a duplicate add would fail this check.
        assertEquals(1, AppRun.backend().store().where("blacks", "user_id", 1).stream().filter(black -> black.getIntValue("black_id") == 2).count());
        AppRun.tap(chat.findViewById(R.id.navi_action));
        ChatBottomDialog sheet = AppRun.shown(ChatBottomDialog.class);
        // The remove item may appear after the sheet opens, so it is polled; once it does, the add
        // item must be hidden.
        assertTrue(AppRun.waitFor(() -> sheet.findViewById(R.id.panel_removeBlack).getVisibility() == android.view.View.VISIBLE, 5000));
        assertEquals(android.view.View.GONE, sheet.findViewById(R.id.panel_addBlack).getVisibility());
        AppRun.tap(sheet.findViewById(R.id.panel_removeBlack));
        AppRun.confirm();
        assertTrue(AppRun.waitFor(() -> "移出黑名单成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(AppRun.backend().store().where("blacks", "user_id", 1).stream().noneMatch(black -> black.getIntValue("black_id") == 2));

        AppRun.tap(chat.findViewById(R.id.navi_action));
        AppRun.tap(AppRun.shown(ChatBottomDialog.class).findViewById(R.id.panel_clearMsg));
        AppRun.confirm();
        // There is no wait here: the clear must be done by the time confirm returns.
        assertEquals("消息记录已被清空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.chat_main_recyclerView)).getAdapter().getItemCount());
        // The conversation must be emptied in the chat client as well, not only in the list.
        assertTrue(sent("demoapp2").isEmpty());
    }

    @Test
    public void aMessageForAClosedChatIsNotifiedAndItsNotificationOpensTheChat() {
        AppRun.login("小红", "123456");
        SendMsgByType.sendMessage(EMMessageUtil.codeMsgBody("晚上一起吃饭"), "demoapp1", false);
        // The app is sent to the background before the receiver logs in, so the incoming message
        // arrives while no chat is open.
        AppRun.background();
        AppRun.login("小明", "123456");
        NotificationManager notifications = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 2 is polled for up to 5000 ms.
        assertTrue(AppRun.waitFor(() -> shadowOf(notifications).getNotification(2) != null, 5000));
        Notification notification = shadowOf(notifications).getNotification(2);
        assertEquals("小红", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("晚上一起吃饭", notification.extras.getString(Notification.EXTRA_TEXT));

        // The intent saved in the PendingIntent is started by hand, standing in for a tap on the
        // notification.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        ChatActivity chat = AppRun.start(ChatActivity.class, tapped);
        assertTrue(AppRun.texts(chat.getWindow().getDecorView()).contains("晚上一起吃饭"));
        // Opening the chat must cancel its notification.
        assertNull(shadowOf(notifications).getNotification(2));
    }

    /** Logs in as account, opens the chat with the user and taps the last bubble's view; the intent it starts for a result. */
    static Intent tapLast(String account, String id, String name, int bubble, ChatActivity[] opened) {
        AppRun.login(account, "123456");
        ChatActivity chat = (ChatActivity) AppRun.open("demoapp://chat?id=" + id + "&name=" + name);
        // The opened chat goes back through the array, since the return value carries the intent.
        opened[0] = chat;
        RecyclerView list = chat.findViewById(R.id.chat_main_recyclerView);
        int last = list.getAdapter().getItemCount() - 1;
        assertTrue(AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(last) != null, 5000));
        while (shadowOf(chat).getNextStartedActivityForResult() != null) {
            // what was started before
        }
        AppRun.tap(row(list, last).findViewById(bubble));
        // As in menu, this throws if the tap started nothing for a result.
        return shadowOf(chat).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aRedPacketSentInAChatIsOpenedByTheOtherUser() {
        // nanoTime makes the wish unique, so the store lookup by des finds this packet and none
        // from an earlier test.
        String wish = "恭喜发财" + System.nanoTime();
        AppRun.login("小明", "123456");
        ChatActivity chat = (ChatActivity) AppRun.open("demoapp://chat?id=demoapp2&name=小红");
        Intent sendIntent = menu(chat, 3);
        // A single chat sends type "2".
        assertEquals("2", sendIntent.getStringExtra("type"));
        Activity send = AppRun.start(RedPackSendActivity.class, sendIntent);
        ((TextView) send.findViewById(R.id.money)).setText("1");
        ((TextView) send.findViewById(R.id.des)).setText(wish);
        AppRun.tap(send.findViewById(R.id.send));
        // The send screen finishing marks the send as done; both screens then go to AppRun.back
        // before the chat is checked for the wish.
        assertTrue(AppRun.waitFor(send::isFinishing, 5000));
        AppRun.back(chat, send);
        assertTrue(AppRun.waitForTexts(chat, wish));
        assertEquals("redpacket", sent("demoapp2").get(sent("demoapp2").size() - 1).getStringAttribute("type", ""));

        ChatActivity[] hers = new ChatActivity[1];
        // The other account taps its last bubble, which is the packet just sent, and the open
        // screen is started from that intent.
        Activity open = AppRun.start(RedPackOpenActivity.class, tapLast("小红", "demoapp1", "小明", R.id.chat_red_packet_other_ll, hers));
        assertTrue(AppRun.waitForTexts(open, wish));
        AppRun.tap(open.findViewById(R.id.open));
        assertTrue(AppRun.waitFor(open::isFinishing, 5000));
        AppRun.back(hers[0], open);
        assertTrue(AppRun.waitForTexts(hers[0], "你领取了小明的红包"));
        // The first receiver recorded on the packet must be user 2.
        assertEquals(2, AppRun.backend().store().find("red_packets", "des", wish).getJSONArray("receivers").getJSONObject(0).getIntValue("user_id"));

        // Back as the giver, the same chat shows the claim notice from the giver's side.
        AppRun.login("小明", "123456");
        assertTrue(AppRun.waitForTexts(AppRun.open("demoapp://chat?id=demoapp2&name=小红"), "小红领取了你的红包"));
    }

    @Test
    public void aCouponGivenInAChatIsClaimedByTheOtherUser() {
        String name = "咖啡满30减10";
        // The receiver's card count before the claim; afterwards it must be exactly one higher.
        int had = AppRun.backend().store().where("cards", "user_id", 2).size();
        AppRun.login("小明", "123456");
        ChatActivity chat = (ChatActivity) AppRun.open("demoapp://chat?id=demoapp2&name=小红");
        Intent walletIntent = menu(chat, 4);
        // The wallet is told it was opened from a one-to-one chat.
        assertEquals("single", walletIntent.getStringExtra("from"));
        Activity wallet = AppRun.start(CardPackageActivity.class, walletIntent);
        AppRun.tap(wallet.getWindow().getDecorView(), "优惠券");
        // next yields the screens that the wallet starts: first the coupon list, then the give
        // screen.
        Activity select = AppRun.next(5000);
        assertTrue(AppRun.waitForTexts(select, name));
        AppRun.tap(select.getWindow().getDecorView(), name);
        Activity give = AppRun.next(5000);
        AppRun.tap(give.findViewById(R.id.send));
        // The give flow is over once the wallet itself finishes.
        assertTrue(AppRun.waitFor(wallet::isFinishing, 5000));
        AppRun.back(chat, wallet);
        assertEquals("card", sent("demoapp2").get(sent("demoapp2").size() - 1).getStringAttribute("type", ""));

        ChatActivity[] hers = new ChatActivity[1];
        Activity open = AppRun.start(TicketOpenActivity.class, tapLast("小红", "demoapp1", "小明", R.id.chat_ll_other, hers));
        AppRun.tap(open.findViewById(R.id.getticket));
        assertTrue(AppRun.waitFor(open::isFinishing, 5000));
        AppRun.back(hers[0], open);
        assertTrue(AppRun.waitForTexts(hers[0], "你领取了小明的卡券"));
        assertEquals(had + 1, AppRun.backend().store().where("cards", "user_id", 2).size());
        // The first of user 2's cards must carry the coupon's name.
        assertEquals(name, AppRun.backend().store().where("cards", "user_id", 2).get(0).getString("name"));
    }

    /**
     * Builds a claim payload in which the giver id is a string and the receiver id an int, with
     * the claim id fixed at "7"; the put calls chain because each returns the same object.
     */
    static org.json.JSONObject claim(int giver, String giverName, int receiver, String receiverName, String link) throws Exception {
        return new org.json.JSONObject().put("user_id", String.valueOf(giver)).put("user_name", giverName).put("id", "7")
                .put("link", link).put("touser_id", receiver).put("touser_name", receiverName);
    }

    /**
     * Throws NullPointerException when that position has no bound view holder, so callers wait for
     * binding first.
     */
    static android.view.View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
