package com.prividor.schoolrunning.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prividor.schoolrunning.bean.ConfigSpeed

/**
 * Stores a list of ConfigSpeed in one text column as JSON; null stays null.
 */
class ConfigSpeedTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun someObjectListToString(list: List<ConfigSpeed>?): String? {
        return if (list == null) null else gson.toJson(list)
    }

    @TypeConverter
    fun stringToSomeObjectList(data: String?): MutableList<ConfigSpeed>? {
        if (data == null) {
            return null
        }
        return gson.fromJson(data, object : TypeToken<MutableList<ConfigSpeed>>() {}.type)
    }
}
