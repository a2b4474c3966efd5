/*
 * Builds the main screen's messages tab after one account has sent a chat message to another, then
 * checks it while logged in as the receiver. The tab badge is compared with a count recomputed
 * from the backend store and the chat client: waiting friend applies, unread conversation messages
 * and unread notices. A new apply is then written to the store and a push is delivered, and both
 * the apply count and the badge must rise by one. Last, tapping the chat row must start
 * ChatActivity for the sender as a single chat.
 */
package net.duohuo.magappx.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.chat.activity.ChatActivity;
import net.duohuo.magappx.chat.util.EMMessageUtil;
import net.duohuo.magappx.chat.util.SendMsgByType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab of the main screen: what is new, a push that refreshes it, a conversation that opens. */
@RunWith(RobolectricTestRunner.class)
public class MessageIndexFragmentTest {

    /**
     * Counts user 1's friend applies whose status is 0; the ternary adds 1 or 0 for each row.
     */
    static int waiting(Store store) {
        int count = 0;
        for (JSONObject apply : store.where("friend_applies", "user_id", 1)) {
            count += apply.getIntValue("status") == 0 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theTabCountsWhatIsNewRefreshesOnAPushAndOpensAChat() {
        Store store = AppRun.backend().store();
        // The message is sent under the other account, so it reaches the account that logs in next
        // as an incoming chat.
        AppRun.login("小红", "123456");
        SendMsgByType.sendMessage(EMMessageUtil.codeMsgBody("周末有空吗"), "demoapp1", false);
        AppRun.login("小明", "123456");
        Activity tabs = AppRun.launch();
        assertTrue(AppRun.waitForTexts(tabs, "消息"));
        View tab = AppRun.row(tabs.findViewById(R.id.index_tabs), "消息");
        AppRun.tap(tab);
        assertTrue(AppRun.waitForTexts(tabs, "聊天申请"));
        assertTrue(AppRun.waitForTexts(tabs, "周末有空吗"));
        View page = null;
        // Keeps the view of the last MessageIndexFragment among the fragments. page stays null if
        // there is none, and the row lookup below would then throw.
        for (Fragment fragment : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            page = fragment instanceof MessageIndexFragment ? fragment.getView() : page;
        }
        View chatRow = AppRun.row(page.findViewById(R.id.listview), "周末有空吗");
        assertTrue(AppRun.texts(chatRow).contains("小红"));

        // Expected badge: waiting applies, plus unread chat messages, plus user 1's notices whose
        // read flag is false. For example, 1 apply, 1 unread message and 0 unread notices give
        // "2".
        int unread = waiting(store);
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            unread += conversation.getUnreadMsgCount();
        }
        for (JSONObject notice : store.where("notices", "user_id", 1)) {
            unread += notice.getBooleanValue("read") ? 0 : 1;
        }
        assertEquals(String.valueOf(unread), ((TextView) tab.findViewById(R.id.msg_count)).getText().toString());

        JSONObject apply = new JSONObject();
        apply.put("user_id", 1);
        apply.put("friend_id", 304);
        apply.put("apply_message", "想加入亲子群");
        apply.put("status", 0);
        // With status 0 the new apply is counted by waiting, so the expected apply count grows by
        // one.
        store.add("friend_applies", "id", apply);
        // The payload is empty JSON; the test relies on the push alone to make the tab reload its
        // counts.
        AppRun.push("新的聊天申请", "{}");
        TextView applies = page.findViewById(R.id.apply_count);
        // The reload happens after the push returns, so the apply count is polled for up to 5000
        // ms. The badge is then checked once against the old total plus the new apply.
        assertTrue(AppRun.waitFor(() -> String.valueOf(waiting(store)).equals(applies.getText().toString()), 5000));
        assertEquals(String.valueOf(unread + 1), ((TextView) tab.findViewById(R.id.msg_count)).getText().toString());

        AppRun.tap(chatRow);
        Intent chat = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the sender's id. The group extra defaults to true here, so a missing
        // extra would fail the single-chat check.
        assertEquals("demoapp2", chat.getStringExtra("id"));
        assertEquals("小红", chat.getStringExtra("name"));
        assertFalse(chat.getBooleanExtra("group", true));
    }
}
