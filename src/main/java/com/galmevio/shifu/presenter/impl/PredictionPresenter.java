/*
 * Shows a prediction only after two things have happened, in either order: the repository has
 * delivered the text and the view's animation has finished. bindView resets the animation flag and
 * starts the load. The success handler and onAnimationEnd each check the other's state before
 * calling showPrediction. A load failure closes the view and logs the error. Sharing logs an
 * analytics event, hands over the current text and closes.
 */
package com.galmevio.shifu.presenter.impl;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galmevio.shifu.data.repository.base.IPredictionRepository;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.presenter.base.IPredictionPresenter;
import com.galmevio.shifu.presenter.contracts.PredictionContract;

import io.reactivex.disposables.Disposable;

public class PredictionPresenter implements IPredictionPresenter {

    private Disposable mDisposable;
    private PredictionContract mContract;

    protected FirebaseAnalytics mFirebaseAnalytics = KodeinX.kodein.Instance(TypesKt.TT(FirebaseAnalytics.class), null);
    protected IPredictionRepository mPredictionRepository = KodeinX.kodein.Instance(TypesKt.TT(IPredictionRepository.class), null);

    private boolean mIsAnimEnded;
    private String mPrediction;

    @Override
    public void bindView(PredictionContract contract) {
        mContract = contract;
        // Reset on every bind, so a new view waits for its own animation even when a prediction
        // from an earlier bind is already stored.
        mIsAnimEnded = false;
        loadPrediction();
    }

    @Override
    public void unbindView() {
        // bindView must run first, because mDisposable is assigned only by loadPrediction.
        mDisposable.dispose();
    }

    @Override
    public void onAnimationEnd() {
        mIsAnimEnded = true;
        if (mPrediction != null) mContract.showPrediction(mPrediction);
    }

    @Override
    public void onBtnShareClick() {
        mFirebaseAnalytics.logEvent("btn_share_prediction_click", null);
        // mPrediction can still be null here if the load has not yet emitted.
        mContract.sharePrediction(mPrediction);
        mContract.close();
    }

    private void loadPrediction() {
        mDisposable = mPredictionRepository.getPrediction()
                .subscribe(prediction -> {
                    mPrediction = prediction;
                    // If the animation is still running, the text is only stored, and
                    // onAnimationEnd shows it later.
                    if (mIsAnimEnded) {
                        mContract.showPrediction(mPrediction);
                    }
                }, e -> {
                    mContract.close();
                    AppLogger.e(e);
                });
    }
}
