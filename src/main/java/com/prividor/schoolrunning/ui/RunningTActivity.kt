/*
 * Runs a timed outdoor run on an AMap map screen. It starts and binds LocationService, whose
 * location and elapsed-second callbacks reach updateLocation and updateTime on the main thread
 * through mHandler. updateLocation filters each fix by accuracy, speed and acceleration; while
 * isRunning it adds accepted movement to runDistance, draws the track and checks the task's
 * check-in points through processSign. A check-in goes either through a confirm dialog that opens
 * FaceVerifyActivity or DefinedActivity, or through a question dialog, and both end in
 * updateNextSignIn. Closed speed windows trigger backupRecord into Room, and stopping calls
 * uploadRecord, which posts through Retrofit and RxJava, stores the record locally on failure and
 * opens RunDetailActivity.
 */
package com.prividor.schoolrunning.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.common.global.Constants
import com.prividor.common.permission.PermissionHelper
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.ConfigSpeed
import com.prividor.schoolrunning.bean.EdwinEvent
import com.prividor.schoolrunning.bean.LatLngInfo
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.QuestionInfo
import com.prividor.schoolrunning.bean.QuestionInfoForm
import com.prividor.schoolrunning.bean.RunningRecordForm
import com.prividor.schoolrunning.bean.RunningRecordInfo
import com.prividor.schoolrunning.bean.StepNumber
import com.prividor.schoolrunning.bean.TrackInfoForm
import com.prividor.schoolrunning.bean.UploadFileInfo
import com.prividor.schoolrunning.databinding.ActivityRunningBinding
import com.prividor.schoolrunning.db.AppDatabase
import com.prividor.schoolrunning.db.RunningRecordDao
import com.prividor.schoolrunning.db.UploadFileInfoDao
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.dialog.SignInDialogF
import com.prividor.schoolrunning.dialog.SignInQuestionDialogF
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.RunningRecordService
import com.prividor.schoolrunning.service.LocationService
import com.prividor.schoolrunning.ui.studentTrain.RunDetailActivity
import com.prividor.schoolrunning.utils.AppDevice
import com.prividor.schoolrunning.utils.CommonUtils
import com.prividor.schoolrunning.utils.CountDownUtil
import com.prividor.schoolrunning.utils.CountTimerUtil
import com.prividor.schoolrunning.utils.LatLngFormatUtils
import com.prividor.schoolrunning.utils.PathSmoothTool
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.SpeechUtils
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.utils.TimeUtils
import com.prividor.schoolrunning.utils.TimerTaskUtils
import com.prividor.skiprope.DefinedActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.coroutines.runBlocking

/**
 * The activity is its own LocationSource, so the map's my-location dot moves only when
 * updateLocation hands a fix to mListener. It also serves as the click, touch and marker-click
 * listener for its own views.
 */
