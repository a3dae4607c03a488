/*
 * Turns a storage leftovers response into a Flowable that emits each StorageLeftovers entry of its
 * response list in order, so entries can be handled one at a time.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseStorageLeftovers
import com.galmevio.shifu.data.net.api.posterAPI.responses.StorageLeftovers

import io.reactivex.Flowable
import io.reactivex.functions.Function

internal object ExpandStorageLeftovers : Function<ResponseStorageLeftovers, Flowable<StorageLeftovers>> {
    override fun apply(it: ResponseStorageLeftovers): Flowable<StorageLeftovers> {
        return Flowable.fromIterable(it.response)
    }
}
