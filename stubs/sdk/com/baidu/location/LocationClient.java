// Stand-in for Baidu location's LocationClient, the device's position source (for the app's LocationCmp,
// whose getLocation(BDLocationListener) ShowPositionActivity calls). No GPS or location server: the position
// comes from the system properties baidu.lat / baidu.lng (default 30.274085, 120.155070) and the city from
// baidu.city (default 杭州市 at the default position, else empty). Each start() answers the registered
// listeners once with that position, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    static final double DEFAULT_LAT = 30.274085;
    static final double DEFAULT_LNG = 120.155070;
    static final String DEFAULT_CITY = "杭州市";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    static BDLocation currentLocation() {
        String lat = System.getProperty("baidu.lat");
        String lng = System.getProperty("baidu.lng");
        double latitude = lat == null ? DEFAULT_LAT : Double.parseDouble(lat);
        double longitude = lng == null ? DEFAULT_LNG : Double.parseDouble(lng);
        boolean atDefault = lat == null && lng == null;
        String city = System.getProperty("baidu.city", atDefault ? DEFAULT_CITY : "");
        return new BDLocation(latitude, longitude, city);
    }
}
