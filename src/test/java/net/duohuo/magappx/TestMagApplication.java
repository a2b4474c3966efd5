package net.duohuo.magappx;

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
}
