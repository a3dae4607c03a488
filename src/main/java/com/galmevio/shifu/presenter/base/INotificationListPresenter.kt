package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.view.activity.impl.NotificationListActivity

/**
 * Presenter of the stored notification list; detaching marks every notification as seen.
 */
interface INotificationListPresenter {

    /**
     * Takes the concrete activity, not a contract interface.
     */
    fun attachView(contract: NotificationListActivity)

    fun detachView()

}
