/*
 * Shows one finished run from the host RunDetailActivity's recordInfo: summary figures, the
 * smoothed track with start and end markers, numbered check-in points, and a QR code image.
 * onAttach stores the host and onCreate inflates the binding and forwards the MapView lifecycle.
 * initViewsAndEvents then runs initView to obtain aMap and parses the record's coordinate strings
 * into track and planned check-in points. Check-in records come from recordInfo or from
 * getTrackData; updateMarker turns them into green numbered markers and leaves unreached planned
 * points red. Tapping a green marker opens TrackInfoDialogF, and showShareView merges a map
 * screenshot with the info panel and shares the image.
 */
package com.prividor.schoolrunning.ui.studentTrain

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.bumptech.glide.Glide
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.hmsscankit.WriterException
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.prividor.common.base.BaseFragment
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.QuestionInfoForm
import com.prividor.schoolrunning.bean.TrackInfoForm
import com.prividor.schoolrunning.databinding.FragmentRunDetailMapBinding
import com.prividor.schoolrunning.dialog.TrackInfoDialogF
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.RunningRecordService
import com.prividor.schoolrunning.utils.BitmapUtils
import com.prividor.schoolrunning.utils.CommonUtils
import com.prividor.schoolrunning.utils.PathSmoothTool
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.utils.TimeUtils
import com.prividor.schoolrunning.widget.GlideCircleTransform

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.DecimalFormat

