package net.duohuo.magappx.common.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import net.duohuo.core.ioc.Ioc;

/**
 * The device's position, from Baidu location (made once by Ioc, injected with @Inject).
 * getLocation asks for one fix and gives it to the listener; the client stops after it.
 */
public class LocationCmp {

    LocationClient client;

    public LocationCmp() {
        client = new LocationClient(Ioc.getApplicationContext());
    }

    public void getLocation(final BDLocationListener listener) {
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.unRegisterLocationListener(this);
                client.stop();
                if (listener != null) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        client.start();
    }
}
