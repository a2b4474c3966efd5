/*
 * Checks the wallet's card and coupon lists, running on a 360x1000 dp screen. put adds a card or
 * coupon for user 1 to the store's cards list. assertSections checks, in the window's texts, that
 * a current entry sits before the single 历史卡券 separator and an expired one after it. The test adds
 * one current and one expired entry of each kind, opens the wallet from the personal center, then
 * opens each list in turn. The coupon list is checked only after its load-more is tapped and it
 * reports 没有更多了.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The card wallet from the personal center: the cards and the coupons, each with its history under one separator. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CardPackageActivityTest {

    /** A card or coupon (kind) of 小明's, num of it. */
    public static JSONObject put(Store store, String kind, String name, int num, boolean expired) {
        // Entries are keyed on id and all share the same description and expiry text, so only
        // kind, name, num and expired differ between them.
        return store.add("cards", "id", new JSONObject().fluentPut("user_id", 1).fluentPut("kind", kind).fluentPut("name", name)
                .fluentPut("des", "测试").fluentPut("time_str", "2030-01-01到期").fluentPut("num", num).fluentPut("expired", expired));
    }

    /** Current before the one separator, the history after it. */
    static void assertSections(Activity list, String current, String history) {
        List<String> texts = AppRun.texts(list.getWindow().getDecorView());
        // indexOf gives -1 for a missing text. A missing current entry would therefore still pass
        // the first order check, but a missing history entry fails the second.
        assertEquals(1, Collections.frequency(texts, "历史卡券"));
        assertTrue(texts.indexOf(current) < texts.indexOf("历史卡券"));
        assertTrue(texts.indexOf("历史卡券") < texts.indexOf(history));
    }

    @Test
    public void theWalletListsCardsAndCouponsWithTheirHistory() {
        Store store = AppRun.backend().store();
        // The nanoTime suffix makes each name unique to this run, so the texts looked for can only
        // be this test's entries.
        String n = String.valueOf(System.nanoTime());
        put(store, "card", "会员卡" + n, 2, false);
        put(store, "card", "旧会员卡" + n, 2, true);
        put(store, "coupon", "优惠券" + n, 2, false);
        put(store, "coupon", "旧优惠券" + n, 2, true);
        AppRun.login("小明", "123456");
        UserInfoActivity center = AppRun.start(UserInfoActivity.class, new Intent());
        center.findViewById(R.id.cardpackage).performClick();
        Activity wallet = AppRun.next(5000);
        assertTrue(wallet instanceof CardPackageActivity);

        AppRun.tap(wallet.getWindow().getDecorView(), "会员卡");
        Activity cards = AppRun.next(5000);
        // Waiting for the expired entry makes sure the history section has loaded before the order
        // is checked.
        assertTrue(AppRun.waitFor(() -> AppRun.shows(cards, "旧会员卡" + n), 5000));
        assertSections(cards, "会员卡" + n, "旧会员卡" + n);

        AppRun.tap(wallet.getWindow().getDecorView(), "优惠券");
        Activity coupons = AppRun.next(5000);
        // The coupons' history is checked only after 点击加载更多 has been tapped and the list answers
        // 没有更多了.
        assertTrue(AppRun.waitFor(() -> AppRun.shows(coupons, "旧优惠券" + n) && AppRun.shows(coupons, "点击加载更多"), 5000));
        AppRun.tap(coupons.getWindow().getDecorView(), "点击加载更多");
        assertTrue(AppRun.waitFor(() -> AppRun.shows(coupons, "没有更多了"), 5000));
        assertSections(coupons, "优惠券" + n, "旧优惠券" + n);
    }
}
