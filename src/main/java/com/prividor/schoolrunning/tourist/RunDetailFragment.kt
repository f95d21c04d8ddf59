/*
 * Fills a run's detail tab from the host RunDetailActivity in initViewsAndEvents. Totals go into
 * text views, and two containers are rebuilt with one barRow per kilometre split and per step
 * split. Pace bars are scaled against the host's slowSpeed, and step bars against the highest step
 * rate in the list. The host is cast without a check, so the fragment must sit in a
 * RunDetailActivity.
 */
package com.prividor.schoolrunning.tourist

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prividor.common.base.BaseFragment
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.FragmentRunDetailBinding
import com.prividor.schoolrunning.ui.studentTrain.RunDetailActivity
import com.prividor.schoolrunning.utils.CommonUtils
import com.prividor.schoolrunning.utils.StringUtil
import java.text.DecimalFormat

/**
 * The 详情 tab of a run: totals, fastest and slowest pace, one bar per kilometre split (longer
 * is slower) and the step rate of each step split. Everything is read from the host
 * RunDetailActivity.
 */
class RunDetailFragment : BaseFragment() {
    private lateinit var binding: FragmentRunDetailBinding
    /**
     * Two decimal places: 123.456 shows as "123.46". The format is shared by calories and stride
     * length.
     */
    private val decimalFormat = DecimalFormat("0.00")

    override fun getContentView(): View {
        binding = FragmentRunDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViewsAndEvents() {
        val host = activity as RunDetailActivity
        // Without a record nothing is filled, and both charts keep what the layout holds.
        val record = host.recordInfo ?: return
        binding.tvCompleteDistance.text = StringUtil.meterToKilometre(record.playDistance.toInt())
        binding.tvCompleteTime.text = CommonUtils.secToTime(record.playTime)
        binding.tvAveConfigSpeed.text = StringUtil.getMinuteSpeed(record.configSpeedTotal)
        binding.tvFastConfigSpeed.text = StringUtil.getMinuteSpeed(host.fastSpeed)
        binding.tvConfigSpeed.text = StringUtil.getMinuteSpeed(host.slowSpeed)
        binding.tvTotalCalories.text = decimalFormat.format(record.caloriesBurnedTotal)
        binding.tvStepCount.text = record.stepNumberTotal.toString()
        binding.tvStepFreq.text = record.stepRateTotal.toString()
        binding.tvStepLength.text = decimalFormat.format(record.strideTotal)

        // Both containers are cleared first, so filling again does not stack a second set of bars.
        binding.barChartSpeed.removeAllViews()
        record.infoConfigSpeedList?.forEachIndexed { index, split ->
            val pace = split.configSpeed ?: 0f
            // Bars are relative to the slowest pace, and a null pace counts as 0. With slowSpeed
            // 400, a split of 300 gets fraction 0.75. When slowSpeed is 0 or less, every bar gets
            // 0 and is drawn at the 2% minimum.
            val fraction = if (host.slowSpeed > 0) pace / host.slowSpeed else 0f
            binding.barChartSpeed.addView(barRow(index + 1, StringUtil.getMinuteSpeed(pace), fraction))
        }
        binding.lineChartStep.removeAllViews()
        // maxOfOrNull gives null for an empty list, and the elvis turns that or a null list into
        // 0. Rates 150 and 180 give fractions 0.83 and 1.
        val maxRate = record.infoStepNumberList?.maxOfOrNull { it.stepRate } ?: 0
        record.infoStepNumberList?.forEachIndexed { index, split ->
            val fraction = if (maxRate > 0) split.stepRate.toFloat() / maxRate else 0f
            binding.lineChartStep.addView(barRow(index + 1, split.stepRate.toString(), fraction))
        }
    }

    /** One row: the split's number, a bar whose length is fraction (0..1) of the row, the value. */
    private fun barRow(number: Int, value: String, fraction: Float): View {
        val context = requireContext()
        val density = resources.displayMetrics.density
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        // Sizes are in dp, converted with the screen density: 4dp is 8 pixels at density 2.0.
        row.setPadding(0, (4 * density).toInt(), 0, (4 * density).toInt())
        val index = TextView(context)
        index.text = number.toString()
        index.minWidth = (24 * density).toInt()
        row.addView(index)
        val track = LinearLayout(context)
        track.weightSum = 1f
        val bar = View(context)
        bar.setBackgroundColor(ContextCompat.getColor(context, R.color.speed))
        // Inside a track with weightSum 1, the bar's weight is its share of the track width.
        // coerceIn keeps at least 2% so zero splits stay visible, and it caps paces slower than
        // slowSpeed at the full width.
        track.addView(bar, LinearLayout.LayoutParams(0, (12 * density).toInt(), fraction.coerceIn(0.02f, 1f)))
        // Zero width with weight 1 lets the track take all the space left between the number (at
        // least 24dp wide) and the value text.
        row.addView(track, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        val text = TextView(context)
        text.text = value
        text.setPadding((8 * density).toInt(), 0, 0, 0)
        row.addView(text)
        return row
    }

    override fun lazyLoad() {
    }
}
