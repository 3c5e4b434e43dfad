// Stand-in for Baidu's Trace SDK and its track server (not served by any registry):
// while gathering it records the device's fixes (Android's LocationManager; none without the location permission),
// kept in memory for as long as the app runs, and answers the history and distance queries from them.
package com.baidu.trace;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient implements LocationListener {
    // 轨迹服务端：按 服务ID/entity 保存的轨迹点
    private static final Map<String, List<TrackPoint>> TRACKS = new HashMap<>();
    // 采集周期（毫秒）
    private static final long GATHER_INTERVAL = 5000;

    private Context context;
    private LocationManager manager;
    private Trace trace;

    public LBSTraceClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startTrace(Trace trace) {
        this.trace = trace;
    }

    public void startGather() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, GATHER_INTERVAL, 0, this, Looper.getMainLooper());
        }
    }

    public void stopGather() {
        manager.removeUpdates(this);
    }

    // 停止轨迹服务：不再采集
    public void stopTrace(Trace trace) {
        stopGather();
        this.trace = null;
    }

    @Override
    public void onLocationChanged(Location fix) {
        track(trace.serviceId, trace.entityName).add(new TrackPoint(new LatLng(fix.getLatitude(), fix.getLongitude()), fix.getTime() / 1000));
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        List<TrackPoint> points = inRange(request);
        int from = Math.min((request.getPageIndex() - 1) * request.getPageSize(), points.size());
        int to = Math.min(from + request.getPageSize(), points.size());
        // Unlike Baidu's SDK, which answers after a round trip to its track server, this stub
        // calls the listener at once on the calling thread, always with status 0.
        listener.onHistoryTrackCallback(new HistoryTrackResponse(0, "成功", points.size(), points.subList(from, to)));
    }

    // 沿轨迹点的长度（米）
    public void queryDistance(DistanceRequest request, OnTrackListener listener) {
        // The request's processed flag, process options and supplement mode are ignored here,
        // while Baidu's server can denoise, map-match and fill gaps before measuring when
        // processed is set.
        List<TrackPoint> points = inRange(request);
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            distance += haversine(points.get(i - 1).getLocation(), points.get(i).getLocation());
        }
        listener.onDistanceCallback(new DistanceResponse(distance));
    }

    private static List<TrackPoint> track(long serviceId, String entityName) {
        String key = serviceId + "/" + entityName;
        if (!TRACKS.containsKey(key)) {
            TRACKS.put(key, new ArrayList<TrackPoint>());
        }
        return TRACKS.get(key);
    }

    private static List<TrackPoint> inRange(BaseRequest request) {
        List<TrackPoint> points = new ArrayList<>();
        for (TrackPoint point : track(request.getServiceId(), request.getEntityName())) {
            if (point.getLocTime() >= request.getStartTime() && point.getLocTime() <= request.getEndTime()) {
                points.add(point);
            }
        }
        return points;
    }

    private static double haversine(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
