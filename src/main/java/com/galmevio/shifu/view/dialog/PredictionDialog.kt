/*
 * A DialogFragment that acts as the view for a prediction presenter taken from the Kodein
 * container. onCreateDialog inflates the layout, binds itself to the presenter, then starts a
 * one-second 360-degree spin of the image whose end calls onAnimationEnd. The presenter answers
 * through showPrediction, sharePrediction and close, and the fragment unbinds it in onDestroy.
 */
package com.galmevio.shifu.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IPredictionPresenter
import com.galmevio.shifu.presenter.contracts.PredictionContract
import com.galmevio.shifu.presenter.impl.PredictionPresenter

/**
 * The fortune cookie turns once; the prediction shows when both the turn and the prediction are in.
 */
class PredictionDialog : DialogFragment(), PredictionContract {

    private val mPresenter: IPredictionPresenter = KodeinX.kodein.instance<PredictionPresenter>()

    private lateinit var mTvPrediction: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_prediction, null, false)
        mTvPrediction = view.findViewById(R.id.text_prediction)
        view.findViewById<View>(R.id.btn_share).setOnClickListener { mPresenter.onBtnShareClick() }
        mPresenter.bindView(this)
        // bindView runs before the animation starts, so the presenter already holds this view when
        // onAnimationEnd arrives.
        view.findViewById<ImageView>(R.id.image_prediction).animate().rotation(360f).setDuration(1000).withEndAction { mPresenter.onAnimationEnd() }
        return AlertDialog.Builder(context).setView(view).create()
    }

    override fun showPrediction(prediction: String) {
        mTvPrediction.text = prediction
    }

    /**
     * ACTION_SEND with text/plain offers every app that accepts shared text; startActivity throws
     * ActivityNotFoundException if none does.
     */
    override fun sharePrediction(prediction: String?) {
        startActivity(Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, prediction)
            type = "text/plain"
        })
    }

    override fun close() {
        // The state-loss variant lets the presenter close the dialog even after the activity's
        // state was saved, where dismiss would throw.
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        mPresenter.unbindView()
        super.onDestroy()
    }
}
