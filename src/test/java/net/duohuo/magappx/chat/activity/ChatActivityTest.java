package net.duohuo.magappx.chat.activity;

import android.Manifest;
import android.app.Activity;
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
import net.duohuo.magappx.chat.bean.PicBodyBean;
import net.duohuo.magappx.chat.util.EMMessageUtil;
import net.duohuo.magappx.chat.util.SendMsgByType;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A one-to-one chat, opened by its link: what is sent, and the bubbles that open. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void setUp() {
        AppRun.backend();
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static void tap(android.view.View view) {
        view.performClick();
        AppRun.waitFor(() -> true, 0);
    }

    /** Taps an item of the + panel (with the panel closed: see the issue) and answers the screen it starts. */
    static Intent menu(ChatActivity chat, int position) {
        GridView menu = chat.findViewById(R.id.menu_gv);
        menu.performItemClick(null, position, position);
        return shadowOf(chat).getNextStartedActivityForResult().intent;
    }

    static List<EMMessage> sent(String to) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(to);
        return conversation == null ? new ArrayList<>() : conversation.getAllMessages();
    }

    @Test
    public void textVoiceCameraAlbumAndLocationAreSent() throws Exception {
        AppRun.login("小明", "123456");
        ChatActivity chat = (ChatActivity) AppRun.open("demoapp://chat?id=demoapp2&name=小红");
        int before = sent("demoapp2").size();

        ((TextView) chat.findViewById(R.id.chat_input_frame)).setText("周六去爬山吗");
        tap(chat.findViewById(R.id.chat_bottom_send));

        tap(chat.findViewById(R.id.chat_bottom_voice));
        android.view.View recorder = chat.findViewById(R.id.chat_btn_recorder);
        long now = SystemClock.uptimeMillis();
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, 0, 0, 0));

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(chat.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Intent capture = menu(chat, 0);
        assertTrue(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().startsWith("content://net.duohuo.magapp.dqhw.fileprovider/"));
        File photo = new File(chat.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "take_photo/default_image.jpg");
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);

        Intent album = menu(chat, 1);
        assertEquals(PicPickAlbumActivity.class.getName(), album.getComponent().getClassName());
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("result", "[\"/sdcard/DCIM/hill.jpg\"]"));

        Intent mapIntent = menu(chat, 2);
        ChatMapActivity map = Robolectric.buildActivity(ChatMapActivity.class, mapIntent).setup().get();
        TextView title = map.findViewById(R.id.map_title);
        TextView address = map.findViewById(R.id.map_address);
        assertTrue(AppRun.waitFor(() -> !"正在定位…".equals(title.getText().toString()) && !"地理位置".equals(title.getText().toString()), 5000));
        tap(map.findViewById(R.id.navi_action_text));
        ShadowActivity mapShadow = shadowOf(map);
        shadowOf(chat).receiveResult(mapIntent, mapShadow.getResultCode(), mapShadow.getResultIntent());
        AppRun.waitFor(() -> true, 0);

        List<EMMessage> messages = sent("demoapp2");
        assertEquals(before + 5, messages.size());
        assertEquals("周六去爬山吗", ((EMTextMessageBody) messages.get(before).getBody()).getMessage());
        assertEquals(EMMessage.Type.VOICE, messages.get(before + 1).getType());
        assertEquals(photo.getPath(), ((EMImageMessageBody) messages.get(before + 2).getBody()).getLocalUrl());
        assertEquals("/sdcard/DCIM/hill.jpg", ((EMImageMessageBody) messages.get(before + 3).getBody()).getLocalUrl());
        assertEquals(address.getText().toString(), ((EMLocationMessageBody) messages.get(before + 4).getBody()).getAddress());
        assertEquals(title.getText().toString(), messages.get(before + 4).getStringAttribute("locationname", ""));
        for (EMMessage message : messages.subList(before, before + 5)) {
            assertEquals(EMMessage.Status.SUCCESS, message.status());
            assertEquals("小明", message.getStringAttribute("user_name", ""));
        }
        assertTrue(AppRun.texts(chat.getWindow().getDecorView()).contains(title.getText().toString()));
    }

    @Test
    public void receivedPictureLocationAndVoiceOpen() {
        AppRun.login("小红", "123456");
        PicBodyBean picture = new PicBodyBean();
        picture.setPath("/sdcard/DCIM/lake.jpg");
        EMMessageUtil.sendPicBody(picture, "demoapp1", false);
        EMMessageUtil.sendLocationBody(30.25, 120.16, "西湖区北山街", "断桥", "demoapp1", false);
        SendMsgByType.sendVoiceMessage("/sdcard/voice/hi.amr", 3, "demoapp1", false);
        AppRun.login("小明", "123456");
        ChatActivity chat = (ChatActivity) AppRun.open("demoapp://chat?id=demoapp2&name=小红");
        RecyclerView list = chat.findViewById(R.id.chat_main_recyclerView);
        int voice = list.getAdapter().getItemCount() - 1;
        assertTrue(AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(voice) != null, 5000));

        tap(row(list, voice - 2).findViewById(R.id.chat_pic_other));
        Intent pager = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals("file:///sdcard/DCIM/lake.jpg", pager.getStringArrayExtra("pics")[0]);

        tap(row(list, voice - 1).findViewById(R.id.chat_ll_other));
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatMapActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(map.getBooleanExtra("isWatching", false));
        assertEquals("断桥", map.getStringExtra("title"));
        assertEquals("西湖区北山街", map.getStringExtra("des"));
        assertEquals(30.25, map.getDoubleExtra("latitude", 0), 0);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice/hi.amr"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        android.view.View voiceRow = row(list, voice);
        assertEquals(android.view.View.VISIBLE, voiceRow.findViewById(R.id.chat_voice_circle).getVisibility());
        tap(voiceRow.findViewById(R.id.chat_voice_other));
        ImageView playing = voiceRow.findViewById(R.id.chat_voice_play_other_ani);
        assertTrue(playing.getDrawable() instanceof AnimationDrawable);
        assertEquals(android.view.View.GONE, voiceRow.findViewById(R.id.chat_voice_circle).getVisibility());
        EMMessage heard = sent("demoapp2").get(voice);
        assertTrue(heard.isListened());
    }

    static android.view.View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
