/*
 * Runs a timed, GPS-tracked run for a seat-work task and then submits the result. After a
 * countdown animation it starts and binds LocationService, whose location fixes and elapsed-second
 * ticks arrive on the main thread through mHandler. Each fix passes a plausibility filter that
 * scores bad points in invalidCount. Distance, the drawn track, voice prompts and goal checks
 * advance only while isRunning is set and the score is at zero or below. Every 50 counted metres
 * the shared runningRecordForm is saved through the local DAO. On stop it is uploaded, stored
 * locally if the upload fails, and the detail screen opens.
 */
package com.prividor.schoolrunning.ui.seatwork

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.common.permission.PermissionHelper
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.EdwinEvent
import com.prividor.schoolrunning.bean.LatLngInfo
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RunningRecordForm
import com.prividor.schoolrunning.bean.SeatWorkRecord
import com.prividor.schoolrunning.databinding.ActivityRunningBinding
import com.prividor.schoolrunning.db.AppDatabase
import com.prividor.schoolrunning.db.RunningRecordDao
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.SeatWorkService
import com.prividor.schoolrunning.service.LocationService
import com.prividor.schoolrunning.ui.RunningSetActivity
import com.prividor.schoolrunning.utils.AppDevice
import com.prividor.schoolrunning.utils.CommonUtils
import com.prividor.schoolrunning.utils.CountDownUtil
import com.prividor.schoolrunning.utils.CountTimerUtil
import com.prividor.schoolrunning.utils.LatLngFormatUtils
import com.prividor.schoolrunning.utils.LocationFilterUtils
import com.prividor.schoolrunning.utils.PathSmoothTool
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.SpeechUtils
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.utils.TimeUtils
import com.prividor.schoolrunning.utils.TimerTaskUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.runBlocking

/**
 * Besides handling clicks and touches, it acts as the map's LocationSource: the map passes in the
 * listener that moves the my-location dot, and fixes are forwarded to that listener by hand in
 * updateLocation.
 */
