package com.prividor.schoolrunning.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prividor.schoolrunning.bean.StepNumber

/**
 * Stores a list of StepNumber in one text column as JSON; null stays null.
 */
class StepNumberTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun someObjectListToString(list: List<StepNumber>?): String? {
        return if (list == null) null else gson.toJson(list)
    }

    @TypeConverter
    fun stringToSomeObjectList(data: String?): MutableList<StepNumber>? {
        if (data == null) {
            return null
        }
        return gson.fromJson(data, object : TypeToken<MutableList<StepNumber>>() {}.type)
    }
}
