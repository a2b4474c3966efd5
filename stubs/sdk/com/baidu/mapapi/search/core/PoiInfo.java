// Stand-in for Baidu search's PoiInfo: a nearby place in a reverse-geocoding answer. ShowPositionActivity
// reads name and location; the address is for the row that shows the place.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
