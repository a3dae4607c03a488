/*
 * Ignores the emitted black list result and returns the UpdateControll captured at construction,
 * carrying version data past the check.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.firebaseModel.UpdateControll

import io.reactivex.functions.Function

import java.io.Serializable

internal class VersionControlMapper(private val versionControl: UpdateControll) : Function<Serializable, UpdateControll> {
    override fun apply(it: Serializable): UpdateControll {
        return versionControl
    }
}
