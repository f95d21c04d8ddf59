/*
 * Plays one video with MediaPlayer on a SurfaceView and counts how long it was actually played,
 * for check-in. openVideo prepares the player asynchronously, and the prepared listener starts
 * playback. play, pause and stopWatch keep playingSince and watchedMs in step with the player, and
 * they start or stop the one-second ticker that refreshes the seek bar and the time. checkIn sends
 * the counted seconds through createVideoRecord when the video completes and from close, which the
 * back key also uses.
 */
package com.prividor.schoolrunning.ui.video

import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.SurfaceHolder
import android.view.View
import android.widget.SeekBar
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.schoolrunning.bean.RequestVideoForm
import com.prividor.schoolrunning.bean.VideoInfo
import com.prividor.schoolrunning.databinding.ActivityVideoPlayBinding
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.VideoService
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.StringUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 视频播放: plays one video (extra EXTRA_VIDEO) with play/pause, a seek bar, the time played and
 * the length, and a switch between portrait and landscape; tapping the picture shows or hides the
 * controls. Opened from a student's task (extra EXTRA_TASK_ID) it checks the watch in (打卡) with
 * the seconds actually played, when the video ends or when the player is left.
 */
class VideoPlayActivity : BaseActivity(), SurfaceHolder.Callback {

    private lateinit var binding: ActivityVideoPlayBinding
    private val videoService: VideoService = ServiceFactory.newService(
        VideoService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
    /**
     * Created in openVideo, then released and set to null in onDestroy. It stays null when the URL
     * is empty, so every control returns early.
     */
    private var player: MediaPlayer? = null
    private var video: VideoInfo? = null
    private var taskId: String? = null
    /**
     * Set by the prepared listener; until then play, seeking and the progress display do nothing.
     */
    private var prepared = false
    /** Milliseconds played and not yet checked in, and when the current stretch started. */
    private var watchedMs = 0L
    /**
     * -1 means no stretch is running. stopWatch adds a stretch only when this is 0 or more and
     * then resets it, so a second call in a row adds nothing.
     */
    private var playingSince = -1L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Refreshes the seek bar and time now and, while the player is playing, again one second
     * later; once playback stops, the chain ends by itself.
     */
    private val ticker = object : Runnable {
        override fun run() {
            showProgress()
            if (player?.isPlaying == true) handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // May be null when the extra is missing, in which case openVideo finds no URL and shows
        // 视频地址无效.
        video = intent.getSerializableExtra(EXTRA_VIDEO) as VideoInfo?
        taskId = intent.getStringExtra(EXTRA_TASK_ID)

        binding.tvName.text = video?.videoName
        binding.tvPlayTime.text = StringUtil.getMinuteSecondTime(0)
        // Shows the length from VideoInfo until the prepared listener replaces it with the
        // player's own duration.
        binding.tvVideoTime.text = StringUtil.getMinuteSecondTime(video?.videoTime ?: 0)
        binding.icPause.visibility = View.GONE
        binding.ivSwitchPortrait.visibility = View.GONE
        // Registered before openVideo so that surfaceCreated can hand the surface to the player.
        binding.svVideo.holder.addCallback(this)

        binding.icPlay.setOnClickListener { play() }
        binding.icPause.setOnClickListener { pause() }
        binding.ivClose.setOnClickListener { close() }
        binding.ivSwitchLand.setOnClickListener { switchOrientation(true) }
        binding.ivSwitchPortrait.setOnClickListener { switchOrientation(false) }
        binding.svVideo.setOnClickListener {
            // The top bar's visibility decides the new state for both bars, so the two always show
            // or hide together.
            val show = binding.lyTopCtrl.visibility != View.VISIBLE
            binding.lyTopCtrl.visibility = if (show) View.VISIBLE else View.GONE
            binding.lyBottomCtrl.visibility = if (show) View.VISIBLE else View.GONE
        }
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Seeks only when the finger is lifted, in whole seconds: progress 75 goes to 75000
            // ms. Seeking moves the position but not watchedMs, which counts real playing time.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (prepared) {
                    player?.seekTo(seekBar.progress * 1000)
                    showProgress()
                }
            }
        })
        openVideo()
    }

    private fun openVideo() {
        val url = video?.videoUrl
        if (url.isNullOrEmpty()) {
            APP.showToast("视频地址无效")
            return
        }
        val mp = MediaPlayer()
        player = mp
        try {
            mp.setDataSource(url)
            mp.setOnPreparedListener {
                prepared = true
                // Seek bar steps are whole seconds: a 125400 ms video gives a max of 125 and a
                // shown length of 125 seconds.
                binding.seekbar.max = it.duration / 1000
                binding.tvVideoTime.text = StringUtil.getMinuteSecondTime((it.duration / 1000).toLong())
                // Playback starts by itself as soon as the player is ready.
                play()
            }
            mp.setOnCompletionListener {
                // The stretch is closed first so that checkIn sees the full time; it then checks
                // in without finishing, so the video can be replayed.
                stopWatch()
                binding.icPause.visibility = View.GONE
                binding.icPlay.visibility = View.VISIBLE
                showProgress()
                checkIn(false)
            }
            mp.setOnErrorListener { _, _, _ ->
                APP.showToast("视频播放失败")
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener, and no check-in follows an error.
                true
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            // setDataSource can throw, for example on a malformed URL; the player is then never
            // prepared, so play and seeking stay inert.
            APP.showToast("视频播放失败")
        }
    }

    private fun play() {
        val mp = player ?: return
        // Starting again while playing would reset playingSince and lose the time since the first
        // start, so a playing player is left alone.
        if (!prepared || mp.isPlaying) return
        mp.start()
        playingSince = SystemClock.elapsedRealtime()
        binding.icPlay.visibility = View.GONE
        binding.icPause.visibility = View.VISIBLE
        // Removing before posting keeps a single ticker chain running.
        handler.removeCallbacks(ticker)
        handler.post(ticker)
    }

    private fun pause() {
        val mp = player ?: return
        if (mp.isPlaying) mp.pause()
        // Runs even when the player was not playing, which is harmless because stopWatch ignores a
        // stretch that is not running.
        stopWatch()
        binding.icPause.visibility = View.GONE
        binding.icPlay.visibility = View.VISIBLE
    }

    private fun stopWatch() {
        if (playingSince >= 0) {
            watchedMs += SystemClock.elapsedRealtime() - playingSince
            playingSince = -1
        }
        handler.removeCallbacks(ticker)
    }

    private fun showProgress() {
        val mp = player ?: return
        if (!prepared) return
        // Position in whole seconds; for example, 61999 ms shows as 61.
        val seconds = mp.currentPosition / 1000
        binding.seekbar.progress = seconds
        binding.tvPlayTime.text = StringUtil.getMinuteSecondTime(seconds.toLong())
    }

    private fun switchOrientation(landscape: Boolean) {
        requestedOrientation = if (landscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Only the icon for the other orientation is shown.
        binding.ivSwitchLand.visibility = if (landscape) View.GONE else View.VISIBLE
        binding.ivSwitchPortrait.visibility = if (landscape) View.VISIBLE else View.GONE
    }

    /**
     * Checks in the seconds played since the last check-in, if the player was opened from a task
     * and something was played; finishes afterwards when [thenFinish].
     */
    private fun checkIn(thenFinish: Boolean) {
        // Whole seconds only: 2999 ms sends 2, and the leftover 999 ms is dropped when watchedMs
        // is cleared below. Under 1000 ms nothing is sent and watchedMs is kept, so it adds to the
        // next check-in.
        val seconds = watchedMs / 1000
        val id = taskId
        // With no task id nothing is recorded, and close still finishes.
        if (id == null || seconds <= 0) {
            if (thenFinish) finish()
            return
        }
        // Cleared before the request, so a second checkIn cannot send the same time again; a
        // failed request does not restore it.
        watchedMs = 0
        val form = RequestVideoForm()
        form.taskId = id
        form.videoId = video?.id
        form.recordTime = seconds
        videoService.createVideoRecord(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code == 0) {
                    APP.showToast("打卡成功")
                    // RESULT_OK is set only after a check-in went through; a later failure does
                    // not clear it.
                    setResult(RESULT_OK)
                } else {
                    APP.showToast(result.msg)
                }
                // Finishing waits for the answer, so the result is set before the activity leaves.
                if (thenFinish) finish()
            }, {
                APP.showToast("打卡失败!")
                if (thenFinish) finish()
            })
    }

    private fun close() {
        // pause comes first so that stopWatch folds the running stretch into watchedMs before
        // checkIn reads it.
        pause()
        checkIn(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back goes through the same pause-and-check-in path instead of closing at once.
        close()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        player?.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Detaches the display when the surface goes away; surfaceCreated reattaches it if the
        // surface comes back.
        player?.setDisplay(null)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops the clock, so time spent in the background is not counted; no
        // check-in happens here.
        pause()
    }

    override fun onDestroy() {
        // The ticker is removed before release so that a pending tick cannot query a released
        // player.
        handler.removeCallbacks(ticker)
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_VIDEO = "videoInfo"
        const val EXTRA_TASK_ID = "taskId"
    }
}
