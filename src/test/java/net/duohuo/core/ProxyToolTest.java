/*
 * Checks the field values that ProxyTool.inject leaves on an activity. An @Inject field gets Ioc's
 * shared instance, and each @Extra field is looked up in the intent in turn. The tests show the
 * order: an explicit name alone, else the field name, else its underline form (circleId to
 * circle_id), else def, else null.
 */
package net.duohuo.core;

import android.app.Activity;
import android.content.Intent;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** ProxyTool's reflection path for classes that have no $$Proxy: @Inject and the @Extra key order. */
@RunWith(RobolectricTestRunner.class)
public class ProxyToolTest {

    public static class LinkActivity extends Activity {
        @Inject
        EventBus bus;
        @Extra
        String circleId;
        @Extra(name = "fid")
        String forumId;
        @Extra(def = "all")
        String type;
        @Extra
        String userName;
    }

    @Test
    public void extrasByNameThenUnderlineThenDefault() {
        Intent intent = new Intent()
                .putExtra("circle_id", "7")
                .putExtra("fid", "12")
                .putExtra("forumId", "wrong");
        // Built with the intent, so getIntent holds these extras; inject runs after create.
        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class, intent).create().get();
        ProxyTool.inject(activity);
        assertEquals("7", activity.circleId);
        // With a name set, the key forumId is ignored even though it is present.
        assertEquals("12", activity.forumId);
        assertEquals("all", activity.type);
        // No key in any form and no def gives null.
        assertNull(activity.userName);
        assertSame(Ioc.get(EventBus.class), activity.bus);
    }

    @Test
    public void camelKeyWinsOverUnderlineAndDefault() {
        Intent intent = new Intent()
                .putExtra("circleId", "1")
                .putExtra("circle_id", "2")
                .putExtra("type", "hot");
        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class, intent).create().get();
        ProxyTool.inject(activity);
        assertEquals("1", activity.circleId);
        assertEquals("hot", activity.type);
    }
}
