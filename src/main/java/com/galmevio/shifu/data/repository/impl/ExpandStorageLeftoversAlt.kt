/*
 * Behaves the same as ExpandStorageLeftovers: emits each StorageLeftovers entry of the response
 * list in order as a Flowable, so every entry is handled separately.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseStorageLeftovers
import com.galmevio.shifu.data.net.api.posterAPI.responses.StorageLeftovers

import io.reactivex.Flowable
import io.reactivex.functions.Function

internal object ExpandStorageLeftoversAlt : Function<ResponseStorageLeftovers, Flowable<StorageLeftovers>> {
    override fun apply(it: ResponseStorageLeftovers): Flowable<StorageLeftovers> {
        return Flowable.fromIterable(it.response)
    }
}
