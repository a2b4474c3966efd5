package net.duohuo.magappx;

import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import net.duohuo.core.ioc.IocReset;
import net.duohuo.core.net.Requests;

/**
 * The manifest's Application under Robolectric: the JVM has no native library dir for Fresco's
 * SoLoader, so it runs in SoLoader's test mode; everything else is MagApplication's own start.
 * ButterKnife's tap debounce is switched on again for each test: a tap turns it off until a post to
 * the main looper runs, and Robolectric empties the looper between tests, so a test that ends right
 * after a tap would leave every later tap of the run dropped. Ioc's instances of an earlier test
 * are dropped (IocReset), and Net's client with the earlier Application's cookie jar (Requests.reset).
 */
public class TestMagApplication extends MagApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        IocReset.reset();
        Requests.reset();
        super.onCreate();
    }

    /**
     * Robolectric ends each test here. The test's screens go at once, so that what its worker
     * threads still post to the main looper (the 60 s countdown of an SMS code button) lays out
     * no view of it while a later test is being set up. Dialogs stay, since a late answer still
     * dismisses its progress dialog.
     */
    @Override
    public void onTerminate() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                windows.removeView(root, true);
            }
        }
        super.onTerminate();
    }
}
