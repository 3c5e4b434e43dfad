/*
 * Feeds fake sensor events to MainActivity through Robolectric's ShadowSensorManager and checks
 * the step counter, the direction text, the step history and the heartbeat line. Each test that
 * uses a sensor adds it with addSensor before startMain, and noAccelerometerNoCounting depends on
 * none being added. accelerate() advances the shared time field by 50 ms per sample, so successive
 * calls continue one timeline. Today's count is read back through S under the key stepNum for T's
 * date, and past days through StepDBService.
 */
package com.app.jianshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.app.jianshen.db.StepDBService;
import com.app.jianshen.step.step.StepSensorAcceleration;
import com.app.jianshen.util.S;
import com.app.jianshen.util.T;
import com.app.jianshen.view.Electrocardiogram;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

// 计步（F1）、方向、步数历史、心电图（F4）
public class StepTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    /**
     * Sensor timestamps are in nanoseconds; starting at 1e9 and adding 5e7 per sample puts samples
     * 50 ms apart.
     */
    private long time = 1000000000L;

    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    // Acceleration magnitudes in m/s², one every 50 ms, along z.
    private void accelerate(Sensor sensor, float... values) {
        for (float value : values) {
            time += 50000000L;
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(new float[]{0, 0, value}).setTimestamp(time).build(), sensor);
        }
    }

    @Test
    public void walkingCountsStepsForTheDay() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        MainActivity main = startMain().get();
        View f1 = main.fragments[0].getView();
        for (int step = 0; step < 12; step++) {
            // Each eight-sample pass is one swing above and below gravity (9.8 → 13 → 7 m/s²), so
            // twelve passes should count twelve steps.
            accelerate(accelerometer, 9.8f, 11, 13, 11, 9.8f, 8, 7, 8);
        }
        // Nine samples near 9.8 follow the last swing before the count is read, and they add no
        // step of their own.
        accelerate(accelerometer, 9.8f, 9.8f, 9.81f, 9.8f, 9.79f, 9.8f, 9.8f, 9.8f, 9.8f);
        assertEquals(" 今日步数：12步", text(f1, R.id.tvStep));
        // Only the start of the text is fixed, because it goes on to the direction line that
        // directionFollowsOrientationSensor checks. The message argument prints the whole text if
        // the assertion fails.
        assertTrue(text(f1, R.id.tvNum), text(f1, R.id.tvNum).startsWith("已完成目标步数：0.15%\n已消耗热量：0.4040kcal\n"));
        assertEquals(12, S.getInt(app, "stepNum", T.getTime()));

        // A fresh MainActivity must show the same 12, so the count has to come from storage rather
        // than from the first activity.
        main = startMain().get();
        assertEquals(" 今日步数：12步", text(main.fragments[0].getView(), R.id.tvStep));
    }

    @Test
    public void newDayStoresYesterdayOnce() {
        // Seeds 4321 steps under T.getTimeT(), the date this test treats as the previous day.
        S.setInt(app, "stepNum", T.getTimeT(), 4321);
        MainActivity main = startMain().get();
        // A second start must not store that day again: exactly one row exists afterwards.
        startMain();
        assertEquals(1, StepDBService.getInstence(app).search().size());
        main.fragments[0].getView().findViewById(R.id.btn2).performClick();
        ListView lv = next(main, HistoryActivity.class).get().findViewById(R.id.lv);
        assertEquals("日期：" + T.getTimeT() + "\n步数：4321步", lv.getAdapter().getItem(0));
    }

    @Test
    public void historyDeletesTappedDay() {
        MainActivity main = startMain().get();
        // These two rows join one that already exists, giving three list items with the first
        // saved row at position 1.
        StepDBService.getInstence(app).save(6000, "2026-01-01");
        StepDBService.getInstence(app).save(7000, "2026-01-02");
        main.fragments[0].getView().findViewById(R.id.btn2).performClick();
        ListView lv = next(main, HistoryActivity.class).get().findViewById(R.id.lv);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("日期：2026-01-01\n步数：6000步", lv.getAdapter().getItem(1));
        // Clicking position 1 and confirming deletes the first saved row, so the second one moves
        // up into position 1 and the table keeps two rows.
        lv.performItemClick(null, 1, 1);
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功", toast());
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("日期：2026-01-02\n步数：7000步", lv.getAdapter().getItem(1));
        assertEquals(2, StepDBService.getInstence(app).search().size());
    }

    @Test
    public void directionFollowsOrientationSensor() {
        Sensor orientation = addSensor(Sensor.TYPE_ORIENTATION);
        MainActivity main = startMain().get();
        float[] azimuths = {90, 225, 350};
        String[] names = {"东", "西南", "北"};
        for (int i = 0; i < azimuths.length; i++) {
            // values[0] of an orientation event is the azimuth in degrees; 90, 225 and 350 should
            // read as 东, 西南 and 北.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
                    .setValues(new float[]{azimuths[i], 0, 0}).setTimestamp(1).build(), orientation);
            // Visiting tab 1 and then tab 0 brings F1 back before its text is read.
            tab(main, 1);
            String tvNum = text(tab(main, 0), R.id.tvNum);
            assertTrue(tvNum, tvNum.endsWith("当前方向：" + names[i]));
        }
    }

    @Test
    public void noAccelerometerNoCounting() {
        startMain();
        assertTrue(ShadowToast.showedToast("计步功能不可用！"));
        // The step sensor reports false from registerStep when the device has no accelerometer.
        assertFalse(new StepSensorAcceleration(app, null).registerStep());
    }

    @Test
    public void heartbeatLineMoves() {
        MainActivity main = startMain().get();
        Electrocardiogram line = tab(main, 3).findViewById(R.id.electrocardiogram);
        // Nothing lays the view out in a test, so it is given a 400 × 150 size by hand; drawLines
        // is then captured from two frames 200 ms apart.
        line.layout(0, 0, 400, 150);
        float[][] drawn = new float[2][];
        for (int frame = 0; frame < 2; frame++) {
            final int index = frame;
            line.draw(new Canvas() {
                @Override
                public void drawLines(float[] points, Paint paint) {
                    drawn[index] = points.clone();
                }
            });
            shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // drawLines takes four floats per segment (x0, y0, x1, y1), so 196 floats are 49 segments.
        assertEquals(49 * 4, drawn[0].length);
        // The looper advanced 200 ms between the draws, so different points show that the line
        // moves over time.
        assertFalse(Arrays.equals(drawn[0], drawn[1]));
    }
}
