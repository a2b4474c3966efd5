package net.duohuo.magappx;

import com.facebook.soloader.SoLoader;

import net.duohuo.core.ioc.IocReset;

/**
 * The manifest's Application under Robolectric: the JVM has no native library dir for Fresco's
 * SoLoader, so it runs in SoLoader's test mode; Ioc's instances of an earlier test are dropped
 * (IocReset); everything else is MagApplication's own start.
 */
public class TestMagApplication extends MagApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        IocReset.reset();
        super.onCreate();
    }
}