class RunDetailTrackFragment : BaseFragment(), AMap.OnMarkerClickListener, AMap.OnMapClickListener,
    AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter {

    private lateinit var binding: FragmentRunDetailMapBinding
    /**
     * Built when the fragment is constructed, using the stored base URL for the run module;
     * getTrackData uses it to query the check-in records of this run.
     */
    private val runningRecordService: RunningRecordService = ServiceFactory.newService(RunningRecordService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))


    /**
     * Set in onAttach by casting the context, so the fragment can only be attached to a
     * RunDetailActivity; every run figure and coordinate string is read from its recordInfo.
     */
    private lateinit var mTouristRunDetailActivity: RunDetailActivity
    private lateinit var aMap: AMap

    /**
     * Holds only the green numbered markers built from check-in records, so onMarkerClick can tell
     * them apart from start, end and unreached markers.
     */
    private val mMarkerList = ArrayList<Marker>()
    /**
     * Planned check-in points in the order of checkInDotList; that order gives the red markers
     * their numbers.
     */
    private val signInPoints = ArrayList<LatLng>()
    /**
     * Reached flag per planned point: each starts false and updateMarker sets it true when a
     * record's trackDotCoordinate parses to the same coordinates. A point listed twice appears
     * twice in signInPoints but shares one key here.
     */
    private val signInMap = HashMap<LatLng, Boolean>()
    /**
     * Raw track points parsed from trackDotList, before smoothing.
     */
    private val latLngList = ArrayList<LatLng>()
    /**
     * Copies of the track records that render searches by coordinates.
     */
    private val mInfoTrackList = ArrayList<TrackInfoForm>()
    private val mInfoAnswerList = ArrayList<QuestionInfoForm>()
    private lateinit var infoWindow: View
    /**
     * Result of noise removal on latLngList; the polyline, the start and end markers and the
     * camera bounds all use this list.
     */
    private var smoothLatLngList: MutableList<LatLng> = ArrayList()
    private lateinit var pathSmoothTool: PathSmoothTool
    /**
     * Formats calories with two decimals, so 123.456 is shown as "123.46".
     */
    private val decimalFormat = DecimalFormat("0.00")

    /**
     * QR code settings: width and height become 700 in generateCodeBtnClick, with a 1-unit margin
     * and black modules on white.
     */
    private var height = 0
    private val margin: Int = 1
    private val codeColor: Int = Color.BLACK
    private val background: Int = Color.WHITE
    /**
     * Set to the QR code type just before generateCodeBtnClick runs.
     */
    private var type: Int = 0
    private var width: Int = 0

    /**
     * Text encoded in the QR code; set in initViewsAndEvents before generateCodeBtnClick, which
     * requires it to be non-null.
     */
    private var content: String? = null
    private var resultImage: Bitmap? = null
    /**
     * Subscription of the check-in record request, disposed in onDestroy.
     */
    private var trackDisposable: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is any other activity.
        mTouristRunDetailActivity = context as RunDetailActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation is skipped once aMap has been taken from the map view; otherwise the binding
        // must exist here because the map view's onCreate is forwarded on the next line and
        // getContentView returns its root.
        if (!::aMap.isInitialized) {
            binding = FragmentRunDetailMapBinding.inflate(layoutInflater)
        }
        // Each lifecycle callback below forwards to the MapView, which needs onCreate, onResume,
        // onPause, onSaveInstanceState and onDestroy from its host.
        binding.map.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        binding.map.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.map.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing first means a late response cannot call updateMarker after the map view has
        // been destroyed.
        trackDisposable?.dispose()
        binding.map.onDestroy()
    }

    override fun getContentView(): View {
        return binding.root
    }

    override fun initViewsAndEvents() {

        // The smoother must exist before the track is parsed below.
        pathSmoothTool = PathSmoothTool()
        // 设置平滑处理的等级
        pathSmoothTool.setIntensity(4)

        // Must run before any aMap call below, since it assigns aMap from the map view.
        initView()

        // A stored download address is used when present; an empty or missing one falls back to
        // the fixed address.
        content = if (TextUtils.isEmpty(SPUtil.getDownloadUrl())) {
            "https://download.example/app/release.apk"
        }else{
            SPUtil.getDownloadUrl()
        }

        type = HmsScan.QRCODE_SCAN_TYPE
        generateCodeBtnClick()
        // The app panel stays hidden on screen; showShareView shows it only for the screenshot.
        binding.llApp.visibility = View.GONE
        binding.tvUsername.text = SPUtil.getNickName().toString()
        // An avatar that is a URL is loaded as a circular image, falling back to the default head
        // on error; otherwise the icon follows the stored sex, 1 male, 2 female, anything else the
        // default head.
        var url: Boolean = StringUtil.isURL(SPUtil.getAvatar())
        if (url) {
            Glide.with(this)
                .load(SPUtil.getAvatar()).centerCrop()
                .error(R.mipmap.head)
                .transform(GlideCircleTransform(activity))
                .into(binding.ivHead)
        } else {
            when (SPUtil.getUserSex()) {
                1 -> {
                    binding.ivHead.setImageResource(R.mipmap.ic_male)

                }
                2 -> {
                    binding.ivHead.setImageResource(R.mipmap.ic_femal)
                }
                else -> {
                    binding.ivHead.setImageResource(R.mipmap.head)
                }
            }
        }

        // Each figure is shown only when its field is present; a null field gives a null text.
        binding.tvCompleteDistance.text =
            mTouristRunDetailActivity.recordInfo?.playDistance?.let {
                StringUtil.meterToKilometre(
                    it.toInt()
                )
            }

        binding.tvStartTime.text =
            mTouristRunDetailActivity.recordInfo?.playStartTime?.let {
                TimeUtils.getTimeTampYMDHM(TimeUtils.getDateMills2(it))
            }

        binding.tvAveConfigSpeed.text =
            mTouristRunDetailActivity.recordInfo?.configSpeedTotal?.let {
                StringUtil.getMinuteSpeed(
                    it
                )
            }
        binding.tvMaxSpeed.text = mTouristRunDetailActivity.recordInfo?.maxSpeed?.let { StringUtil.getSpeed(it) }
        binding.tvMinSpeed.text = mTouristRunDetailActivity.recordInfo?.minSpeed?.let { StringUtil.getSpeed(it) }
        binding.tvCompleteTime.text =
            mTouristRunDetailActivity.recordInfo?.playTime?.let { CommonUtils.secToTime(it) }
        binding.tvCalories.text =
            decimalFormat.format(mTouristRunDetailActivity.recordInfo?.caloriesBurnedTotal)

        // trackDotList is "lat,lng" pairs joined by ';'. Empty segments, such as the one after a
        // trailing ';', are skipped, so "30.1,120.2;30.3,120.4;" yields two points. Each other
        // segment must hold two numeric parts.
        val trackDotList = mTouristRunDetailActivity.recordInfo?.trackDotList
        val latLng: List<String>? =
            trackDotList?.split(";")
        if (latLng != null) {
            for (i in latLng) {
                if (i != "") {
                    val split = i.split(",")
                    val latLng = LatLng(split[0].toDouble(), split[1].toDouble())
                    latLngList.add(latLng)
                }
            }
        }
        Log.e(TAG, "checkInDotList:" + mTouristRunDetailActivity.recordInfo?.checkInDotList)
        // Same format as the track; every planned point starts as not reached.
        var checkInDotList = mTouristRunDetailActivity.recordInfo?.checkInDotList
        val checkInDotLists =
            checkInDotList?.split(";")

        if (checkInDotLists != null) {
            for (item in checkInDotLists) {

                if (item != "") {
                    val itemLat: List<String> = item.split(",")
                    val latLng = LatLng(itemLat[0].toDouble(), itemLat[1].toDouble())
                    signInPoints.add(latLng)
                    signInMap[latLng] = false
                }
            }
        }

        // The track is drawn only when at least one point was parsed. Start and end markers sit on
        // the first and last smoothed points, so a single-point track puts both on the same spot.
        if (latLngList.isNotEmpty()) {
            smoothLatLngList.clear()
            smoothLatLngList = pathSmoothTool.removeNoisePoint(latLngList)
            aMap.addMarker(
                MarkerOptions().position(smoothLatLngList[0])
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start))
                    .draggable(true)
            )
            aMap.addMarker(
                MarkerOptions().position(smoothLatLngList[smoothLatLngList.size - 1])
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_end))
                    .draggable(true)
            )


            val polyline = aMap.addPolyline(
                PolylineOptions()
                    .addAll(smoothLatLngList)
                    .width(25f)
                    .setCustomTexture(
                        BitmapDescriptorFactory.fromResource(R.mipmap.ic_road_green_arrow)
                    )
            )
            polyline?.isGeodesic = true

            // Fits the camera to every smoothed point with 200 pixels of padding.
            aMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    getBounds(smoothLatLngList),
                    200
                )
            )
        }


        // User types 2 and 4 fetch the check-in records from the server, except under
        // checkInMethod 2, where no check-in markers or click listeners are added. Other user
        // types build markers from the lists already in recordInfo.
        if (SPUtil.getUserType() == 2 || SPUtil.getUserType() == 4) {
            if (mTouristRunDetailActivity.recordInfo?.checkInMethod != 2) {
                getTrackData()
            }
        } else {
            updateMarker()
        }

    }

    private fun updateMarker() {
        // Only the list is cleared here; markers already on the map are not removed by this
        // method.
        mMarkerList.clear()

        // Each track record becomes a green marker at its trackDotList coordinates, numbered
        // trackDotIndex + 1 or, without an index, its position + 1, so trackDotIndex 2 gives label
        // "3".
        if (mTouristRunDetailActivity.recordInfo?.infoTrackList != null) {
            val trackInfoList = mTouristRunDetailActivity.recordInfo?.infoTrackList
            mTouristRunDetailActivity.recordInfo?.infoTrackList?.let { mInfoTrackList.addAll(it) }
            Log.e(TAG, "trackInfoList:$trackInfoList")
            if (trackInfoList != null) {
                for (i in 0 until trackInfoList.size) {
                    val trackDotList = trackInfoList[i].trackDotList//打卡签到点的经纬度
                    val trackDotIndex = trackInfoList[i].trackDotIndex
                    val markerIndex = if (trackDotIndex != null) {
                        trackDotIndex.toInt() + 1
                    } else {
                        i + 1
                    }

                    if (trackDotList != "") {
                        val latLng: List<String>? = trackDotList?.split(",")
                        if (latLng != null && latLng.size > 1) {
                            val addMarker = aMap.addMarker(
                                MarkerOptions()
                                    .position(
                                        LatLng(
                                            latLng[0].toDouble(),
                                            latLng[1].toDouble()
                                        )
                                    )
                                    .icon(
                                        BitmapDescriptorFactory.fromView(
                                            getLocationIndexView(
                                                markerIndex.toString(),
                                                true
                                            )
                                        )
                                    )
                                    .draggable(true)
                            )
                            // A marker is added only when trackDotList parses to at least two
                            // parts. The marker carries its own record for click handling.
                            addMarker.`object` = trackInfoList[i]
                            mMarkerList.add(addMarker)
                        }
                    }

                    // trackDotCoordinate names the planned point this record reached; if it
                    // matches a key in signInMap, that point gets no red marker.
                    val trackDotCoordinate = trackInfoList[i].trackDotCoordinate
                    if (trackDotCoordinate != "") {
                        val latLng: List<String>? = trackDotCoordinate?.split(",")
                        if (latLng != null && latLng.size > 1) {
                            signInMap[LatLng(latLng[0].toDouble(), latLng[1].toDouble())] = true
                        }
                    }
                }
            }
        }

        // Answer records go through the same steps as track records, each marker carrying its
        // QuestionInfoForm for onMarkerClick.
        if (mTouristRunDetailActivity.recordInfo?.infoAnswerList != null) {
            val infoAnswerList = mTouristRunDetailActivity.recordInfo?.infoAnswerList
            mTouristRunDetailActivity.recordInfo?.infoAnswerList?.let { mInfoAnswerList.addAll(it) }
            Log.e(TAG, "infoAnswerList:$infoAnswerList")
            if (infoAnswerList != null) {
                for (i in 0 until infoAnswerList.size) {
                    val trackDotList = infoAnswerList[i].trackDotList//打卡签到点的经纬度
                    val trackDotIndex = infoAnswerList[i].trackDotIndex
                    val markerIndex = if (trackDotIndex != null) {
                        trackDotIndex.toInt() + 1
                    } else {
                        i + 1
                    }

                    if (trackDotList != "") {
                        val latLng: List<String>? = trackDotList?.split(",")
                        if (latLng != null && latLng.size > 1) {
                            val addMarker = aMap.addMarker(
                                MarkerOptions()
                                    .position(
                                        LatLng(
                                            latLng[0].toDouble(),
                                            latLng[1].toDouble()
                                        )
                                    )
                                    .icon(
                                        BitmapDescriptorFactory.fromView(
                                            getLocationIndexView(
                                                markerIndex.toString(),
                                                true
                                            )
                                        )
                                    )
                                    .draggable(true)
                            )
                            addMarker.`object` = infoAnswerList[i]
                            mMarkerList.add(addMarker)
                        }

                    }

                    val trackDotCoordinate = infoAnswerList[i].trackDotCoordinate
                    if (trackDotCoordinate != "") {
                        val latLng: List<String>? = trackDotCoordinate?.split(",")
                        if (latLng != null && latLng.size > 1) {
                            signInMap[LatLng(latLng[0].toDouble(), latLng[1].toDouble())] = true
                        }
                    }
                }
            }
        }

        // Unreached planned points get red markers numbered by their position in checkInDotList
        // and drawn beneath the others. With three planned points and only the second reached, red
        // markers "1" and "3" appear.
        for (i in 0 until signInPoints.size) {
            if (signInMap[signInPoints[i]] == false) {
                aMap.addMarker(
                    MarkerOptions()
                        .position(signInPoints[i])
                        .icon(BitmapDescriptorFactory.fromView(getLocationIndexView((i + 1).toString(), false)))
                        .draggable(true)
                        .zIndex(-1F)

                )
            }

        }
        // Click listeners are registered only on paths that reach this method.
        addMarkerInfoWindow()

    }

    private fun generateCodeBtnClick() {
        // Both sides are fixed at 700 pixels.
        width = Integer.parseInt("700")
        height = Integer.parseInt("700")
        // An empty address shows a toast and leaves the QR image unset.
        if (content!!.isEmpty()) {
            APP.showToast("下载地址为空")
            return
        }
        try {
            //设置自定义参数

            val options: HmsBuildBitmapOption? = HmsBuildBitmapOption.Creator()
                .setBitmapMargin(margin).setBitmapColor(codeColor).setBitmapBackgroundColor(background)
                .create()
            //使用SDK生成二维码，只生成二维码不要logo。
            resultImage = ScanUtil.buildBitmap(content, type, width, height, options)
            // On WriterException the image view keeps its earlier content and only a toast is
            // shown.
            binding.ivShareQrcode.setImageBitmap(resultImage)
        } catch (e: WriterException) {
            APP.showToast("参数错误")
        }
    }


    /**
     * 获取能显示所有点的范围
     */
    private fun getBounds(pointlist: List<LatLng>?): LatLngBounds {
        // Each point widens the bounds, so the result covers every point in the list.
        val b = LatLngBounds.builder()
        if (pointlist == null) {
            return b.build()
        }
        for (i in pointlist.indices) {
            b.include(pointlist[i])
        }
        return b.build()
    }

    private fun addMarkerInfoWindow() {
        // Installs an anonymous adapter instead of this fragment's own adapter methods; both
        // return null for every marker.
        aMap.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker): View? {
                return null
            }

            override fun getInfoContents(marker: Marker): View? {
                return null

            }
        })

        // This fragment receives info window, marker and map clicks.
        aMap.setOnInfoWindowClickListener(this)
        aMap.setOnMarkerClickListener(this)
        aMap.setOnMapClickListener(this)
    }


    override fun getInfoContents(p0: Marker): View? {
        return null
    }

    override fun onInfoWindowClick(p0: Marker?) {
        if (p0 != null) {
            Log.i(TAG, "-------------------------" + p0.position)
        }
    }

    override fun onMapClick(p0: LatLng) {
        Log.e(TAG, "onMapClick")
    }

    override fun onMarkerClick(p0: Marker?): Boolean {
        if (p0 != null) {
            Log.e(
                TAG,
                p0.position.latitude.toString() + "," + p0.position.longitude.toString() + "," + p0.title
            )
            // Only numbered check-in markers are in mMarkerList, so start, end and unreached
            // markers give -1 and keep the map's default click handling. Each numbered marker
            // carries the record it was built from.
            val position = mMarkerList.indexOf(p0)
            // A -1 here returns before any dialog is built.
            if (position == -1) return false
            var trackInfoDialogF: TrackInfoDialogF? = null
            // checkInMethod 2 shows answer records, any other method shows track records. Without a
            // matching record no dialog is shown.
            if (mTouristRunDetailActivity.recordInfo?.checkInMethod == 2) {
                val questionInfoForm = p0.`object` as? QuestionInfoForm
                if (questionInfoForm != null) {
                    trackInfoDialogF =
                        TrackInfoDialogF.newInstance(
                            mTouristRunDetailActivity.recordInfo!!.checkInMethod,
                            p0.position.latitude.toString(),
                            p0.position.longitude.toString(),
                            null,
                            questionInfoForm
                        )
                }
            } else {
                val trackInfoForm = p0.`object` as? TrackInfoForm
                if (trackInfoForm != null) {
                    trackInfoDialogF =
                        TrackInfoDialogF.newInstance(
                            mTouristRunDetailActivity.recordInfo!!.checkInMethod,
                            p0.position.latitude.toString(),
                            p0.position.longitude.toString(),
                            trackInfoForm,
                            null
                        )

                }
            }


            // The dialog is shown only while the fragment still has an activity and a matching
            // record was found.
            val activity = activity
            if (activity != null) {
                if (trackInfoDialogF != null) {
                    trackInfoDialogF.show(
                        activity.supportFragmentManager,
                        "__trackInfoDialogF"
                    )
                }
            }
        }
        // Every path returns false, so the map's default marker click handling always runs as
        // well.
        return false
    }

    /**
     * Fills an info view for a marker from the track record whose trackDotList parses to exactly
     * the marker's coordinates. Only mInfoTrackList is searched; if several records match, the
     * last one's values remain, and the photo is loaded only when trackFaceFileName is a URL.
     */
    fun render(marker: Marker, view: View) {
        val iv_head =
            view.findViewById<View>(R.id.iv_head) as ImageView
        val tv_latitude =
            view.findViewById<View>(R.id.tv_latitude) as TextView
        val tv_longitude =
            view.findViewById<View>(R.id.tv_longitude) as TextView
        val tv_trackTime =
            view.findViewById<View>(R.id.tv_trackTime) as TextView

        for (mTrackInfoForm in mInfoTrackList) {
            if (mTrackInfoForm.trackDotList != "") {
                val latLng: List<String>? = mTrackInfoForm.trackDotList?.split(",")
                if (latLng != null) {
                    if (latLng.size > 1) {
                        if (marker.position.latitude == latLng[0].toDouble() && marker.position.longitude == latLng[1].toDouble()) {

                            if (StringUtil.isURL(mTrackInfoForm.trackFaceFileName)) {
                                Glide.with(this)
                                    .load(mTrackInfoForm.trackFaceFileName).centerCrop()
                                    .error(R.mipmap.head)
                                    .transform(GlideCircleTransform(activity))
                                    .into(iv_head)
                            }
                            tv_latitude.text = "纬     度：" + marker.position.latitude
                            tv_longitude.text = "经     度：" + marker.position.longitude
                            tv_trackTime.text = "打卡时间：" + mTrackInfoForm.trackTime

                        }
                    }
                }
            }
        }


    }

    private fun initView() {
        // The location privacy calls are made before the map's location layer is enabled below.
        AMapLocationClient.updatePrivacyShow(activity, true, true)
        AMapLocationClient.updatePrivacyAgree(activity, true)

        binding.map.map.uiSettings.setZoomControlsEnabled(false) //不显示地图缩放按钮
        aMap = binding.map.map

        // Location stays on while showShareView's screenshot and the markers use the same map; the
        // blue dot is hidden and its accuracy circle made transparent below.
        aMap.isMyLocationEnabled = true // 可触发定位并显示当前位置

        val myLocationStyle = MyLocationStyle()
        myLocationStyle.radiusFillColor(
            ContextCompat.getColor(
                APP.getContext(),
                R.color.transparency
            )
        )// 设置圆形的填充颜色
        myLocationStyle.strokeColor(
            ContextCompat.getColor(
                APP.getContext(),
                R.color.transparency
            )
        )// 设置圆形的边框颜色
        myLocationStyle.showMyLocation(false) // 是否显示小蓝点
        aMap.myLocationStyle = myLocationStyle// 设置定位蓝点的Style


    }

    override fun getInfoWindow(marker: Marker): View? {
        return null
    }

    private fun getLocationIndexView(index: String, isSignIn: Boolean): View {
        // Inflated with the map view as parent only for layout parameters, without attaching it;
        // BitmapDescriptorFactory.fromView turns it into the marker icon.
        val inflate = LayoutInflater.from(activity)
            .inflate(R.layout.layout_view_location_index, binding.map, false)
        // Green background for reached check-ins, red for unreached planned points.
        if (isSignIn) {
            inflate.findViewById<RelativeLayout>(R.id.parent)
                .setBackgroundResource(R.mipmap.icon_index_green)
        } else {
            inflate.findViewById<RelativeLayout>(R.id.parent)
                .setBackgroundResource(R.mipmap.icon_index_red)
        }

        val tv_index = inflate.findViewById<TextView>(R.id.tv_index)
        tv_index.text = index
        return inflate
    }

    override fun lazyLoad() {

    }

    fun showShareView() {
        // The loading dialog is closed in systemSharePic once the image is saved.
        showLoadingDlg("请稍后...")
        // The app panel is shown only for the capture and hidden again in the screenshot callback.
        binding.llApp.visibility = View.VISIBLE

        if (::aMap.isInitialized) {
            // Nothing is captured before the map exists; the two-argument callback composes, saves
            // and shares the image.
            aMap.getMapScreenShot(object : AMap.OnMapScreenShotListener {
                override fun onMapScreenShot(p0: Bitmap?) {
                }

                override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                    val saveCameraCapturePic = BitmapUtils.saveCameraCapturePic(
                        getMapAndViewScreenShot(
                            bitmap,
                            binding.rootView,
                            binding.map,
                            binding.llRunInfo
                        )
                    )
                    binding.llApp.visibility = View.GONE

                    systemSharePic(saveCameraCapturePic)
                }

            })
        }
    }


    /**
     * 将地图截图，view的截图组装在一起
     */
    fun getMapAndViewScreenShot(
        bitmap: Bitmap?, viewContainer: ViewGroup,
        mapView: MapView, vararg views: View
    ): Bitmap {
        // The output has the container's size. The map screenshot is drawn at the map view's
        // offset and each extra view at its own left and top, which line up with the container
        // only for its direct children.
        val width: Int = viewContainer.width
        val height: Int = viewContainer.height
        val result: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(result)
        // The map screenshot must be non-null.
        canvas.drawBitmap(bitmap!!, mapView.left.toFloat(), mapView.top.toFloat(), null)
        for (view in views) {
            view.isDrawingCacheEnabled = true
            canvas.drawBitmap(view.getDrawingCache(), view.left.toFloat(), view.top.toFloat(), null)
        }
        return result
    }


    private fun systemSharePic(imagePath: String) {
        hideLoadingDlg()
        val shareIntent = Intent()
        //获取uri
        val contentUri = FileProvider.getUriForFile(
            APP.getContext(),
            "com.prividor.schoolrunning.fileProvider",
            File(imagePath)
        )
        // Sends one image through the system chooser.
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        shareIntent.type = "image/*"
        startActivity(Intent.createChooser(shareIntent, "分享到"))

    }


    private fun getTrackData() {
        val trackInfoForm = TrackInfoForm()
        // Records are requested for this run's id.
        trackInfoForm.taskInfoId = mTouristRunDetailActivity.recordInfo?.id

        val runTagApi = APP.getRunTagApi()
        // The request runs on an IO thread and its result is handled on the main thread, where
        // updateMarker can touch the map.
        val observable = runningRecordService.queryTrackList(runTagApi, trackInfoForm)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        trackDisposable = observable.subscribe(
            {
                // Code 0 with data replaces the record's track list and draws markers; code 0
                // without data does nothing; other codes show the server message and failures show
                // a generic toast.
                if (it.code == 0) {
                    if (it.data != null) {
                        mTouristRunDetailActivity.recordInfo?.infoTrackList = it.data
                        updateMarker()
                    }
                } else {
                    APP.showToast(it.msg)
                }
            },
            {
                APP.showToast("请求失败!")
            }
        )

    }

}
