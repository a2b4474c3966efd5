// Stand-in for Baidu location's listener, as ShowPositionActivity implements it (handed to LocationCmp).
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
