package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.PushNotificationsContract

/**
 * Presenter of the push history screen: the city's pushes, marked read once seen.
 */
interface IPushNotificationsPresenter {

    /**
     * Pushes reach the view through its showBonusLevels method.
     */
    fun bindView(contract: PushNotificationsContract)

    fun unbindView()

    fun onBtnCloseClick()

}
