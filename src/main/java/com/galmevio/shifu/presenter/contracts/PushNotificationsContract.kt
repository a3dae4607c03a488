package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.data.entities.ItemPushNotification

/**
 * View side of the push history screen.
 */
interface PushNotificationsContract {

    fun showProgress()

    fun hideProgress()

    /**
     * Takes the push list despite the method's name; the list is mutable.
     */
    fun showBonusLevels(notifications: MutableList<ItemPushNotification>)

    fun close()

}