class RunningSeatWorkActivity : BaseActivity(), View.OnClickListener, LocationSource,
    View.OnTouchListener {
    /**
     * Timestamped fixes that passed the filter, in arrival order. The last two entries are the
     * previous and current points used to test the next fix. A candidate is appended before it is
     * tested and removed again if rejected. The list is emptied only in clearRecord.
     */
    private val originLatLngList = ArrayList<LatLngInfo>()


    companion object {
        // Static handle set in onCreate and cleared in onDestroy, so isReady reports whether a
        // live instance exists.
        private var instance: RunningSeatWorkActivity? = null
        // Message.what codes that mHandler uses to route service callbacks; the two values must
        // stay distinct.
        const val LOCATION = 0   // 定位类型更新
        const val TIME_COUNT = 2   // 时间更新
        fun getInstance(): RunningSeatWorkActivity? {
            return instance
        }

        fun setInstance(instance: RunningSeatWorkActivity?) {
            Companion.instance = instance
        }

        fun isReady(): Boolean {
            return getInstance() != null
        }

        // 目标
        const val GOAL_NULL = 0
        // Compared against the goalType extra. GOAL_NULL, 0, is also the default when the extra is
        // missing, and none of the goal checks in updateLocation fire for it.
        const val GOAL_DISTANCE = 1
        const val GOAL_TIME = 2
        const val GOAL_CALORIES = 3
    }

    private lateinit var binding: ActivityRunningBinding
    private lateinit var aMap: AMap
    /**
     * Stays true until the first fix handled while running. That fix animates the camera and
     * starts the track with a start marker.
     */
    private var isFirstLoc = true //是否是第一次定位
    /**
     * Extremes of the per-50-metre segment speeds in m/s. A value of 0 means no segment has been
     * measured yet, and the record then falls back to the average speed.
     */
    private var curMinSpeed = 0f
    private var curMaxSpeed = 0f
    private var locationFilterUtils: LocationFilterUtils? = null
    private var pathSmoothTool: PathSmoothTool? = null
    /**
     * Built once, when the activity is constructed, against the base URL that SPUtil holds for the
     * run module.
     */
    private val seatWorkService = ServiceFactory.newService(
        SeatWorkService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )
    /**
     * A single form object that backupRecord and uploadRecord both fill in and hand to the DAO.
     * gotoRunDetailActivity reads it after the counters have been cleared.
     */
    private var runningRecordForm: RunningRecordForm = RunningRecordForm()
    /**
     * Positions of the first running fix and of each fix counted toward distance, in order.
     * drawLines renders this list, and it is serialized into trackDotList.
     */
    private val smoothLatLngList = ArrayList<LatLng>() //轨迹点集合
    private var homeWorkTask: PublishTask? = null
    /**
     * Whole metres only. runDistanceRemainder carries the fraction between fixes. For example,
     * steps of 3.7 m and then 2.6 m add 3 m (leaving 0.7), then 3 m from 3.3 (leaving 0.3), so
     * partial metres are not lost.
     */
    private var runDistance = 0  //总距离(m)
    private var runDistanceRemainder = 0f  // 未计入runDistance的小数米数
    /**
     * Elapsed seconds, overwritten by each timer tick from the service in updateTime.
     */
    private var runTime = 0 // 总时间(s)
    /**
     * The last position distance was measured from. It is set by the first two seed fixes and by
     * each counted fix, and it is nulled on resume so the ground covered while paused is not
     * added.
     */
    private var mPreLatLng: LatLng? = null //上次坐标
    private var mPreLatLngAccuracy = 0f //上次坐标精度
    /**
     * Makes the goal-reached announcement play only once per run.
     */
    private var bGoalFinish = false
    /**
     * Locale.US fixes '.' as the decimal separator, so the formatted speed strings can be parsed
     * back with toFloat on any device locale.
     */
    private val decimalFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    private var goalType = -1 // 目标类型
    /**
     * The unit depends on goalType: kilometres for a distance goal (compared as goalValue * 1000
     * metres), minutes for a time goal, and the number returned by calculationCalories for a
     * calorie goal.
     */
    private var goalValue = 0f // 目标值
    /**
     * Run time and distance at the last 50-metre mark. Segment speeds are measured from these
     * values.
     */
    private var lastCalcTime = 0 // 上次计算速度的时间
    private var lastCalcDistance = 0 //上次算速度的距离
    /**
     * The next distance in metres at which progress is announced. It starts at the user's
     * frequency setting and grows by that same amount after each announcement.
     */
    private var voiceDistance = 0 //语音播放距离
    private lateinit var runningRecordDao: RunningRecordDao
    var fileName = CommonUtils.DATE_FORMAT.format(System.currentTimeMillis())
    private lateinit var locationIntent: Intent

    /**
     * Penalty score for implausible fixes. A rejected fix adds 1, or 2 for a jump of more than 50
     * m, and an accepted fix takes 1 off. Distance counts only at 0 or below, the camera follows
     * only at 3 or below, and any score above 3 is reset to 0 when the next fix arrives.
     */
    private var invalidCount = 0
    /**
     * Consecutive failed fixes. It is reset by any successful fix and limits the failure toasts to
     * the 1st and 11th failures in a row.
     */
    private var errCount = 0

    /**
     * One-second hold timer for the stop button, created in initData and driven by onTouch.
     */
    private lateinit var cancelCountDown: CountDownUtil

    /**
     * The DAO and binding must exist before initData, because the countdown's end runs
     * realStartRun. voiceDistance is read last, but it is only consulted once realStartRun has set
     * isRunning.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity recognition is a runtime permission only from Android 10 (Q), so older versions
        // skip the request. The callback ignores the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionHelper.requestRECOGNITION(this) { }
        }
        playVoice("")
        binding = ActivityRunningBinding.inflate(layoutInflater)
        binding.map.onCreate(savedInstanceState)
        setContentView(binding.root)
        setInstance(this)
        runningRecordDao = AppDatabase.getDatabase(this).runningRecordDao()
        initView()
        initData()
        startLocationService()
        voiceDistance = SPUtil.getPlayVoiceFrequency()
    }


    /**
     * The service is both started and bound, so it is not tied to the binding alone; unBindService
     * undoes both. isBind records whether binding succeeded.
     */
    private fun startLocationService() {
        locationIntent = Intent(this, LocationService::class.java)
        startService(locationIntent)
        isBind = bindService(
            locationIntent, mConnection, BIND_AUTO_CREATE
        )
        if (binding.map != null) {
            binding.rootView.keepScreenOn = SPUtil.getKeepScreenOn()
        }
    }


    private var isBind = false
    /**
     * The service is unbound and stopped only if the bind succeeded. Exceptions are swallowed,
     * mService is cleared in any case, and the screen-on flag is released.
     */
    private fun unBindService() {

        try {
            if (isBind) {
                unbindService(mConnection)
                stopService(locationIntent)
                isBind = false
            }
            mService = null
        } catch (e: Exception) {

        }

        if (binding.map != null) {
            binding.rootView.keepScreenOn = false
        }
    }

    /**
     * MapView needs each lifecycle call forwarded to it. Constants.isCallRunning is true only
     * while this screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        Log.i(getTAG(), "-----------------onResume")
        binding.map.onResume()
        Constants.isCallRunning = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.map.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        Log.i(getTAG(), "-----------------onPause")
        Constants.isCallRunning = false
    }

    /**
     * If the activity stops while the countdown overlay is still showing and it is not finishing,
     * the animation is cancelled and the run starts at once instead of waiting on the animation.
     */
    override fun onStop() {
        super.onStop()
        Log.i(getTAG(), "-----------------onStop")
        if (binding.flCountTimer.visibility == View.VISIBLE && !isFinishing) {
            binding.tvNumberAnim.clearAnimation()
            realStartRun()
        }
    }

    /**
     * Teardown order: the map is destroyed, then the service is unbound and stopped, the static
     * instance is cleared, and speech is halted.
     */
    override fun onDestroy() {
        binding.map.onDestroy()
        super.onDestroy()
        unBindService()
        setInstance(null)
        SpeechUtils.getInstance(this).stopSpeak()
        if (binding.tvNumberAnim != null) {
            binding.tvNumberAnim.clearAnimation()
        }
    }

    /**
     * Speaks only when the user's voice setting is on.
     */
    private fun playVoice(text: String) {
        if (SPUtil.getPlayVoice()) {
            SpeechUtils.getInstance(this).speakText_new(text)
        }
    }


    /**
     * 初始化AMap对象
     */
    private fun initView() {
        // Records the privacy terms as shown and agreed; the AMap SDK checks these before it runs
        // location features.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        val uiSettings = binding.map.map.uiSettings
        aMap = binding.map.map
        // Enabling my-location after registering this source makes the map call activate with its
        // listener, and updateLocation needs that listener.
        aMap.setLocationSource(this)
        uiSettings.isZoomControlsEnabled = false
        aMap.isMyLocationEnabled = true
        showCurrentLocation()

        binding.btnRunning.setOnClickListener(this)
        binding.btnStop.setOnClickListener(this)
        binding.btnKeep.setOnClickListener(this)
        // The stop button uses a touch listener rather than a click, so a one-second hold is
        // needed to pause.
        binding.btnStopRunning.setOnTouchListener(this)

        binding.ivCurrentLocation.setOnClickListener(this)
        binding.ivSet.setOnClickListener(this)
        binding.ivSatellite.setOnClickListener(this)

        initPolyline()
    }

    private fun initPolyline() {
        pathSmoothTool = PathSmoothTool()
        pathSmoothTool!!.setIntensity(4)
        locationFilterUtils = LocationFilterUtils()
    }

    /**
     * Missing extras leave goalType at 0 (GOAL_NULL) and goalValue at 0, so no goal is tracked.
     * The run itself starts only when the countdown ends.
     */
    private fun initData() {
        homeWorkTask = intent.getParcelableExtra("homeWorkTask")
        goalType = intent.getIntExtra("goalType", 0)
        goalValue = intent.getFloatExtra("goalValue", 0f)

        // With a one-second total and a one-second interval, finishing means the stop button was
        // held for a full second. It then pauses the run by stopping the timer, clearing isRunning
        // and swapping the stop button for the continue/stop panel.
        cancelCountDown = CountDownUtil(1000, 1000, object : CountDownUtil.TimeFinish {
            override fun onFinish() {
                TimerTaskUtils.setRunning(false)
                isRunning = false
                binding.btnStopRunning.visibility = View.GONE
                binding.llStopRunning.visibility = View.VISIBLE
            }
        })

        aMap.moveCamera(CameraUpdateFactory.zoomTo(18f))
        binding.flCountTimer.visibility = View.VISIBLE
        // The start button stays disabled until realStartRun hides the countdown overlay.
        binding.btnRunning.isEnabled = false
        // start announces "3", repeat speaks each later value it is given, and end hands over to
        // realStartRun.
        CountTimerUtil.start(binding.tvNumberAnim, object : CountTimerUtil.AnimationState {
            override fun start() {
                playVoice("3")
            }

            override fun repeat(sCur: String) {
                playVoice(sCur)
            }

            override fun end() {
                realStartRun()
            }
        })
    }

    /**
     * Set by activate and cleared by deactivate. While it is null, updateLocation ignores fixes
     * and only shows a weak signal.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null


    /**
     * 激活定位
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
    }

    /**
     * 停止定位
     */
    override fun deactivate() {
        mListener = null
    }

    /**
     * 根据GPS精度状态更新信号显示
     */
    private fun updateGPS(state: Int) {
        // Any status other than bad or good, including the -1 passed on failures, shows the
        // weak-signal text.
        binding.tvGpsStatus.text = when (state) {
            AMapLocation.GPS_ACCURACY_BAD -> "GPS信号差"
            AMapLocation.GPS_ACCURACY_GOOD -> "GPS信号强"
            else -> "GPS信号弱"
        }
    }

    /**
     * A start marker is added only when the list holds exactly one point. Each call adds another
     * polyline over the whole list, and earlier polylines remain until aMap.clear in clearRecord.
     */
    private fun drawLines() {
        if (smoothLatLngList.isNotEmpty()) {
            if (smoothLatLngList.size == 1) {
                aMap.addMarker(
                    MarkerOptions()
                        .position(smoothLatLngList[0])
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start))
                        .draggable(true).zIndex(-1f)
                )
            }
            val polyline = aMap.addPolyline(
                PolylineOptions()
                    .addAll(smoothLatLngList)
                    .width(15f).color(Color.GREEN)
            )
            polyline?.isGeodesic = true
        }
    }

    /**
     * 更新定位信息
     */
    private fun updateLocation(aMapLocation: AMapLocation?) {
        // A fix is processed only while the map listener is active and the fix is non-null.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
                errCount = 0

                updateGPS(aMapLocation.getGpsAccuracyStatus())

                // Cell-tower fixes return early, before the filter, camera and distance steps, so
                // they never move the dot or add distance.
                if (aMapLocation.locationType == AMapLocation.LOCATION_TYPE_CELL) {

                    runBlocking {
                        writeLog("aMapLocation.locationType:基站定位")
                    }
                    return
                }

                // 无效次数超过3次时重新计数
                if (invalidCount > 3) {
                    // Because this reset happens before the filter runs, a fix arriving after a
                    // score above 3 is judged from zero. For example, after scores of 2 and then
                    // 4, the next fix starts at 0 and can count if it passes.
                    invalidCount = 0
                }

                val curLatLng = LatLng(
                    aMapLocation.latitude, aMapLocation.longitude
                )
                // GPS数据 60, 其它的乘以1.5
                val threshold = if (aMapLocation.provider == "gps") {
                    60
                } else {
                    (60 * 1.5).toInt()
                }

                val nowSpeed = aMapLocation.speed

                // A moving fix with accuracy worse than the threshold is rejected without being
                // stored. A fix reporting zero speed skips this check however inaccurate it is.
                if (nowSpeed > 0.0f && aMapLocation.accuracy > threshold) {
                    runBlocking {
                        writeLog("nowSpeed:$nowSpeed , aMapLocation.accuracy:${aMapLocation.accuracy}")
                    }
                    invalidCount++
                } else if (originLatLngList.size < 2) {

                    // The first two fixes that reach this point seed the history without any speed
                    // test and set mPreLatLng, even before the run has started.
                    val newObj = LatLngInfo()
                    newObj.latLng = curLatLng
                    newObj.time = aMapLocation.time
                    originLatLngList.add(newObj)
                    mPreLatLng = curLatLng
                } else {
                    // These names shadow the outer curLatLng inside this block and refer to the
                    // two most recent stored fixes.
                    val preLatLng = originLatLngList[originLatLngList.size - 2]
                    val curLatLng = originLatLngList[originLatLngList.size - 1]

                    // 设置新的curLatLng
                    val newCurLatLng = LatLngInfo()
                    newCurLatLng.latLng =
                        LatLng(aMapLocation.latitude, aMapLocation.longitude)
                    newCurLatLng.time = aMapLocation.time


                    // The candidate is appended first so calculateSpeed can read the last two
                    // entries. It is removed again below if it fails.
                    originLatLngList.add(newCurLatLng)


                    val speed = calculateSpeed(
                        originLatLngList[originLatLngList.size - 2],
                        originLatLngList[originLatLngList.size - 1]
                    )
                    val acceleration = calculateAcceleration(
                        preLatLng,
                        curLatLng,
                        newCurLatLng
                    )
                    runBlocking {
                        writeLog("speed=${speed}  acceleration=${acceleration}")
                    }
                    // Thresholds are 10 m/s for speed and 4 m/s² for acceleration; slowing down
                    // gives a negative acceleration, which always passes. For example, 10 m in 2 s
                    // (5 m/s) is accepted, while 30 m in 2 s (15 m/s) is rejected and adds 1 to
                    // the score.
                    if (speed <= 10 && acceleration <= 4) {
                        if (invalidCount > 0) {
                            invalidCount--
                        }
                    } else {
                        val distance = AMapUtils.calculateLineDistance(
                            curLatLng.latLng, newCurLatLng.latLng
                        )

                        // A rejected jump of more than 50 m counts double. A rejected fix still
                        // reaches the camera step below, but it cannot add distance because the
                        // score is now at least 1.
                        if (distance > 50) {
                            invalidCount += 2
                        } else {
                            invalidCount++
                        }
                        originLatLngList.remove(newCurLatLng)
                    }
                }


                // The first fix while running shows the dot, zooms to it and starts the track,
                // whatever the current invalidCount.
                if (isRunning && isFirstLoc) {
                    //显示当前位置，并移动到中心点,只在第一次定位时执行
                    mListener?.onLocationChanged(aMapLocation)
                    aMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            curLatLng, 18.0f
                        )
                    )
                    isFirstLoc = false
                    smoothLatLngList.add(curLatLng)
                    drawLines()

                } else if (invalidCount <= 3) {
                    // Later fixes move the dot and camera only while the score is 3 or below.
                    mListener?.onLocationChanged(aMapLocation)
                    //显示当前位置
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(curLatLng))
                }

                if (isRunning && invalidCount <= 0) {
                    if (mPreLatLng != null) {
                        // Distance is the straight line from the last counted point, so points
                        // rejected in between are skipped over rather than summed.
                        runDistanceRemainder += AMapUtils.calculateLineDistance(
                            mPreLatLng, curLatLng
                        )
                        runDistance += runDistanceRemainder.toInt()
                        runDistanceRemainder -= runDistanceRemainder.toInt()

                        // With a frequency of 1000, the announcement fires at the first fix at or
                        // past 1000 m (say 1003 m), and the next one waits for 2000 m.
                        if (runDistance >= voiceDistance) {
                            playVoice(
                                "您已跑了" + StringUtil.meterToKilometre(
                                    runDistance
                                ) + "公里"
                            )
                            voiceDistance += SPUtil.getPlayVoiceFrequency()
                        }

                        binding.tvKm.text = StringUtil.meterToKilometre(runDistance)
                        // Average speed is shown only from 10 m, so the first metres don't produce
                        // a wild pace.
                        if (runDistance >= 10) {
                            binding.tvSpeed.text = StringUtil.getAVSpeed(
                                runDistance, runTime
                            )
                        }
                        // 每跑50米计算一次速度并备份记录
                        if (runDistance - lastCalcDistance >= 50) {
                            // The segment speed assumes a fixed 50 m over the seconds since the
                            // last mark. For example, 20 s gives 2.50 m/s, rounded to two places.
                            // If runTime has not moved, the marks stay put, so the backup repeats
                            // on each later fix until a tick arrives.
                            if (runTime - lastCalcTime != 0) {
                                val curSpeed = decimalFormat.format(
                                    50f / (runTime - lastCalcTime)
                                ).toFloat()
                                if (curSpeed > curMaxSpeed) {
                                    curMaxSpeed = curSpeed
                                }
                                if (curMinSpeed <= 0) {
                                    curMinSpeed = curSpeed
                                }
                                if (curSpeed < curMinSpeed) {
                                    curMinSpeed = curSpeed
                                }
                                lastCalcDistance = runDistance
                                lastCalcTime = runTime
                            }
                            // The backup runs whenever 50 m have passed since the last mark,
                            // whether or not a speed was computed.
                            backupRecord()
                        }

                        // The calorie string is also parsed with toFloat for the calorie goal; the
                        // screen shows it only after 10 m.
                        val cal = StringUtil.calculationCalories(runDistance)
                        if (runDistance > 10) {
                            binding.tvCalories.text = cal
                        }

                        // Goals are checked only when a fix is counted, not on timer ticks. The
                        // time goal uses whole minutes, so 119 s counts as 1 minute.
                        if (goalType == GOAL_DISTANCE) {
                            if (!bGoalFinish) {
                                if (runDistance >= goalValue * 1000) {
                                    playVoice("您已完成目标")
                                    bGoalFinish = true
                                }
                            }
                        } else if (goalType == GOAL_TIME) {
                            if (!bGoalFinish) {
                                if ((runTime / 60) >= goalValue) {
                                    playVoice("您已完成目标")
                                    bGoalFinish = true
                                }
                            }
                        } else if (goalType == GOAL_CALORIES) { // 根据卡路里完成目标
                            if (!bGoalFinish) {
                                if (cal.toFloat() >= goalValue) {
                                    playVoice("您已完成目标")
                                    bGoalFinish = true
                                }
                            }
                        }
                    }

                    // Only counted fixes reach the drawn and stored track. The first fix after a
                    // resume lands here with mPreLatLng null, so it adds a point and becomes the
                    // new measuring origin without adding distance.
                    smoothLatLngList.add(curLatLng)
                    drawLines()

                    mPreLatLng = curLatLng
                    mPreLatLngAccuracy = aMapLocation.accuracy
                }
            } else {
                val errText = "定位失败," + aMapLocation.errorCode + ": " + aMapLocation.errorInfo
                Log.e("AmapErr", errText)

                if (aMapLocation.errorCode == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                    // The toast shows on the 1st and 11th consecutive failures only, which keeps
                    // repeated failures from flooding the screen.
                    if (errCount == 0 || errCount == 10) {
                        APP.showToast(
                            "定位失败，定位服务没有开启，请在设置中打开定位服务开关",
                            0, 0, Gravity.CENTER
                        )
                    }
                } else {
                    if (errCount == 0 || errCount == 10) {
                        APP.showToast("当前信号弱，请至空旷地区定位", 0, 0, Gravity.CENTER)
                    }
                }

                // -1 falls to the weak-signal text in updateGPS.
                updateGPS(-1)
                errCount++
                runBlocking {
                    writeLog(errText)
                }
            }
        } else {
            updateGPS(-1)
            runBlocking {
                writeLog("mListener == null || aMapLocation == null")

            }
        }
    }

    /**
     * Returns metres per second; AMapLocation.time is in milliseconds. Equal timestamps make the
     * divisor zero, giving Infinity or NaN, and both fail the "<= 10" test, so such a fix is
     * rejected.
     */
    private fun calculateSpeed(
        prevLatLng: LatLngInfo, curLatLng: LatLngInfo
    ): Float {
        val distance = AMapUtils.calculateLineDistance(
            prevLatLng.latLng, curLatLng.latLng
        )
        // The time gap keeps its fraction: 2500 ms is 2.5 s, so 10 m gives 4 m/s.
        return distance / ((curLatLng.time - prevLatLng.time) / 1000f)
    }

    /**
     * Works on the three newest points; a positive value means speeding up.
     */
    private fun calculateAcceleration(
        prevPoint: LatLngInfo, currentPoint: LatLngInfo, nextPoint: LatLngInfo
    ): Float {
        val prevSpeed = calculateSpeed(prevPoint, currentPoint)
        val nextSpeed = calculateSpeed(currentPoint, nextPoint)
        // Divides by the seconds from the first point to the third, not from the middle point.
        // With speeds of 3 and 5 m/s over 4 s, this gives 0.5 m/s².
        return (nextSpeed - prevSpeed) / ((nextPoint.time - prevPoint.time) / 1000f)
    }

    private suspend fun writeLog(content: String) {
    }

    /**
     * Ticks arrive through mHandler on the main looper, so runOnUiThread runs the update
     * immediately. runTime feeds the average speed, segment speeds and the time goal.
     */
    private fun updateTime(time: Int) {
        runTime = time
        runOnUiThread {
            binding.tvRunTime.text = CommonUtils.secToTime(
                runTime
            )
        }
        runBlocking {
            writeLog("${CommonUtils.secToTime(runTime)}")
        }
    }

    private var mService: LocationService? = null
    /**
     * Each service callback wraps its value in a Message for mHandler. This moves processing onto
     * the main looper whatever thread the service calls from.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast requires the bound service to hand back its LocalBinder.
            val binder = service as LocationService.LocalBinder
            mService = binder.service
            mService!!.setInterfaceLocationed { location ->
                val message = Message.obtain()
                message.what = LOCATION
                message.obj = location
                mHandler.sendMessage(message)
            }
            mService!!.setInterfaceTimerTimeUpdate { time ->
                val message = Message.obtain()
                message.what = TIME_COUNT
                message.obj = time
                mHandler.sendMessage(message)
            }
        }

        // Called only when the connection is lost unexpectedly, not on unbindService, which clears
        // mService itself.
        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }
    }

    /**
     * Runs on the main looper. The obj types must match each code, an AMapLocation for LOCATION
     * and an Int for TIME_COUNT, or the casts throw.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                LOCATION -> updateLocation(msg.obj as AMapLocation)
                TIME_COUNT -> updateTime(
                    msg.obj as Int
                )

                else -> {}
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_running -> {
            }

            // Final stop from the pause panel: it halts the timer, stamps the end time and hands
            // off to uploadRecord.
            R.id.btn_stop -> {
                TimerTaskUtils.stopRunning()
                isRunning = false   // 停止跑步
                runningRecordForm.playEndTime = TimeUtils.getTimeTamp()
                uploadRecord()
            }

            // Resuming nulls mPreLatLng so the distance between the pause point and the first new
            // fix is not counted.
            R.id.btn_keep -> {
                TimerTaskUtils.setRunning(true)
                isRunning = true
                mPreLatLng = null
                binding.llStopRunning.visibility = View.GONE
                binding.btnStopRunning.visibility = View.VISIBLE
            }

            // Recentres on the last counted point and does nothing before one exists.
            R.id.iv_current_location -> mPreLatLng?.let { aMap.moveCamera(CameraUpdateFactory.changeLatLng(it)) }
            R.id.iv_set -> {
                RunningSetActivity.actionStart(this)
            }

            // The selected state of the satellite icon tracks which map type is in use.
            R.id.iv_satellite -> {
                binding.ivSatellite.isSelected = !binding.ivSatellite.isSelected
                if (binding.ivSatellite.isSelected) {
                    //卫星地图模式
                    aMap.mapType = AMap.MAP_TYPE_SATELLITE
                } else {
                    //普通地图模式
                    aMap.mapType = AMap.MAP_TYPE_NORMAL
                }
            }
        }
    }

    /**
     * True from a successful realStartRun or a resume until a pause or stop; distance and track
     * updates require it.
     */
    private var isRunning = false
    /**
     * Called once, from the countdown's end or from onStop. If AppDevice.isOPen reports false, the
     * run opens in the paused state with the continue/stop panel and a dialog offering GPS
     * settings; otherwise the timer starts and playStartTime is stamped.
     */
    private fun realStartRun() {
        binding.flCountTimer.visibility = View.GONE
        binding.btnRunning.isEnabled = true
        binding.cvContent.visibility = View.VISIBLE
        if (!AppDevice.isOPen(this)) {
            TimerTaskUtils.setRunning(false)
            isRunning = false
            binding.btnStopRunning.visibility = View.GONE
            binding.llStopRunning.visibility = View.VISIBLE

            DialogHelper.getConfirmDialog(this,
                "温馨提示",
                "系统检测到您关闭了GPS,为了定位更加精确，请重新打开GPS",
                "确定",
                false,
                { di, i -> AppDevice.openGPS(this) }).show()
        } else {
            TimerTaskUtils.startRunning()
            isRunning = true   // 开始跑步
            binding.btnRunning.visibility = View.GONE
            binding.btnStopRunning.visibility = View.VISIBLE
            runningRecordForm.playStartTime = TimeUtils.getTimeTamp()
        }
    }


    /**
     * Makes the accuracy circle invisible and sets a custom dot icon. It has to be applied again
     * after aMap.clear.
     */
    private fun showCurrentLocation() {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.radiusFillColor(
            ContextCompat.getColor(
                APP.getContext(), R.color.transparency
            )
        )
        myLocationStyle.strokeColor(
            ContextCompat.getColor(
                APP.getContext(), R.color.transparency
            )
        )
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.run)) //设置小蓝点的图标
        aMap.myLocationStyle = myLocationStyle
    }


    /**
     * Pressing starts the one-second hold timer and releasing cancels it, so a short tap does
     * nothing. Returning true consumes every event, so no click is delivered for this button.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.btnStopRunning.isSelected = true
                cancelCountDown.start()
            }

            MotionEvent.ACTION_UP -> {
                cancelCountDown.cancel()
                binding.btnStopRunning.isSelected = false
            }
        }
        return true
    }

    /**
     * Below 10 m nothing is uploaded: "end" closes the screen, and "cancel" only dismisses the
     * dialog while the run stays stopped.
     */
    private fun uploadRecord() {
        if (runDistance < 10) {
            DialogHelper.getConfirmDialog(this,
                "温馨提示",
                "距离过短，此次记录将不会上传",
                "结束",
                "取消",
                false,
                { dialogInterface, i -> finish() },
                { dialogInterface, i -> }).show()
        } else {
            showLoadingDlg("上传中...")
            runningRecordForm.playDistance = runDistance
            runningRecordForm.playTime = runTime
            runningRecordForm.createTime = TimeUtils.getTimeTamp()

            // Average speed in m/s, rounded to two places. When runTime is 0, the value from an
            // earlier backup (or the form's default) is kept.
            if (runTime != 0) { // 根据距离时间计算的平均速度
                val speed = decimalFormat.format(
                    runDistance * 1.0f / (runTime)
                ).toFloat()
                runningRecordForm.aveSpeed = speed
            }


            // If no 50-metre segment was measured, the average stands in for both extremes.
            runningRecordForm.maxSpeed =
                if (curMaxSpeed <= 0) runningRecordForm.aveSpeed else curMaxSpeed

            runningRecordForm.minSpeed =
                if (curMinSpeed <= 0) runningRecordForm.aveSpeed else curMinSpeed

            // Folds in the final partial segment since the last 50-metre mark. For example, 30 m
            // in 12 s gives 2.50 m/s, which may widen the maximum or minimum.
            if (runDistance - lastCalcDistance != 0) {
                if (runTime - lastCalcTime != 0) {
                    val curSpeed = decimalFormat.format(
                        (runDistance - lastCalcDistance) * 1.0f / (runTime - lastCalcTime)
                    ).toFloat()
                    if (curSpeed > runningRecordForm.maxSpeed) {
                        runningRecordForm.maxSpeed = curSpeed
                    }
                    if (curSpeed < runningRecordForm.minSpeed) {
                        runningRecordForm.minSpeed = curSpeed
                    }
                }
            }

            // Keeps min no greater than max, since the fallbacks above can mix segment speeds with
            // the average.
            if (runningRecordForm.minSpeed > runningRecordForm.maxSpeed) {
                runningRecordForm.maxSpeed = runningRecordForm.minSpeed
            }

            runningRecordForm.studentId = SPUtil.getBindingId()
            runningRecordForm.trackDotList = LatLngFormatUtils.arrayToString(
                smoothLatLngList
            )

            runningRecordForm.classworkTaskId = homeWorkTask?.id
            runningRecordForm.classworkName = homeWorkTask?.classworkName

            val tempCal = StringUtil.calculationCalories(runDistance)


            runningRecordForm.caloriesBurnedTotal = tempCal.toFloat()

            // The request runs on the IO scheduler, and its result is handled on the main thread.
            val ret =
                seatWorkService.uploadRecord(
                    APP.getRunTagApi(), runningRecordForm
                ).subscribeOn(
                    Schedulers.io()
                ).observeOn(
                    AndroidSchedulers.mainThread()
                )
            ret.subscribe({ result: Result<Any> ->
                hideLoadingDlg()
                // A code of 0 means the server accepted the record. The local backup row for this
                // id and user is then deleted if one exists; any other code stores the form
                // locally instead.
                if (result.code == 0) {
                    APP.showToast("跑步记录上传成功")
                    val id = runningRecordForm.id  // 数据的id
                    val bindingId = SPUtil.getBindingId() // 当前登录用户
                    val onItem = runningRecordDao.getRunningRecordList(id, bindingId)
                    if (onItem.isNotEmpty()) {
                        runningRecordDao.deleteRunningRecord(runningRecordForm)
                    }
                    postEdwinEvent(Constants.EVENT_RUNNING_FINISH)
                } else {
                    APP.showToast("跑步记录上传失败，数据已保存到本地，您可以在查看记录时选择上传。")
                    runningRecordDao.insertRunningRecord(
                        runningRecordForm
                    )
                }
                // Both outcomes reset the screen and then open the detail view, which reads its
                // data from runningRecordForm rather than from the cleared counters.
                clearRecord()
                gotoRunDetailActivity()
            }) { throwable: Throwable ->
                hideLoadingDlg()
                Log.e(
                    getTAG(), "throwable:" + throwable.message
                )
                APP.showToast("跑步记录上传失败，数据已保存到本地，您可以在查看记录时选择上传。")
                runningRecordDao.insertRunningRecord(
                    runningRecordForm
                )
                clearRecord()
                gotoRunDetailActivity()
            }
        }
    }

    /**
     * Builds the detail record only from runningRecordForm, because clearRecord has already zeroed
     * runDistance and the track by the time this runs. The activity finishes after starting the
     * detail screen.
     */
    private fun gotoRunDetailActivity() {
        val intent = Intent(this, SeatWorkRunDetailActivity::class.java)
        val record = SeatWorkRecord()
        record.playTime = runningRecordForm.playTime
        record.playDistance = runningRecordForm.playDistance.toDouble()
        record.maxSpeed = runningRecordForm.maxSpeed
        record.minSpeed = runningRecordForm.minSpeed
        record.aveSpeed = runningRecordForm.aveSpeed
        record.playEndTime = runningRecordForm.playEndTime
        record.playStartTime = runningRecordForm.playStartTime
        record.trackDotList = runningRecordForm.trackDotList
        record.classworkName = homeWorkTask?.classworkName
        intent.putExtra("record", record)
        startActivity(intent)
        finish()
    }


    /**
     * Saves progress with the same average, min and max rules as uploadRecord, but without the
     * final partial segment. playEndTime is stamped each time, so a stored copy carries the moment
     * of its last backup. gamesType is set only here.
     */
    private fun backupRecord() {
        runningRecordForm.playEndTime = TimeUtils.getTimeTamp()

        runningRecordForm.gamesType = 1
        runningRecordForm.playDistance = runDistance
        runningRecordForm.playTime = runTime
        runningRecordForm.createTime = TimeUtils.getTimeTamp()

        if (runTime != 0) { // 根据距离时间计算的平均速度
            val speed = decimalFormat.format(
                runDistance * 1.0f / (runTime)
            ).toFloat()
            runningRecordForm.aveSpeed = speed
        }

        runningRecordForm.maxSpeed =
            if (curMaxSpeed <= 0) runningRecordForm.aveSpeed else curMaxSpeed

        runningRecordForm.minSpeed =
            if (curMinSpeed <= 0) runningRecordForm.aveSpeed else curMinSpeed


        if (runningRecordForm.minSpeed > runningRecordForm.maxSpeed) {
            runningRecordForm.maxSpeed = runningRecordForm.minSpeed
        }

        runningRecordForm.studentId = SPUtil.getBindingId()
        runningRecordForm.trackDotList = LatLngFormatUtils.arrayToString(
            smoothLatLngList
        )

        runningRecordForm.classworkTaskId = homeWorkTask?.id
        runningRecordForm.classworkName = homeWorkTask?.classworkName

        runningRecordDao.insertRunningRecord(
            runningRecordForm
        )
    }

    /**
     * Resets distance, both point lists, the readouts and the buttons to the state before a run,
     * and stops the timer. runningRecordForm is left intact for gotoRunDetailActivity.
     */
    private fun clearRecord() {
        runDistance = 0
        runDistanceRemainder = 0f
        binding.tvKm.text = "0.00"
        mPreLatLng = null
        mPreLatLngAccuracy = 0f
        originLatLngList.clear()
        smoothLatLngList.clear()
        binding.tvSpeed.text = "00\'00\'\'"
        binding.tvRunTime.text = "00:00:00"
        binding.tvCalories.text = "0"
        binding.cvContent.visibility = View.GONE

        binding.llStopRunning.visibility = View.GONE
        binding.btnStopRunning.visibility = View.GONE
        binding.btnRunning.visibility = View.VISIBLE

        // Removes every marker and polyline; showCurrentLocation then restores the dot style.
        aMap.clear()
        showCurrentLocation()

        TimerTaskUtils.stopRunning()
        isRunning = false   // 停止跑步
    }

    /**
     * Back closes the screen only when no run is running or paused, meaning neither the stop
     * button nor the pause panel is visible. Otherwise it shows guidance, and in both cases the
     * key is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRunning) {
                APP.showToast("退出请点击暂停按钮，再结束运动")
            } else {
                if (binding.btnStopRunning.visibility == View.VISIBLE) {
                    APP.showToast("请长按暂停/结束跑步，上传数据")
                } else {
                    if (binding.llStopRunning.visibility == View.VISIBLE) {
                        APP.showToast("请结束跑步，上传数据")
                    } else {
                        finish()
                    }
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * When the screen-on setting event arrives, the preference is read again and applied to the
     * root view.
     */
    override fun onXEventRecv(event: EdwinEvent<*>?) {
        super.onXEventRecv(event)
        if (event?.eventCode == Constants.EVENT_SCREEN_ON_UPDATE) {
            if (binding.map != null) {
                binding.rootView.keepScreenOn = SPUtil.getKeepScreenOn()
            }
        }
    }
}
