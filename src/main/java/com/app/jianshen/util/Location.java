/*
 * Wraps a Baidu LocationClient configured once in the constructor with the given scan span and
 * address lookup, and forwards every received location to the Loc callback; start and stop pass
 * straight through to the client.
 */
package com.app.jianshen.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

// 百度定位：每次定位结果交给 Loc
public class Location {
    private LocationClient mLocationClient;

    public Location(Context context, final Loc loc, int scanSpan) {
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(scanSpan);
        option.setIsNeedAddress(true);
        // Options and listener are in place before start can be called, so even the first result
        // uses them and reaches loc.
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                loc.L(location);
            }
        });
    }

    public void start() {
        mLocationClient.start();
    }

    public void stop() {
        mLocationClient.stop();
    }

    public interface Loc {
        void L(BDLocation location);
    }
}
