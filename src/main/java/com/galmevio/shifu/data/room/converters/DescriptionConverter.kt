package com.galmevio.shifu.data.room.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores the description lines of a product as one JSON array string; a null list stays NULL.
 */
class DescriptionConverter {

    private val gson = Gson()

    @TypeConverter
    fun fromList(description: ArrayList<String>?): String? =
            description?.let { gson.toJson(it) }

    /**
     * The TypeToken keeps the String element type that erasure would drop; a stored JSON null
     * reads back as null.
     */
    @TypeConverter
    fun toList(value: String?): ArrayList<String>? =
            value?.let { gson.fromJson<ArrayList<String>>(it, object : TypeToken<ArrayList<String>>() {}.type) }
}
