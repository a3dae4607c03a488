package com.galmevio.shifu.data.repository.base

import io.reactivex.Single

/**
 * The day's prediction for the fortune-cookie dialog.
 */
interface IPredictionRepository {
    fun getPrediction(): Single<String>
}
