// Stand-in for Baidu's Trace SDK and its track server (not served by any registry): one recorded fix.
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

public class TrackPoint {
    private final LatLng location;
    private final long locTime;

    public TrackPoint(LatLng location, long locTime) {
        this.location = location;
        this.locTime = locTime;
    }

    public LatLng getLocation() {
        return location;
    }

    // 秒
    public long getLocTime() {
        return locTime;
    }
}
