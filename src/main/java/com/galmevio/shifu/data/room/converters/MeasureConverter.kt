package com.galmevio.shifu.data.room.converters

import androidx.room.TypeConverter
import com.galmevio.shifu.domain.model.shifu.MeasureUnit

/**
 * Stores the measure unit of a product by its enum name, e.g. GRAM, and reads it back by that name.
 */
class MeasureConverter {

    @TypeConverter
    fun fromList(measureUnit: MeasureUnit): String = measureUnit.name

    /**
     * valueOf throws for a name not in MeasureUnit, so renaming a constant breaks rows already
     * stored.
     */
    @TypeConverter
    fun toList(value: String): MeasureUnit = MeasureUnit.valueOf(value)
}
