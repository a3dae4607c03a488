/*
 * Stores each received Descriptions in the shared map keyed by its id; a repeated id overwrites
 * the earlier description.
 */
package com.galmevio.shifu.presenter.impl

import androidx.collection.ArrayMap

import com.galmevio.shifu.domain.model.shifu.Descriptions.Descriptions

import io.reactivex.functions.Consumer

internal class DescriptionCollector(private val descriptionArrayMap: ArrayMap<String, String>) : Consumer<Descriptions> {
    override fun accept(descriptions: Descriptions) {
        descriptionArrayMap[descriptions.id] = descriptions.description
    }
}
