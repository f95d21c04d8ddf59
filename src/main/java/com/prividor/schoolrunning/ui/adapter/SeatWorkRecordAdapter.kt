/*
 * Formats a SeatWorkRecord into a record row through the shared util helpers. The row shows the
 * score with a fallback label, the start time reformatted to date and minute, the distance in
 * kilometres, the elapsed time and the average speed.
 */
package com.prividor.schoolrunning.ui.adapter

import com.prividor.common.base.BaseBindingAdapter
import com.prividor.common.base.VBViewHolder
import com.prividor.schoolrunning.bean.SeatWorkRecord
import com.prividor.schoolrunning.databinding.AdapterLocalRunRecordBinding
import com.prividor.schoolrunning.utils.CommonUtils
import com.prividor.schoolrunning.utils.StringUtil
import com.prividor.schoolrunning.utils.TimeUtils

class SeatWorkRecordAdapter : BaseBindingAdapter<AdapterLocalRunRecordBinding, SeatWorkRecord>() {

   override fun convert(
        helper: VBViewHolder<AdapterLocalRunRecordBinding>,
        item: SeatWorkRecord
    ) {
        with(helper.vb) {
            // The elvis operator shows "暂无" when score is null, so the label becomes "得分：暂无".
            tvPlanName.text = "得分：" + (item.score?: "暂无")

            // playStartTime is first turned into milliseconds by getDateMills2 and then formatted
            // by getTimeTampYMDHM.
            tvStartTime.text = TimeUtils.getTimeTampYMDHM(TimeUtils.getDateMills2(item.playStartTime));

            // playDistance is passed through toInt before conversion, so the formatter receives a
            // whole number.
            tvCompleteDistance.text = StringUtil.meterToKilometre(item.playDistance.toInt())
            tvCompleteTime.text = CommonUtils.secToTime(item.playTime)
            tvAveSpeed.text = StringUtil.getSpeed(item.aveSpeed)
        }

    }
}
