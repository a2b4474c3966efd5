/*
 * Checks three things: an event fired on a worker thread reaches its listener on the main looper
 * with its params in order, a listener hears only its own event name, and after unregisterListener
 * by name and tag it hears nothing.
 */
package net.duohuo.core.eventbus;

import android.os.Looper;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void firedFromAWorkerIsDeliveredOnTheUiThreadUntilUnregistered() throws Exception {
        EventBus bus = Ioc.get(EventBus.class);
        // The bus outlives a test: drop what an earlier test fired with nobody listening.
        bus.clearEvents("circle_join_change");
        final List<Object[]> got = new ArrayList<>();
        final List<Boolean> onMain = new ArrayList<>();
        bus.registerListener("circle_join_change", "test", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                got.add(event.getParams());
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                return super.doInUI(event);
            }
        });
        // Fired off the main thread; join makes sure the fire has happened before the wait.
        Thread worker = new Thread(() -> bus.fireEvent("circle_join_change", "12", true));
        worker.start();
        worker.join();
        // waitFor turns the main looper, which runs the posted delivery.
        assertTrue(AppRun.waitFor(() -> got.size() == 1, 5000));
        assertArrayEquals(new Object[]{"12", true}, got.get(0));
        assertTrue(onMain.get(0));

        bus.fireEvent("other_event");
        bus.unregisterListener("circle_join_change", "test");
        bus.fireEvent("circle_join_change", "13", false);
        AppRun.waitFor(() -> false, 200);
        // Still one: neither other_event nor the fire after unregistering reached the listener.
        assertEquals(1, got.size());
        // That last fire had no listener, so it is dropped here for later tests.
        bus.clearEvents("circle_join_change");
    }
}
