/*
 * Runs a Task on ThreadWorker. Each transfer call in doInBackground reaches doInUI on the main
 * thread with its data and what. Once doInBackground returns, doInUI is called once more with a
 * what other than the ticks' value.
 */
package net.duohuo.core.thread;

import android.os.Looper;

import net.duohuo.magappx.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The splash countdown's pattern: ticks transferred from the worker, then one last doInUI. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void ticksThenOneLastCallOnTheUiThread() {
        final List<Integer> whats = new ArrayList<>();
        final List<Object> data = new ArrayList<>();
        final List<Boolean> onMain = new ArrayList<>();
        ThreadWorker.execute(new Task(AppRun.app()) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                for (int i = 0; i < 3; i++) {
                    // Data 3, 2, 1, each with what 1.
                    transfer(3 - i, 1);
                }
            }

            @Override
            public void doInUI(Object t, Integer what) {
                super.doInUI(t, what);
                whats.add(what);
                data.add(t);
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        // Three ticks plus the final call.
        assertTrue(AppRun.waitFor(() -> whats.size() == 4, 5000));
        assertEquals(3, data.get(0));
        assertEquals(1, data.get(2));
        assertEquals(Integer.valueOf(1), whats.get(2));
        assertTrue(whats.get(3) != 1);
        // Both the first tick and the final call run on the main thread.
        assertTrue(onMain.get(0) && onMain.get(3));
    }
}
