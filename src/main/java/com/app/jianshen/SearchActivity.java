/*
 * Shows one day's walking track and distance for this device on a map. The chosen day is kept as a
 * yyyy-MM-dd string in time, starting at today and changed through a date-picker dialog, and each
 * change calls search. search turns the day into a 24-hour window in seconds and sends a
 * history-track query. search2 then sends a distance query for the same window with denoising and
 * road matching. Both answers reach trackListener, which draws the route or fills the distance
 * label, and the activity forwards its lifecycle to the map view.
 */
package com.app.jianshen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.jianshen.util.Guiji;
import com.app.jianshen.util.S;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.TransportMode;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    MapView mMapView;
    BaiduMap mBaiduMap;

    Calendar calendar;
    /**
     * Year, zero-based month as Calendar returns it, and day of month of the selected date.
     */
    int y, m, d;

    String time;

    TextView tv0,tv1;

    /**
     * Parses time back to a Date at midnight in the default time zone, which both queries use as
     * the window start.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");



    /**
     * Keeps two decimals and at least one integer digit, so 1234.5 becomes 1234.50 and 0.3 becomes
     * 0.30.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        calendar = Calendar.getInstance();
        y = calendar.get(Calendar.YEAR);
        m = calendar.get(Calendar.MONTH);
        d = calendar.get(Calendar.DATE);

        // Month is m + 1 because Calendar months start at 0. Months and days below 10 get a
        // leading zero, so month index 2 and day 7 give -03-07.
        time = y + "-" + ((m + 1) < 10 ? ("0" + (m + 1)) : (m + 1)) + "-" + (d < 10 ? ("0" + (d)) : (d));

        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        tv0 = findViewById(R.id.tv0);
        tv1 = findViewById(R.id.tv1);
        tv0.setText("当前查询的日期：" + time);

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePicker datePicker = new DatePicker(SearchActivity.this);
                // The listener copies each change into y, m and d at once, before 确定 is pressed.
                // Cancelling keeps those new values, so the next picker opens there while time and
                // the shown query stay as they were.
                datePicker.init(y, m, d, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                        y = year;
                        m = month;
                        d = dayOfMonth;
                    }
                });
                new AlertDialog.Builder(SearchActivity.this).setTitle("选择日期").setView(datePicker).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        time = y + "-" + ((m + 1) < 10 ? ("0" + (m + 1)) : (m + 1)) + "-" + (d < 10 ? ("0" + (d)) : (d));
                        tv0.setText("当前查询的日期：" + time);
                        search();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });

        search();
    }

    void search() {
        try {
            Date date = simpleDateFormat.parse(time);
            // Converts to seconds since the epoch, the unit the track requests take. The end is
            // exactly 24 * 60 * 60 = 86400 seconds later.
            long start = date.getTime() / 1000;
            HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest();
            historyTrackRequest.setEntityName(S.getImei());
            historyTrackRequest.setServiceId(Guiji.SERVICEID);
            historyTrackRequest.setStartTime(start);
            historyTrackRequest.setEndTime(start + 24 * 60 * 60);
            // Only page 1 is requested, holding up to 1000 points, so a day with more points draws
            // just the first 1000.
            historyTrackRequest.setPageIndex(1);
            historyTrackRequest.setPageSize(1000);

            Guiji guiji = new Guiji(this);
            guiji.mTraceClient.queryHistoryTrack(historyTrackRequest, trackListener);

            // search2 parses time again, and its ParseException lands in the same catch below.
            search2();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    void search2() throws ParseException {
        // Uses the same service id and entity name as the history query, so both answers describe
        // the same track.
        DistanceRequest request = new DistanceRequest(1, Guiji.SERVICEID, S.getImei());
        Date date = simpleDateFormat.parse(time);
        long start = date.getTime() / 1000;
        request.setStartTime(start);
        request.setEndTime(start + 24 * 60 * 60);
//设置需要纠偏结果
        request.setProcessed(true);
//设置纠偏选项
        ProcessOption processOption = new ProcessOption();
//设置需要去噪
        processOption.setNeedDenoise(true);
//设置需要绑路
        processOption.setNeedMapMatch(true);
//设置交通方式
        processOption.setTransportMode(TransportMode.walking);


//设置纠偏选项
        request.setProcessOption(processOption);
//设置里程填充方式为步行
        request.setSupplementMode(SupplementMode.walking);


        Guiji guiji = new Guiji(this);
        // Shares trackListener with the history query. Its distance callback fills tv1.
        guiji.mTraceClient.queryDistance(request, trackListener);
    }


    /**
     * Receives both queries' answers. Only the distance and history-track callbacks are
     * overridden.
     */
    OnTrackListener trackListener = new OnTrackListener() {


        @Override
        public void onDistanceCallback(DistanceResponse distanceResponse) {
            tv1.setText("里程：" + decimalFormat.format((distanceResponse.getDistance())) + "米");
        }

        @Override
        public void onHistoryTrackCallback(HistoryTrackResponse res) {
            super.onHistoryTrackCallback(res);

            // The map is cleared first, so a new date never leaves the previous route visible,
            // even when the answer is an error or empty.
            mBaiduMap.clear();
            int total = res.getTotal();
            // A non-zero status shows the service's own message, and a zero total shows the
            // no-track toast.
            if (res.getStatus() != 0) {
                Toast.makeText(SearchActivity.this, res.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (total == 0) {
                Toast.makeText(SearchActivity.this, "未查询到轨迹", Toast.LENGTH_SHORT).show();
            } else {
                List<TrackPoint> trackPoints = res.getTrackPoints();
                List<LatLng> latLngs = new ArrayList<>();
                if (null != trackPoints) {
                    for (TrackPoint trackPoint : trackPoints) {
                        // Points near 0,0 are dropped and the rest keep the order returned, so the
                        // first and last become the start and end markers.
                        if (!isZeroPoint(trackPoint.getLocation().getLatitude(), trackPoint.getLocation().getLongitude())) {
                            latLngs.add(
                                    new LatLng(trackPoint.getLocation().getLatitude(),
                                            trackPoint.getLocation().getLongitude()));
                        }
                    }
                }
                // Filtering can remove every point even when total is non-zero, so this check
                // guards the get(0) below.
                if (latLngs.isEmpty()) {
                    Toast.makeText(SearchActivity.this, "未查询到轨迹", Toast.LENGTH_SHORT).show();
                    return;
                }
                mBaiduMap.addOverlay(new MarkerOptions().position(latLngs.get(0)).zIndex(9).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start)));
                // Zoom is set before the map is centered on the start point.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLngs.get(0)));
                mBaiduMap.addOverlay(new MarkerOptions().position(latLngs.get(latLngs.size() - 1)).zIndex(9).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end)));
                PolylineOptions polyline = new PolylineOptions().width(10).color(0xAAFF0000).points(latLngs);
                mBaiduMap.addOverlay(polyline);
            }
        }


    };


    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has the activity's resume, pause and destroy forwarded to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * True only when both coordinates are within 0.01 of zero. For example, 0.005, -0.004 counts
     * as zero, but 0.005, 12.0 does not.
     */
    public static boolean isZeroPoint(double latitude, double longitude) {
        return isEqualToZero(latitude) && isEqualToZero(longitude);
    }

    public static boolean isEqualToZero(double value) {
        return Math.abs(value - 0.0D) < 0.01D;
    }

}
