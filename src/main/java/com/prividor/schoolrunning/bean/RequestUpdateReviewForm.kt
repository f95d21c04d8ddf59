package com.prividor.schoolrunning.bean

/**
 * 审核注册用户: the registered user and the review result (2通过、3驳回).
 */
class RequestUpdateReviewForm() {
    var id: String? = null
    var reviewStatus: Int? = null

    override fun toString(): String {
        return "RequestUpdateReviewForm(id=$id, reviewStatus=$reviewStatus)"
    }
}
