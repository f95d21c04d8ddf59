package com.prividor.schoolrunning.tourist.accelerometer;

/**
 * Receives the running step total of a StepCount.
 */
public interface StepValuePassListener {
    void stepChanged(int steps);
}
