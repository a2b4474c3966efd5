/*
 * Sends a red packet of 1.5 as user 1 and opens it as user 2, checking both balances in the store.
 * The sender screen returns the packet as JSON in its result intent. Its fields, plus a msgId,
 * become the "infos" extra of the open screen, as a chat message would pass them. Balances are
 * read before login and compared afterwards.
 */
package net.duohuo.magappx.main.user.tool;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A red packet of a single chat: sent from the sender's balance, opened by the other user into theirs. */
@RunWith(RobolectricTestRunner.class)
public class RedPackActivityTest {

    @Test
    public void aPacketIsSentAndOpenedByTheOtherUser() {
        Store store = AppRun.backend().store();
        JSONObject ming = store.find("users", "user_id", 1);
        JSONObject hong = store.find("users", "user_id", 2);
        // Captured before any request runs; the rows are live, so later reads show the backend's
        // changes.
        BigDecimal sent = ming.getBigDecimal("balance");
        BigDecimal got = hong.getBigDecimal("balance");
        String wish = "生日快乐" + System.nanoTime();
        AppRun.login("小明", "123456");
        // The type extra "2" is passed as the chat screen passes it.
        Activity send = AppRun.start(RedPackSendActivity.class, new Intent().putExtra("type", "2"));
        ((EditText) send.findViewById(R.id.money)).setText("1.5");
        ((EditText) send.findViewById(R.id.des)).setText(wish);
        send.findViewById(R.id.send).performClick();
        assertTrue(AppRun.waitFor(send::isFinishing, 5000));
        // The sent packet comes back in the result intent's "readPack" extra as JSON.
        JSONObject packet = JSON.parseObject(shadowOf(send).getResultIntent().getStringExtra("readPack"));
        // compareTo ignores scale, so 10.00 less 1.5 matches a stored 8.5; equals would fail on
        // "8.50" against "8.5".
        assertEquals(0, sent.subtract(new BigDecimal("1.5")).compareTo(ming.getBigDecimal("balance")));

        AppRun.login("小红", "123456");
        // Only the fields that the open screen reads are copied; msgId ties the opening to one
        // message.
        JSONObject infos = new JSONObject().fluentPut("user_head", packet.get("user_head")).fluentPut("user_name", packet.get("user_name"))
                .fluentPut("des", packet.get("des")).fluentPut("id", packet.get("id")).fluentPut("key", packet.get("key"))
                .fluentPut("type", packet.get("type")).fluentPut("user_id", packet.get("user_id")).fluentPut("msgId", "msg-" + wish);
        Activity open = AppRun.start(RedPackOpenActivity.class, new Intent().putExtra("infos", infos.toJSONString()));
        assertTrue(AppRun.shows(open, "小明") && AppRun.shows(open, wish));
        open.findViewById(R.id.open).performClick();
        assertTrue(AppRun.waitFor(open::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(open).getResultCode());
        // The receiver's balance gains exactly the amount that the sender lost.
        assertEquals(0, got.add(new BigDecimal("1.5")).compareTo(hong.getBigDecimal("balance")));
    }
}
