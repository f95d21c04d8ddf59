/*
 * Counts running seconds on the main thread by reposting a single Runnable every 1000 ms and
 * passing each new count to timeChangeListener. startRunning, setRunning and stopRunning each
 * remove any pending tick first, so only one repost chain exists at a time. A pause through
 * setRunning(false) keeps the count, while startRunning and stopRunning reset it to zero.
 */
package com.prividor.schoolrunning.utils

import android.os.Handler
import android.os.Looper

/**
 * 跑步计时：startRunning 从 0 开始每秒加一，setRunning(false/true) 暂停与继续（不清零），
 * stopRunning 停止并清零；每走一秒把已用秒数回调给 timeChangeListener
 */
object TimerTaskUtils {
    var timeChangeListener: ((Int) -> Unit)? = null

    private val handler = Handler(Looper.getMainLooper())
    private var seconds = 0
    private var ticking = false

    private val tick = object : Runnable {
        override fun run() {
            // A tick that runs while paused does nothing and does not repost, which ends the
            // chain.
            if (!ticking) {
                return
            }
            seconds++
            timeChangeListener?.invoke(seconds)
            handler.postDelayed(this, 1000)
        }
    }

    fun startRunning() {
        handler.removeCallbacks(tick)
        seconds = 0
        ticking = true
        handler.postDelayed(tick, 1000)
    }

    fun setRunning(running: Boolean) {
        handler.removeCallbacks(tick)
        ticking = running
        // Resuming waits a full second again, so a part second counted before the pause is
        // dropped: pausing 600 ms after the last tick and resuming gives the next tick 1000 ms
        // after the resume.
        if (running) {
            handler.postDelayed(tick, 1000)
        }
    }

    fun stopRunning() {
        handler.removeCallbacks(tick)
        ticking = false
        seconds = 0
    }
}
