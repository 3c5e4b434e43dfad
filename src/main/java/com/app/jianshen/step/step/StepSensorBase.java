/*
 * Base for step counters, which share one static total for today. It holds the SensorManager and
 * callback, leaves the choice of sensor to each subclass's registerStep, and unregisterStep
 * detaches this listener from every sensor at once.
 */
package com.app.jianshen.step.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public abstract class StepSensorBase implements SensorEventListener {
    // 今日步数
    public static int CURRENT_SETP = 0;

    protected StepCallBack stepCallBack;
    protected SensorManager sensorManager;

    public StepSensorBase(Context context, StepCallBack stepCallBack) {
        this.stepCallBack = stepCallBack;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public interface StepCallBack {
        void Step(int StepCount);
    }

    // 注册计步监听，设备没有可用的传感器时返回 false
    public abstract boolean registerStep();

    public void unregisterStep() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 精度变化不影响计步
    }
}
