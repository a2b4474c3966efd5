package net.duohuo.magappx.common.util;

import android.annotation.SuppressLint;

import net.duohuo.core.util.Preference;

/**
 * Settings of the app on this device, kept across starts.
 */
@SuppressLint("ParcelCreator")
public class AppPreference extends Preference {

    public boolean weatherPush = true; //是否接收天气推送

    public boolean hasShowGuide = false; //引导页是否已看过

    public AppPreference() {

    }
}
