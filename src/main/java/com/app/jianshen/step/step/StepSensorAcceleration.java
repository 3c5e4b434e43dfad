/*
 * Detects steps as peaks in the magnitude of acceleration, comparing each reading with the
 * previous one. Each accepted peak raises the shared total in StepSensorBase and passes it to the
 * callback.
 */
package com.app.jianshen.step.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

// 用加速度传感器计步：加速度的模超过阈值的波峰记为一步
public class StepSensorAcceleration extends StepSensorBase {
    // 波峰阈值（m/s²），静止时约为重力加速度 9.8
    private static final float THRESHOLD = 11.5f;
    // 两步之间的最短时间（纳秒）
    private static final long MIN_INTERVAL = 250000000L;

    private float last;
    private boolean rising;
    private long lastStepTime;

    public StepSensorAcceleration(Context context, StepCallBack stepCallBack) {
        super(context, stepCallBack);
    }

    @Override
    public boolean registerStep() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        return sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float value = (float) Math.sqrt(x * x + y * y + z * z);
        // 由升转降时，上一个值就是波峰
        if (rising && value < last && last > THRESHOLD && event.timestamp - lastStepTime >= MIN_INTERVAL) {
            lastStepTime = event.timestamp;
            CURRENT_SETP++;
            stepCallBack.Step(CURRENT_SETP);
        }
        // Example: magnitudes 10, 12, 11 make rising true at 12; at 11 the fall after 12 > 11.5
        // counts as a step if at least 250 ms have passed since lastStepTime, which starts at 0.
        rising = value > last;
        last = value;
    }
}
