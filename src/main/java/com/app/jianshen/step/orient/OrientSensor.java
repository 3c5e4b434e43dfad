/*
 * Listens to the orientation sensor and reports each azimuth to the callback as a whole degree
 * plus one of eight compass names. registerOrient must be called to start the events and
 * unregisterOrient to stop them.
 */
package com.app.jianshen.step.orient;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

// 方向传感器：把方位角换成方向的名字
public class OrientSensor implements SensorEventListener {
    private static final String[] NAMES = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private SensorManager sensorManager;
    private OrientCallBack orientCallBack;

    public OrientSensor(Context context, OrientCallBack orientCallBack) {
        this.orientCallBack = orientCallBack;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public interface OrientCallBack {
        void Orient(String result, int degree);
    }

    // 注册方向监听，设备没有方向传感器时返回 false
    public boolean registerOrient() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        return sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void unregisterOrient() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Rounding can give 360, which % 360 folds onto 0.
        int degree = Math.round(event.values[0]) % 360;
        // Doubling and adding 45 before dividing by 90 cuts the circle into 45-degree sectors
        // centred on each name: 22 gives 89 / 90 = 0 (north), 23 gives 91 / 90 = 1 (northeast),
        // and 338 gives 721 / 90 = 8, which % 8 wraps back to north.
        orientCallBack.Orient(NAMES[(degree * 2 + 45) / 90 % 8], degree);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 精度变化不影响方向
    }
}
