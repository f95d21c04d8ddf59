/*
 * One selectable option of a check-in question, with whether the user ticked it.
 */
package com.prividor.schoolrunning.bean

/**
 * 签到题目的一个选项.
 */
class Answer() {
    var optionContent: String? = null
    var mChecked: Boolean = false

    override fun toString(): String {
        return "Answer(optionContent=$optionContent, mChecked=$mChecked)"
    }
}
