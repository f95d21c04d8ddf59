/*
 * Shows running statistics as tabbed pages filtered by a start date and an end date, each chosen
 * in a bottom date-picker dialog. onCreate waits for the root view's first layout pass and then
 * runs initView once. initView sets up the pager, the tab strip, the default range (first day of
 * the current month to today) and the click listeners. Tapping a date row builds a fresh picker
 * bounded by the other date. A confirmed choice updates the label, replaces mStartDate or
 * mEndDate, and posts the statistics time-update event so listeners can refresh.
 */
package com.prividor.schoolrunning.ui.statistics

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.Constants
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.databinding.ActivityRunStatisticsBinding
import com.prividor.schoolrunning.ui.adapter.StatisticsPageAdapter
import com.prividor.schoolrunning.utils.TimeUtils.getTime

import java.util.Calendar

class RunStatisticsActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityRunStatisticsBinding

    private lateinit var mAdapter: StatisticsPageAdapter
    /**
     * Guards initView so that the direct path and the layout-listener path together run it at most
     * once.
     */
    private var firstShow = true
    /**
     * Both lateinit dates are set in initView, which also attaches the only click listeners that
     * read them, so they are initialized before any picker uses them.
     */
    lateinit var mStartDate: Calendar
    lateinit var mEndDate: Calendar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRunStatisticsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Right after setContentView the root is normally unmeasured, with height 0, so the
        // listener path usually runs; the listener removes itself on its first call.
        if (binding.rootView.height > 100 && firstShow) {
            firstShow = false
            initView()
        } else {
            binding.rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.rootView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    if (firstShow) {
                        firstShow = false
                        initView()
                    }
                }
            })
        }
    }

    private fun initView() {
        binding.nvTitle.setTitle("跑步统计", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)

        val TEXT_SIZE_13 =
            this@RunStatisticsActivity.resources.getDimensionPixelSize(R.dimen.txt_13)

        mAdapter = StatisticsPageAdapter(
            supportFragmentManager
        )

        binding.vpContent.adapter = mAdapter
        // Keeps one page on each side of the current tab alive.
        binding.vpContent.offscreenPageLimit = 1

        binding.tabs.setTextSize(TEXT_SIZE_13)
        binding.tabs.setViewPager(binding.vpContent)

        val startDate = Calendar.getInstance()
        mStartDate = Calendar.getInstance()
        mEndDate = Calendar.getInstance()

        // Calendar.set(year, month, date) keeps the current year and month and moves to day 1,
        // leaving the time of day unchanged. For example, when the screen is opened on the 17th,
        // start shows the 1st and end shows the 17th.
        mStartDate[startDate[Calendar.YEAR], startDate[Calendar.MONTH]] = 1

        binding.tvStartTime.text = getTime(mStartDate.time)
        binding.tvEndTime.text = getTime(mEndDate.time)

        binding.llStartTime.setOnClickListener(this)
        binding.llEndTime.setOnClickListener(this)
    }

    private fun initStartTimePicker(v: View?) {
        val start = Calendar.getInstance()
        // Earliest selectable start is January 1 ten years back; in year Y that is January 1 of
        // Y-10.
        start[start[Calendar.YEAR] - 10, Calendar.JANUARY] = 1

        val pvTime =
            TimePickerBuilder(
                this
            ) { date, v ->
                binding.tvStartTime.text = getTime(date)
                // A new Calendar replaces the reference instead of mutating the old one; the end
                // picker reads this value the next time it is built.
                val calendar = Calendar.getInstance()
                calendar.time = date
                mStartDate = calendar
                // Posted only after both the label and mStartDate hold the new date.
                postEdwinEvent(Constants.EVENT_STATISTICS_TIME_UPDATE)
            }
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setRangDate(start, mEndDate)
                .setDate(mStartDate)
                .isDialog(true)
                .build()

        val mDialog = pvTime.dialog
        // Makes the picker container full width and pins it to the bottom of the dialog.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime.dialogContainerLayout.layoutParams = params
        val dialogWindow = mDialog.window
        // The dialog's window can be null; the animation and bottom gravity are applied only when
        // it exists.
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
        }
        pvTime.show(v)
    }

    private fun initEndTimePicker(v: View) {
        // The upper bound is the current moment and the lower bound is mStartDate, so the end date
        // stays between the chosen start and today.
        val end = Calendar.getInstance()

        //时间选择器
        val pvTime =
            TimePickerBuilder(
                this
            ) { date, v ->
                binding.tvEndTime.text = getTime(date)
                val calendar = Calendar.getInstance()
                calendar.time = date
                mEndDate = calendar
                postEdwinEvent(Constants.EVENT_STATISTICS_TIME_UPDATE)
            }
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setRangDate(mStartDate, end) //设置可选时间范围
                .setDate(mEndDate) //默认选择时间
                .isDialog(true) //以对话框形式显示
                .build()

        val mDialog = pvTime.dialog
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime.dialogContainerLayout.layoutParams = params
        val dialogWindow = mDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
        }
        pvTime.show(v)
    }

    /**
     * Each tap builds a new picker from the current dates, and clicks on any other view id are
     * ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_start_time -> initStartTimePicker(v)
            R.id.ll_end_time -> initEndTimePicker(v)
        }
    }
}
