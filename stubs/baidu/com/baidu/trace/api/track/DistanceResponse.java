// Stand-in for Baidu's Trace SDK and its track server (not served by any registry).
package com.baidu.trace.api.track;

public class DistanceResponse {
    private final double distance;

    public DistanceResponse(double distance) {
        this.distance = distance;
    }

    // 米
    public double getDistance() {
        return distance;
    }
}
