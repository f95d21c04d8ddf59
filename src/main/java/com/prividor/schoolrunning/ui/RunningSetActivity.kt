/*
 * Shows and stores the running settings: keep-screen-on, voice playback, voice frequency, and a
 * link to the permission screen. Each change is written to `SPUtil` at once. A keep-screen-on
 * change also posts `Constants.EVENT_SCREEN_ON_UPDATE`. The frequency is stored in metres and
 * shown in kilometres, and it is picked from four fixed options through `ChooseSingleDialog`.
 */
package com.prividor.schoolrunning.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.Constants
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.ItemChoose
import com.prividor.schoolrunning.databinding.ActivityRunningSetBinding
import com.prividor.schoolrunning.dialog.ChooseSingleDialog
import com.prividor.schoolrunning.utils.SPUtil

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

/**
 * 描述： 跑步设置
 */
class RunningSetActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityRunningSetBinding

    private var mCurTypeItem: ItemChoose?=null
    /**
     * Each option's id is a metre count as a digit string, and it is parsed with `toInt` when
     * saved.
     */
    private val typeList = ArrayList<ItemChoose>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRunningSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        typeList.clear()
        typeList.add(ItemChoose("0.5公里", "500"))
        typeList.add(ItemChoose("1.0公里", "1000"))
        typeList.add(ItemChoose("2.0公里", "2000"))
        typeList.add(ItemChoose("5.0公里", "5000"))
        initView()
    }

    fun initView(){
        binding.nvTitle.setTitle(getString(R.string.set_item_running), resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)

        binding.cbKeepScreenOn.isChecked = SPUtil.getKeepScreenOn()
        binding.cbPlayVoice.isChecked = SPUtil.getPlayVoice()

        // Metres are turned into kilometres with a US-locale format, so the decimal point is "."
        // and `toFloat` can parse it. For example, 500 gives "0.50", then 0.5 and "0.5公里"; 1000
        // gives "1.0公里".
        val play = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(SPUtil.getPlayVoiceFrequency() * 1.0f / 1000).toFloat()
        // Built fresh instead of taken from `typeList`, so finding it there with `indexOf` depends
        // on how `ItemChoose` defines equality.
        mCurTypeItem = ItemChoose("${play}公里", "${SPUtil.getPlayVoiceFrequency()}")
        binding.tvFrequency.text = "${play}公里"

        binding.rlPermission.setOnClickListener(this)
        binding.rlPlayVoiceFrequency.setOnClickListener(this)
        // Attached after `isChecked` is set from storage, so restoring the saved state does not
        // save again or post the event.
        binding.cbKeepScreenOn.setOnCheckedChangeListener{buttonView, isChecked->
            SPUtil.saveKeepScreenOn(isChecked)
            postEdwinEvent(Constants.EVENT_SCREEN_ON_UPDATE)
        }
        binding.cbPlayVoice.setOnCheckedChangeListener{buttonView, isChecked->
            SPUtil.savePlayVoice(isChecked)
        }
    }

    companion object{
        fun actionStart(context: Context) {
            val intent = Intent(context, RunningSetActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.rl_permission ->{
                PermissionSetActivity.actionStart(this)
            }
            R.id.rl_play_voice_frequency ->{
                // The dialog gets the current option's index in `typeList` and returns the chosen
                // index as `it`.
                val dialog = ChooseSingleDialog.newInstance(getString(R.string.set_item_play_voice_frequency), typeList.indexOf(mCurTypeItem), typeList)
                dialog.setOnTimeChooseListener {
                    mCurTypeItem = typeList[it]
                    binding.tvFrequency.text = mCurTypeItem?.name
                    // Stores the chosen option's metre value, for example "2000" becomes 2000.
                    SPUtil.savePlayVoiceFrequency(mCurTypeItem!!.id.toInt())
                }
                dialog.show(supportFragmentManager, "__ChooseFrequency")
            }
        }
    }
}
