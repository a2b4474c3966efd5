// Stand-in for Baidu location's BDLocation: one position fix. Read by ShowPositionActivity (getCity,
// getLatitude, getLongitude). Made by the LocationClient stand-in from the settings.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
