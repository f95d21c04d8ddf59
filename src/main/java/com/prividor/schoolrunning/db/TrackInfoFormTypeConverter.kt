package com.prividor.schoolrunning.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prividor.schoolrunning.bean.TrackInfoForm

/**
 * Stores a list of TrackInfoForm in one text column as JSON; null stays null.
 */
class TrackInfoFormTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun someObjectListToString(list: List<TrackInfoForm>?): String? {
        return if (list == null) null else gson.toJson(list)
    }

    @TypeConverter
    fun stringToSomeObjectList(data: String?): MutableList<TrackInfoForm>? {
        if (data == null) {
            return null
        }
        return gson.fromJson(data, object : TypeToken<MutableList<TrackInfoForm>>() {}.type)
    }
}
