package com.prividor.schoolrunning.bean

/** The Room entity of the upload table is the upload bean itself. */
typealias UploadFileInfoForm = UploadFileInfo

/** Staff user info has the shape of User (with [User.teacher] filled). */
typealias Teacher = User

/** An exemption application is sent in the shape it is listed in. */
typealias ApprovalInfoForm = ApprovalInfo

/** Paging by task: pageNo, pageSize, taskId. */
typealias RequestApplyForForm = RequestRecordForm

/** Asks for one honour certificate by id. */
typealias HonorFileForm = RequestArchivesForm
