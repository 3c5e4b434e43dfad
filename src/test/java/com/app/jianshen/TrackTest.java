package com.app.jianshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.jianshen.util.T;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

// 定位、轨迹采集与查询、签到（F2、SearchActivity、QianHistoryActivity）
@Config(shadows = TrackTest.StreetGeocoder.class)
public class TrackTest extends AppTest {

    // Geocoder for the tests: names the street of any point.
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // The stub LocationClient looks up an address only when isPresent() is true.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            // For example, (39.901, 116.3) gives "… 39.901,116.300"; Locale.ROOT keeps the decimal
            // separator a dot.
            address.setAddressLine(0, String.format(Locale.ROOT, "北京市海淀区中关村大街 %.3f,%.3f", latitude, longitude));
            return Collections.singletonList(address);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View f2;

    @Before
    public void openMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = startMain();
        main = controller.get();
        f2 = tab(main, 1);
    }

    // A GPS fix at 39.9 + 0.001 * n, 116.3, n × 10 s after 08:00 on `day` (0 today, -1 yesterday).
    private void fix(int day, int n) {
        fix(day, n, 39.9 + 0.001 * n, 116.3);
    }

    private void fix(int day, int n, double latitude, double longitude) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, day);
        // Only the hour is set; minutes and seconds keep their current values, so the fixes fall
        // somewhere within that hour.
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(calendar.getTimeInMillis() + n * 10000L);
        // Elapsed realtime grows by 10 s per n, starting at 10 s; the n + 1 keeps it above zero
        // even for n = 0.
        location.setElapsedRealtimeNanos((n + 1) * 10000000000L);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    @Test
    public void fixReachesMapAndAddress() {
        fix(0, 1);
        BaiduMap map = ((MapView) f2.findViewById(R.id.bmapView)).getMap();
        // The stub BaiduMap keeps location data only while my-location is enabled, so this shows
        // the app enabled it and passed the fix on.
        assertEquals(39.901, map.getLocationData().latitude, 1e-9);
        assertEquals(116.3, map.getLocationData().longitude, 1e-9);
        assertEquals("当前位置：北京市海淀区中关村大街 39.901,116.300", text(f2, R.id.tv));
        // An empty listener list after destroy means the app stopped its LocationClient during
        // teardown.
        controller.pause().stop().destroy();
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void gatheredTrackIsDrawnAndMeasured() {
        // btn starts gathering, fixes 0–2 are recorded, and after btn2 fix 3 is left out, so the
        // track has three points ending at 39.902.
        f2.findViewById(R.id.btn).performClick();
        assertEquals("当前状态：已开始采集位置信息", text(f2, R.id.tv0));
        for (int n = 0; n < 3; n++) {
            fix(0, n);
        }
        f2.findViewById(R.id.btn2).performClick();
        fix(0, 3);
        f2.findViewById(R.id.btn3).performClick();
        SearchActivity search = next(main, SearchActivity.class).get();

        List<?> overlays = ((MapView) search.findViewById(R.id.bmapView)).getMap().getOverlays();
        // The overlays are the start marker, the end marker and the polyline, in that order.
        assertEquals(3, overlays.size());
        MarkerOptions start = (MarkerOptions) overlays.get(0), end = (MarkerOptions) overlays.get(1);
        assertEquals(R.drawable.icon_start, start.getIcon().getResourceId());
        assertEquals(39.900, start.getPosition().latitude, 1e-9);
        assertEquals(R.drawable.icon_end, end.getIcon().getResourceId());
        assertEquals(39.902, end.getPosition().latitude, 1e-9);
        assertEquals(3, ((PolylineOptions) overlays.get(2)).getPoints().size());
        // One degree of latitude is about 111,195 m on a 6371 km sphere, so the 0.002° from the
        // first to the last fix gives 222.39 m.
        assertEquals("里程：222.39米", text(search.getWindow().getDecorView(), R.id.tv1));

        search.findViewById(R.id.btn).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) latestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Picks yesterday, for which nothing was recorded. The shown date becomes the chosen day,
        // which equals T.getTimeT(), and the distance falls back to 0.00 m.
        findDatePicker(dialog.getWindow().getDecorView()).updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("未查询到轨迹", toast());
        assertEquals(T.getTimeT(), text(search.getWindow().getDecorView(), R.id.tv0).replace("当前查询的日期：", ""));
        assertEquals("里程：0.00米", text(search.getWindow().getDecorView(), R.id.tv1));
    }

    @Test
    public void trackOfZeroPointsIsNotFound() {
        f2.findViewById(R.id.btn).performClick();
        // This fix is recorded while gathering, yet the query finds no track, so a position this
        // close to (0, 0) counts as no position.
        fix(0, 1, 0.001, 0.001);
        f2.findViewById(R.id.btn3).performClick();
        SearchActivity search = next(main, SearchActivity.class).get();
        assertEquals("未查询到轨迹", toast());
        assertTrue(((MapView) search.findViewById(R.id.bmapView)).getMap().getOverlays().isEmpty());
    }

    /**
     * Walks the view tree depth first and returns the first DatePicker found, or null; for a view
     * that is not a ViewGroup, the instanceof test ends the loop at once.
     */
    private static DatePicker findDatePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = findDatePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void checkIn(String text) {
        f2.findViewById(R.id.btn4).performClick();
        // The check-in dialog is the framework AlertDialog, while the list's delete confirmation
        // is an androidx one, hence the two different casts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void checkInIsSavedListedAndDeleted() {
        // This fix supplies the address that the check-in records.
        fix(0, 1);
        checkIn("");
        assertEquals("输入框的内容不能为空", toast());
        checkIn("晨跑打卡");
        assertEquals("签到成功", toast());
        f2.findViewById(R.id.btn5).performClick();
        ListView lv = next(main, QianHistoryActivity.class).get().findViewById(R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("打卡地点：北京市海淀区中关村大街 39.901,116.300\n打卡内容：晨跑打卡\n打卡时间：" + T.getTime(),
                ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
        // Clicking the only row opens a delete confirmation; confirming it empties the list.
        lv.performItemClick(null, 0, 0);
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功", toast());
        assertEquals(0, lv.getAdapter().getCount());
    }
}
