package com.prividor.tc.bean

/**
 * 带角标的模块图标.
 */
class ItemImageNews() {
    var imgUrl: Any? = null
    var type: String? = null
    var count: Int = 0

    override fun toString(): String {
        return "ItemImageNews(imgUrl=$imgUrl, type=$type, count=$count)"
    }
}
