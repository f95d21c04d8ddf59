package com.prividor.schoolrunning.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 选项: one entry of a single-choice list. Two items with the same name and id are equal, so a
 * saved choice can be found again in a fresh list.
 */
@Parcelize
data class ItemChoose(val name: String, val id: String) : Parcelable
