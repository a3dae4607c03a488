/*
 * Provides two view animations: a two-second decelerating fade from fully transparent to opaque,
 * and a stepped numeric count from one value to another. The count runs on an RxJava interval
 * whose ticks are delivered on the Android main thread. Each tick advances a running value and
 * reports it to the listener, and the final report is always the exact target. The returned
 * Disposable lets the caller stop the count early, which also reports the target.
 */
package com.galmevio.shifu.view.utils

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Random
import java.util.concurrent.TimeUnit

object AnimationManager {
    private const val FADE_IN_ANIM_DURATION = 2000

    fun runFadeInAnimation(v: View) {
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.interpolator = DecelerateInterpolator()
        animation.duration = FADE_IN_ANIM_DURATION.toLong()
        v.startAnimation(animation)
    }

    fun runSumAnimation(from: Double, to: Double, stepListener: Consumer<Double>): Disposable {
        // Declared before the subscription so the tick lambda can dispose its own subscription
        // once the target is reached.
        var disposable: Disposable? = null
        var currentValue = from

        val random = Random()
        // With from 0 and to 90, step is 30, so each tick adds 15 to just under 30 and the count
        // finishes after 4 to 6 ticks, about 200 to 300 ms.
        val step = (to - from) / 3

        disposable = Flowable
                .interval(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCancel { stepListener.accept(to) }.subscribe {
                    // Each tick moves by a random share (at least half) of a third of the distance
                    var randomForChange = random.nextDouble()
                    if (randomForChange < 0.5) randomForChange = 0.5
                    currentValue += (randomForChange * step)
                    // The direction of travel picks the comparison; when from equals to, step is
                    // 0, the else branch runs, and the first tick reports the target and stops.
                    if (to - from > 0) {
                        if (currentValue < to) stepListener.accept(currentValue)
                        else {
                            stepListener.accept(to)
                            // Disposing cancels the interval, which runs the doOnCancel callback,
                            // so the listener receives the target once more.
                            disposable?.dispose()
                        }
                    } else {
                        if (currentValue > to) stepListener.accept(currentValue)
                        else {
                            stepListener.accept(to)
                            disposable?.dispose()
                        }
                    }
                }

        // Disposing this early also goes through doOnCancel, so the listener jumps straight to the
        // target.
        return disposable
    }
}
