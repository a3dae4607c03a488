/*
 * dp rounds a dp value to whole pixels at the system density, so 8.dp gives 16 at density 2.0, and
 * toDate reads epoch milliseconds.
 */
package com.galmevio.shifu.extensions

import android.content.res.Resources
import android.util.TypedValue

import java.util.Date

import kotlin.math.roundToInt

object NumberExtensions {

    val Number.dp: Int get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).roundToInt()

    fun Long.toDate(): Date = Date(this)

}
