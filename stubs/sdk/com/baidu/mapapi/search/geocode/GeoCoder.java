// Stand-in for Baidu's GeoCoder (a geocoding server). Written from ShowPositionActivity: newInstance(),
// setOnGetGeoCodeResultListener, reverseGeoCode(option), destroy(). No server: a reverse lookup answers, on
// the main thread, with an address made from the position and eight nearby places around it (100 m to
// 800 m away, each with its own coordinates); nothing is answered after destroy().
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {

    private static final int PLACES = 8;
    private static final double METERS_PER_DEGREE = 111320.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng center = option.location;
        if (destroyed || center == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(lookUp(center));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static ReverseGeoCodeResult lookUp(LatLng center) {
        List<PoiInfo> places = new ArrayList<PoiInfo>();
        for (int i = 1; i <= PLACES; i++) {
            double meters = 100.0 * i;
            double angle = Math.toRadians(45.0 * i);
            double lat = center.latitude + meters * Math.cos(angle) / METERS_PER_DEGREE;
            double lng = center.longitude
                    + meters * Math.sin(angle) / (METERS_PER_DEGREE * Math.cos(Math.toRadians(center.latitude)));
            PoiInfo place = new PoiInfo();
            place.name = "附近地点" + i;
            place.address = "距此约" + (int) meters + "米 (" + format(lat, lng) + ")";
            place.location = new LatLng(lat, lng);
            places.add(place);
        }
        return new ReverseGeoCodeResult("位置 " + format(center.latitude, center.longitude), places);
    }

    private static String format(double lat, double lng) {
        return String.format(Locale.US, "%.5f, %.5f", lat, lng);
    }
}
