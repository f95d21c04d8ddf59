package com.prividor.tc.bean

/**
 * 一页体测数据.
 */
class TCPageData<T>() {
    var list: List<T> = emptyList()
    var page: Page = Page()

    class Page {
        var pageNo: Int = 1
        var pageSize: Int = 10
        var total: Int = 0
    }

    override fun toString(): String {
        return "TCPageData(list=$list, page=$page)"
    }
}
