/*
 * One guide picture, given as a drawable id, with its caption.
 */
package com.prividor.schoolrunning.bean

/**
 * 权限设置引导图.
 */
class GuideItem() {
    var imageId: Int = 0
    var name: String? = null

    override fun toString(): String {
        return "GuideItem(imageId=$imageId, name=$name)"
    }
}
