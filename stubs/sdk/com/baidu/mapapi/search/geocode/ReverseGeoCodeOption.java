// Stand-in for Baidu's reverse-geocoding request: the position to look up
// (ShowPositionActivity: new ReverseGeoCodeOption().location(latLng)).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
