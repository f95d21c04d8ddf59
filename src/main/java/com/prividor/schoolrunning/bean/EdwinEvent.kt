package com.prividor.schoolrunning.bean

/**
 * Edwin事件: an app-wide EventBus message.
 *
 * @param eventCode what happened (200 = the session was ended elsewhere, 280 carries an UploadFileInfo, ...)
 * @param data an optional payload
 * @param fromCls the class that posted it, so that the sender can ignore its own event
 */
class EdwinEvent<T>(val eventCode: Int, val data: T?, val fromCls: Class<*>?) {

    override fun toString(): String {
        return "EdwinEvent(eventCode=$eventCode, data=$data, fromCls=$fromCls)"
    }
}
