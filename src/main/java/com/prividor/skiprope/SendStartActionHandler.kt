package com.prividor.skiprope

import com.prividor.common.global.APP
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.SpeechUtils
import com.prividor.schoolrunning.utils.ThreadUtils
import com.prividor.skiprope.bean.netrope.Rope4gFormResp
import com.prividor.skiprope.utils.VoiceContentHandler

/**
 * Result callback for a start action. Only a call made with isRealStart true reacts: on success it
 * starts the test, on failure it shows the server message. Any other call ignores its result.
 */
internal class SendStartActionHandler(
    private val isRealStart: Boolean,
    private val activity: MatchDisplayActivity,
) : (Rope4gFormResp) -> Unit {

    override fun invoke(result: Rope4gFormResp) {
        if (result.code == 200) {
            if (isRealStart) {
                // Voice settings not listed here (2, 4, 6, 7) get their start cue at countdown "0"
                // in MatchStartAnimationState. Other values play nothing.
                when (SPUtil.getRopeStartVoice()) {
                    0, 1 -> SpeechUtils.getInstance(APP.getContext())
                        .speakText_new(
                            "开始",
                        )
                    3, 5 -> VoiceContentHandler.getInstance()
                        .handleVoiceContent("[v40][m3][s8]预备[p100]跳")
                }
                activity.updateBtnState(2)
                // The timer and test state change on the UI thread. limitTestTime is reset from
                // intTime before startTimer reads it.
                ThreadUtils.postUI {
                    activity.limitTestTime = activity.intTime
                    activity.startTimer(true)
                    activity.isTesting = true
                    activity.initPlayer()
                }
            }
        } else {
            if (isRealStart) {
                APP.showToast(result.message)
            }
        }
    }

}
