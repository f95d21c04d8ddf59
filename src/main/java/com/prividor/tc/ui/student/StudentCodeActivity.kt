/*
 * Shows the signed-in user's code from SPUtil as a QR code or a CODE128 barcode, under a clock
 * that updates once a second. onCreate fills the views and renders the code through
 * generateCodeBtnClick, then starts a background thread that posts a message with what = 1 to
 * handler each second. The handler writes TimeUtils.getTimeTamp() into tvRealTime on the main
 * thread. A tvSwitchCode click flips bShowQRCode and type, then renders the code again at 700 by
 * 700 pixels. onDestroy stops the thread and drops queued messages, and addLogo with
 * getRoundBitmap can overlay a rounded logo on the centre of a code bitmap.
 */
package com.prividor.tc.ui.student

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.hmsscankit.WriterException
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.TcActivityStudentCodeBinding
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.TimeUtils

class StudentCodeActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Starts the screen with no extras, since all shown data is read from SPUtil.
         */
        fun actionStart(context: Context){
            val intent = Intent(context, StudentCodeActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: TcActivityStudentCodeBinding

    /**
     * Scan format passed to ScanUtil.buildBitmap, set to QRCODE_SCAN_TYPE in initView before the
     * first render.
     */
    private var type = 0
    private var width = 0
    private var height = 0
    private var resultImage : Bitmap? = null
    /**
     * Starts true to match the QR type chosen in initView, and onClick picks the next type from
     * it.
     */
    private var bShowQRCode = true
    private var clockThread: Thread? = null

    //图片边框白色区域大小
    private val margin = 1
    //编码图片颜色
    private val codeColor = Color.BLACK
    private val background = Color.WHITE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TcActivityStudentCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        startThread()
    }

    override fun onDestroy() {
        // The loop ends either through the isInterrupted check or through the InterruptedException
        // thrown by sleep, which run catches so the thread returns quietly.
        clockThread?.interrupt()
        clockThread = null
        // Drops ticks queued before the thread stopped, so handleMessage does not touch binding
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun startThread(){
        val thread = object: Thread(){
            override fun run() {
                try {
                    // The thread only posts messages, because views may be changed only from the
                    // main thread.
                    while(!isInterrupted){
                        sleep(1000)
                        val message = Message()
                        message.what = 1
                        handler.sendMessage(message)
                    }
                } catch (e: InterruptedException) {
                }
            }
        }
        clockThread = thread
        thread.start()
    }

    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler runs
     * handleMessage on the main looper.
     */
    @SuppressLint("HandlerLeak")
    val handler = object: Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if(msg.what == 1){
                binding.tvRealTime.text = TimeUtils.getTimeTamp()
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun initView(){
        binding.nvTitle.setTitle(getString(R.string.tc_student_code), resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)

        binding.tvSwitchCode.setOnClickListener(this)
        // Fills in the time at once instead of waiting a second for the first tick.
        binding.tvRealTime.text = TimeUtils.getTimeTamp()
        binding.tvStudentCode.text = SPUtil.getUserCode().toString()
        type = HmsScan.QRCODE_SCAN_TYPE
        generateCodeBtnClick()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_switch_code -> {
                // The button text always names the other format, so showing the QR code offers the
                // barcode and the reverse.
                if(!bShowQRCode){
                    bShowQRCode = true
                    binding.tvSwitchCode.text = getString(R.string.tc_switch_barcode)
                    type = HmsScan.QRCODE_SCAN_TYPE //二维码
                    generateCodeBtnClick()
                }else{
                    bShowQRCode = false
                    binding.tvSwitchCode.text = getString(R.string.tc_switch_qrcode)

                    type = HmsScan.CODE128_SCAN_TYPE //条形码
                    generateCodeBtnClick()
                }
            }
        }
    }

    private fun generateCodeBtnClick(){
        val userCode: String = SPUtil.getUserCode()
        // Both formats use the same fixed 700 by 700 pixel size.
        width = "700".toInt()
        height = "700".toInt()
        // With an empty code the method shows a toast and returns, and the previous image stays on
        // screen.
        if (TextUtils.isEmpty(userCode)) {
            APP.showToast("下载地址为空")
            return
        }
        try {
            val options = HmsBuildBitmapOption.Creator().setBitmapMargin(margin)
                .setBitmapColor(codeColor).setBitmapBackgroundColor(background).create()
            //生成二维码或条形码
            resultImage = ScanUtil.buildBitmap(userCode, type, width, height, options)
            binding.imgQrCode.setImageBitmap(resultImage)
        } catch (e: WriterException) {
            APP.showToast("参数错误")
        }
    }

    /**
     * Returns null for a missing or zero-size src and returns src unchanged for a missing or
     * zero-size logo. Otherwise it returns a new ARGB_8888 bitmap with the rounded logo drawn on
     * the centre, or null if drawing throws.
     */
    private fun addLogo(src: Bitmap?, logo: Bitmap?): Bitmap? {
        if (src == null) {
            return null
        }
        if (logo == null) {
            return src
        }

        //获取图片的宽高
        val srcWidth = src.width
        val srcHeight = src.height
        val logoWidth = logo.width
        val logoHeight = logo.height
        if (srcWidth == 0 || srcHeight == 0) {
            return null
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src
        }

        //logo大小为二维码整体大小的1/5
        val scaleFactor = srcWidth * 1.0f / 5 / logoWidth
        var bitmap: Bitmap? = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bitmap!!)
            canvas.drawBitmap(src, 0f, 0f, null)
            // Scaling about the centre keeps the logo centred: its unscaled left edge is (700 -
            // 200) / 2 = 250, its centre 350 maps to 350, and it spans 280 to 420.
            canvas.scale(scaleFactor, scaleFactor, (srcWidth / 2).toFloat(), (srcHeight / 2).toFloat())
            val round = getRoundBitmap(logo, 10)
            if(round != null){
                canvas.drawBitmap(
                    round, ((srcWidth - logoWidth) / 2).toFloat(),
                    ((srcHeight - logoHeight) / 2).toFloat(), null
                )
            }
            canvas.save()
            canvas.restore()
        } catch (e: Exception) {
            bitmap = null
            e.stackTrace
        }
        return bitmap
    }

    /**
     * Paints an opaque rounded rectangle, then draws bmp into a SRC_IN layer, so only pixels
     * inside the rectangle keep the image and the cut corners stay transparent.
     */
    private fun getRoundBitmap(bmp: Bitmap, radius: Int): Bitmap? {
        val output = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ARGB_8888)
        val context: Drawable = BitmapDrawable(bmp)
        val canvas = Canvas(output)
        val rectF = RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.RED
        canvas.drawRoundRect(rectF, 10f, 10f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        context.setBounds(0, 0, bmp.width, bmp.height)
        canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG)
        context.draw(canvas)
        canvas.restore()
        return output
    }
}
