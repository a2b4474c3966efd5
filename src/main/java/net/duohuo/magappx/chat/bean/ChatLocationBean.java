package net.duohuo.magappx.chat.bean;

/**
 * A location message as the chat list shows it: the point, its title and its address.
 */
public class ChatLocationBean {
    private double latitude;
    private double longitude;
    /**
     * Shown as the bubble's title, "地理位置" when the message has none.
     */
    private String locationTitle;
    private String locationAddress;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocationTitle() {
        return locationTitle;
    }

    public void setLocationTitle(String locationTitle) {
        this.locationTitle = locationTitle;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }
}
