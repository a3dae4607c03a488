/*
 * Reduces street records to their names, throwing if any name is null.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.StreetsIiko.StreetsIiko
import io.reactivex.functions.Function

internal object StreetNamesMapper : Function<List<StreetsIiko>, List<String>> {

    override fun apply(streets: List<StreetsIiko>) =
        streets.map { it.name!! }
}
