// Stand-in for Baidu's Location SDK (not served by any registry), over Android's own LocationManager:
// each Android fix goes to the listener as a BDLocation; without the location permission nothing is delivered.
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class LocationClient implements LocationListener {
    private Context context;
    private LocationManager manager;
    private LocationClientOption option = new LocationClientOption();
    private BDAbstractLocationListener listener;

    public LocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Unlike Baidu's client, this stub asks only the GPS provider. It passes scanSpan
            // straight through as minTime, so a span of 0 gives continuous updates where Baidu
            // would locate once.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, this, Looper.getMainLooper());
        }
    }

    public void stop() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location fix) {
        BDLocation location = new BDLocation();
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        location.radius = fix.getAccuracy();
        location.direction = fix.getBearing();
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(location.latitude, location.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location.addrStr = addresses.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                location.addrStr = null;
            }
        }
        listener.onReceiveLocation(location);
    }
}
