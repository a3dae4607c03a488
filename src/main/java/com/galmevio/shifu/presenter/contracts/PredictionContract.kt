package com.galmevio.shifu.presenter.contracts

/**
 * View side of the prediction dialog.
 */
interface PredictionContract {

    fun showPrediction(prediction: String)

    /**
     * Takes a nullable text, unlike showPrediction.
     */
    fun sharePrediction(prediction: String?)

    fun close()

}
