package com.prividor.skiprope

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.schoolrunning.databinding.ActivityMatchDisplayBinding
import com.prividor.schoolrunning.dialog.DialogHelper
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.skiprope.adapter.MatchCardAdapter
import com.prividor.skiprope.adapter.MatchRankAdapter
import com.prividor.skiprope.bean.Player
import com.prividor.skiprope.bean.SkipropeMatchGroupResp
import com.prividor.skiprope.bean.SkipropeMatchResultsResp
import com.prividor.skiprope.bean.SkipropeMatchsResp
import com.prividor.skiprope.bean.UploadMatchForm
import com.prividor.skiprope.bean.netrope.Rope4gForm
import com.prividor.skiprope.http.SkipropeService
import com.prividor.skiprope.utils.CountTimerUtil2
import com.prividor.skiprope.utils.CustomItemAnimator
import com.prividor.skiprope.utils.SoundUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 跳绳比赛实时显示：选择分组，跳绳进入（全部连接后可开始），倒计时与起跳口令，实时个数（排行榜或卡片），
 * 结束后上传成绩。Rope states and counts arrive over the gateway websocket (MatchWebSocketClient);
 * enter, start and stop actions and the upload go to the skiprope API.
 */
class MatchDisplayActivity : BaseActivity() {

    companion object {
        /** 未进入 / 全部进入 / 测试中 / 测试结束 */
        const val STATE_IDLE = 0
        const val STATE_READY = 1
        const val STATE_TESTING = 2
        const val STATE_FINISHED = 3

        /** 测试时长(秒) */
        const val DEFAULT_TEST_TIME = 60

        /** 等待跳绳进入的时间(秒) */
        const val ENTER_WAIT_SECONDS = 30

        /** 起跳口令 (SPUtil.getRopeStartVoice) and their names; see SendStartActionHandler and MatchStartAnimationState */
        val START_VOICES = intArrayOf(0, 2, 3, 4, 6)
        val START_VOICE_NAMES = arrayOf("响应后“开始”", "倒数结束“开始”", "预备…跳", "倒数结束“跳”", "倒数结束口令音")
    }

    lateinit var binding: ActivityMatchDisplayBinding

    /** 当前分组的批次号，推送按它过滤 */
    var mBatchNo: String? = null
    var playerList: MutableList<Player>? = null
    val matchRankAdapter = MatchRankAdapter()
    val matchCardAdapter = MatchCardAdapter()
    var curState = STATE_IDLE
    var isTesting = false

    /** 剩余时间与测试时长(秒) */
    var limitTestTime = 0
    var intTime = DEFAULT_TEST_TIME

    private val service: SkipropeService by lazy {
        APP.getRopeRetrofit(SPUtil.getBaseUrl(HttpUrlManager.MODULE_SKIPROPE_CODE))
            .create(SkipropeService::class.java)
    }
    private val disposables = CompositeDisposable()
    private val handler = Handler(Looper.getMainLooper())
    private var socketClient: MatchWebSocketClient? = null
    private var match: SkipropeMatchsResp? = null
    private var group: SkipropeMatchGroupResp? = null
    private var enterWait = 0
    private var enterWaiting = false
    private var bgmOn = false
    private var mediaPlayer: MediaPlayer? = null

    private val timerRunnable = object : Runnable {
        override fun run() {
            limitTestTime--
            showTime(limitTestTime)
            if (limitTestTime <= 0) {
                finishTest()
            } else {
                handler.postDelayed(this, 1000)
            }
        }
    }

    private val enterRunnable = object : Runnable {
        override fun run() {
            enterWait--
            if (enterWait <= 0) {
                stopCountDownHandler()
                val missing = playerList?.count { !it.isConnect } ?: 0
                if (missing > 0) {
                    APP.showToast("有${missing}根跳绳未连接，请检查后重新进入")
                }
            } else {
                binding.btnEnter.text = "进入(${enterWait})"
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatchDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        updateBtnState(STATE_IDLE)
        loadMatch()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        socketClient?.close()
        stopBgm()
        disposables.clear()
    }

    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()
        }
    }

