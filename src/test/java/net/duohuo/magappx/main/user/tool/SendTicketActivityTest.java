/*
 * Gives wallet items from a chat's select mode and opens a given coupon as another user. give()
 * starts the wallet in select mode and picks a list. It then picks the named item, sets a count if
 * there is one, and sends. The whole chain of three screens must close, and the wallet's result
 * extra is returned as the given item. Items are seeded with CardPackageActivityTest.put, and
 * their store rows are read again to check the counts left.
 */
package net.duohuo.magappx.main.user.tool;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;
import net.duohuo.magappx.main.user.CardPackageActivity;
import net.duohuo.magappx.main.user.CardPackageActivityTest;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Giving cards and coupons from a chat's wallet (select mode), and opening a given coupon as another user. */
@RunWith(RobolectricTestRunner.class)
public class SendTicketActivityTest {

    /**
     * The shared backend store that the tests seed and check.
     */
    Store store;
    /**
     * A per-test nanoTime suffix, so the item names match only this test's rows.
     */
    String n;

    @Before
    public void setUp() {
        store = AppRun.backend().store();
        n = String.valueOf(System.nanoTime());
        AppRun.login("小明", "123456");
    }

    /** Picks the item named name in the wallet opened as ChatActivity opens it; the wallet's "cardinfor" once given. */
    JSONObject give(String from, String list, String name, String num) {
        // Started with the extras that a chat uses, so the wallet runs in select mode.
        Activity wallet = AppRun.start(CardPackageActivity.class, new Intent().putExtra("type", "select").putExtra("from", from));
        AppRun.tap(wallet.getWindow().getDecorView(), list);
        Activity select = AppRun.next(5000);
        assertTrue(AppRun.waitFor(() -> AppRun.shows(select, name), 5000));
        // The item seeded under the prefixed name must not be listed among those that can be
        // given.
        assertFalse(AppRun.shows(select, "旧" + name));
        AppRun.tap(select.getWindow().getDecorView(), name);
        SendTicketActivity send = (SendTicketActivity) AppRun.next(5000);
        // A null num means the item takes no count, and the count field must then be hidden.
        if (num != null) {
            send.numV.setText(num);
        } else {
            assertEquals(View.GONE, send.findViewById(R.id.numlayout).getVisibility());
        }
        send.findViewById(R.id.send).performClick();
        // Sending closes the detail, the list and the wallet together, handing the result back up
        // the chain.
        assertTrue(AppRun.waitFor(() -> wallet.isFinishing() && select.isFinishing() && send.isFinishing(), 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(wallet).getResultCode());
        return JSON.parseObject(shadowOf(wallet).getResultIntent().getStringExtra("cardinfor"));
    }

    @Test
    public void aCardIsSelectedAndGivenToAGroup() {
        JSONObject card = CardPackageActivityTest.put(store, "card", "赠卡" + n, 3, false);
        CardPackageActivityTest.put(store, "card", "旧赠卡" + n, 3, true);
        // Three cards are seeded and two are given, so the stored row must keep 3 − 2 = 1.
        JSONObject info = give("group", "会员卡", "赠卡" + n, "2");
        assertEquals("会员卡", info.getString("type_text"));
        assertEquals(2, info.getIntValue("num"));
        assertEquals(1, info.getIntValue("user_id"));
        assertEquals(1, card.getIntValue("num"));
    }

    @Test
    public void aCouponGivenToOneUserIsOpenedByThem() {
        JSONObject coupon = CardPackageActivityTest.put(store, "coupon", "赠券" + n, 3, false);
        // A coupon takes no count: one is given, and the row drops from 3 to 2.
        JSONObject info = give("single", "优惠券", "赠券" + n, null);
        assertEquals(2, coupon.getIntValue("num"));

        AppRun.login("小红", "123456");
        // The open screen's "infos" is built from the given item's fields, as a chat message would
        // carry them.
        JSONObject infos = new JSONObject().fluentPut("des", info.get("des")).fluentPut("id", info.get("id"))
                .fluentPut("user_id", info.get("user_id")).fluentPut("user_name", info.get("user_name"))
                .fluentPut("link", info.get("link")).fluentPut("num", info.get("num")).fluentPut("type_text", info.get("type_text"))
                .fluentPut("user_head", info.get("user_head")).fluentPut("msgId", "msg-" + n);
        Activity open = AppRun.start(TicketOpenActivity.class, new Intent().putExtra("infos", infos.toJSONString()));
        assertTrue(AppRun.shows(open, "小明") && AppRun.shows(open, "送你一张优惠券~"));
        open.findViewById(R.id.getticket).performClick();
        assertTrue(AppRun.waitFor(open::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(open).getResultCode());
        // Opening records a receive state under the msgId, so the same message cannot be opened
        // again.
        assertTrue(Ioc.get(SharedPreferencesUtil.class).getReceiveState("msg-" + n));
        // The coupon must now be among user 2's cards.
        assertTrue(store.where("cards", "user_id", 2).stream().anyMatch(c -> ("赠券" + n).equals(c.getString("name"))));
    }
}
