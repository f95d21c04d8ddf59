/*
 * Shows one finished run record on screen, with its text statistics and its route drawn on an AMap
 * map, and lets the user share a composite screenshot of it. onCreate reads the "record" extra,
 * then initView sets up the title bar, share button, smoothing tool and map, and only after that
 * does initData fill the fields and draw the route. The share path starts at the title-bar button,
 * goes through an optional storage-permission request, then showShareView, getMapAndViewScreenShot
 * and systemSharePic. The MapView's lifecycle is forwarded from the activity callbacks.
 */
package com.prividor.schoolrunning.ui.seatwork

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.bumptech.glide.Glide
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.common.permission.PermissionHelper
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.SeatWorkRecord
import com.prividor.schoolrunning.databinding.ActivityRunDetailMapBinding
import com.prividor.schoolrunning.utils.BitmapUtils
import com.prividor.schoolrunning.utils.CommonUtils
import com.prividor.schoolrunning.utils.PathSmoothTool
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.utils.TimeUtils
import com.prividor.schoolrunning.widget.GlideCircleTransform
import java.io.File
import java.text.DecimalFormat

class SeatWorkRunDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityRunDetailMapBinding
    /**
     * Null when the intent has no "record" extra; every read below goes through ?.let, so the
     * TextViews are then set to null text and show nothing.
     */
    var recordInfo: SeatWorkRecord? = null
    private lateinit var aMap: AMap
    /**
     * Raw points parsed from the record's track string by initData; the smoothed copy in
     * smoothLatLngList is what gets drawn.
     */
    private var latLngList: MutableList<LatLng> = arrayListOf()
    private val decimalFormat = DecimalFormat("0.00")
    private var smoothLatLngList: MutableList<LatLng> = arrayListOf()
    private lateinit var pathSmoothTool: PathSmoothTool
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRunDetailMapBinding.inflate(layoutInflater)
        // The MapView must receive the saved state in onCreate, and the overrides below forward
        // onResume, onSaveInstanceState and onDestroy to it.
        binding.map.onCreate(savedInstanceState)
        setContentView(binding.root)
        recordInfo = intent.getParcelableExtra("record")
        // initView must run first, because initData uses the lateinit aMap and pathSmoothTool;
        // reversing the order throws UninitializedPropertyAccessException.
        initView()
        initData()

    }

    override fun onResume() {
        super.onResume()
        binding.map.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.map.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.map.onDestroy()
    }

    private fun initView() {
        binding.nvTitle.setTitle("运动详情", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        binding.nvTitle.setImageRightBtn(R.mipmap.ic_share, View.OnClickListener {
            // On API 30 and above the share is gated on all-files access; without it,
            // PermissionHelper is asked for that access with showShareView as its callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    PermissionHelper.requestManager(
                        this,
                        { showShareView() })
                } else {
                    showShareView()
                }
            } else {
                showShareView()
            }
        })
        pathSmoothTool = PathSmoothTool()
        // The intensity is set here, before initData calls removeNoisePoint.
        pathSmoothTool.setIntensity(4)
        // Privacy consent is reported to the AMap SDK before the my-location layer is enabled
        // below.
        AMapLocationClient.updatePrivacyShow(this,true,true)
        AMapLocationClient.updatePrivacyAgree(this,true)
        binding.map.getMap().getUiSettings().setZoomControlsEnabled(false)
        aMap = binding.map.getMap()
        aMap.isMyLocationEnabled = true
        // Transparent fill and stroke, plus showMyLocation(false), keep the location layer on
        // while hiding its dot and accuracy circle over the route.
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
        myLocationStyle.showMyLocation(false)
        aMap.myLocationStyle = myLocationStyle
    }

    private fun initData() {
        // llApp stays hidden on the normal screen and is shown only while a share screenshot is
        // taken.
        binding.llApp.visibility = View.GONE
        binding.tvUsername.text = SPUtil.getUserName().toString()
        // A URL avatar is loaded as a circle, falling back to the default head on error. Otherwise
        // sex 1 picks the male icon, 2 the female icon, and any other value the default head.
        if (StringUtil.isURL(SPUtil.getAvatar())) {
            Glide.with(this).load(SPUtil.getAvatar()).centerCrop()
                .error(R.mipmap.head).transform(GlideCircleTransform(this))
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
        // toInt() drops the fraction, so a playDistance of 1234.9 is passed as 1234.
        binding.tvCompleteDistance.text =
            recordInfo?.let { StringUtil.meterToKilometre(it.playDistance.toInt()) }
        binding.tvStartTime.text =
            recordInfo?.playStartTime?.let { TimeUtils.getTimeTampYMDHM(TimeUtils.getDateMills2(it)) }
        binding.tvAveConfigSpeed.text = recordInfo?.let {
            StringUtil.getAVSpeed(
                it.playDistance.toInt(),
                it.playTime
            )
        }
        binding.tvMaxSpeed.text = recordInfo?.let { StringUtil.getSpeed(it.maxSpeed) }
        binding.tvMinSpeed.text = recordInfo?.let { StringUtil.getSpeed(it.minSpeed) }
        binding.tvCompleteTime.text = recordInfo?.let { CommonUtils.secToTime(it.playTime) }
        binding.tvCalories.text = recordInfo?.let {
            StringUtil.calculationCalories(it.playDistance.toInt())
        }

        // The track string is "lat,lng" pairs joined by ';'. For example, "30.1,120.2;30.3,120.4;"
        // yields two points, and the empty piece after the trailing ';' is skipped. A piece with
        // no comma throws IndexOutOfBoundsException, and non-numeric text throws
        // NumberFormatException.
        val trackDots: String? = recordInfo?.trackDotList
        val list = trackDots?.split(";")
        list?.asSequence()?.forEach {
            if (it != "") {
                val parts = it.split(",")
                latLngList.add(LatLng(parts[0].toDouble(), parts[1].toDouble()))
            }
        }
        // With no parsed points, no markers or line are drawn and the camera is not moved.
        if (latLngList.isNotEmpty()) {
            smoothLatLngList.clear()
            // Start and end markers go on the first and last smoothed points, not on the raw ones.
            smoothLatLngList = pathSmoothTool.removeNoisePoint(latLngList)
            aMap.addMarker(
                MarkerOptions().position(smoothLatLngList[0])
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start)).draggable(true)
            )
            aMap.addMarker(
                MarkerOptions().position(smoothLatLngList[smoothLatLngList.size - 1])
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_end)).draggable(true)
            )
            val texture: MutableList<BitmapDescriptor> = ArrayList()
            val mCustomTexture: BitmapDescriptor =
                BitmapDescriptorFactory.fromResource(R.mipmap.ic_road_green_arrow)
            for (index in 0 until smoothLatLngList.size) {
                texture.add(mCustomTexture)
            }
            val mColors: MutableList<Int> = ArrayList()
            for (index in smoothLatLngList.indices) {
                mColors.add(index)
            }
            // A 25-pixel line over every smoothed point, with the arrow texture repeated along it.
            val polyline = aMap.addPolyline(
                PolylineOptions()
                    .addAll(smoothLatLngList)
                    .width(25f)
                    .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_road_green_arrow))
            )
            polyline?.isGeodesic = true
            // Fits the camera so every smoothed point is visible, with 200 pixels of padding.
            aMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(getBounds(smoothLatLngList), 200)
            )
        }

    }

    /**
     * Builds bounds that include each point. A null list skips the loop and builds straight away.
     */
    private fun getBounds(pointlist: List<LatLng>?): LatLngBounds {
        val b = LatLngBounds.builder()
        if (pointlist == null) {
            return b.build()
        }
        for (i in pointlist.indices) {
            b.include(pointlist[i])
        }
        return b.build()
    }

    //分享 处理
    fun showShareView() {
        // The loading dialog stays up until systemSharePic hides it after the image is saved.
        showLoadingDlg("请稍后...")
        // llApp is made visible before the capture so it is drawn into the composite, and it is
        // hidden again once the file is saved.
        binding.llApp.visibility = View.VISIBLE
        if (aMap != null) {
            // The capture is asynchronous. The one-argument callback does nothing, and all the
            // work happens in the two-argument overload.
            aMap.getMapScreenShot(object : AMap.OnMapScreenShotListener {
                override fun onMapScreenShot(bitmap: Bitmap?) {}
                override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                    // The composite is saved to a file, and the returned path is what
                    // systemSharePic shares.
                    val savePic: String = BitmapUtils.saveCameraCapturePic(
                        getMapAndViewScreenShot(
                            bitmap, binding.rootView, binding.map, binding.llRunInfo
                        )
                    )
                    binding.llApp.visibility = View.GONE
                    systemSharePic(savePic)
                }
            })
        }
    }

    //合成 地图，app 水印图片
    fun getMapAndViewScreenShot(
        bitmap: Bitmap?, viewContainer: ViewGroup, mapView: MapView, vararg views: View
    ): Bitmap? {
        // The canvas matches the container's size. Each part is drawn at its getLeft and getTop,
        // which are relative to its own parent, so positions line up only for direct children of
        // viewContainer. For example, a map with top 150 is drawn starting at y 150.
        val width: Int = viewContainer.getWidth() //视图容器控件的视图大小
        val height: Int = viewContainer.getHeight()
        val mapLeft: Int = mapView.getLeft() //地图在视图容器的位置(适配大小机型)
        val mapTop: Int = mapView.getTop()
        //声明一个bitmap，采用最高质量的32位图
        val view_bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        //初始化画布，绘制当前画面到空bitmap上
        val canvas: Canvas = Canvas(view_bitmap)
        //绘制地图截图到画布上
        canvas.drawBitmap(bitmap!!, mapLeft.toFloat(), mapTop.toFloat(), null)
        //绘制其他的视图
        for (view: View in views) {
            // Turning on the drawing cache lets getDrawingCache return the view's pixels. Views
            // are drawn in argument order, so later ones land on top of the map and of earlier
            // views.
            view.isDrawingCacheEnabled = true
            canvas.drawBitmap(
                view.getDrawingCache(), view.getLeft().toFloat(), view.getTop().toFloat(), null
            )
        }
        return view_bitmap
    }

    private fun systemSharePic(imagePath: String) {
        hideLoadingDlg()
        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        val imageUri = FileProvider.getUriForFile(
            APP.getContext(),
            "com.prividor.schoolrunning.fileProvider",
            File(imagePath)
        )
        // The chooser lets the user pick any app that accepts an ACTION_SEND image stream.
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_STREAM, imageUri)
        share.type = "image/*"
        startActivity(Intent.createChooser(share, "分享到"))
    }
}
