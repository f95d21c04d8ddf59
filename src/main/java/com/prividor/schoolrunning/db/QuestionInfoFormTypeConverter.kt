/*
 * Room uses the two converters as a pair: a QuestionInfoForm list column is written as Gson JSON
 * text and read back as a mutable list.
 */
package com.prividor.schoolrunning.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prividor.schoolrunning.bean.QuestionInfoForm

/**
 * Stores a list of QuestionInfoForm in one text column as JSON; null stays null.
 */
class QuestionInfoFormTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun someObjectListToString(list: List<QuestionInfoForm>?): String? {
        return if (list == null) null else gson.toJson(list)
    }

    @TypeConverter
    fun stringToSomeObjectList(data: String?): MutableList<QuestionInfoForm>? {
        if (data == null) {
            return null
        }
        // The TypeToken subclass keeps the element type at runtime, so Gson builds
        // QuestionInfoForm objects rather than plain maps.
        return gson.fromJson(data, object : TypeToken<MutableList<QuestionInfoForm>>() {}.type)
    }
}
