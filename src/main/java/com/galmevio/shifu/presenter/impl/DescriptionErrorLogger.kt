/*
 * Reports a description load error to the app log first, then to Crashlytics.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.utils.AppLogger

import io.reactivex.functions.Consumer

internal object DescriptionErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        AppLogger.e(e)
        AppLogger.toCrashlytics(e)
    }
}
