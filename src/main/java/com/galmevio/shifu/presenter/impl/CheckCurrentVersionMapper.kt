/*
 * Runs the black list check, then swaps its result for the given UpdateControll via
 * VersionControlMapper; a failing check fails the whole Single instead.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.firebaseModel.UpdateControll

import io.reactivex.Single
import io.reactivex.functions.Function

import java.io.Serializable

internal class CheckCurrentVersionMapper(private val checkBlackListSingle: Single<out Serializable>) : Function<UpdateControll, Single<UpdateControll>> {
    override fun apply(versionControl: UpdateControll): Single<UpdateControll> {
        return checkBlackListSingle.map(VersionControlMapper(versionControl))
    }
}
