/*
 * Ordered, duplicate-free list of permission names for one request, built through create() and
 * chained addItems calls, then read by PermissionUtils.
 */
package com.prividor.common.permission

/**
 * 一次申请的权限列表
 */
class PermissionBean private constructor() {
    val items: MutableList<String> = ArrayList()

    fun addItems(vararg items: String): PermissionBean {
        for (item in items) {
            if (!this.items.contains(item)) {
                this.items.add(item)
            }
        }
        return this
    }

    companion object {
        fun create(): PermissionBean = PermissionBean()
    }
}
