/*
 * Renders one QR code image per RunAreaQRCode row. Each time a row is bound, it builds a fresh
 * 700x700 bitmap from qrcodeText with HMS Scan Kit. Under the image it shows a sequence caption
 * built from seq and total.
 */
package com.prividor.schoolrunning.ui.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.hmsscankit.WriterException
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.RunAreaQRCode
import com.prividor.schoolrunning.databinding.ItemRunAreaQrcodeListBinding

class RunAreaQRCodeAdapter : BaseBindingAdapter<ItemRunAreaQrcodeListBinding, RunAreaQRCode>() {

    override fun convert(
        helper: VBViewHolder<ItemRunAreaQrcodeListBinding>,
        item: RunAreaQRCode
    ) {
        with(helper.vb) {
            // Nothing is cached, so every rebind regenerates the bitmap. A null result leaves the
            // ImageView without an image.
            val bitmap = generateCodeBtnClick(item.qrcodeText)
            imgQrCode.setImageBitmap(bitmap)
            // For seq 2 of total 5, the caption reads "序号：2/5".
            tvSeq.text = "序号：${item.seq}/${item.total}"
        }
    }

    /**
     * 根据输入的内容生成 700x700 的二维码图片，失败时返回 null
     */
    private fun generateCodeBtnClick(content: String?): Bitmap? {
        var qrCodeBitmap: Bitmap? = null
        // Only a non-null empty string is stopped here, with a log line and a null result. A null
        // content passes this check and goes on to buildBitmap.
        if (content != null && content.isEmpty()) {
            Log.e("RunAreaQRCodeAdapter", "Please input content first!")
            return qrCodeBitmap
        }
        try {
            // Uses a one-pixel margin, with black modules on a white background.
            val options = HmsBuildBitmapOption.Creator().setBitmapMargin(1)
                .setBitmapColor(Color.BLACK).setBitmapBackgroundColor(Color.WHITE)
                .create()
            qrCodeBitmap = ScanUtil.buildBitmap(
                content, HmsScan.QRCODE_SCAN_TYPE, 700,
                700, options
            )
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return qrCodeBitmap
    }
}
