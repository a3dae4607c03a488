/*
 * On a user-load error, clears all stored preferences using the splash screen's activity, which
 * must be non-null.
 */
package com.galmevio.shifu.presenter.impl

import io.reactivex.functions.Consumer

internal class UserLoadErrorPrefsClear(val step: UserLoadStep) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        step.presenter.preferencesManager.clearAll(step.presenter.mSplashLoading.activity!!)
    }
}
