package com.prividor.tc.bean

/**
 * 学校.
 */
class SchoolCS() {
    var name: String? = null

    override fun toString(): String {
        return "SchoolCS(name=$name)"
    }
}
