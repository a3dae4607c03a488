package com.galmevio.shifu.presenter.base

/**
 * Presenter of one screen: setView binds the screen, unbindView releases what the presenter holds for it.
 */
interface BasePresenter<T> {

    /**
     * Binds the screen the presenter drives; T is that screen's type.
     */
    fun setView(t: T)

    fun unbindView()

}