class RunningTActivity : BaseActivity(), View.OnClickListener, LocationSource, View.OnTouchListener,
    AMap.OnMarkerClickListener {

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so isReady tells whether a live
         * RunningTActivity exists. It holds a strong reference to the activity for that whole
         * span.
         */
        var instance: RunningTActivity? = null

        fun isReady(): Boolean {
            return instance != null
        }

        /**
         * Message.what codes posted by mConnection's callbacks and dispatched by mHandler:
         * LOCATION carries an AMapLocation and TIME_COUNT carries an Int of seconds.
         */
        const val LOCATION = 0
        const val TIME_COUNT = 2
    }

    private lateinit var binding: ActivityRunningBinding
    private lateinit var aMap: AMap
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var mService: LocationService? = null
    private var isBind: Boolean = false              // 是否绑定服务
    private var mCurrentLatLng: LatLng? = null
    private var isRunning: Boolean = false           // 是否在跑步
    /**
     * runDistance is the whole metres accepted while running. runTime is the elapsed seconds
     * reported by the service. Both feed the on-screen pace, the splits and the uploaded record.
     */
    private var runDistance: Int = 0
    private var runTime: Int = 0
    private var runDistanceRemainder: Float = 0f     // 未计入runDistance的小数米数
    private lateinit var runningRecordDao: RunningRecordDao
    /**
     * Holds the next announcement threshold in metres. onCreate sets it to one frequency step, and
     * each announcement raises it by SPUtil.getPlayVoiceFrequency().
     */
    private var voiceDistance: Int = 0               // 语音播报跑步的距离
    private var homeWorkTask: PublishTask? = null

    /**
     * Extremes of the windowed average speed, in metres per second, where each window spans at
     * least 6 s. A value of 0 means no window has closed yet, and the record then falls back to
     * the overall average.
     */
    private var curMaxSpeed: Float = 0f
    private var curMinSpeed: Float = 0f

    /**
     * Holds only fixes that passed the accuracy test and, once two exist, also the speed and
     * acceleration test. Each entry keeps its timestamp, and the last two entries are the
     * reference for judging the next fix.
     */
    private var originLatLngList = mutableListOf<LatLngInfo>()      // 获取的定位点
    private lateinit var locationIntent: Intent

    /**
     * signInPoints keeps the check-in points in the order of the task string. signInMap maps the
     * same LatLng objects to whether each point is checked in; free-order check-in reads and sets
     * these flags.
     */
    private var signInPoints = mutableListOf<LatLng>()
    private var signInMap = hashMapOf<LatLng, Boolean>()
    private var latLngPoint: LatLng? = null               // 当前签到点
    /**
     * Index in signInPoints of the current target during sequential check-in. Capture results and
     * answers for that target are inserted at this index.
     */
    private var signInIndex: Int = 0
    private var isShowDlg: Boolean = false  // 是否正在显示签到提示
    private var isNeedShowSignInDlg: Boolean = false  // 是否需要显示签到提示
    private var hasBackgroundArrive: Boolean = false  // app进入后台后是否有到达签到点
    private var signInDialogF: SignInDialogF? = null                        // 签到提示弹框
    private var signInQuestionDialogF: SignInQuestionDialogF? = null                        // 随机签到答题提示弹框
    private var isSignInDlgCancel: Boolean = false  // 签到弹框是否被取消
    /**
     * Check-in results gathered during the run: capture results from onActivityResult and answers
     * from the question dialog. backupRecord and uploadRecord attach them to the record, and
     * clearRecord replaces them with new lists.
     */
    private var mInfoTrackList = mutableListOf<TrackInfoForm>()
    private var mInfoAnswerList = mutableListOf<QuestionInfoForm>()
    private var isAllSigIn = false                        // 是否打卡完成

    /**
     * Stays true until the first fix that passes the accuracy test. Until then updateLocation does
     * not store the fix in originLatLngList.
     */
    private var isFirstLoc: Boolean = true
    /**
     * Retrofit service built once per activity against the run module's base URL read from SPUtil.
     */
    private var runningRecordService = ServiceFactory.newService(
        RunningRecordService::class.java,
        SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE)
    )
    /**
     * One mutable form serves the whole run. backupRecord and uploadRecord fill it in place, and
     * the same object is inserted into and deleted from the Room DAO, so the lookup after a
     * successful upload uses its id.
     */
    private var runningRecordForm = RunningRecordForm()
    private lateinit var cancelCountDown: CountDownUtil                 // 取消任务倒计时
    private lateinit var roadArrow: BitmapDescriptor

    private var smoothLatLngList = mutableListOf<LatLng>()            // 轨迹点
    private var isShowStartMark = false               // 是否已显示开始Marker
    /**
     * Locale.US fixes the decimal separator to a dot, so the two-decimal strings parse back with
     * toFloat(). Under a comma-decimal locale, toFloat() would throw on those strings.
     */
    private val decimalFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))

    /**
     * Counts consecutive failed fixes and is reset by any successful one. Toasts are shown only at
     * counts 0 and 10, so a long outage warns twice rather than on every fix.
     */
    private var errCount: Int = 0

    /**
     * Filled by getQuestionList. The question dialog indexes it by check-in point position, so it
     * is read as one question per point.
     */
    private var mQuestionInfoList = mutableListOf<QuestionInfo>()
    /**
     * Start of the current speed window. updateLocation closes a window after at least 6 s, and
     * uploadRecord folds the unfinished window into the max and min.
     */
    private var lastCalcDistance: Int = 0
    private var lastCalcTime: Int = 0

    private lateinit var pathSmoothTool: PathSmoothTool

    private lateinit var uploadFileInfoDao: UploadFileInfoDao

    var fileName: String = CommonUtils.DATE_FORMAT.format(System.currentTimeMillis())

    private var mStepNumberList: MutableList<StepNumber> = mutableListOf()
    private var mConfigSpeedList: MutableList<ConfigSpeed> = mutableListOf()
    private var lastCalcStep = 0
    private var lastCalcStepDistance = 0
    private var lastCalcSpeedDistance = 0
    private var lastCalcStepTime = 0
    private var lastCalcSpeedTime = 0
    /**
     * A pace split closes when the distance since the last split reaches calcSpeedDistance, which
     * then grows by 1000. For example, the first split closes at 1003 m and calcSpeedDistance
     * becomes 2000, so the next split needs runDistance of at least 3003 m. The step split fields
     * mark where the current per-minute split began.
     */
    private var calcSpeedDistance = 1000

    /**
     * Rejected fixes raise this counter and accepted ones lower it. Distance counts only while it
     * is 0 or below, the map stops following above 3, and the next successful fix after it passes
     * 3 resets it to 0.
     */
    private var invalidCount: Int = 0       // 无效定位计数

    /**
     * Order matters here. The binding and map must exist before initView, the DAOs before any
     * backup, and initData must load homeWorkTask before getQuestionList reads its checkInMethod.
     * The service is bound last, so its callbacks find the map and task ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playVoice("")
        binding = ActivityRunningBinding.inflate(layoutInflater)
        // MapView needs the activity lifecycle forwarded to it: onCreate here, then onResume,
        // onSaveInstanceState and onDestroy in the matching callbacks.
        binding.map.onCreate(savedInstanceState)
        setContentView(binding.root)
        instance = this
        runningRecordDao = AppDatabase.getDatabase(this).runningRecordDao()
        uploadFileInfoDao = AppDatabase.getDatabase(this).uploadFileInfoDao()
        initView()
        initData()
        startLocationService()
        // With a 1000 m frequency setting, the first announcement comes at the first accepted fix
        // at or beyond 1000 m.
        voiceDistance = SPUtil.getPlayVoiceFrequency()
        getQuestionList()
    }

    /**
     * The service is both started and bound, so unbinding alone does not end it; unBindService
     * therefore also calls stopService. isBind records whether bindService succeeded.
     */
    private fun startLocationService() {
        locationIntent = Intent(this, LocationService::class.java)
        startService(locationIntent)
        isBind = bindService(locationIntent, mConnection, Context.BIND_AUTO_CREATE)
        // Screen wake follows the user's setting. onXEventRecv applies it again when
        // EVENT_SCREEN_ON_UPDATE arrives.
        binding.map?.let {
            binding.rootView.keepScreenOn = SPUtil.getKeepScreenOn()
        }
    }

    /**
     * Unbinds and stops only when bound. Exceptions from this are ignored.
     * Keep-screen-on is always switched off.
     */
    private fun unBindService() {
        try {
            if (isBind) {
                unbindService(mConnection)
                stopService(locationIntent)// 关闭服务
                isBind = false
            }
            mService = null
        } catch (e: Exception) {
        }
        binding.map?.let {
            binding.rootView.keepScreenOn = false
        }
    }

    /**
     * Constants.isCallRunning marks the screen as in the foreground, and processSign reads it to
     * choose between showing a dialog now and deferring it. A dialog deferred while in the
     * background is opened here without vibration or voice. A dialog already open is closed if the
     * runner is now more than SIGN_IN_DISTANCE from its point.
     */
    override fun onResume() {
        super.onResume()
        Log.i(getTAG(), "-----------------onResume")
        binding.map?.onResume()
        Constants.isCallRunning = true
        if (isNeedShowSignInDlg) {
            isNeedShowSignInDlg = false
            hasBackgroundArrive = false
            if (homeWorkTask?.checkInMethod == 2) {
                // 随机提问签到
                showSignInQuestionDialog(false)
            } else {
                showSignInDialog(false)
            }
        } else if (isShowDlg) {
            if (AMapUtils.calculateLineDistance(
                    mCurrentLatLng, latLngPoint
                ) > Constants.SIGN_IN_DISTANCE
            ) {
                signInDialogF?.dismiss()
                signInQuestionDialogF?.dismiss()
                isShowDlg = false
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.map?.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        Log.i(getTAG(), "-----------------onPause")
        // From here processSign defers check-in dialogs instead of showing them, until onResume
        // sets the flag again.
        Constants.isCallRunning = false
    }

    /**
     * Leaving the screen while the countdown overlay is visible starts the run at once instead of
     * waiting for the animation's end callback. The isFinishing check skips this when the activity
     * is closing.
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
     * Stops and unbinds the location service, clears instance so isReady turns false, and silences
     * speech.
     */
    override fun onDestroy() {
        binding.map?.onDestroy()
        super.onDestroy()
        unBindService()
        instance = null
        SpeechUtils.getInstance(this).stopSpeak()
        binding.tvNumberAnim?.clearAnimation()
    }

    /**
     * Speaks only when the voice setting in SPUtil is on; otherwise the call does nothing.
     */
    private fun playVoice(content: String) {
        if (SPUtil.getPlayVoice()) {
            SpeechUtils.getInstance(this).speakText_new(content)
        }
    }

    /**
     * Privacy display and consent are reported to AMap before the location layer is switched on.
     * Enabling the layer makes AMap call activate, which hands over the listener that
     * updateLocation feeds.
     */
    private fun initView() {
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        val uiSettings = binding.map.map.uiSettings
        aMap = binding.map.map
        aMap.setLocationSource(this)// 设置定位监听
        uiSettings.setZoomControlsEnabled(false)
        aMap.isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        showCurrentLocation()
        binding.btnRunning.setOnClickListener(this)
        binding.btnStop.setOnClickListener(this)
        binding.btnKeep.setOnClickListener(this)
        // The stop button uses a touch listener rather than a click listener, because pausing
        // needs a press held for cancelCountDown's full duration.
        binding.btnStopRunning.setOnTouchListener(this)
        binding.ivCurrentLocation.setOnClickListener(this)
        binding.ivSet.setOnClickListener(this)
        binding.ivSatellite.setOnClickListener(this)
        initPolyline()
    }

    private fun initPolyline() {
        pathSmoothTool = PathSmoothTool()
        pathSmoothTool.intensity = 4
        pathSmoothTool.threshhold = 0.1f
        roadArrow = BitmapDescriptorFactory.fromResource(R.mipmap.ic_road_green_arrow)
    }

    /**
     * Reads the task from the homeWorkTask extra. Without it homeWorkTask stays null and each
     * gamesType == 2 test fails, so the screen runs without check-in points.
     */
    private fun initData() {
        homeWorkTask = intent.getParcelableExtra("homeWorkTask")
        // Holding the stop button for 1000 ms pauses the run. TimerTaskUtils is told running is
        // false, isRunning turns false, and the stop/continue panel replaces the button. Releasing
        // earlier cancels this in onTouch.
        cancelCountDown = CountDownUtil(1000, 1000, object : CountDownUtil.TimeFinish {
            override fun onFinish() {
                TimerTaskUtils.setRunning(false)
                isRunning = false
                binding.btnStopRunning.visibility = View.GONE
                binding.llStopRunning.visibility = View.VISIBLE
            }
        })
        Log.e(getTAG(), homeWorkTask?.checkInPointList.toString())
        if (homeWorkTask?.gamesType == 2) {
            // 打卡跑
            val checkInPointList = homeWorkTask?.checkInPointList
            // The point string is read as "lat,lng" pairs separated by semicolons. For example,
            // "30.1,120.2;30.3,120.4;" gives two points numbered 1 and 2, and the empty tail is
            // skipped.
            val split = checkInPointList?.split(";")
            split?.let {
                var index = 1
                for (item in it) {
                    if (item.isNotEmpty()) {
                        val itemSplit = item.split(",")
                        if (itemSplit.isNotEmpty() && !TextUtils.isEmpty(itemSplit[0]) && !TextUtils.isEmpty(
                                itemSplit[1]
                            )
                        ) {
                            val latLng = LatLng(
                                itemSplit[0].toDouble(),
                                itemSplit[1].toDouble()
                            )
                            signInPoints.add(latLng)
                            // Each point starts unchecked. The LatLng is the map key, so two
                            // identical coordinates share one entry while signInPoints keeps both.
                            signInMap[latLng] = false
                            // Green numbered markers are drawn before the run. realStartRun clears
                            // the map and redraws the points with red markers.
                            aMap.addMarker(
                                MarkerOptions()
                                    .position(latLng)
                                    .icon(BitmapDescriptorFactory.fromView(getLocationIndexView(index++, true)))
                                    .draggable(true)
                                    .zIndex(-1f)
                            )
                        }
                    }
                }
                // In sequential check-in the first point is the initial target. In free order
                // latLngPoint stays null until processSign finds an unchecked point in range.
                if (homeWorkTask?.checkInType == 1) {
                    // 顺序打卡，开始时设置第一个点为开始点
                    latLngPoint = signInPoints.getOrNull(0)
                }
            }
            // Marker taps reach onMarkerClick only for check-in runs.
            aMap.setOnMarkerClickListener(this)
        }
        if (homeWorkTask?.gamesType == 2) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12f))
        } else {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18f))
        }
    }

    /**
     * AMap calls this when the location layer is enabled and passes the listener that moves the
     * my-location dot. updateLocation ignores every fix while this listener is null.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
    }

    override fun deactivate() {
        mListener = null
    }

    /**
     * Maps AMap's GPS accuracy status to a label. Any other value, including the -1 passed on
     * failures, shows the weak-signal text.
     */
    private fun updateGPS(gpsStatus: Int) {
        val text = when (gpsStatus) {
            AMapLocation.GPS_ACCURACY_BAD -> {
                "GPS信号差"
            }
            AMapLocation.GPS_ACCURACY_GOOD -> {
                "GPS信号强"
            }
            else -> {
                "GPS信号弱"
            }
        }
        binding.tvGpsStatus.text = text
    }

    private fun drawLines() {
        if (smoothLatLngList.isEmpty()) {
            return
        }
        val size = smoothLatLngList.size
        if (size > 0 && !isShowStartMark) {
            isShowStartMark = true
            aMap.addMarker(
                MarkerOptions()
                    .position(smoothLatLngList[0])
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start))
                    .draggable(true)
                    .zIndex(-1f)
            )
        }
        val polyline = aMap.addPolyline(
            PolylineOptions()
                .addAll(smoothLatLngList)
                .width(15f)
                .color(Color.GREEN)
        )
        polyline?.isGeodesic = true
    }

    /**
     * Acts only for check-in runs, using the distance from nowLatLng to the target. In range and
     * in the foreground, it shows the dialog for the task's checkInMethod, with vibration and
     * voice. In range in the background, it flags the dialog for onResume and posts
     * EVENT_UPDATE_SIGN_LAT once per arrival. Out of range, it clears both flags.
     */
    private fun processSign(nowLatLng: LatLng) {
        if (homeWorkTask?.gamesType == 2) {
            val checkDistance = if (homeWorkTask?.checkInType == 1) {
                // 顺序打卡
                if (isAllSigIn) {
                    10f
                } else {
                    AMapUtils.calculateLineDistance(latLngPoint, nowLatLng)
                }
            } else {
                // 自由打卡，找到10米内未签到的签到点
                var distance = 10f
                // Free order scans signInMap for the first unchecked point within SIGN_IN_DISTANCE
                // and makes it the target. If none is in range, distance ends as the distance to
                // the last unchecked point examined, or stays 10 when every point is checked.
                run out@{
                    signInMap.forEach {
                        if (!it.value) {
                            // 未签到
                            distance = AMapUtils.calculateLineDistance(it.key, nowLatLng)
                            if (distance < Constants.SIGN_IN_DISTANCE) {
                                // A point different from the current target resets isShowDlg, so a
                                // dialog for the new point can open. Comparing latitude and then
                                // longitude amounts to comparing both coordinates.
                                if (latLngPoint?.latitude == it.key.latitude) {
                                    if (latLngPoint?.longitude != it.key.longitude) {
                                        isShowDlg = false
                                    }
                                } else {
                                    isShowDlg = false
                                }
                                latLngPoint = it.key
                                return@out
                            }
                        }
                    }
                }
                distance
            }
            if (checkDistance < Constants.SIGN_IN_DISTANCE) {
                if (Constants.isCallRunning) {
                    if (homeWorkTask?.checkInMethod == 2) {
                        // 随机提问签到
                        showSignInQuestionDialog(true)
                    } else {
                        showSignInDialog(true)
                    }
                } else if (!isShowDlg) {
                    // isNeedShowSignInDlg makes onResume open the dialog. hasBackgroundArrive
                    // limits the event, vibration and voice to once per arrival, and it is cleared
                    // when the runner leaves range or the screen returns.
                    isNeedShowSignInDlg = true
                    if (!hasBackgroundArrive) {
                        // 已在后台，发送到达签到点事件
                        hasBackgroundArrive = true
                        val uploadFileInfo = UploadFileInfo()
                        uploadFileInfo.trackDotList =
                            "${mCurrentLatLng?.latitude},${mCurrentLatLng?.longitude}"
                        // indexOf gives -1 when latLngPoint is null or not in the list, and that
                        // -1 is sent as the index.
                        val index = signInPoints.indexOf(latLngPoint)
                        uploadFileInfo.trackDotIndex = index.toString()
                        uploadFileInfo.trackDotCoordinate =
                            "${latLngPoint?.latitude},${latLngPoint?.longitude}"
                        postEdwinEvent(Constants.EVENT_UPDATE_SIGN_LAT, uploadFileInfo)
                        CommonUtils.playVibrate(this)
                        val text = resources.getString(R.string.sign_in_explain_one)
                        playVoice(text)
                    }
                }
            } else {
                isNeedShowSignInDlg = false
                if (hasBackgroundArrive) {
                    // 已在后台，标志重置
                    hasBackgroundArrive = false
                }
            }

        }
    }

    private fun updateLocation2(aMapLocation: AMapLocation?) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
                errCount = 0
                // gps 信号状态
                updateGPS(aMapLocation.gpsAccuracyStatus)
                if (aMapLocation.locationType == AMapLocation.LOCATION_TYPE_CELL) {
                    // 基站定位
                    runBlocking { writeLog("aMapLocation.locationType:基站定位") }
                    return
                }
                val nowLatLng = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                aMapLocation.speed
                if (isRunning && isFirstLoc) {
                    mListener?.onLocationChanged(aMapLocation)
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowLatLng, 18f))
                    isFirstLoc = false
                } else {
                    mListener?.onLocationChanged(aMapLocation)
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(nowLatLng))
                }
                if (isRunning) {
                    if (mCurrentLatLng == null) {
                        mCurrentLatLng = nowLatLng
                    }
                    val lastLatLng = mCurrentLatLng
                    mCurrentLatLng = nowLatLng
                    val distance = AMapUtils.calculateLineDistance(nowLatLng, lastLatLng)
                    // 跳变过大或原地不动的点不处理
                    if (distance > 50 || distance == 0f) {
                        return
                    }
                    smoothLatLngList.add(mCurrentLatLng!!)
                    if (!isShowStartMark) {
                        isShowStartMark = true
                        aMap.addMarker(
                            MarkerOptions()
                                .position(mCurrentLatLng)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start))
                                .draggable(true)
                                .zIndex(-1f)
                        )
                    }
                    val polyline = aMap.addPolyline(
                        PolylineOptions()
                            .add(lastLatLng, mCurrentLatLng)
                            .width(15f)
                            .color(Color.GREEN)
                    )
                    polyline?.isGeodesic = true
                    processSign(mCurrentLatLng!!)
                    runDistance += distance.toInt()
                    if (runDistance >= voiceDistance) {
                        playVoice("您已跑了" + StringUtil.meterToKilometre(runDistance) + "公里")
                        voiceDistance += SPUtil.getPlayVoiceFrequency()
                    }
                    binding.tvKm.text = StringUtil.meterToKilometre(runDistance)
                    if (runDistance >= 10) {
                        binding.tvCalories.text = StringUtil.calculationCalories(runDistance)
                    }
                    binding.tvSpeed.text = StringUtil.getAVSpeed(runDistance, runTime)
                    if (runDistance - lastCalcSpeedDistance >= calcSpeedDistance) {
                        val mConfigSpeed = ConfigSpeed()
                        mConfigSpeed.playDistance = runDistance - lastCalcSpeedDistance
                        mConfigSpeed.playTime = runTime - lastCalcSpeedTime
                        mConfigSpeedList.add(mConfigSpeed)
                        calcSpeedDistance += 1000
                        lastCalcSpeedDistance = runDistance
                        lastCalcSpeedTime = runTime
                    }
                    if (runTime - lastCalcTime != 0) {
                        if (runTime - lastCalcTime >= 6) {
                            // 至少记录6秒的速度
                            val speed = decimalFormat.format(
                                (runDistance - lastCalcDistance)
                                        * 1.0f / (runTime - lastCalcTime)
                            )
                            val aveSpeed = speed.toFloat()
                            if (aveSpeed > curMaxSpeed) {
                                curMaxSpeed = aveSpeed
                            }
                            if (curMinSpeed <= 0) {
                                curMinSpeed = aveSpeed
                            }
                            if (aveSpeed < curMinSpeed) {
                                curMinSpeed = aveSpeed
                            }
                            lastCalcDistance = runDistance
                            lastCalcTime = runTime
                            backupRecord()
                        }
                    }
                }
            } else {
                val errInfo = "定位失败," + aMapLocation.errorCode + ": " + aMapLocation.errorInfo
                Log.e("AmapErr", errInfo)
                if (aMapLocation.errorCode == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                    if (errCount == 0 || errCount == 10) {
                        // 12--》定位服务没有开启，请在设置中打开定位服务开关
                        APP.showToast(
                            "定位失败，定位服务没有开启，请在设置中打开定位服务开关",
                            0, 17, 1
                        )
                    }
                } else {
                    if (errCount == 0 || errCount == 10) {
                        APP.showToast(
                            "当前信号弱，请至空旷地区定位",
                            0, 17, 1
                        )
                    }
                }
                updateGPS(-1)
                errCount++
                runBlocking { writeLog(errInfo) }
            }
        } else {
            updateGPS(-1)
            runBlocking { writeLog("mListener == null || aMapLocation == null") }
        }
    }

    /**
     * Called on the main thread for each service fix, and cell-tower fixes are ignored. A moving
     * fix is rejected if its accuracy is worse than 60 m, or 90 m off GPS. A fix is also rejected
     * if, against the last two kept fixes, it implies more than 10 m/s or more than 4 m/s². The
     * map follows the fix unless invalidCount exceeds 3; distance, track and check-in use it only
     * when invalidCount is 0.
     */
    private fun updateLocation(location: AMapLocation?) {
        if (mListener != null && location != null) {
            if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                errCount = 0
                // gps 信号状态
                updateGPS(location.gpsAccuracyStatus)
                if (location.locationType == AMapLocation.LOCATION_TYPE_CELL) {
                    // 基站定位
                    runBlocking { writeLog("aMapLocation.locationType:基站定位") }
                    return
                }
                // Once more than 3 rejections have built up, the counter restarts at 0 here. A
                // single accepted fix after that lets map movement and distance resume.
                if (invalidCount > 3) {
                    invalidCount = 0
                }
                val nowLatLng = LatLng(location.latitude, location.longitude)
                val nowSpeed = location.speed
                // Non-GPS providers get 1.5 times the tolerance: 60 m for GPS and (60 *
                // 1.5).toInt() = 90 m otherwise.
                val gpsLimit = if (location.provider != "gps") {
                    // 使用网络定位
                    (60 * 1.5).toInt()
                } else {
                    60
                }
                // Accuracy is judged only for moving fixes, so a fix reporting speed 0 passes
                // whatever its accuracy radius.
                if (nowSpeed > 0 && location.accuracy > gpsLimit) {
                    runBlocking { writeLog("nowSpeed:$nowSpeed , aMapLocation.accuracy:${location.accuracy}") }
                    invalidCount++
                } else {
                    val originSize = originLatLngList.size
                    // With two kept fixes, the new one is appended provisionally so speed and
                    // acceleration cover the last three, and it is removed again if it fails.
                    // Example: kept fixes 5 m apart over 1 s, then 30 m in the next 2 s, give 15
                    // m/s, which is over 10. The fix is dropped and counts one rejection, or two
                    // if the jump exceeded 50 m.
                    if (originSize >= 2) {
                        val lastLocation = originLatLngList[originSize - 2]
                        val endLocation = originLatLngList[originSize - 1]
                        val currentLocation = LatLngInfo()
                        currentLocation.latLng = nowLatLng
                        currentLocation.time = location.time
                        originLatLngList.add(currentLocation)
                        val maxSpeed = calculateSpeed(endLocation, currentLocation)
                        val acceleration = calculateAcceleration(lastLocation, endLocation, currentLocation)
                        runBlocking {
                            writeLog("speed=$maxSpeed  acceleration=$acceleration")
                        }
                        if (maxSpeed <= 10 && acceleration <= 4) {
                            if (invalidCount > 0) {
                                invalidCount--
                            }
                        } else {
                            // 定位跳变
                            if (AMapUtils.calculateLineDistance(endLocation.latLng, nowLatLng) > 50) {
                                invalidCount += 2
                            } else {
                                invalidCount++
                            }
                            // remove drops the provisional entry, so the history keeps only fixes
                            // that passed.
                            originLatLngList.remove(currentLocation)
                        }
                    } else if (!isFirstLoc) {
                        val currentLocation = LatLngInfo()
                        currentLocation.latLng = nowLatLng
                        currentLocation.time = location.time
                        originLatLngList.add(currentLocation)
                        mCurrentLatLng = nowLatLng
                    }
                    // This is reached only by fixes that pass the accuracy test, so inaccurate
                    // moving fixes at the start keep isFirstLoc true.
                    isFirstLoc = false
                }
                // First usable fix after the run starts: zoom in, record the first track point,
                // anchor the distance there and place the start marker, whatever invalidCount holds.
                if (isRunning && !isShowStartMark) {
                    // 刚开始
                    mCurrentLatLng = nowLatLng
                    mListener?.onLocationChanged(location)
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowLatLng, 18f))
                    smoothLatLngList.add(nowLatLng)
                    if (smoothLatLngList.size > 0) {
                        isShowStartMark = true
                        aMap.addMarker(
                            MarkerOptions()
                                .position(smoothLatLngList[0])
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start))
                                .draggable(true)
                                .zIndex(-1f)
                        )
                    }
                } else if (invalidCount <= 3) {
                    // Otherwise the dot and camera follow the fix unless recent rejections pushed
                    // invalidCount above 3, which holds the view at the last place shown.
                    mListener?.onLocationChanged(location)
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(nowLatLng))
                }
                // Distance, check-in and track drawing need the counter at 0, so one rejection
                // blocks them until an accepted fix brings it back down. Right after the start
                // branch, mCurrentLatLng equals nowLatLng, so that first fix adds 0 m.
                if (isRunning && invalidCount <= 0) {
                    invalidCount = 0
                    processSign(nowLatLng)

                    // 当前坐标与原始坐标点做距离计算
                    if (mCurrentLatLng != null) {
                        // 计算运动距离
                        runDistanceRemainder += AMapUtils.calculateLineDistance(mCurrentLatLng, nowLatLng)
                        // Fractions carry over. For example, hops of 0.6 m and then 0.7 m add 0
                        // and then 1 to runDistance, leaving 0.3 m in runDistanceRemainder.
                        runDistance += runDistanceRemainder.toInt()
                        runDistanceRemainder -= runDistanceRemainder.toInt()
                        // An announcement fires when runDistance reaches the threshold, which then
                        // advances by one frequency step. With a 1000 m setting this happens near
                        // 1000 m, 2000 m and so on.
                        if (runDistance >= voiceDistance) {
                            playVoice("您已跑了" + StringUtil.meterToKilometre(runDistance) + "公里")
                            voiceDistance += SPUtil.getPlayVoiceFrequency()
                        }
                        binding.tvKm.text = StringUtil.meterToKilometre(runDistance)
                        // Calories are shown from 10 m on; below that the label keeps its previous
                        // text.
                        if (runDistance >= 10) {
                            binding.tvCalories.text = StringUtil.calculationCalories(runDistance)
                        }
                        binding.tvSpeed.text = StringUtil.getAVSpeed(runDistance, runTime)

                        // Closes a pace split and starts the next at the current totals. The split
                        // stores its distance and seconds, and gotoRunDetailActivity later
                        // converts them to speed and pace.
                        if (runDistance - lastCalcSpeedDistance >= calcSpeedDistance) {
                            val mConfigSpeed = ConfigSpeed()
                            mConfigSpeed.playDistance = runDistance - lastCalcSpeedDistance
                            mConfigSpeed.playTime = runTime - lastCalcSpeedTime
                            mConfigSpeedList.add(mConfigSpeed)
                            calcSpeedDistance += 1000
                            lastCalcSpeedDistance = runDistance
                            lastCalcSpeedTime = runTime
                        }
                        // A speed window closes once at least 6 running seconds have passed. For
                        // example, 27 m over 6 s formats to "4.50" and parses to 4.5 m/s; this
                        // updates the extremes, moves the window start and writes a local backup.
                        if (runTime - lastCalcTime != 0) {
                            if (runTime - lastCalcTime >= 6) {
                                // 至少记录6秒的速度
                                val speed = decimalFormat.format(
                                    (runDistance - lastCalcDistance)
                                            * 1.0f / (runTime - lastCalcTime)
                                )
                                val aveSpeed = speed.toFloat()
                                if (aveSpeed > curMaxSpeed) {
                                    curMaxSpeed = aveSpeed
                                }
                                // A minimum of 0 or less counts as unset. A 0 m/s window can
                                // therefore become the minimum, but the next window replaces it.
                                if (curMinSpeed <= 0) {
                                    curMinSpeed = aveSpeed
                                }
                                if (aveSpeed < curMinSpeed) {
                                    curMinSpeed = aveSpeed
                                }
                                lastCalcDistance = runDistance
                                lastCalcTime = runTime
                                backupRecord()
                            }
                        }
                    }
                    // The point joins the track, a segment is drawn from the previous accepted
                    // position, and this fix becomes the new reference.
                    smoothLatLngList.add(nowLatLng)
                    val polyline = aMap.addPolyline(
                        PolylineOptions()
                            .add(mCurrentLatLng, nowLatLng)
                            .width(15f)
                            .color(Color.GREEN)
                    )
                    polyline?.isGeodesic = true
                    mCurrentLatLng = nowLatLng
                }
            } else {
                // Failures show one toast for location-permission errors and another for all other
                // errors. Each shows only at the first failure and at the tenth in a row, and the
                // GPS label switches to weak.
                val errInfo = "定位失败," + location.errorCode + ": " + location.errorInfo
                Log.e("AmapErr", errInfo)
                if (location.errorCode == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                    if (errCount == 0 || errCount == 10) {
                        // 12--》定位服务没有开启，请在设置中打开定位服务开关
                        APP.showToast(
                            "定位失败，定位服务没有开启，请在设置中打开定位服务开关",
                            0, 17, 1
                        )
                    }
                } else {
                    if (errCount == 0 || errCount == 10) {
                        APP.showToast(
                            "当前信号弱，请至空旷地区定位",
                            0, 17, 1
                        )
                    }
                }
                updateGPS(-1)
                errCount++
                runBlocking { writeLog(errInfo) }
            }
        } else {
            updateGPS(-1)
            runBlocking { writeLog("mListener == null || aMapLocation == null") }
        }
    }

    /**
     * 计算两个坐标点的速度
     */
    private fun calculateSpeed(prevLatLng: LatLngInfo, curLatLng: LatLngInfo): Float {
        // 计算两点距离
        val distance = AMapUtils.calculateLineDistance(prevLatLng.latLng, curLatLng.latLng)
        // 计算耗时
        val time = (curLatLng.time - prevLatLng.time) / 1000f
        // Time is in seconds with the fraction kept, so fixes 2500 ms apart count as 2.5 s.
        // The result is in metres per second.
        return distance / time
    }

    /**
     * 计算三个坐标点的加速度
     */
    private fun calculateAcceleration(prevPoint: LatLngInfo, currentPoint: LatLngInfo, nextPoint: LatLngInfo): Float {
        // 计算前两个点的速度
        val prevSpeed = calculateSpeed(prevPoint, currentPoint)
        // 计算后两个点的速度
        val curSpeed = calculateSpeed(currentPoint, nextPoint)
        // 计算时间
        val time = (nextPoint.time - prevPoint.time) / 1000f
        // The change between the two speeds, divided by the span from the first fix to the third
        // in seconds. For example, 3 m/s then 5 m/s across 4 s gives 0.5 m/s².
        return (curSpeed - prevSpeed) / time
    }

    private suspend fun writeLog(msg: String) {}

    /**
     * Receives elapsed seconds from the service through mHandler and stores them as runTime. Once
     * 60 s or more have passed since the last step split, it records the distance, seconds and
     * step-count change since then. With no bound service the split gets 0 steps and the step
     * baseline stays where it was.
     */
    fun updateTime(time: Int) {
        runTime = time
        runOnUiThread {
            binding.tvRunTime.text = CommonUtils.secToTime(runTime)
        }
        runBlocking {
            writeLog(CommonUtils.secToTime(runTime).toString())
        }
        if (runTime - lastCalcStepTime >= 60) {
            val mStepNumber = StepNumber()
            mStepNumber.playDistance = runDistance - lastCalcStepDistance
            mStepNumber.playTime = runTime - lastCalcStepTime
            mStepNumber.stepNumber = mService?.let { it.stepCount - lastCalcStep } ?: 0
            mStepNumberList.add(mStepNumber)
            lastCalcStep = mService?.let { it.stepCount } ?: lastCalcStep
            lastCalcStepDistance = runDistance
            lastCalcStepTime = runTime
        }
    }

    /**
     * Tapping the current target's marker reopens the check-in dialog only after the runner
     * cancelled it and while within SIGN_IN_DISTANCE. Returning false leaves the tap unconsumed,
     * so AMap continues its default marker handling.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if (marker != null && isSignInDlgCancel) {
            val lp = LatLng(marker.position.latitude, marker.position.longitude)
            if (lp.longitude == latLngPoint?.longitude && lp.latitude == latLngPoint?.latitude && AMapUtils.calculateLineDistance(
                    mCurrentLatLng, lp
                ) <= Constants.SIGN_IN_DISTANCE
            ) {
                isSignInDlgCancel = false
                if (homeWorkTask?.checkInMethod == 2) {
                    // 随机提问签到
                    showSignInQuestionDialog(false)
                } else {
                    showSignInDialog(false)
                }
            }
        }
        return false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Start is refused when GPS is off, when a check-in run has no points, or when a
            // question check-in has no questions yet. Otherwise the 3-2-1 overlay plays and
            // realStartRun runs at its end. The button is disabled meanwhile, so a second tap
            // cannot start another countdown.
            R.id.btn_running -> {
                if (!AppDevice.isOPen(this)) {
                    DialogHelper.getConfirmDialog(
                        this, "温馨提示", "系统检测到您关闭了GPS,为了定位更加精确，请重新打开GPS",
                        "确定", false,
                        { dialog, _ ->
                            AppDevice.openGPS(this)
                        }
                    ).show()
                    return
                }
                if (homeWorkTask?.gamesType == 2 && signInPoints.size == 0) {
                    APP.showToast("未获取到打卡点")
                    return
                }
                if (homeWorkTask?.checkInMethod == 2) {
                    if (mQuestionInfoList.isEmpty()) {
                        APP.showToast("未获取到答题集合")
                        return
                    }
                }
                binding.flCountTimer.visibility = View.VISIBLE
                binding.btnRunning.isEnabled = false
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
            // Ending from the paused panel stamps the end time here. uploadRecord then either
            // offers to discard a short run or uploads it.
            R.id.btn_stop -> {
                isRunning = false
                runningRecordForm.playEndTime = TimeUtils.getTimeTamp()
                uploadRecord()
            }
            // Resuming clears mCurrentLatLng. The first clean fix afterwards only anchors the
            // track again, so distance covered while paused is not added.
            R.id.btn_keep -> {
                TimerTaskUtils.setRunning(true)
                isRunning = true
                mCurrentLatLng = null
                binding.llStopRunning.visibility = View.GONE
                binding.btnStopRunning.visibility = View.VISIBLE
            }
            R.id.iv_current_location -> {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(mCurrentLatLng))
            }
            R.id.iv_set -> {
                RunningSetActivity.actionStart(this)
            }
            // The icon's selected state doubles as the map-type flag.
            R.id.iv_satellite -> {
                binding.ivSatellite.isSelected = !binding.ivSatellite.isSelected
                if (binding.ivSatellite.isSelected) {
                    aMap.mapType = AMap.MAP_TYPE_SATELLITE
                } else {
                    aMap.mapType = AMap.MAP_TYPE_NORMAL
                }
            }
        }
    }

    /**
     * Runs at the end of the countdown or from onStop. It starts TimerTaskUtils, swaps the
     * buttons, and stamps the start time, task name and run type into the record. For check-in
     * runs it clears the map, then sets the location style again and redraws the points in red.
     */
    private fun realStartRun() {
        binding.flCountTimer.visibility = View.GONE
        binding.btnRunning.isEnabled = true
        binding.cvContent.visibility = View.VISIBLE
        TimerTaskUtils.startRunning()
        isRunning = true
        binding.btnRunning.visibility = View.GONE
        binding.btnStopRunning.visibility = View.VISIBLE
        runningRecordForm.playStartTime = TimeUtils.getTimeTamp()
        runningRecordForm.taskName = homeWorkTask?.taskname
        runningRecordForm.runType = homeWorkTask?.runType ?: 0
        if (homeWorkTask?.gamesType == 2) {
            // 打卡跑
            aMap.clear()
            showCurrentLocation()
            showSignInPoint()
        }
    }

    /**
     * Makes the accuracy circle's fill and outline transparent and uses the run icon for the
     * position dot. It is called again after each aMap.clear().
     */
    private fun showCurrentLocation() {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.radiusFillColor(
            ContextCompat.getColor(
                APP.getContext(),
                R.color.transparency
            )
        )
        myLocationStyle.strokeColor(
            ContextCompat.getColor(
                APP.getContext(),
                R.color.transparency
            )
        )
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.run))
        aMap.myLocationStyle = myLocationStyle
    }

    /**
     * Sequential runs show points 1 through signInIndex + 1, so at the start only the first target
     * appears and updateNextSignIn reveals the rest one by one. Free-order runs show every point,
     * not draggable.
     */
    private fun showSignInPoint() {
        if (signInPoints.size > 0) {
            if (homeWorkTask?.checkInType == 1) {
                // 顺序打卡，显示到当前签到点为止
                if (signInIndex >= 0) {
                    for (index in 0..signInIndex) {
                        aMap.addMarker(
                            MarkerOptions()
                                .position(signInPoints[index])
                                .icon(
                                    BitmapDescriptorFactory.fromView(
                                        getLocationIndexView(index + 1, false)
                                    )
                                )
                                .draggable(true)
                                .zIndex(-1f)
                        )
                    }
                }
            } else {
                // 自由打卡
                signInPoints.forEachIndexed { index, element ->
                    aMap.addMarker(
                        MarkerOptions()
                            .position(element)
                            .icon(
                                BitmapDescriptorFactory.fromView(
                                    getLocationIndexView(index + 1, false)
                                )
                            )
                            .draggable(false)
                            .zIndex(-1f)
                    )
                }
            }
        }
    }

    /**
     * Press and hold to pause: ACTION_DOWN arms the 1 s countdown and ACTION_UP cancels it, so a
     * shorter press does nothing. Returning true consumes the events, so the button never gets a
     * click of its own.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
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

    private fun uploadRecord() {
        // Runs under 10 m are not uploaded. Confirming stops the clock, drops the local backup and
        // finishes; cancelling leaves the run paused.
        if (runDistance < 10) {
            DialogHelper.getConfirmDialog(
                this, "温馨提示", "距离过短，此次记录将不会上传",
                "结束", "取消", false,
                { dialog, _ ->
                    TimerTaskUtils.stopRunning()
                    runningRecordDao.deleteRunningRecord(runningRecordForm)
                    finish()
                },
                { dialog, _ ->
                }
            ).show()
            return
        }
        // From here the run is final: the timer stops and the form is filled as in backupRecord.
        // The unfinished speed window and the last step and pace splits are added on top.
        TimerTaskUtils.stopRunning()
        isSignInDlgCancel = false
        showLoadingDlg("上传中...")
        if (homeWorkTask?.gamesType == 2) {
            // 打卡跑
            runningRecordForm.playStatus = if (isAllSigIn) {
                2
            } else {
                0
            }
            runningRecordForm.gamesType = 2
            runningRecordForm.checkInDotList = homeWorkTask?.checkInPointList
            runningRecordForm.infoTrackList = mInfoTrackList
            runningRecordForm.infoAnswerList = mInfoAnswerList
        } else {
            runningRecordForm.gamesType = 1
        }
        runningRecordForm.playDistance = runDistance
        runningRecordForm.playTime = runTime
        runningRecordForm.createTime = TimeUtils.getTimeTamp()
        // Average speed in m/s to two decimals; for example, 1200 m over 400 s gives 3.00. With
        // runTime 0 the field keeps its previous value, which then seeds max and min.
        if (runTime != 0) {
            runningRecordForm.aveSpeed =
                decimalFormat.format(runDistance * 1.0f / runTime).toFloat()
        }
        runningRecordForm.maxSpeed =
            if (curMaxSpeed <= 0) runningRecordForm.aveSpeed else curMaxSpeed
        runningRecordForm.minSpeed =
            if (curMinSpeed <= 0) runningRecordForm.aveSpeed else curMinSpeed
        // The open window, shorter than 6 s, still counts toward max and min. Example: the last
        // window closed at 1000 m and 300 s, and the run ends at 1012 m and 304 s; 12 / 4 = 3.00
        // m/s is then compared with both.
        if (runDistance - lastCalcDistance != 0
            && runTime - lastCalcTime != 0
        ) {
            val speed = decimalFormat.format(
                (runDistance - lastCalcDistance) * 1.0f / (runTime - lastCalcTime)
            )
            if (speed.toFloat() > runningRecordForm.maxSpeed) {
                runningRecordForm.maxSpeed = speed.toFloat()
            }
            if (speed.toFloat() < runningRecordForm.minSpeed) {
                runningRecordForm.minSpeed = speed.toFloat()
            }
        }
        // Keeps min at or below max when the fallbacks mix. For example, curMaxSpeed 0 falls back
        // to an aveSpeed of 2.5 while curMinSpeed is 3.1, so max is raised to 3.1.
        if (runningRecordForm.minSpeed > runningRecordForm.maxSpeed) {
            runningRecordForm.maxSpeed = runningRecordForm.minSpeed
        }
        runningRecordForm.studentId = SPUtil.getBindingId()
        runningRecordForm.taskId = homeWorkTask?.id
        runningRecordForm.trackDotList = LatLngFormatUtils.arrayToString(smoothLatLngList)
        runningRecordForm.stepNumberTotal = mService?.stepCount!!
        runningRecordForm.caloriesBurnedTotal =
            StringUtil.calculationCalories(runDistance).toFloat()
        // A final step split covers the seconds since the last per-minute split, unless the run
        // ended exactly on one.
        if (lastCalcStepTime != runTime) {
            val mStepNumber = StepNumber()
            mStepNumber.playDistance = runDistance - lastCalcStepDistance
            mStepNumber.playTime = runTime - lastCalcStepTime
            mStepNumber.stepNumber = mService!!.stepCount - lastCalcStep
            mStepNumberList.add(mStepNumber)
        }
        runningRecordForm.infoStepNumberList = mStepNumberList
        // A final pace split holds the distance after the last closed split, so the split
        // distances add up to runDistance.
        if (lastCalcSpeedDistance != runDistance) {
            val mConfigSpeed = ConfigSpeed()
            mConfigSpeed.playDistance = runDistance - lastCalcSpeedDistance
            mConfigSpeed.playTime = runTime - lastCalcSpeedTime
            mConfigSpeedList.add(mConfigSpeed)
        }
        runningRecordForm.infoConfigSpeedList = mConfigSpeedList
        val observable = runningRecordService.uploadRecord(
            APP.getRunTagApi(),
            runningRecordForm
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Both outcomes close the dialogs, open the detail screen and reset. On code 0 the local
        // backup is dropped. For checkInMethod 1, the returned record id is written as taskInfoId
        // onto the first stored file matching each returned track entry.
        observable.subscribe(
            {
                hideLoadingDlg()
                if (it.code == 0) {
                    // 删除本地保存的数据
                    APP.showToast("跑步记录上传成功")
                    // 查找本地保存的该条记录
                    val deleteList = runningRecordDao.getRunningRecordList(
                        runningRecordForm.id,
                        SPUtil.getBindingId()
                    )
                    // Deletes only when a stored copy with this form's id exists for the bound
                    // student, which is the case once backupRecord has run.
                    if (deleteList.isNotEmpty()) {
                        runningRecordDao.deleteRunningRecord(runningRecordForm)
                    }
                    postEdwinEvent(Constants.EVENT_RUNNING_FINISH)


                    if (it.data != null) {
                        // 更新taskInfoId
                        if (homeWorkTask?.checkInMethod == 1) {
                            it.data.infoTrackList?.let { list ->
                                for (infoTrack in list) {
                                    val dbFileList = uploadFileInfoDao.getNeedUploadFileInfoList(
                                        it.data.taskId!!,
                                        infoTrack.studentId!!,
                                        infoTrack.trackTime!!
                                    )
                                    if (dbFileList.isNotEmpty()) {
                                        // 跟服务器同步一条就行
                                        val uploadFileInfo = dbFileList[0]
                                        uploadFileInfo.taskInfoId = it.data.id.toString()
                                        uploadFileInfoDao.updateUploadFileInfo(uploadFileInfo)
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // 保存到本地
                    APP.showToast("跑步记录上传失败，数据已保存到本地，您可以在查看记录时选择上传。")
                    // A non-zero code or a network error keeps the record locally for a later
                    // upload. Both paths then open the details and reset the screen.
                    runningRecordDao.insertRunningRecord(runningRecordForm)
                }
                signInDialogF?.dismiss()
                signInQuestionDialogF?.dismiss()
                gotoRunDetailActivity()
                // gotoRunDetailActivity has already copied the values and list references into the
                // detail record. clearRecord assigns new list objects rather than clearing the old
                // ones, so the handed-over lists keep their contents.
                clearRecord()
            },
            {
                hideLoadingDlg()
                Log.e(getTAG(), "throwable:${it.message}")
                // 保存到本地
                APP.showToast("跑步记录上传失败，数据已保存到本地，您可以在查看记录时选择上传。")
                runningRecordDao.insertRunningRecord(runningRecordForm)
                signInDialogF?.dismiss()
                signInQuestionDialogF?.dismiss()
                gotoRunDetailActivity()
                clearRecord()
            }
        )
    }

    /**
     * Builds a RunningRecordInfo for RunDetailActivity from the finished form. It computes hourly
     * speed, pace, step rate and stride with StringUtil, and fills each pace split's speeds and
     * each step split's rate in place. It then finishes this screen.
     */
    private fun gotoRunDetailActivity() {
        Log.e(getTAG(), mInfoTrackList.toString())
        val intent = Intent(this, RunDetailActivity::class.java)
        val record = RunningRecordInfo()
        record.playTime = runningRecordForm.playTime
        record.playDistance = runningRecordForm.playDistance.toDouble()
        record.maxSpeed = runningRecordForm.maxSpeed
        record.minSpeed = runningRecordForm.minSpeed
        record.aveSpeed = runningRecordForm.aveSpeed
        record.playEndTime = runningRecordForm.playEndTime
        record.playStartTime = runningRecordForm.playStartTime
        record.checkInDotList = runningRecordForm.checkInDotList
        record.checkInMethod = homeWorkTask?.checkInMethod ?: 0
        record.infoAnswerList = mInfoAnswerList
        record.infoTrackList = mInfoTrackList
        record.hourSpeedTotal = StringUtil.getAVHourSpeed(
            runningRecordForm.playDistance,
            runningRecordForm.playTime
        )
        record.configSpeedTotal = StringUtil.getMinuteSpeed(
            runningRecordForm.playDistance,
            runningRecordForm.playTime
        )
        record.caloriesBurnedTotal = runningRecordForm.caloriesBurnedTotal.toDouble()
        record.stepNumberTotal = runningRecordForm.stepNumberTotal
        record.stepRateTotal =
            StringUtil.getStepRate(runningRecordForm.stepNumberTotal, runningRecordForm.playTime)
        // 步幅=里程/步数
        record.strideTotal = StringUtil.getStepStride(
            runningRecordForm.playDistance,
            runningRecordForm.stepNumberTotal
        )
        record.trackDotList = runningRecordForm.trackDotList
        // uploadRecord assigns both split lists before calling this method, so they are set when
        // it runs.
        runningRecordForm.infoConfigSpeedList!!.forEach {
            it.hourSpeed =
                StringUtil.getAVHourSpeed(it.playDistance.toInt(), it.playTime)
            it.configSpeed =
                StringUtil.getMinuteSpeed(it.playDistance.toInt(), it.playTime)
        }
        record.infoConfigSpeedList = runningRecordForm.infoConfigSpeedList
        runningRecordForm.infoStepNumberList!!.forEach {
            it.stepRate = StringUtil.getStepRate(
                it.stepNumber,
                it.playTime
            )
        }
        record.infoStepNumberList = runningRecordForm.infoStepNumberList
        record.taskname = homeWorkTask?.taskname

        val mBundle = Bundle()
        mBundle.putParcelable("record", record)
        intent.putExtras(mBundle)
        startActivity(intent)
        finish()
    }

    /**
     * Writes the run so far to Room with the same form object each time, so the stored copy tracks
     * the run. It is triggered when a speed window closes. Unlike uploadRecord, it adds no closing
     * splits and no open window.
     */
    private fun backupRecord() {
        runningRecordForm.playEndTime = TimeUtils.getTimeTamp()
        if (homeWorkTask?.gamesType == 2) {
            // 打卡跑
            runningRecordForm.playStatus = if (isAllSigIn) {
                2
            } else {
                0
            }
            runningRecordForm.gamesType = 2
            runningRecordForm.checkInDotList = homeWorkTask?.checkInPointList
            runningRecordForm.infoTrackList = mInfoTrackList
            runningRecordForm.infoAnswerList = mInfoAnswerList
        } else {
            runningRecordForm.gamesType = 1
        }
        runningRecordForm.playDistance = runDistance
        runningRecordForm.playTime = runTime
        runningRecordForm.createTime = TimeUtils.getTimeTamp()
        if (runTime != 0) {
            runningRecordForm.aveSpeed =
                decimalFormat.format(runDistance * 1.0f / runTime).toFloat()
        }
        runningRecordForm.maxSpeed =
            if (curMaxSpeed <= 0) runningRecordForm.aveSpeed else curMaxSpeed
        runningRecordForm.minSpeed =
            if (curMinSpeed <= 0) runningRecordForm.aveSpeed else curMinSpeed
        if (runningRecordForm.minSpeed > runningRecordForm.maxSpeed) {
            runningRecordForm.maxSpeed = runningRecordForm.minSpeed
        }
        runningRecordForm.studentId = SPUtil.getBindingId()
        runningRecordForm.taskId = homeWorkTask?.id
        runningRecordForm.trackDotList = LatLngFormatUtils.arrayToString(smoothLatLngList)
        runningRecordForm.stepNumberTotal = mService?.stepCount!!
        runningRecordForm.caloriesBurnedTotal =
            StringUtil.calculationCalories(runDistance).toFloat()
        runningRecordForm.infoStepNumberList = mStepNumberList
        runningRecordForm.infoConfigSpeedList = mConfigSpeedList

        runningRecordDao.insertRunningRecord(runningRecordForm)
    }

    // 获取匹配题目集合
    private fun getQuestionList() {
        // Fetches the task's questions only for question check-in and only while the list is
        // empty. A non-zero code shows the server message, and errors are ignored. Until the list
        // has items, the start button refuses to begin.
        if (homeWorkTask?.checkInMethod == 2 && mQuestionInfoList.isEmpty()) {
            homeWorkTask?.homeworkId?.let {
                val observable = runningRecordService.getQuestionByTaskId(
                    APP.getRunTagApi(),
                    it
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                observable.subscribe(
                    { res ->
                        if (res.code == 0) {
                            if (res.data != null && res.data.isNotEmpty()) {
                                mQuestionInfoList.addAll(res.data)
                            }
                        } else {
                            APP.showToast(res.msg)
                        }
                    },
                    {
                    }
                )
            }
        }
    }

    /**
     * Returns the screen to its pre-run state after an upload attempt. It resets distance, track,
     * check-in state and split lists, moves the target back to the first point, clears the map and
     * shows the start button again.
     */
    private fun clearRecord() {
        runDistance = 0
        runDistanceRemainder = 0f
        binding.tvKm.text = "0.00"
        mCurrentLatLng = null
        signInIndex =  0
        isAllSigIn = false
        originLatLngList.clear()
        smoothLatLngList.clear()
        if (signInPoints.isNotEmpty()) {
            latLngPoint = signInPoints[0]
        }
        // Assigning to an existing key does not change the map's structure, so the flags can be
        // reset to false inside forEach.
        signInMap.forEach {
            signInMap[it.key] = false
        }
        mInfoTrackList = mutableListOf()
        mInfoAnswerList = mutableListOf()
        mConfigSpeedList = mutableListOf()
        mStepNumberList = mutableListOf()

        binding.tvSpeed.text = "00'00''"
        binding.tvRunTime.text = "00:00:00"
        binding.tvCalories.text = "0"
        binding.cvContent.visibility = View.GONE
        binding.llStopRunning.visibility = View.GONE
        binding.btnStopRunning.visibility = View.GONE
        binding.btnRunning.visibility = View.VISIBLE

        aMap.clear()
        showCurrentLocation()

        isSignInDlgCancel = false
        TimerTaskUtils.stopRunning()
        isRunning = false
        hasBackgroundArrive = false
        isShowDlg = false
        isShowStartMark = false
    }

    /**
     * Inflates the numbered badge used as a marker icon: green background when isSignIn is true,
     * red otherwise, showing index as given, which callers pass 1-based. binding.map is passed
     * only for layout parameters, and the view is not attached.
     */
    private fun getLocationIndexView(index: Int, isSignIn: Boolean): View {
        val infoWindow = LayoutInflater.from(this)
            .inflate(R.layout.layout_view_location_index, binding.map, false)
        if (isSignIn) {
            infoWindow.findViewById<RelativeLayout>(R.id.parent)
                .setBackgroundResource(R.mipmap.icon_index_green)
        } else {
            infoWindow.findViewById<RelativeLayout>(R.id.parent)
                .setBackgroundResource(R.mipmap.icon_index_red)
        }
        infoWindow.findViewById<TextView>(R.id.tv_index).text = index.toString()
        return infoWindow
    }

    /**
     * isShowDlg stops dialogs from stacking, so a call while one is open returns at once.
     * Confirming requests permissions, including all-files access first on Android 11 and up when
     * not granted, then opens the capture screen. Cancelling sets isSignInDlgCancel, which lets a
     * tap on the point's marker reopen the dialog.
     */
    private fun showSignInDialog(bVoice: Boolean) {
        if (isShowDlg) {
            return
        }
        isShowDlg = true
        if (bVoice) {
            CommonUtils.playVibrate(this)
            val text = resources.getString(R.string.sign_in_explain_one)
            playVoice(text)
        }
        signInDialogF?.dismiss()
        val message = resources.getString(R.string.sign_in_explain_one)
        val confirmText = resources.getString(R.string.confirm_one)
        signInDialogF = SignInDialogF.newInstance(message, confirmText)
        signInDialogF?.setOnConfirmClickListener(object : SignInDialogF.OnConfirmClickListener {
            override fun onConfirmClick() {
                val isAndroidR: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                if (isAndroidR) {
                    if (!Environment.isExternalStorageManager()) {
                        // 先申请所有文件管理权限
                        PermissionHelper.requestManager(this@RunningTActivity) {
                            toFaceVerifyActivity()
                        }
                    } else {
                        PermissionHelper.requestCameraAndStorage(this@RunningTActivity) {
                            toFaceVerifyActivity()
                        }
                    }
                } else {
                    PermissionHelper.requestCameraAndStorage(this@RunningTActivity) {
                        toFaceVerifyActivity()
                    }
                }
            }

            override fun onCancelClick() {
                isSignInDlgCancel = true
                signInDialogF!!.dismiss()
                isShowDlg = false
            }

        })
        signInDialogF?.show(supportFragmentManager, "signIn")
    }

    /**
     * Opens FaceVerifyActivity for checkInMethod 1 or DefinedActivity for 4, passing the current
     * position, the target's index and coordinates, and the task id; other methods open nothing.
     * Results arrive in onActivityResult. isSignInDlgCancel is set so a marker tap can reopen the
     * dialog if no result comes back.
     */
    internal fun toFaceVerifyActivity() {
        if (homeWorkTask?.checkInMethod == 1) {
            val intent = Intent(this, FaceVerifyActivity::class.java)
            val trackDotList = "${mCurrentLatLng?.latitude},${mCurrentLatLng?.longitude}"
            val trackDotIndex = signInPoints.indexOf(latLngPoint)
            val trackDotCoordinate = "${latLngPoint?.latitude},${latLngPoint?.longitude}"
            intent.putExtra("capture_option", Constants.OPTION_SIGN_IN)
            intent.putExtra("trackDotList", trackDotList)
            intent.putExtra("trackDotIndex", trackDotIndex.toString())
            intent.putExtra("trackDotCoordinate", trackDotCoordinate)
            intent.putExtra("taskId", homeWorkTask?.id)
            startActivityForResult(intent, FaceVerifyActivity.REQUEST_CODE_CAPTURE_FACE)
            isSignInDlgCancel = true
        } else if (homeWorkTask?.checkInMethod == 4) {
            val intent = Intent(this, DefinedActivity::class.java)
            val trackDotList = "${mCurrentLatLng?.latitude},${mCurrentLatLng?.longitude}"
            val trackDotIndex = signInPoints.indexOf(latLngPoint)
            val trackDotCoordinate = "${latLngPoint?.latitude},${latLngPoint?.longitude}"
            intent.putExtra("capture_option", Constants.OPTION_SIGN_IN)
            intent.putExtra("trackDotList", trackDotList)
            intent.putExtra("trackDotIndex", trackDotIndex.toString())
            intent.putExtra("trackDotCoordinate", trackDotCoordinate)
            intent.putExtra("taskId", homeWorkTask?.id)
            startActivityForResult(intent, 10100)
            isSignInDlgCancel = true
        }
    }

    // 显示答题签到弹框
    private fun showSignInQuestionDialog(bVoice: Boolean) {
        // The question is picked by point: mQuestionInfoList[signInIndex] in sequential mode,
        // otherwise the index of latLngPoint in signInPoints, so point 3 gets the third question.
        // Confirming records the chosen option with position, point index, coordinates and time,
        // then advances through updateNextSignIn.
        if (isShowDlg) {
            return
        }
        isShowDlg = true
        if (bVoice) {
            CommonUtils.playVibrate(this)
            val text = resources.getString(R.string.sign_in_explain_one)
            playVoice(text)
        }
        // 根据当前签到点获取问题
        val question: QuestionInfo?
        if (homeWorkTask?.checkInType == 1) {
            // 顺序签到
            question = mQuestionInfoList[signInIndex]
        } else {
            val index = signInPoints.indexOf(latLngPoint)
            question = mQuestionInfoList[index]
        }
        signInQuestionDialogF?.dismiss()
        signInQuestionDialogF = question?.let {
            val confirmText = resources.getString(R.string.confirm_one)
            SignInQuestionDialogF.newInstance(
                it,
                confirmText
            )
        }
        signInQuestionDialogF?.setOnConfirmClickListener(object :
            SignInQuestionDialogF.OnConfirmClickListener {
            override fun onConfirmClick(curItem: String) {
                val trackDotList = "${mCurrentLatLng?.latitude},${mCurrentLatLng?.longitude}"
                val trackDotIndex = signInPoints.indexOf(latLngPoint)
                val trackDotCoordinate = "${latLngPoint?.latitude},${latLngPoint?.longitude}"
                val trackTime = TimeUtils.getTimeTamp()
                val questionForm = QuestionInfoForm()
                question?.let {
                    questionForm.examQuestionBankId = question.id
                }
                questionForm.answerOption = curItem
                questionForm.trackTime = trackTime
                questionForm.trackDotList = trackDotList
                questionForm.trackDotIndex = trackDotIndex.toString()
                questionForm.trackDotCoordinate = trackDotCoordinate
                // Sequential answers are inserted at signInIndex so their list position follows
                // point order. Free-order answers are appended in arrival order.
                if (homeWorkTask?.checkInType == 1) {
                    // 顺序签到
                    mInfoAnswerList.add(signInIndex, questionForm)
                } else {
                    mInfoAnswerList.add(questionForm)
                }
                isSignInDlgCancel = false
                latLngPoint?.let { updateNextSignIn(it) }
                signInQuestionDialogF!!.dismiss()
                isShowDlg = false
            }

            override fun onCancelClick() {
                isSignInDlgCancel = true
                signInQuestionDialogF!!.dismiss()
                isShowDlg = false
            }
        })
        signInQuestionDialogF?.show(supportFragmentManager, "signInQuestion")
    }

    /**
     * Marks latPoint as done by replacing its on-screen marker with a green one. In free order it
     * sets the point's flag and counts checked points. In sequential order it moves to the next
     * point and draws its red marker, or marks the run complete after the last required point.
     * Both paths set TimerTaskUtils running and isRunning true.
     */
    private fun updateNextSignIn(latPoint: LatLng) {
        // 替换当前签到点为绿色
        val mapScreenMarkers: List<Marker> = aMap.mapScreenMarkers
        for (marker in mapScreenMarkers) {
            if (marker.position.latitude == latPoint.latitude) {
                if (marker.position.longitude == latPoint.longitude) {
                    marker.remove()
                }
            }
        }
        val index = signInPoints.indexOf(latPoint)
        aMap.addMarker(
            MarkerOptions()
                .position(latPoint)
                .icon(BitmapDescriptorFactory.fromView(getLocationIndexView(index + 1, true)))
                .draggable(true)
                .zIndex(-1f)
        )
        if (homeWorkTask?.checkInType != 1) {
            // 找到当前签到点，设置成已签到，自由打卡
            signInMap.forEach {
                if (it.key.latitude == latPoint.latitude && it.key.longitude == latPoint.longitude) {
                    signInMap[it.key] = true
                }
            }
            isAllSigIn = true
            var curSignInNumber = 0
            for (key in signInMap.keys) {
                if (signInMap[key] == false) {
                    isAllSigIn = false
                } else {
                    ++curSignInNumber
                }
            }
            val checkInDotNumber = homeWorkTask?.checkInDotNumber
            // Example: with 5 points and checkInDotNumber 3, the run counts as complete after any
            // 3 check-ins.
            if (checkInDotNumber != null && curSignInNumber >= checkInDotNumber) {
                // 已签到数量达到需要签到的数量
                isAllSigIn = true
            }
            TimerTaskUtils.setRunning(true)
            isRunning = true
        } else {
            // 顺序打卡
            val totalSignNumber = homeWorkTask?.checkInDotNumber ?: signInPoints.size
            // Example: with checkInDotNumber 3 and signInIndex 1, the target moves to index 2. At
            // signInIndex 2 the test 3 > 3 fails and the run counts as complete. Without
            // checkInDotNumber, the number of points is used.
            if (totalSignNumber > signInIndex + 1) {
                signInIndex++
                latLngPoint = signInPoints[signInIndex]
                aMap.addMarker(
                    MarkerOptions()
                        .position(latLngPoint)
                        .icon(BitmapDescriptorFactory.fromView(getLocationIndexView(signInIndex + 1, false)))
                        .draggable(true)
                        .zIndex(-1f)
                )
                TimerTaskUtils.setRunning(true)
                isRunning = true
            } else {
                isAllSigIn = true
                TimerTaskUtils.setRunning(true)
                isRunning = true
            }
        }
    }

    /**
     * Back is consumed in every state. It closes the screen only before a run starts, when neither
     * the stop button nor the paused panel is visible; otherwise it tells the user how to end the
     * run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRunning) {
                APP.showToast("退出请点击暂停按钮，再结束运动")
            } else if (binding.btnStopRunning.visibility == View.VISIBLE) {
                APP.showToast("请长按暂停/结束跑步，上传数据")
            } else if (binding.llStopRunning.visibility == View.VISIBLE) {
                APP.showToast("请结束跑步，上传数据")
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Any RESULT_OK result, whatever the request code, is read for an uploadFileInfo extra. When
     * present, it becomes a TrackInfoForm, inserted at signInIndex in sequential mode and appended
     * otherwise.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            run {
                val uploadFileInfo: UploadFileInfo? =
                    data?.getParcelableExtra("uploadFileInfo")
                uploadFileInfo?.let {
                    val trackInfo = TrackInfoForm()

                    trackInfo.trackFaceFileName = uploadFileInfo.fileUrl
                    trackInfo.studentId = it.studentId
                    trackInfo.trackTime = it.trackTime
                    trackInfo.trackDotList = it.trackDotList
                    trackInfo.trackDotIndex = it.trackDotIndex
                    trackInfo.trackDotCoordinate = it.trackDotCoordinate
                    if (homeWorkTask?.checkInType == 1) {
                        // 顺序签到
                        mInfoTrackList.add(signInIndex, trackInfo)
                    } else {
                        mInfoTrackList.add(trackInfo)
                    }
                }

                isNeedShowSignInDlg = false
                isSignInDlgCancel = false
                if (uploadFileInfo != null) {
                    // The point is found again from the returned trackDotIndex string, and values
                    // outside signInPoints, including -1, are skipped.
                    val index = uploadFileInfo.trackDotIndex?.toInt()
                    if (index != null && index < signInPoints.size) {
                        if (index >= 0) {
                            updateNextSignIn(signInPoints[index])
                        }
                    }
                }
                signInDialogF?.dismiss()
                isShowDlg = false
            }
        }
    }

    /**
     * Applies the keep-screen-on setting again when EVENT_SCREEN_ON_UPDATE arrives.
     */
    override fun onXEventRecv(event: EdwinEvent<*>?) {
        super.onXEventRecv(event)
        when (event?.eventCode) {
            Constants.EVENT_SCREEN_ON_UPDATE -> {
                binding.map?.let {
                    binding.rootView.keepScreenOn = SPUtil.getKeepScreenOn()
                }
            }
        }
    }

    /**
     * 连接服务
     */
    private val mConnection = object : ServiceConnection {
        // Registers the service's location and timer callbacks, which wrap each value in a Message
        // for mHandler. Handling therefore runs on the main looper whichever thread the service
        // calls from, and no fix is processed before this connection exists.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mService = (service as LocationService.LocalBinder).service
            mService!!.setInterfaceLocationed {
                val msg = Message.obtain()
                msg.what = LOCATION
                msg.obj = it
                mHandler.sendMessage(msg)
            }
            mService!!.setInterfaceTimerTimeUpdate {
                val msg = Message.obtain()
                msg.what = TIME_COUNT
                msg.obj = it
                mHandler.sendMessage(msg)
            }
        }

        // With mService null, updateTime records 0 steps per split and keeps the old step
        // baseline.
        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }
    }

    /**
     * Bound to the main looper, so updateLocation and updateTime touch views and the map on the UI
     * thread. msg.obj is cast according to the what code. mConnection's callbacks read this field
     * only after construction, by which time it is initialized.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                LOCATION -> updateLocation(msg.obj as AMapLocation)
                TIME_COUNT -> updateTime(msg.obj as Int)
            }
        }
    }

}
