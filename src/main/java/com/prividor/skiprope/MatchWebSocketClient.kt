package com.prividor.skiprope

import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.prividor.common.global.APP
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.ThreadUtils
import com.prividor.skiprope.bean.Player
import com.prividor.skiprope.bean.netrope.RopeWebBean
import com.prividor.skiprope.bean.netrope.RopeWebResp

import java.net.URI

import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake

/**
 * Handles per-rope pushes from the socket. Pushes arrive on the socket's own thread and are
 * handed to the UI thread, where activity.playerList is also sorted, and the matching player is
 * updated in place there.
 */
internal class MatchWebSocketClient(uri: URI, private val activity: MatchDisplayActivity) :
    WebSocketClient(uri) {
    override fun onOpen(handshakedata: ServerHandshake) {
        Log.e(
            activity.TAG,
            "onOpen:服务器状态:" + handshakedata.httpStatusMessage
        )
        // An enter action goes out on every successful open.
        activity.sendEnterAction()
    }

    override fun onMessage(message: String) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.postUI { onMessage(message) }
            return
        }
        Log.e(activity.TAG, "onMessage:$message")
        if (TextUtils.isEmpty(message)) {
            return
        }
        // Text without "deviceId" is dropped before parsing. A malformed message makes fromJson
        // throw, and nothing in this method catches it.
        if (!message.contains("deviceId")) {
            return
        }
        val ropeWebResp: RopeWebResp = GsonBuilder().create().fromJson(
            message,
            object : TypeToken<RopeWebResp?>() {}.type,
        )
        // The payload is double-encoded: msg is itself a JSON string and is parsed a second time.
        val ropeWebBean: RopeWebBean = GsonBuilder().create().fromJson(
            ropeWebResp.msg,
            object : TypeToken<RopeWebBean?>() {}.type,
        )
        // This joins the connected and state digits. For example, connected 1 and state 0 give
        // "10", 0 and 0 give "00", 1 and 1 give "11". Other combinations and other batch numbers
        // are ignored.
        val status: String = ropeWebBean.connected.toString() + "" + ropeWebBean.state
        if (activity.mBatchNo == ropeWebBean.batchno && status == "10") {
            // With status "10", a nonzero time means live counting. Time 0 means connected but not
            // started, and those pushes are ignored once curState is 2.
            if (ropeWebBean.time != 0) {
                //连接成功 & 正在进行时--实时跳绳数据
                var position = -1
                // Matches by deviceId and the first match wins. Players with an empty deviceId
                // never match, and unknown devices are ignored.
                if (activity.playerList != null && activity.playerList!!.size > 0) {
                    val size: Int = activity.playerList!!.size
                    for (i in 0 until size) {
                        val playerBean: Player = activity.playerList!![i]
                        if (!TextUtils.isEmpty(playerBean.deviceId)) {
                            if (playerBean.deviceId == ropeWebBean.deviceId) {
                                position = i
                                break
                            }
                        }
                    }
                }
                if (position != -1) {
                    activity.playerList!![position].count = ropeWebBean.count
                    activity.playerList!![position].state = ropeWebBean.state
                    activity.playerList!![position].time = ropeWebBean.time
                    activity.playerList!![position].capacity = ropeWebBean.capacity
                    activity.playerList!![position].isConnect = ropeWebBean.connected == 1
                    ThreadUtils.postUI {
                        // 二次判断时候进行切换显示模式
                        val skipDisplayWay: Int = SPUtil.getRopeDisplayWay()
                        if (skipDisplayWay == 1) {
                            // Rank mode re-sorts the whole list by count, highest first. The
                            // matched position is no longer valid, so the whole list is refreshed.
                            activity.playerList!!.sortWith(Comparator { o1, o2 -> o2.count - o1.count })
                            activity.matchRankAdapter.notifyDataSetChanged()
                        } else {
                            activity.matchCardAdapter.notifyItemChanged(position)
                        }
                    }
                }
            } else {
                //已连接，未开始
                if (activity.curState == 2) {
                    //当前已经是进行中状态
                    return
                }
                if (activity.playerList != null
                    && activity.playerList!!.size > 0
                ) {
                    var position = -1
                    val size: Int = activity.playerList!!.size
                    for (i in 0 until size) {
                        val playerBean: Player = activity.playerList!![i]
                        if (!TextUtils.isEmpty(playerBean.deviceId)) {
                            if (playerBean.deviceId == ropeWebBean.deviceId) {
                                position = i
                                break
                            }
                        }
                    }
                    if (position != -1) {
                        activity.playerList!![position].capacity = ropeWebBean.capacity
                        // Status "10" implies connected is 1, so the player is marked connected.
                        activity.playerList!![position].isConnect = true
                        ThreadUtils.postUI {
                            // 二次判断时候进行切换显示模式
                            val skipDisplayWay: Int = SPUtil.getRopeDisplayWay()
                            if (skipDisplayWay == 1) {
                                activity.matchRankAdapter.notifyItemChanged(position)
                            } else {
                                activity.matchCardAdapter.notifyItemChanged(position)
                            }
                        }
                    }

                    //遍历数组，看是否还有人未进入
                    val noEnterList: MutableList<String> = ArrayList()
                    // The countdown stops only when every listed player has isConnect true. One
                    // player who has not entered keeps it running.
                    for (playerBean in activity.playerList!!) {
                        if (!playerBean.isConnect) {
                            noEnterList.add(playerBean.deviceId.toString())
                        }
                    }
                    Log.e(
                        activity.TAG,
                        "===============>noEnterList.size()=" + noEnterList.size
                    )
                    // Every pre-start push after all players have entered posts this again, so
                    // updateBtnState(1) and stopCountDownHandler can run more than once.
                    if (noEnterList.size == 0) {//全部进入，停止倒计时
                        ThreadUtils.postUI {
                            activity.updateBtnState(1)
                            activity.stopCountDownHandler()
                        }
                    }
                } else {
                    return
                }
            }
        } else if (activity.mBatchNo == ropeWebBean.batchno && status == "00") {
            //已进入
            var position = -1
            if (activity.playerList != null && activity.playerList!!.size > 0) {
                val size: Int = activity.playerList!!.size
                for (i in 0 until size) {
                    val playerBean: Player = activity.playerList!![i]
                    if (!TextUtils.isEmpty(playerBean.deviceId)) {
                        if (playerBean.deviceId == ropeWebBean.deviceId) {
                            position = i
                            break
                        }
                    }
                }
            }
            if (position != -1) {
                activity.playerList!![position].count = ropeWebBean.count
                activity.playerList!![position].state = ropeWebBean.state
                activity.playerList!![position].time = ropeWebBean.time
                activity.playerList!![position].capacity = ropeWebBean.capacity
                // In the "00" branch connected is 0, so this always sets isConnect to false.
                activity.playerList!![position].isConnect = ropeWebBean.connected == 1
                ThreadUtils.postUI {
                    val skipDisplayWay: Int = SPUtil.getRopeDisplayWay()
                    if (skipDisplayWay == 1) {
                        activity.matchRankAdapter.notifyItemChanged(position)
                    } else {
                        activity.matchCardAdapter.notifyItemChanged(position)
                    }
                }
            }
        } else if (activity.mBatchNo == ropeWebBean.batchno && status == "11") {
            //测试结束
            var position = -1
            if (activity.playerList != null && activity.playerList!!.size > 0) {
                val size: Int = activity.playerList!!.size
                for (i in 0 until size) {
                    val playerBean: Player = activity.playerList!![i]
                    if (!TextUtils.isEmpty(playerBean.deviceId)) {
                        if (playerBean.deviceId == ropeWebBean.deviceId) {
                            position = i
                            break
                        }
                    }
                }
            }
            if (position != -1) {
                activity.playerList!![position].count = ropeWebBean.count
                activity.playerList!![position].state = ropeWebBean.state
                activity.playerList!![position].time = ropeWebBean.time
                activity.playerList!![position].capacity = ropeWebBean.capacity
                // Status "11" means connected is 1. The final counts re-sort rank mode the same
                // way as live data.
                activity.playerList!![position].isConnect = ropeWebBean.connected == 1
                ThreadUtils.postUI {
                    val skipDisplayWay: Int = SPUtil.getRopeDisplayWay()
                    if (skipDisplayWay == 1) {
                        activity.playerList!!.sortWith(Comparator { o1, o2 -> o2.count - o1.count })
                        activity.matchRankAdapter.notifyDataSetChanged()
                    } else {
                        activity.matchCardAdapter.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /**
     * WebSocket close codes: protocol error, unsupported data, no status, abnormal closure, server
     * error, TLS failure. A normal close (1000) or going away (1001) shows no toast.
     */
    override fun onClose(code: Int, reason: String, remote: Boolean) {
        Log.e(activity.TAG, "onClose:$code$reason$remote")
        //1006即非正常关闭
        if (code == 1002 ||
            code == 1003 ||
            code == 1005 ||
            code == 1006 ||
            code == 1011 ||
            code == 1015
        ) {
            ThreadUtils.postUI { APP.showToast("连接服务器失败,请检查网络设置是否正常") }
        }
    }

    override fun onError(ex: Exception) {
        // fillInStackTrace returns the exception itself, so only its toString is logged, without
        // the stack trace.
        Log.e(activity.TAG, "onError:" + ex.fillInStackTrace())
    }

}
