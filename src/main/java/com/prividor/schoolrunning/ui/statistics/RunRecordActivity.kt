/*
 * Shows one student's running totals and class rank. The first figures come from the
 * "runStatistics" extra when present, otherwise from a query. After that, every change of start
 * date, end date or category tab, and every pull on the swipe layout, calls query(). query()
 * builds the request form from the two date fields and the category index, asks the ranking
 * endpoint and shows the entry whose studentId matches SPUtil.getBindingId().
 */
package com.prividor.schoolrunning.ui.statistics

import android.os.Bundle
import android.util.Log
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RunStatistics
import com.prividor.schoolrunning.bean.RunStatisticsForm
import com.prividor.schoolrunning.databinding.ActivityRunRecordBinding
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.RunningRecordService
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.utils.TimeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/**
 * 跑步记录 of a student: the totals handed over in extra "runStatistics" (all runs, as the My page
 * loaded them), then the totals and the class rank of one run category over a date range.
 */
class RunRecordActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityRunRecordBinding

    /**
     * Created when the activity object is constructed, using the base URL stored for the run
     * module.
     */
    private val recordService = ServiceFactory.newService(
        RunningRecordService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))

    /** null: no bound on that side */
    private var mStartDate: Calendar? = null
    /**
     * Both dates start null, which matches the "不限" labels set in onCreate.
     */
    private var mEndDate: Calendar? = null

    /** Index into [categories]; -1 counts every run. */
    private var mCategory = -1

    /** runType (1任务、2竞赛) and gamesType (1训练跑、2打卡跑) of each category tab. */
    private val categories = arrayOf(intArrayOf(1, 1), intArrayOf(1, 2), intArrayOf(2, 1), intArrayOf(2, 2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRunRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.nvTitle.setTitle("跑步记录", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        binding.tvStartTime.text = "不限"
        binding.tvEndTime.text = "不限"
        binding.llStartTime.setOnClickListener(this)
        binding.llEndTime.setOnClickListener(this)
        binding.llDailyRunning.setOnClickListener(this)
        binding.llDailyRunningSign.setOnClickListener(this)
        binding.llCompetitionRunning.setOnClickListener(this)
        binding.llCompetitionRunningSign.setOnClickListener(this)
        binding.swipe.setOnRefreshListener { query() }

        val runStatistics = intent.getParcelableExtra<RunStatistics>("runStatistics")
        // With the extra, the first figures show without a request, and no date or category filter
        // has been set yet.
        if (runStatistics != null) {
            show(runStatistics)
        } else {
            query()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_start_time -> pickDate(true)
            R.id.ll_end_time -> pickDate(false)
            R.id.ll_daily_running -> selectCategory(0)
            R.id.ll_daily_running_sign -> selectCategory(1)
            R.id.ll_competition_running -> selectCategory(2)
            R.id.ll_competition_running_sign -> selectCategory(3)
        }
    }

    /** A second tap on the selected category goes back to all runs. */
    private fun selectCategory(index: Int) {
        // Example: with tab 2 selected, tapping tab 2 sets -1 and hides every underline; tapping
        // tab 1 then shows only the second underline. INVISIBLE keeps each underline's space in
        // the layout.
        mCategory = if (mCategory == index) -1 else index
        val lines = arrayOf(binding.lineDailyRunning, binding.lineDailyRunningSign,
            binding.lineCompetitionRunning, binding.lineCompetitionRunningSign)
        lines.forEachIndexed { i, line -> line.visibility = if (i == mCategory) View.VISIBLE else View.INVISIBLE }
        query()
    }

    private fun pickDate(start: Boolean) {
        val earliest = Calendar.getInstance()
        // Calendar.set(year, month, day) moves this to 1 January of the year ten years back,
        // keeping the time of day; it is the lower limit of both pickers.
        earliest[earliest[Calendar.YEAR] - 10, Calendar.JANUARY] = 1
        val today = Calendar.getInstance()
        // The start picker may go up to the chosen end date, or today, and the end picker down to
        // the chosen start date, or the earliest day. A start after the end therefore cannot be
        // picked.
        val from = if (start) earliest else mStartDate ?: earliest
        val to = if (start) mEndDate ?: today else today
        TimePickerBuilder(this) { date, _ ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            if (start) {
                mStartDate = calendar
                binding.tvStartTime.text = TimeUtils.getTime(date)
            } else {
                mEndDate = calendar
                binding.tvEndTime.text = TimeUtils.getTime(date)
            }
            query()
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setRangDate(from, to)
            .setDate((if (start) mStartDate else mEndDate) ?: today)
            .isDialog(true)
            .build()
            .show()
    }

    /** The student's row of the class ranking for the chosen category and dates. */
    private fun query() {
        val form = RunStatisticsForm()
        form.studentId = SPUtil.getBindingId()
        // An unset date is sent as an empty string.
        form.timeStart = mStartDate?.let { TimeUtils.getTime(it.time) } ?: ""
        form.timeEnd = mEndDate?.let { TimeUtils.getTime(it.time) } ?: ""
        // With no category, the form's runType and gamesType keep their defaults.
        if (mCategory >= 0) {
            form.runType = categories[mCategory][0]
            form.gamesType = categories[mCategory][1]
        }
        binding.swipe.isRefreshing = true
        recordService.statisticsStudentRanking(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                binding.swipe.isRefreshing = false
                if (result.code == 0) {
                    // The answer is a class list, and only the bound student's entry is shown. If
                    // that entry is missing, the figures fall back to an empty RunStatistics so
                    // the old numbers are replaced; on an error code the old numbers stay.
                    val mine = result.data?.firstOrNull { it.studentId == SPUtil.getBindingId() }
                    show(mine ?: RunStatistics())
                } else {
                    APP.showToast(result.msg)
                }
            }, { throwable ->
                binding.swipe.isRefreshing = false
                Log.e(TAG, "throwable:${throwable.message}")
                APP.showToast("请求失败!")
            })
    }

    private fun show(statistics: RunStatistics) {
        // Converted once and used for distance, average speed, average distance and calories.
        val distance = statistics.playDistanceTotal.toLong()
        binding.tvTotalCount.text = statistics.numberTotal.toString()
        binding.tvTotalDistance.text = StringUtil.meterToKilometre(distance)
        binding.tvTotalTime.text = StringUtil.getHours(statistics.playTimeTotal)
        binding.tvTotalAvSpeed.text = StringUtil.getAVSpeed(distance, statistics.playTimeTotal)
        binding.tvTotalAvDistance.text = StringUtil.getAVDistance(distance, statistics.numberTotal.toLong())
        binding.tvTotalCalorie.text = StringUtil.calculationCalories(distance)
        // A rank of 0 or below leaves the label empty.
        binding.itemRank.text = if (statistics.rank > 0) "班级排名：第${statistics.rank}名" else ""
    }
}
