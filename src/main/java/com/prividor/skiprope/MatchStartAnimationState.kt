package com.prividor.skiprope

import android.view.View
import com.prividor.common.global.APP
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.SpeechUtils
import com.prividor.skiprope.utils.CountTimerUtil2
import com.prividor.skiprope.utils.SoundUtils

/**
 * Countdown tick handler. Only tick "1" sends a real start action, so only its response can start
 * the timer. Ticks "2" to "5" send start actions with isRealStart false, and their responses
 * change nothing.
 */
internal class MatchStartAnimationState(
    private val activity: MatchDisplayActivity,
) : CountTimerUtil2.AnimationState {

    override fun start() {}

    override fun repeat(sCur: String?) {
        when (sCur) {
            "1" -> {
                // Passing true here is what lets SendStartActionHandler start the test or show a
                // failure toast.
                activity.sendStartAction(true)
                //开始第一次播放语音
                SpeechUtils.getInstance(APP.getContext()).speakText_new(
                    "一",
                )
            }
            "2" -> {
                activity.sendStartAction(false)
                SpeechUtils.getInstance(APP.getContext()).speakText_new(
                    "二",
                )
            }
            "3" -> {
                activity.sendStartAction(false)
                SpeechUtils.getInstance(APP.getContext()).speakText_new(
                    "三",
                )
            }
            "4" -> {
                activity.sendStartAction(false)
                SpeechUtils.getInstance(APP.getContext()).speakText_new(
                    "四",
                )
            }
            "5" -> {
                activity.sendStartAction(false)
                SpeechUtils.getInstance(APP.getContext()).speakText_new(
                    "五",
                )
            }
            "0" -> {
                activity.binding.flCountTimer.visibility = View.GONE
                // These voice settings cover the ones SendStartActionHandler skips, so each
                // setting gets a single start cue. Unlisted values are silent at "0".
                when (SPUtil.getRopeStartVoice()) {
                    2, 7 -> SpeechUtils.getInstance(APP.getContext())
                        .speakText_new(
                            "开始",
                        )
                    4 -> SpeechUtils.getInstance(APP.getContext())
                        .speakText_new(
                            "跳",
                        )
                    6 -> SoundUtils.getInstance(APP.getContext())
                        .playOrder()
                }
            }
        }
    }

    override fun end() {}

}
