// Stand-in for Baidu's Location SDK (not served by any registry), over Android's own LocationManager: one fix.
package com.baidu.location;

public class BDLocation {
    double latitude, longitude;
    float radius, direction;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
