package com.prividor.schoolrunning.tourist.accelerometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Pedometer on the accelerometer, for devices without a step sensor. A step is a peak of the
 * acceleration magnitude that rises far enough above the valley before it, at least 250 ms after
 * the previous step. The total starts from the seed given to setSteps and is reported after each
 * step.
 */
public class StepCount {
    /** Lowest rise from valley to peak that counts as a step, in m/s². */
    private static final float MIN_RISE = 2.0f;
    /** Shortest time between two steps, in ms. */
    private static final long MIN_INTERVAL = 250;

    private int steps = 0;
    private StepValuePassListener listener;

    private float lastValue = 0f;
    private boolean rising = false;
    private float valley = Float.NaN;
    private long lastStepTime = 0;

    private final SensorEventListener stepDetector = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
            // event.timestamp is in nanoseconds
            onMagnitude(magnitude, event.timestamp / 1000000L);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public SensorEventListener getStepDetector() {
        return stepDetector;
    }

    public void initListener(StepValuePassListener listener) {
        this.listener = listener;
    }

    private void onMagnitude(float value, long timeMs) {
        if (Float.isNaN(valley)) {
            valley = value;
            lastValue = value;
            return;
        }
        if (value > lastValue) {
            if (!rising) {
                // the previous sample was a valley
                valley = lastValue;
            }
            rising = true;
        } else if (value < lastValue) {
            if (rising && lastValue - valley >= MIN_RISE && timeMs - lastStepTime >= MIN_INTERVAL) {
                // the previous sample was a peak high enough above its valley
                lastStepTime = timeMs;
                steps++;
                if (listener != null) {
                    listener.stepChanged(steps);
                }
            }
            rising = false;
        }
        lastValue = value;
    }
}
