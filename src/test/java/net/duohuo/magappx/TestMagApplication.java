package net.duohuo.magappx;

import android.view.WindowManagerGlobal;

import com.facebook.soloader.SoLoader;

/**
 * The manifest's Application under Robolectric: the JVM has no native library dir for Fresco's
 * SoLoader, so it runs in SoLoader's test mode; everything else is MagApplication's own start.
 */
public class TestMagApplication extends MagApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }

    /**
     * Robolectric ends each test here. The test's windows go at once, so that what its worker
     * threads still post to the main looper (the 60 s countdown of an SMS code button) lays out
     * no view of it while a later test is being set up.
     */
    @Override
    public void onTerminate() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        super.onTerminate();
    }
}