    private fun initView() {
        binding.imageBtBack.setOnClickListener { finish() }
        binding.rv.itemAnimator = CustomItemAnimator()
        applyDisplayWay()
        showTime(intTime)

        binding.llGroup.setOnClickListener { chooseGroup() }
        binding.btnEnter.setOnClickListener { enter() }
        binding.btnStart.setOnClickListener { startCountDown() }
        binding.btnStop.setOnClickListener { stopTest() }
        binding.btnUpload.setOnClickListener { uploadResult() }

        // 设置抽屉
        binding.btnLeft.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.END) }
        binding.rightDrawer.llClose.setOnClickListener { binding.drawerLayout.closeDrawer(GravityCompat.END) }
        showStartVoice()
        binding.rightDrawer.rlStartVoice.setOnClickListener {
            DialogHelper.getSelectDialog(this, "起跳口令", START_VOICE_NAMES, { _, which ->
                SPUtil.saveRopeStartVoice(START_VOICES[which])
                showStartVoice()
            }, { }).show()
        }
        binding.rightDrawer.rlDisplayWay.setOnClickListener {
            SPUtil.saveRopeDisplayWay(if (SPUtil.getRopeDisplayWay() == 1) 0 else 1)
            applyDisplayWay()
        }
        binding.rightDrawer.switchBgm.setOnCheckedChangeListener { _, isChecked ->
            bgmOn = isChecked
            if (isTesting) {
                if (bgmOn) startBgm() else stopBgm()
            }
        }
    }

    private fun showStartVoice() {
        val index = START_VOICES.indexOf(SPUtil.getRopeStartVoice())
        binding.rightDrawer.tvRopeVoice.text = if (index >= 0) START_VOICE_NAMES[index] else ""
    }

    /** 排行榜(1)或卡片 */
    private fun applyDisplayWay() {
        if (SPUtil.getRopeDisplayWay() == 1) {
            playerList?.sortWith(Comparator { o1, o2 -> o2.count - o1.count })
            binding.rv.layoutManager = LinearLayoutManager(this)
            binding.rv.adapter = matchRankAdapter
            matchRankAdapter.notifyDataSetChanged()
            binding.layHeader.root.visibility = View.VISIBLE
            binding.rightDrawer.tvDisplayWay.text = "排行榜"
        } else {
            binding.rv.layoutManager = GridLayoutManager(this, 4)
            binding.rv.adapter = matchCardAdapter
            matchCardAdapter.notifyDataSetChanged()
            binding.layHeader.root.visibility = View.GONE
            binding.rightDrawer.tvDisplayWay.text = "卡片"
        }
    }

    private fun showTime(seconds: Int) {
        binding.tvTime.text = String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60)
    }

    private fun loadMatch() {
        disposables.add(service.getMatch()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0 && it.data != null) {
                    match = it.data
                    val ropeGroup = it.data.ropegroup
                    binding.tvSelectRopeGroup.text =
                        if (ropeGroup == null) "" else "${ropeGroup.ropeGroupId}(${ropeGroup.ropeNum}根)"
                    val groups = it.data.matchGroups
                    if (!groups.isNullOrEmpty()) {
                        selectGroup(groups.firstOrNull { g -> g.finish != 1 } ?: groups[0])
                    }
                } else {
                    APP.showToast(it.msg)
                }
            }, {
                Log.e(TAG, "getMatch: $it")
                APP.showToast("请求失败!")
            })
        )
    }

    private fun chooseGroup() {
        val groups = match?.matchGroups
        if (groups.isNullOrEmpty()) {
            return
        }
        if (isTesting) {
            APP.showToast("比赛进行中，不能切换分组")
            return
        }
        val names = groups.map { it.groupName ?: "" }.toTypedArray()
        DialogHelper.getSelectDialog(this, "选择分组", names, { _, which ->
            selectGroup(groups[which])
        }, { }).show()
    }

    private fun selectGroup(g: SkipropeMatchGroupResp) {
        socketClient?.close()
        socketClient = null
        stopCountDownHandler()
        group = g
        mBatchNo = g.batchNo
        val players = g.matchResults ?: mutableListOf()
        players.forEach { it.isConnect = false }
        playerList = players
        matchRankAdapter.setNewData(players)
        matchCardAdapter.setNewData(players)
        binding.tvSelectGroup.text = g.groupName
        limitTestTime = intTime
        showTime(intTime)
        updateBtnState(STATE_IDLE)
    }

    /** 进入：连接跳绳网关，连接成功后发送进入指令 (MatchWebSocketClient.onOpen) */
    private fun enter() {
        if (TextUtils.isEmpty(mBatchNo) || playerList.isNullOrEmpty()) {
            APP.showToast("请先选择分组")
            return
        }
        val client = socketClient
        if (client != null && client.isOpen) {
            sendEnterAction()
            return
        }
        startEnterCountDown()
        disposables.add(service.getGateway()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0 && !TextUtils.isEmpty(it.data)) {
                    socketClient = MatchWebSocketClient(URI(it.data + mBatchNo), this)
                    socketClient!!.connect()
                } else {
                    stopCountDownHandler()
                    APP.showToast(it.msg)
                }
            }, {
                Log.e(TAG, "getGateway: $it")
                stopCountDownHandler()
                APP.showToast("连接服务器失败,请检查网络设置是否正常")
            })
        )
    }

    private fun ropeForm(): Rope4gForm {
        val form = Rope4gForm()
        form.batchNo = mBatchNo
        form.deviceIds = playerList?.mapNotNull { it.deviceId } ?: emptyList()
        form.testTime = intTime
        return form
    }

    /** 发送进入指令 (called on the socket thread whenever it opens); waits for every rope to connect */
    fun sendEnterAction() {
        handler.post { startEnterCountDown() }
        disposables.add(service.enter(ropeForm())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code != 200) {
                    stopCountDownHandler()
                    APP.showToast(it.message)
                }
            }, {
                Log.e(TAG, "enter: $it")
                stopCountDownHandler()
                APP.showToast("请求失败!")
            })
        )
    }

    /** 等待跳绳连接与进入；超时仍有未连接的跳绳则提示，可重新进入 */
    private fun startEnterCountDown() {
        if (curState != STATE_IDLE || enterWaiting) {
            return
        }
        enterWaiting = true
        enterWait = ENTER_WAIT_SECONDS
        binding.btnEnter.isEnabled = false
        binding.btnEnter.text = "进入(${enterWait})"
        handler.postDelayed(enterRunnable, 1000)
    }

    /** 停止等待跳绳进入的倒计时 */
    fun stopCountDownHandler() {
        enterWaiting = false
        handler.removeCallbacks(enterRunnable)
        binding.btnEnter.text = "进入"
        binding.btnEnter.isEnabled = curState == STATE_IDLE
    }

    /** 0 未进入，1 全部进入（可开始），2 测试中，3 测试结束（可上传） */
    fun updateBtnState(state: Int) {
        curState = state
        binding.btnEnter.isEnabled = state == STATE_IDLE && !enterWaiting
        binding.btnStart.isEnabled = state == STATE_READY
        binding.btnStop.isEnabled = state == STATE_TESTING
        binding.btnUpload.isEnabled = state == STATE_FINISHED
    }

    /** 开始：5秒倒计时，每秒发送开始指令，"1"为真正开始 (MatchStartAnimationState) */
    private fun startCountDown() {
        if (curState != STATE_READY) {
            return
        }
        binding.btnStart.isEnabled = false
        binding.flCountTimer.visibility = View.VISIBLE
        CountTimerUtil2.start(binding.tvNumberAnim, MatchStartAnimationState(this))
    }

    fun sendStartAction(isRealStart: Boolean) {
        val form = ropeForm()
        form.realStart = isRealStart
        disposables.add(service.start(form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                SendStartActionHandler(isRealStart, this).invoke(it)
            }, {
                Log.e(TAG, "start: $it")
                if (isRealStart) {
                    APP.showToast("开始失败，请重试")
                    updateBtnState(STATE_READY)
                }
            })
        )
    }

    /** 计时：true 从 limitTestTime 倒数，到0结束测试；false 停止 */
    fun startTimer(b: Boolean) {
        handler.removeCallbacks(timerRunnable)
        if (b) {
            showTime(limitTestTime)
            handler.postDelayed(timerRunnable, 1000)
            startBgm()
        } else {
            stopBgm()
        }
    }

    /** 新一轮测试：清空上一轮的个数 */
    fun initPlayer() {
        playerList?.forEach {
            it.count = 0
            it.time = 0
            it.state = 0
        }
        matchRankAdapter.notifyDataSetChanged()
        matchCardAdapter.notifyDataSetChanged()
    }

    private fun stopTest() {
        if (!isTesting) {
            return
        }
        disposables.add(service.stop(ropeForm())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 200) {
                    finishTest()
                } else {
                    APP.showToast(it.message)
                }
            }, {
                Log.e(TAG, "stop: $it")
                APP.showToast("请求失败!")
            })
        )
    }

    private fun finishTest() {
        handler.removeCallbacks(timerRunnable)
        isTesting = false
        stopBgm()
        SoundUtils.getInstance(this).playSound_stop()
        updateBtnState(STATE_FINISHED)
    }

    /** 上传本组成绩 */
    private fun uploadResult() {
        val g = group ?: return
        val players = playerList ?: return
        if (curState != STATE_FINISHED) {
            return
        }
        val form = UploadMatchForm()
        form.groupId = g.id
        form.batchNo = mBatchNo
        form.testTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
        form.matchResults = players.map {
            val r = SkipropeMatchResultsResp()
            r.matchId = g.matchId
            r.groupId = g.id
            r.batchNo = mBatchNo
            r.deviceId = it.deviceId
            r.deviceSort = it.deviceSort.toString()
            r.playerName = it.playerName
            r.playerCode = it.playerCode
            r.count = it.count
            r.seconds = intTime
            r.status = 1
            r
        }
        binding.btnUpload.isEnabled = false
        disposables.add(service.upload(form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    APP.showToast("成绩上传成功")
                    g.finish = 1
                    updateBtnState(STATE_IDLE)
                } else {
                    binding.btnUpload.isEnabled = true
                    APP.showToast(it.msg)
                }
            }, {
                Log.e(TAG, "upload: $it")
                binding.btnUpload.isEnabled = true
                APP.showToast("请求失败!")
            })
        )
    }

    private fun startBgm() {
        val url = match?.musicUrl
        if (!bgmOn || TextUtils.isEmpty(url) || mediaPlayer != null) {
            return
        }
        try {
            val player = MediaPlayer()
            player.setDataSource(url)
            player.isLooping = true
            player.setOnPreparedListener { it.start() }
            player.prepareAsync()
            mediaPlayer = player
        } catch (e: Exception) {
            Log.e(TAG, "bgm: $e")
        }
    }

    private fun stopBgm() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
