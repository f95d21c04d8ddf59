package com.prividor.schoolrunning.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// 发送档案表参数
@Parcelize
data class RequestArchivesForm(var id: String?) : Parcelable
